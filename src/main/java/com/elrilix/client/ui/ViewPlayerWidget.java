/*
 * Builds a player-inspection panel at construction. The parent interface at the base id gets 37
 * children: 36 registered under consecutive ids after it, plus a scrollable list interface at base
 * id + 100. Placements are made in the same order the children were registered, because each
 * setChild call derives the id from its slot index. Registration and placement order must
 * therefore stay aligned. The list then receives 100 striped rows, each a hoverable rectangle plus
 * a blank text. Its scroll height is computed from the rows once they are laid out.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;

/**
 * View Player interface with a scrollable list of 100 rows.
 */
public class ViewPlayerWidget extends Widget {

    private int baseId;

    public ViewPlayerWidget(int id, WidgetHost host, Font[] fonts) {
        super(id, host);
        this.baseId = id;
        buildLayout(fonts);
    }

    public int getBaseId() {
        return baseId;
    }

    public void buildLayout(Font[] fonts) {
        int x = 7;
        int y = 7;
        int cid = getBaseId(); // parent container
        // The list sits 100 above the base id, which keeps it clear of the children at cid + 1 to
        // cid + 36. Its own rows take cnid + 1 to cnid + 200.
        int cnid = getBaseId() + 100; // list container
        int si = 1; // child index

        Widget parent = Widget.addInterface(cid);

        // Main background
        Widget.addSprite(cid + si++, 2286);

        // Close button
        Widget.addCloseButton(cid + si++, true);
        Widget.addText(cid + si++, "View Player", fonts, 2, 0xff0000, true);
        Widget.addItemContainer(cid + si++, 7, 4, 3, 0, new int[]{11802});
        Widget.addItemContainer(cid + si++, 3, 5, 3, 3);

        Widget.addButton(cid + si++, 2287, 2288, "Add Friend", 1, 0xffb000, "Add Friend");

        // Action buttons
        Widget.addButton(cid + si++, 2289, 2290, "Clear Inventory", 0, 0xffb000, "Clear Inventory");
        Widget.addButton(cid + si++, 2289, 2290, "Give Item", 0, 0xffb000, "Give Item");
        Widget.addButton(cid + si++, 2289, 2290, "Force Chat", 0, 0xffb000, "Force Chat");
        Widget.addButton(cid + si++, 2289, 2290, "Teleport To", 0, 0xffb000, "Teleport To");
        Widget.addButton(cid + si++, 2291, 2292, "Login", 0, 0xffb000, "Login");
        Widget.addButton(cid + si++, 2291, 2292, "Delete", 0, 0xffb000, "Delete");

        // Player info text
        Widget.addText(cid + si++, "Kestrel - ONLINE - 4 hr 1 min", fonts, 1, 0x09ff00, false);
        Widget.addText(cid + si++, "Task: Slayer", fonts, 0, 0xc8aa64, false);
        Widget.addText(cid + si++, "Elapsed: 59 minutes", fonts, 0, 0xc8aa64, false);
        Widget.addText(cid + si++, "Combat Style: Magic", fonts, 0, 0xc8aa64, false);
        Widget.addText(cid + si++, "Created: 1/25/2021", fonts, 0, 0xc8aa64, false);
        Widget.addText(cid + si++, "Action: DANCE", fonts, 0, 0xc8aa64, false);
        Widget.addText(cid + si++, "Elapsed: 5 minutes", fonts, 0, 0xc8aa64, false);

        // Level texts
        for (int i = 0; i < 16; i++) {
            // Sixteen placeholder levels, matching the 2 columns x 4 rows x 2 texts placed further
            // down.
            Widget.addText(cid + si++, "99", fonts, 0, 0xffff01, true);
        }

        // Dropdown
        Widget.addDropdown(cid + si++, 117, false, true, 0, 0, 0xffb000, 0, 0x4c4338,
                fonts, new String[]{"Slayer", "Prayer", "Idle", "Train", "Global Boss", "AFK Tree"},
                DropdownOption.VIEW_PLAYER_INTERFACE_OPTIONS);

        // Scrollable list
        Widget list = Widget.addInterface(cnid);
        // The list's id is cnid rather than cid + si, but it still needs a slot in the parent, so
        // si is bumped to make the count 37.
        si++;

        parent.setChildCount(si - 1);
        int ci = 0;

        // The child at index k has the id cid + k + 1
        // Background sprite
        parent.setChild(ci++, cid + ci, x + 1, y + 2);
        // Close button
        parent.setChild(ci++, cid + ci, 469 + x, y + 9);
        parent.setChild(ci++, cid + ci, 244 + x, 11 + y);
        parent.setChild(ci++, cid + ci, 133 + x, 67 + y);
        parent.setChild(ci++, cid + ci, 382 + x, 67 + y);
        // Add Friend button
        parent.setChild(ci++, cid + ci, 9 + x, 290 + y);

        // Right side buttons
        parent.setChild(ci++, cid + ci, 380 + x, 243 + y);
        parent.setChild(ci++, cid + ci, 380 + x, 259 + y);
        parent.setChild(ci++, cid + ci, 380 + x, 275 + y);
        parent.setChild(ci++, cid + ci, 380 + x, 291 + y);

        // Login and Delete buttons
        parent.setChild(ci++, cid + ci, 354 + x, 38 + y);
        parent.setChild(ci++, cid + ci, 420 + x, 38 + y);

        // Player info text
        parent.setChild(ci++, cid + ci, 141 + x, 44 + y);

        // Task and activity text
        for (int i = 0; i < 6; i++) {
            // These are the six texts after the player line, placed 12 px apart starting at y +
            // 232.
            parent.setChild(ci++, cid + ci, 260 + x, 204 + 12 * i + y + 28);
        }
        // Level texts (2 columns x 4 rows, two texts each)
        for (int col = 0; col < 2; col++) {
            for (int r = 0; r < 4; r++) {
                // Placement is column-major: the first eight level texts fill column 0 from top to
                // bottom, two per cell. The second text of each cell is offset 16 px right and 12
                // px down from the first.
                parent.setChild(ci++, cid + ci, 166 + x + 62 * col, 203 + y + 27 * r);
                parent.setChild(ci++, cid + ci, 182 + x + 62 * col, 215 + y + 27 * r);
            }
        }
        // Dropdown
        parent.setChild(ci++, cid + ci, 260 + x, 205 + y);

        // Scrollable list
        parent.setChild(ci++, cnid, 9 + x, 39 + y);

        int rowCount = 100;
        int rowHeight = 17;

        list.width = 105;
        list.height = 250;
        // This value is provisional and is overwritten once the rows have been laid out.
        list.scrollMax = list.height + 1 + 1000; // will be adjusted below
        list.setChildCount(2 * rowCount);

        // Row ids begin one past the list's own id.
        cnid++;
        int sublayer = 0;
        int y1 = 2;
        for (int i = 0; i < rowCount; i++) {
            // Even rows take the first color and odd rows the second, which gives alternating
            // stripes.
            Widget.addRectangle(cnid, 180, (i % 2 == 0 ? 3153677
                    : 4734771), true, 200, rowHeight);
            // Each row rectangle is its own hover target.
            Widget.interfaceCache[cnid].hoverTargetId = cnid;
            Widget.interfaceCache[cnid].hoverColor = 5653558;
            Widget.interfaceCache[cnid].setHoverOpacity(130);
            Widget.interfaceCache[cnid].borderColor = 2299418;
            Widget.interfaceCache[cnid].activeColor = 6971985;
            Widget.interfaceCache[cnid].shadowColor = 3090206;
            Widget.interfaceCache[cnid].hoverEnabled = true;
            list.setChild(sublayer++, cnid++, 1, 0 + y1);

            Widget.addText(cnid, "", fonts, 0, 0xc8aa64, false, true);
            list.setChild(sublayer++, cnid++, 7, 2 + y1);

            y1 += rowHeight;
        }

        // y1 ends at 2 + 17 * 100 = 1702, so the scroll height is 1703.
        list.scrollMax = y1 + 1;
        // This keeps scrollMax above the visible 250 px. It only triggers at 14 rows or fewer,
        // since 14 rows give 241 and 15 rows give 258.
        if (list.scrollMax <= list.height) {
            list.scrollMax = list.height + 1;
        }
    }
}

/*
 * Builds a raid supplies dialog at construction. A background sprite, a title, a close button and
 * a 4-by-1 item grid are registered under the ids directly after the base id. The grid is given a
 * single Take action, and each child is placed at a fixed offset from (170, 130).
 */
package com.elrilix.client.panels.dialogs;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Raid Supplies dialog with a "Take" option on each item.
 */
public class RaidSuppliesWidget extends Widget {

    private int baseId;

    public RaidSuppliesWidget(int id, WidgetHost host, Font[] fonts) {
        super(id, host);
        // This is set before buildLayout runs because buildLayout reads the base id back through
        // getBaseId.
        this.baseId = id;
        buildLayout(fonts);
    }

    public int getBaseId() {
        return baseId;
    }

    public void buildLayout(Font[] fonts) {
        int x = 170, y = 130;
        int cid = getBaseId();
        int si = 1;

        Widget parent = Widget.addInterface(cid);

        Widget.addSprite(cid + si++, 2527);
        Widget.addText(cid + si++, "Raid Supplies", fonts, 2, 0xffb000, true, true);
        Widget.addCloseButton(cid + si++, true);
        Widget.addItemContainer(cid + si++, 4, 1, 5, 5, new int[]{1050});
        // si was already post-incremented on the line above, so cid + si - 1 is the grid's id, cid
        // + 4.
        interfaceCache[cid + si - 1].actions = new String[]{"Take", null, null, null, null};

        parent.setChildCount(si - 1);
        int ti = 0;

        // The child at index k has the id cid + k + 1
        parent.setChild(ti++, cid + ti, x, y);
        parent.setChild(ti++, cid + ti, x + 80, y + 9);
        parent.setChild(ti++, cid + ti, x + 161 - 27, y + 7);
        parent.setChild(ti++, cid + ti, x + 7, y + 35);
    }
}

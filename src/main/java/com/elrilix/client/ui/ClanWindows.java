/*
 * Builds four clan windows (clan settings, clan notes, clan feed, member info) by registering
 * widgets through Widget's static helpers, each window starting from its own fixed base id: 60000,
 * 61100, 62200 and 62900. Every builder keeps two counters, the next free widget id and the next
 * child slot on the root window, and advances both after each widget it creates and attaches.
 * Scrollable lists are containers made with addInterface and attached to the root in one slot;
 * their rows are created in loops with a separate slot counter and a y offset that grows per row.
 * All text is set at build time, and only a few widgets get extra fields set on their
 * interfaceCache entry after creation.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;

/**
 * Builds the clan interfaces.
 */
public class ClanWindows {

    /**
     * Each builder starts from its own hard-coded base id and local counters, so none depends on
     * another having run, and the call order does not change which ids are used.
     */
    public static void buildAll(Font[] fonts) {
        buildClanSettingsPanel(fonts);
        buildClanNotesPanel(fonts);
        buildClanFeedPanel(fonts);
        buildMemberInfoPanel(fonts);
    }

    /**
     * Clan settings panel: header row, column labels and a scrollable list of entries.
     */
    public static void buildClanSettingsPanel(Font[] fonts) {
        // This method uses ids 60000 to 61017: 15 before the row loop, 1000 in it and 3 after it.
        // That leaves room below 61100, where buildClanNotesPanel starts; more than 216 rows would
        // reach 61100.
        int id       = 60000;
        // Child slot on the root panel. Slots 0 to 14 are filled, in the order the widgets are
        // attached below.
        int localIdx = 0;

        // Root container
        Widget panel = Widget.addWindow(id, 96, 427, 6, 335);
        id++;

        // 15 equals the number of root child slots this method fills (0 to 14), so adding or
        // removing a root child means updating it.
        Widget.configureWindow(15, panel);

        // Added to every header coordinate so the whole group can be moved at once; the labels,
        // list and separators below change these offsets again.
        int xo = 90;
        int yo = -8;

        // --- Header row ---
        Widget.addSprite(id, 1749); // background image
        Widget.addChildAt(id, 2 + xo, 10 + yo, localIdx, panel);
        id++; localIdx++;

        // Close X button
        Widget.addHoverButton(id, localIdx, 331 + xo, 19 + yo, 148, 149, 16, 16, "Close Window", panel, true);
        // Each hover button is given three ids and two root slots here; every later id and slot
        // depends on this step size.
        id += 3; localIdx += 2;

        // Add button
        Widget.addHoverButton(id, localIdx, 311 + xo, 19 + yo, 607, 606, 16, 16, "Add", panel, true);
        id += 3; localIdx += 2;

        // Title
        Widget.addText(id, "", fonts, 2, 0xFFFF01, true);
        Widget.addChildAt(id, 185 + xo, 19 + yo, localIdx, panel);
        id++; localIdx++;

        // --- Column header ---
        // Header bar
        Widget.addRectangle(id, 40, 0x332C1D, true, 334, 31);
        Widget.addChildAt(id, 13 + xo, 48 + yo, localIdx, panel);
        id++; localIdx++;
        // From here the labels are drawn 5 px higher than their literal y. For example, "Clan"
        // ends up at y = 60 + (-13) = 47.
        yo -= 5;
        // Column labels
        Widget.addText(id, "Clan", fonts, 2, 0xFFB000, false);
        Widget.addChildAt(id, 42 + xo, 60 + yo, localIdx, panel);
        id++; localIdx++;
        Widget.addText(id, "Size", fonts, 2, 0xFFB000, false);
        Widget.addChildAt(id, 110 + xo, 60 + yo, localIdx, panel);
        id++; localIdx++;

        // Active hours columns
        Widget.addClickableText(id, "", "Edit active hours", fonts, 2, 0xFFB000, true, true, 96);
        // These tweaks read interfaceCache[id], so they must come after the addClickableText call
        // for the same id. Both header cells get the same -3 text offset and 17 extra height.
        Widget.interfaceCache[id].textYOffset = -3;
        Widget.interfaceCache[id].height += 17;
        Widget.addChildAt(id, 149 + xo, 58 + yo, localIdx, panel);
        id++; localIdx++;

        Widget.addClickableText(id, "", "Edit active hours", fonts, 2, 0xFFB000, true, true, 96);
        Widget.interfaceCache[id].textYOffset = -3;
        Widget.interfaceCache[id].height += 17;
        Widget.addChildAt(id, 250 + xo, 58 + yo, localIdx, panel);
        id++; localIdx++;

        // --- Scrollable list ---
        // Container widget with scroll bar
        Widget list = Widget.addInterface(id);
        // Attached in root slot 11 at (82, 72) using the current offsets (xo 90, yo -13).
        panel.setChild(localIdx, id, -8 + xo, 85 + yo);
        id++; localIdx++;

        final int ROW_COUNT = 200;
        // Each row has five widgets (background, name, three value cells), so the count is
        // ROW_COUNT * 5 = 1000. Changing the row layout means changing this factor.
        list.setChildCount(ROW_COUNT * 5);
        list.width = 338;
        list.height = 248;
        list.scrollMax = 2000;

        // ys is the first row's y and yi the row pitch. With yo -16 and xo 82 set just below, row
        // 0's background lands at (22, 0) inside the list, and row i at y = 32 * i.
        int ys = 11, xs = -90, yi = 32;
        int localIdxList = 0;
        // These shifts affect the list rows and also the three separators after the loop, which
        // reuse xo and yo.
        yo -= 3;
        xo -= 8;

        // Row i fills list slots 5i to 5i+4 in this order: background, name, then three value
        // cells. localIdxList counts list slots only; localIdx, the root slot counter, is
        // untouched in the loop.
        for (int i = 0; i < ROW_COUNT; i++) {
            // Row background (alternating)
            Widget.addRectangle(id, i % 2 == 1 ? 0xA0 : 0x64, 0x332C1D, true, 482, 31);
            list.setChild(localIdxList, id, xs + 30 + xo, ys + 5 + yo);
            localIdxList++;
            id++;

            // Name with right-click actions
            Widget.addActionText(id, "", null, fonts, 1, 0xC8AA64, false, true, 83,
                     new String[]{"Rename","Disable","Delete"});
            // The name sits at (27, 8 + 32i). Its text offset, height and actionsEnabled are set
            // on its cache entry after creation.
            list.setChild(localIdxList, id, xs + 35 + xo, ys + 13 + yo);
            Widget.interfaceCache[id].textYOffset = -6;
            Widget.interfaceCache[id].height += 14;
            Widget.interfaceCache[id].actionsEnabled = true;
            localIdxList++;
            id++;

            // Value cell 1
            Widget.addText(id, "", fonts, 1, 0xC8AA64, true);
            // The three value cells use the same -8 combined x shift (xs + xo), so they land at x
            // 131, 207 and 302, all 3 px above the name's y.
            list.setChild(localIdxList, id, xs + 139 + xo, ys + 11 + yo);
            localIdxList++;
            id++;

            // Value cell 2
            Widget.addText(id, "", fonts, 1, 0xC8AA64, true);
            list.setChild(localIdxList, id, xs + 215 + xo, ys + 11 + yo);
            localIdxList++;
            id++;

            // Value cell 3
            Widget.addText(id, "", fonts, 1, 0xC8AA64, true);
            list.setChild(localIdxList, id, xs + 310 + xo, ys + 11 + yo);
            localIdxList++;
            id++;

            // ys accumulates, so row 199 starts at y 11 + 199 * 32 = 6379 before yo is added.
            ys += yi;
        }

        // Column separator lines
        Widget.addRectangle(id, 0, 0x52473A, true, 1, 280);
        // The separators use the post-loop offsets (xo 82, yo -16), so they land at x 191, 233 and
        // 340 with top y 40, in root slots 12 to 14.
        Widget.addChildAt(id, 109 + xo, 56 + yo, localIdx, panel);
        id++; localIdx++;
        Widget.addRectangle(id, 0, 0x52473A, true, 1, 280);
        Widget.addChildAt(id, 151 + xo, 56 + yo, localIdx, panel);
        id++; localIdx++;
        Widget.addRectangle(id, 0, 0x52473A, true, 1, 280);
        Widget.addChildAt(id, 258 + xo, 56 + yo, localIdx, panel);
        id++; localIdx++;
    }

    /**
     * Clan notes panel: members list on the left, scrollable clan notes on the right.
     */
    public static void buildClanNotesPanel(Font[] fonts) {
        // Uses ids 61100 to 62132 (24 before the members loop, 400 in it, 9 between the loops, 600
        // in the notes loop), ending below 62200, where buildClanFeedPanel starts.
        int id = 61100;
        int li = 0;

        // Root container
        Widget root = Widget.addWindow(id, 8, 511, 8, 330);
        id++;
        // 28 equals the root slots filled below (0 to 27).
        Widget.configureWindow(28, root);

        // --- Header row ---
        Widget.addSprite(id, 1750);
        Widget.addChildAt(id, 3, 2, li, root);
        id++; li++;

        // Close X
        Widget.addHoverButton(id, li, 480, 11, 148, 149, 16, 16, "Close Window", root, true);
        // Three ids and two root slots per hover button, as in buildClanSettingsPanel.
        id += 3; li += 2;

        // Back arrow button
        Widget.addHoverButton(id, li, 460, 11, 251, 252, 16, 16, "Back", root, true);
        id += 3; li += 2;

        // Add + button
        Widget.addHoverButton(id, li, 440, 11, 607, 606, 16, 16, "Add", root, true);
        id += 3; li += 2;

        // Title
        Widget.addText(id, "Ironvale", fonts, 2, 0xFFFF01, true);
        Widget.addChildAt(id, 260, 11, li, root);
        id++; li++;

        // "Clan feed" button
        Widget.addHoverButton(id, li, 256, 38, 1716, 1717, 117, 22, "Clan feed", root, true);
        // The label just after this is centred at x 314, which is 256 + 117 / 2 rounded up, so it
        // sits over the middle of the button.
        id += 3; li += 2;
        Widget.addText(id, "Clan feed", fonts, 1, 0xFFB000, true);
        Widget.addChildAt(id, 314, 41, li, root);
        id++; li++;

        // --- Members section ---
        // Outer box
        Widget.addRectangle(id, 0, 0x30291E, false, 134, 285);
        Widget.addChildAt(id, 12, 38, li, root);
        id++; li++;
        // Two unfilled outlines, 1 px apart, make a two-tone border. The header bar repeats the
        // same pattern.
        Widget.addRectangle(id, 0, 0x5A5245, false, 132, 283);
        Widget.addChildAt(id, 13, 39, li, root);
        id++; li++;
        // Members header bar
        Widget.addRectangle(id, 0, 0x30291E, false, 134, 25);
        Widget.addChildAt(id, 12, 38, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 132, 23);
        Widget.addChildAt(id, 13, 39, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x30291E, true, 130, 21);
        Widget.addChildAt(id, 14, 40, li, root);
        id++; li++;
        // The body fill starts at y 63, 2 px above the bottom of the 25 px header. Its height, 285
        // - 25 - 2, keeps it inside the outer box.
        Widget.addRectangle(id, 0, 0x3D3429, true, 130, 285 - 25 - 2);
        Widget.addChildAt(id, 14, 40 + 25 - 2, li, root);
        id++; li++;

        // "Members (26)" label
        Widget.addText(id, "Members (26)", fonts, 1, 0xFFB000, true);
        // 12 + 134 / 2 = 79 is the horizontal middle of the members box.
        Widget.addChildAt(id, 12 + 134/2, 42, li, root);
        id++; li++;

        // Members scroll list
        Widget membersList = Widget.addInterface(id);
        // The members list goes into root slot 18 at (-8, 63), just under the header bar.
        root.setChild(li, id, -8, 63);
        id++; li++;

        final int MEMBER_COUNT = 100;
        // Four children per member (background, name, time, separator), in list slots 4i to 4i+3.
        membersList.setChildCount(MEMBER_COUNT * 4);
        membersList.width = 135;
        membersList.height = 257;
        membersList.scrollMax = 2000;

        int ys = 0;
        int localIdx = 0;
        int xo = -8;
        // With xo -8 and yo -5, member i has its background at (22, 20i), name at (24, 7 + 20i),
        // time at (120, 4 + 20i) and separator at (22, 19 + 20i).
        int yo = -5;

        for (int i = 0; i < MEMBER_COUNT; i++) {
            // Row background
            Widget.addRectangle(id, 0, i % 2 == 1 ? 0x3D3429 : 0x473C2E, true, 482, 20);
            membersList.setChild(localIdx, id, xo + 30, yo + 5 + ys);
            localIdx++;
            id++;

            // Member name
            Widget.addActionText(id, "SAMPLE PLAYER5", null, fonts, 0, 0xC8AA64, false, true, 86,
                     new String[]{"View feed","Disable","Delete"});
            membersList.setChild(localIdx, id, xo + 32, yo + 12 + ys);
            Widget.interfaceCache[id].textYOffset = -6;
            Widget.interfaceCache[id].height += 6;
            Widget.interfaceCache[id].actionsEnabled = true;
            localIdx++;
            id++;

            // Timestamp / status
            Widget.addText(id, "31h", fonts, 0, 0xC8AA64, true);
            membersList.setChild(localIdx, id, xo + 128, yo + 9 + ys);
            localIdx++;
            id++;

            // Separator line
            Widget.addRectangle(id, 0, 0x52473A, true, 125, 1);
            membersList.setChild(localIdx, id, xo + 30, yo + 24 + ys);
            localIdx++;
            id++;

            // Rows are 20 px apart, so 100 members span 2000 px, the same figure as scrollMax.
            ys += 20;
        }

        // Vertical divider
        Widget.addRectangle(id, 0, 0x52473A, true, 1, 258);
        // Still uses the member offsets, so the divider lands at (99, 63) on the root.
        Widget.addChildAt(id, 107 + xo, 68 + yo, li, root);
        id++; li++;

        // --- Clan notes section ---
        xo += 144;
        yo += 29;
        // Outer box
        Widget.addRectangle(id, 0, 0x30291E, false, 351, 261);
        Widget.addChildAt(id, 12 + xo, 38 + yo, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 349, 259);
        Widget.addChildAt(id, 13 + xo, 39 + yo, li, root);
        id++; li++;
        // Header bar
        Widget.addRectangle(id, 0, 0x30291E, false, 351, 25);
        Widget.addChildAt(id, 12 + xo, 38 + yo, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 349, 23);
        Widget.addChildAt(id, 13 + xo, 39 + yo, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x30291E, true, 347, 21);
        Widget.addChildAt(id, 14 + xo, 40 + yo, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x3D3429, true, 347, 261 - 25 - 2);
        Widget.addChildAt(id, 14 + xo, 40 + yo + 25 - 2, li, root);
        id++; li++;

        // "Clan notes 67/200" label
        Widget.addText(id, "Clan notes 67/200", fonts, 1, 0xFFB000, true);
        // Centred on the notes box: 12 + 175 + 136 = 323.
        Widget.addChildAt(id, 12 + 351/2 + xo, 42 + yo, li, root);
        id++; li++;

        // Clan notes entries list
        Widget notesList = Widget.addInterface(id);
        // Placed at (128, 87) on the root, in slot 27, the last one.
        root.setChild(li, id, -8 + xo, 63 + yo);
        id++; li++;

        final int NOTE_COUNT = 200;
        // Three children per note, in list slots 3i to 3i+2.
        notesList.setChildCount(NOTE_COUNT * 3);
        // The width must be set before the loop, because every row box reads notesList.width.
        notesList.width = 350;
        notesList.height = 234;
        notesList.scrollMax = 2000;

        ys = 0;
        localIdx = 0;
        // This resets the offsets for list-relative positions: xo 25 and yo -5 give note i its
        // background at (25, 20i), text at (25, 4 + 20i) and separator at (22, 19 + 20i).
        xo -= 111;
        yo -= 29;

        for (int i = 0; i < NOTE_COUNT; i++) {
            // Row background with note actions
            Widget.addActionBox(id, 100, i % 2 == 0 ? 0x3D3427 : 0x453C30, true, notesList.width, 20,
                     null, new String[]{"Edit text","Edit url","Delete"});
            // hoverColor is set on the cache entry after addActionBox has created it.
            Widget.interfaceCache[id].hoverColor = 0x705D42;
            notesList.setChild(localIdx, id, xo + 0, yo + 5 + ys);
            localIdx++;
            id++;

            // Note text
            Widget.addText(id, "[26-06-2020 5:30 PM] Their leader Kestrel, discord Kestrel K#0000 is making a video which he says will be released within a week", fonts, 0, 0xC8AA64, false);
            notesList.setChild(localIdx, id, xo + 0, yo + 9 + ys);
            localIdx++;
            id++;

            // Separator
            Widget.addRectangle(id, 0, 0x52473A, true, 330, 1);
            notesList.setChild(localIdx, id, xo + -3, yo + 24 + ys);
            localIdx++;
            id++;

            ys += 20;
        }
    }

    /**
     * Clan feed panel.
     */
    public static void buildClanFeedPanel(Font[] fonts) {
        // Uses ids 62200 to 62811 (12 before the loop, 600 in it), below 62900, where
        // buildMemberInfoPanel starts.
        int id = 62200;
        int li = 0;

        // Root container
        Widget root = Widget.addWindow(id, 8, 511, 8, 330);
        id++;
        // 9 equals the root slots filled below (0 to 8).
        Widget.configureWindow(9, root);

        // --- Header row ---
        Widget.addSprite(id, 1750);
        Widget.addChildAt(id, 3, 2, li, root);
        id++; li++;

        // Close X
        Widget.addHoverButton(id, li, 480, 11, 148, 149, 16, 16, "Close Window", root, true);
        id += 3; li += 2;

        // Back arrow
        Widget.addHoverButton(id, li, 460, 11, 251, 252, 16, 16, "Back", root, true);
        id += 3; li += 2;

        // Title
        Widget.addText(id, "Ironvale clan feed 99/200", fonts, 2, 0xFFFF01, true);
        Widget.addChildAt(id, 260, 11, li, root);
        id++; li++;

        // --- Feed scroll container ---
        // Frame box
        int fx = 0, fy = 0;
        // fx and fy are zero, so the frame sits at (12, 38) with an inner outline at (13, 39).
        Widget.addRectangle(id, 0, 0x30291E, false, 487, 285);
        Widget.addChildAt(id, 12 + fx, 38 + fy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 485, 283);
        Widget.addChildAt(id, 13 + fx, 39 + fy, li, root);
        id++; li++;

        // Feed log scrollable
        Widget feedList = Widget.addInterface(id);
        // The list sits in root slot 8 at (-8, 40), inside the frame.
        root.setChild(li, id, -8, 40);
        id++; li++;

        final int ENTRIES = 200;
        // Three children per entry, in list slots 3i to 3i+2.
        feedList.setChildCount(ENTRIES * 3);
        feedList.width = 489;
        feedList.height = 281;
        feedList.scrollMax = 2000;

        int ys = 0;
        int localIdx = 0;
        int xo = 68;
        // With xo 68 and yo -5, entry i has its background at (23, 20i), text at (25, 4 + 20i) and
        // divider at (23, 19 + 20i).
        int yo = -5;

        for (int i = 0; i < ENTRIES; i++) {
            // Entry background
            Widget.addRectangle(id, 0, i % 2 == 1 ? 0x3D3429 : 0x473C2E, true, 482, 20);
            feedList.setChild(localIdx, id, xo + -45, yo + 5 + ys);
            localIdx++;
            id++;

            // Feed text
            Widget.addText(id, "[01-07-2020 5:37 PM] SAMPLE PLAYER6[334k](380k) *T* SAMPLE PLAYER8[360k](360k)", fonts, 0, 0xC8AA64, false);
            feedList.setChild(localIdx, id, xo + -43, yo + 9 + ys);
            localIdx++;
            id++;

            // Divider
            Widget.addRectangle(id, 0, 0x52473A, true, 470, 1);
            feedList.setChild(localIdx, id, xo + -45, yo + 24 + ys);
            localIdx++;
            id++;

            ys += 20;
        }
    }

    /**
     * Member info panel.
     */
    public static void buildMemberInfoPanel(Font[] fonts) {
        // Uses ids 62900 to 63571 and root slots 0 to 59. The 60 passed to configureWindow equals
        // that slot count.
        int id = 62900;
        int li = 0;

        // Root container
        Widget root = Widget.addWindow(id, 8, 511, 8, 330);
        id++;
        Widget.configureWindow(60, root);

        // --- Header row ---
        Widget.addSprite(id, 1750);
        Widget.addChildAt(id, 3, 2, li, root);
        id++; li++;

        // Close X
        Widget.addHoverButton(id, li, 480, 11, 148, 149, 16, 16, "Close Window", root, true);
        id += 3; li += 2;

        // Back arrow
        Widget.addHoverButton(id, li, 460, 11, 251, 252, 16, 16, "Back", root, true);
        id += 3; li += 2;

        // Title
        Widget.addText(id, "Morrow (Ironvale)", fonts, 2, 0xFFFF01, true);
        Widget.addChildAt(id, 260, 11, li, root);
        id++; li++;

        // --- Information section ---
        // Box
        int ix = 0, iy = 0; // offset
        Widget.addRectangle(id, 0, 0x30291E, false, 100, 226);
        Widget.addChildAt(id, 12 + ix, 38 + iy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 98, 224);
        Widget.addChildAt(id, 13 + ix, 39 + iy, li, root);
        id++; li++;
        // Header bar
        Widget.addRectangle(id, 0, 0x30291E, false, 100, 25);
        Widget.addChildAt(id, 12 + ix, 38 + iy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 98, 23);
        Widget.addChildAt(id, 13 + ix, 39 + iy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x30291E, true, 96, 21);
        Widget.addChildAt(id, 14 + ix, 40 + iy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x3D3429, true, 96, 226 - 25 - 2);
        Widget.addChildAt(id, 14 + ix, 40 + iy + 25 - 2, li, root);
        id++; li++;

        // "Information" label
        Widget.addText(id, "Information", fonts, 1, 0xFFB000, true);
        Widget.addChildAt(id, 12 + 100/2 + ix, 42 + iy, li, root);
        id++; li++;

        // Info text rows
        int baseX = ix;
        int baseY = iy;
        ix += 60;
        iy += 58;
        int ye = 0;
        // The ten info rows are attached directly to the root, not to a scroll list, so each uses
        // three root slots (13 to 42 in total). Row i's background lands at (15, 63 + 20i), so the
        // last row ends at y 263, just inside the box's bottom at 264.
        for (int i = 0; i < 10; i++) {
            Widget.addRectangle(id, 0, i % 2 == 1 ? 0x3D3429 : 0x473C2E, true, 95, 20);
            Widget.addChildAt(id, -45 + ix, 5 + iy + ye, li, root);
            li++;
            id++;

            Widget.addText(id, "Seen: 8 days ago", fonts, 0, 0xC8AA64, false);
            Widget.addChildAt(id, -43 + ix, 9 + iy + ye, li, root);
            li++;
            id++;

            Widget.addRectangle(id, 0, 0x52473A, true, 95, 1);
            Widget.addChildAt(id, -45 + ix, 24 + iy + ye, li, root);
            li++;
            id++;

            ye += 20;
        }

        // --- Feed section ---
        int fx = baseX + 102, fy = baseY + 0;
        Widget.addRectangle(id, 0, 0x30291E, false, 385, 285);
        Widget.addChildAt(id, 12 + fx, 38 + fy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 383, 283);
        Widget.addChildAt(id, 13 + fx, 39 + fy, li, root);
        id++; li++;
        // Header bar
        Widget.addRectangle(id, 0, 0x30291E, false, 385, 25);
        Widget.addChildAt(id, 12 + fx, 38 + fy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x5A5245, false, 383, 23);
        Widget.addChildAt(id, 13 + fx, 39 + fy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x30291E, true, 381, 21);
        Widget.addChildAt(id, 14 + fx, 40 + fy, li, root);
        id++; li++;
        Widget.addRectangle(id, 0, 0x3D3429, true, 381, 285 - 25 - 2);
        Widget.addChildAt(id, 14 + fx, 40 + fy + 25 - 2, li, root);
        id++; li++;

        // "Feed (99/200)" label
        Widget.addText(id, "Feed (99/200)", fonts, 1, 0xFFB000, true);
        // 12 + 385 / 2 + 102 = 306 is the horizontal middle of the feed box.
        Widget.addChildAt(id, 12 + 385/2 + fx, 42 + fy, li, root);
        id++; li++;

        // Feed log scrollable
        fx -= 21;
        fy += 63;
        Widget feedList = Widget.addInterface(id);
        // The list sits at (81, 63), in root slot 50.
        root.setChild(li, id, 0 + fx, 0 + fy);
        id++; li++;

        final int ENTRIES = 200;
        feedList.setChildCount(ENTRIES * 3);
        feedList.width = 400;
        feedList.height = 257;
        feedList.scrollMax = 2000;

        // Starting ys at -76 cancels fy (71 after the +8 below). Together with -45 + fx = 36,
        // entry i's background lands at (36, 20i) inside the list.
        int ys = -76;
        int localIdx = 0;
        fy += 8;

        for (int i = 0; i < ENTRIES; i++) {
            Widget.addRectangle(id, 0, i % 2 == 1 ? 0x3D3429 : 0x473C2E, true, 425, 20);
            feedList.setChild(localIdx, id, -45 + fx, 5 + fy + ys);
            localIdx++;
            id++;

            Widget.addText(id, "[01-07-2020 5:37 PM] [334k](380k) *T* SAMPLE PLAYER8[360k](360k)", fonts, 0, 0xC8AA64, false);
            feedList.setChild(localIdx, id, -43 + fx, 9 + fy + ys);
            localIdx++;
            id++;

            Widget.addRectangle(id, 0, 0x52473A, true, 425, 1);
            feedList.setChild(localIdx, id, -45 + fx, 24 + fy + ys);
            localIdx++;
            id++;

            ys += 20;
        }

        // --- Action buttons ---
        int ax = fx - 225, ay = fy + 155;
        Widget.addHoverButton(id, li, 156 + ax, 38 + ay, 1751, 1752, 100, 19, "Give set", root, true);
        // The actions are replaced after addHoverButton has created the entry. Only this first
        // button gets them.
        Widget.interfaceCache[id].actions = new String[]{"Give", "Edit"};
        id += 3; li += 2;

        Widget.addText(id, "Give set", fonts, 0, 0xFFB000, true);
        // x 63 is close to the middle of the 100 px button starting at x 12.
        Widget.addChildAt(id, 207 + ax, 42 + ay, li, root);
        id++; li++;

        // Each following button is 21 px lower (19 px tall plus a 2 px gap), so the buttons sit at
        // y 264, 285 and 306.
        ay += 21;
        Widget.addHoverButton(id, li, 156 + ax, 38 + ay, 1751, 1752, 100, 19, "Give item", root, true);
        id += 3; li += 2;

        Widget.addText(id, "Give item", fonts, 0, 0xFFB000, true);
        Widget.addChildAt(id, 207 + ax, 42 + ay, li, root);
        id++; li++;

        ay += 21;
        Widget.addHoverButton(id, li, 156 + ax, 38 + ay, 1751, 1752, 100, 19, "Check wealth", root, true);
        id += 3; li += 2;

        Widget.addText(id, "Check wealth", fonts, 0, 0xFFB000, true);
        Widget.addChildAt(id, 207 + ax, 42 + ay, li, root);
        id++; li++;
    }
}

/*
 * Builds the mystery-box window once, from the constructor: twelve header widgets at base+1 to
 * base+12, a child interface at base+50 holding a backdrop sprite and a hidden item row, and one
 * more sprite at base+14. Ids and child slots are paired by one running counter, with one id
 * skipped so the two stay aligned.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;

public class MysteryBox extends Widget {

    private int widgetId;

    public MysteryBox(int widgetId, WidgetHost host, Font[] fonts) {
        super(widgetId, host);
        this.widgetId = widgetId;
        buildLayout(fonts);
    }

    public void buildLayout(Font[] fonts) {
        int x0 = 14;
        // The negative y base shifts every child up; the background lands at y 31.
        int y0 = -43;
        final int base = getWidgetId();
        final int gridId = getWidgetId() + 50;
        int i = 0;
        Widget panel = Widget.addInterface(base);
        Widget.addSprite(base + 1 + i++, 800);
        Widget.addText(base + 1 + i++, "Mystery Box", fonts, 2, 0xFFB000, true);
        Widget.addCloseButton(base + 1 + i++, true);
        Widget.addButton(base + 1 + i++, 803, 805, "Donate for more", 0, 0xFFC600, "Donate for more!");
        Widget.addButton(base + 1 + i++, 803, 805, "View rewards", 0, 0xFFC600, "View rewards");
        Widget.addText(base + 1 + i++, "Spin to become rich!", fonts, 3, 0xFFC600, true);
        Widget.addText(base + 1 + i++, "You have a massive chance of winning a rare! Try your luck out!", fonts, 1, 0xFFFFFF, true);
        Widget.addText(base + 1 + i++, "Mystery boxes give a lot more loot than any item in the donator store.", fonts, 1, 0xFFFFFF, true);
        Widget.addButton(base + 1 + i++, 809, 810, "Spin!", 1, 0xFFC600, "      SPIN!");
        Widget.addSprite(base + 1 + i++, 804);
        Widget.addSprite(base + 1 + i++, 801);
        Widget.addModel(base + 1 + i++,28075, 64, true);
        Widget grid = Widget.addInterface(gridId);
        // Reserves the grid's slot and skips id base+13, so the last sprite gets base+14 and the
        // slot-to-id rule below still holds for it.
        i++;
        Widget.addSprite(base + 1 + i++, 2381);
        panel.setChildCount(i);
        int idx = 0;
        // Arguments run left to right, so idx++ gives the slot and base + idx the next id: slot k
        // holds base+k+1, except slot 12, which takes gridId.
        panel.setChild(idx++, base + idx, x0,         y0 + 74);
        panel.setChild(idx++, base + idx, 239 + x0,   y0 + 83);
        panel.setChild(idx++, base + idx, x0 + 450,   y0 + 81);
        panel.setChild(idx++, base + idx, x0 + 332,   y0 + 220 + 24);
        panel.setChild(idx++, base + idx, x0 + 332,   y0 + 260 + 24);
        panel.setChild(idx++, base + idx, 239 + x0,   y0 + 115);
        panel.setChild(idx++, base + idx, 239 + x0,   y0 + 128);
        panel.setChild(idx++, base + idx, 239 + x0,   y0 + 141);
        panel.setChild(idx++, base + idx, 207 + x0,   y0 + 244);
        panel.setChild(idx++, base + idx, 223 + x0,   y0 + 248);
        panel.setChild(idx++, base + idx, 74 + x0,    y0 + 245);
        panel.setChild(idx++, base + idx, 29 + x0,    y0 + 170);
        panel.setChild(idx++, gridId, x0 + 16,        y0 + 179);
        // With the offsets this sprite sits at (245, 133), inside the area where the grid starts
        // at (30, 136).
        panel.setChild(idx++, base + idx, 239 + x0 - 8, y0 + 176);
        grid.width = 450;
        grid.setChildCount(2);
        int gid = gridId + 1;
        int gc = 0;
        addSprite(gid, 1826);
        grid.setChild(gc++, gid++, 0, 0);
        addItemContainer(gid, 100, 1, 26, 0);
        // The container's width is set after creation, and it starts hidden with item amounts
        // hidden.
        interfaceCache[gid].width = 300;
        interfaceCache[gid].hidden = true;
        interfaceCache[gid].hideAmounts = true;
        grid.setChild(gc++, gid++, 10, 3);
    }

    public int getWidgetId() {
        return widgetId;
    }
}

/*
 * Builds the login-rewards window once, from the constructor: ten header widgets at base+1 to
 * base+10, then a scrolling grid at base+100 holding one cell per day for 15 days. Each widget is
 * registered under its id first and then placed in the panel's numbered child slots.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;

public class LoginRewards extends Widget {

    private int widgetId;

    public LoginRewards(int widgetId, WidgetHost host, Font[] fonts) {
        super(widgetId, host);
        this.widgetId = widgetId;
        buildLayout(fonts);
    }

    public void buildLayout(Font[] fonts) {
        int x0 = 8;
        int y0 = 12;
        final int base = getWidgetId();
        final int gridId = getWidgetId() + 100;
        int i = 0;
        Widget panel = Widget.addInterface(base);
        Widget.addSprite(base + 1 + i++, 2194);
        Widget.addText(base + 1 + i++, "Login Rewards", fonts, 2, 0xFFB000, true);
        Widget.addCloseButton(base + 1 + i++, true);
        Widget.addRectangle(base + 1 + i++, 0, 0x201A14, true, 425, 50);
        Widget.addText(base + 1 + i++, "Login to ExampleRealm each day for rewards!\\nClick 'Claim Rewards' after the timer reaches 00:00:00", fonts, 1, 0xC8AA64, true, true);
        Widget.addRectangle(base + 1 + i++, 0, 0x201A14, true, 200, 25);
        Widget.addSprite(base + 1 + i++, 2195);
        Widget.addText(base + 1 + i++, "22 Hour(s), 21 Minute(s)", fonts, 2, 0xFFFFFF, true);
        Widget.addRectangle(base + 1 + i++, 0, 0x201A14, true, 470, 160);
        Widget.addButton(base + 1 + i++, 2196, 2197, "Claim Rewards", 1, 0xFFB000, "Claim Rewards");
        Widget grid = Widget.addInterface(gridId);
        // Reserves the eleventh slot for the grid so setChildCount matches the setChild calls.
        i++;
        panel.setChildCount(i);
        int idx = 0;
        // Java evaluates arguments left to right, so idx++ yields the slot number and base + idx
        // then sees the incremented value: slot k holds base+k+1, matching the order in which the
        // widgets were registered.
        panel.setChild(idx++, base + idx, x0,       y0);
        panel.setChild(idx++, base + idx, x0 + 247, y0 + 10);
        panel.setChild(idx++, base + idx, x0 + 466, y0 + 7);
        panel.setChild(idx++, base + idx, x0 + 35,  y0 + 40);
        panel.setChild(idx++, base + idx, x0 + 250, y0 + 50);
        panel.setChild(idx++, base + idx, x0 + 142, y0 + 91);
        panel.setChild(idx++, base + idx, x0 + 147, y0 + 95);
        panel.setChild(idx++, base + idx, x0 + 248, y0 + 96);
        panel.setChild(idx++, base + idx, x0 + 12,  y0 + 145);
        panel.setChild(idx++, base + idx, x0 + 186, y0 + 118);
        panel.setChild(idx++, gridId, x0 + 12, y0 + 145);
        int columns = 15;
        grid.width = 456;
        grid.height = 160;
        // The third row (day 15) ends near y 202, beyond the 160 visible height, so the grid
        // scrolls.
        grid.scrollMax = 215;
        grid.setChildCount(columns * 4);
        int gid = gridId + 1;
        int gc = 0;
        int xpos = 0;
        int ypos = 0;
        // Each day takes four ids and slots: a 40x40 box, a 40x15 strip below it, a "Day n" label
        // and a one-slot item container over the box; ids run gridId+1 to gridId+60.
        for (int v = 0; v < columns; v++) {
            int color = 0x483F33;
            Widget.addRectangle(gid, 0, color, true, 40, 40);
            // Cell positions add x0 and y0 again, so the cells are offset by (8, 12) inside the
            // grid as well.
            grid.setChild(gc++, gid++, x0 + xpos + 3, y0 + ypos + 3);
            Widget.addRectangle(gid, 0, color, true, 40, 15);
            grid.setChild(gc++, gid++, x0 + xpos + 3, y0 + ypos + 45);
            Widget.addText(gid, "Day " + (v + 1), fonts, 2, 0xFFFFFF, true);
            grid.setChild(gc++, gid++, x0 + xpos + 23, y0 + ypos + 45);
            Widget.addItemContainer(gid, 1, 1, 40, 40, new int[]{ 0xFAC });
            grid.setChild(gc++, gid++, x0 + xpos + 5, y0 + ypos + 10);
            xpos += 65;
            // Wraps after every seventh day: days 1 to 7 on row 0, 8 to 14 on row 1 (ypos 65), and
            // day 15 alone on row 2 (ypos 130).
            if ((v + 1) % 7 == 0) {
                ypos += 65;
                xpos = 0;
            }
        }
    }

    public int getWidgetId() {
        return widgetId;
    }
}

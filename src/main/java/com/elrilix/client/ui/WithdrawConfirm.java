/*
 * Builds a withdraw-confirmation window once, from the constructor: background, close button, an
 * item row offering a "Withdraw" action, a quantity text and a confirm button, plus a scrolling
 * child interface at base+10 with one larger item container.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;

public class WithdrawConfirm extends Widget {

    private int widgetId;

    public WithdrawConfirm(int widgetId, WidgetHost host, Font[] fonts) {
        super(widgetId, host);
        this.widgetId = widgetId;
        buildLayout(fonts);
    }

    public void buildLayout(Font[] fonts) {
        int x0 = 14;
        int y0 = 10;
        final int base = getWidgetId();
        final int gridId = getWidgetId() + 10;
        int i = 0;
        Widget panel = Widget.addInterface(base);
        Widget.addSprite(base + 1 + i++, 2486);
        Widget.addCloseButton(base + 1 + i++, true);
        Widget.addItemContainer(base + 1 + i++, 8, 1, 12, 0, new int[]{ 0x41A });
        // i was already advanced by the call above, so base + 1 + i - 1 is the container just
        // created at base+3.
        Widget.interfaceCache[base + 1 + i - 1].actions = new String[]{ "Withdraw", null };
        Widget.interfaceCache[base + 1 + i - 1].actionsEnabled = true;
        Widget.addText(base + 1 + i++, "1", fonts, 0, 0xFFB000, true, true);
        Widget.addButton(base + 1 + i++, 2488, 2489, "Confirm", 0, 0xFFFFFF, "");
        Widget grid = Widget.addInterface(gridId);
        // Reserves the sixth slot for the grid so the child count matches the setChild calls.
        i++;
        panel.setChildCount(i);
        int idx = 0;
        // Argument order makes slot k hold base+k+1, so slots 0 to 4 map to base+1 to base+5.
        panel.setChild(idx++, base + idx, x0 + 1,   y0 + 2);
        panel.setChild(idx++, base + idx, x0 + 480 - 27, y0 + 9);
        panel.setChild(idx++, base + idx, x0 + 20,  y0 + 260);
        panel.setChild(idx++, base + idx, x0 + 20,  y0 + 8);
        panel.setChild(idx++, base + idx, x0 + 391, y0 + 259);
        panel.setChild(idx++, gridId, x0 + 14,      y0 + 44);
        grid.width = 405;
        grid.height = 197;
        // Content scrolls to 785 inside a view 197 high.
        grid.scrollMax = 785;
        grid.setChildCount(1);
        int gid = gridId + 1;
        int gc = 0;
        Widget.addItemContainer(gid, 9, 24, 12, 0, new int[]{ 0x41A });
        grid.setChild(gc++, gid++, 6, 4);
    }

    public int getWidgetId() {
        return widgetId;
    }
}

/*
 * Builds a small status overlay: a translucent sprite, two nested rectangles and three fixed text
 * lines, with child index i bound to base + i + 1.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Status sidebar page wrapper.
 */
public class StatusPage extends Widget {
    private int baseId;

    public StatusPage(int baseId, WidgetHost host, Font[] fonts) {
        super(baseId, host);
        this.baseId = baseId;
        buildStatus(fonts);
    }

    public void buildStatus(Font[] fonts) {
        int left = 6;
        int top = 23;
        int base = getBaseId();
        int next = 1;
        Widget root = Widget.addInterface(base);
        Widget.addTransparentSprite(base + next++, 2414, 160);
        addRectangle(base + next++, 0, 5919301, false, 111, 58);
        // Placed one pixel up and left of the 111 by 58 rectangle, this 113 by 60 one frames it by
        // one pixel on each side.
        addRectangle(base + next++, 0, 3682339, false, 113, 60);
        String[] lines = {"Survivors: 6 / 24", "Kills: 69", "Fog: Approaching"};
        for (String line : lines) {
            Widget.addText(base + next++, line, fonts, 0, 16777215, false, true);
        }
        root.setChildCount(next - 1);
        int child = 0;
        root.setChild(child++, base + child, left + 2, top + 2);
        root.setChild(child++, base + child, left + 1, top + 1);
        root.setChild(child++, base + child, left, top);
        int lineIndex = 0;
        for (String line : lines) {
            // Lines sit 13 pixels apart, at y 33, 46 and 59.
            root.setChild(child++, base + child, left + 8, top + 10 + 13 * lineIndex);
            lineIndex++;
        }
    }

    public int getBaseId() {
        return baseId;
    }
}

/*
 * Builds a price list screen. The root holds a header, a search button and field, a note and a
 * scroll list. The list holds 15 striped rows of seven text cells plus one item container spanning
 * every row. The root takes ids baseId + 1 to baseId + 6, and the list starts at baseId + 25.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Price Estimates page wrapper.
 */
public class PriceEstimatesPage extends Widget {
    private int baseId;

    public PriceEstimatesPage(int baseId, WidgetHost host, Font[] fonts) {
        super(baseId, host);
        this.baseId = baseId;
        buildPriceEstimates(fonts);
    }

    public void buildPriceEstimates(Font[] fonts) {
        int left = 8;
        int top = 25;
        // The list ids sit above the six root widgets, so the root can grow by up to 18 widgets
        // before it reaches them.
        int listId = baseId + 25;
        int next = 1;
        Widget root = Widget.addInterface(baseId);
        Widget.addSprite(baseId + next++, 2437);
        Widget.addCloseButton(baseId + next++, true);
        Widget.addText(baseId + next++, "Ironvale Price Estimates", fonts, 2, 16756736, true);
        Widget.addSpriteButton(baseId + next++, 1312, "Search");
        Widget.setSelectedSprite(baseId + next - 1, 1314);
        Widget.addInputField(baseId + next++, "Search", fonts, 2, 16756736, true, true, 16777215, "Search", 150, 25);
        Widget.addText(baseId + next++, "These are rough estimates that get updated regularly, but may not be 100% accurate!", fonts, 0,
                16756736, true);
        Widget list = Widget.addInterface(listId);
        // Reserves the list's child index, which gives seven root children.
        next++;
        root.setChildCount(next - 1);
        int child = 0;
        root.setChild(child++, baseId + child, left, top);
        root.setChild(child++, baseId + child, 468 + left, 7 + top);
        root.setChild(child++, baseId + child, 248 + left, 9 + top);
        // The search button and input field share an x and are only 7 pixels apart vertically, so
        // they overlap.
        root.setChild(child++, baseId + child, 173 + left, 248 + top);
        root.setChild(child++, baseId + child, 173 + left, 255 + top);
        root.setChild(child++, baseId + child, 248 + left, 224 + top);
        root.setChild(child++, listId, 60 + left, 36 + top);
        int rowCount = 15;
        list.width = 370;
        list.height = 185;
        list.scrollMax = rowCount * 50;
        // The count is 121: eight per row (one background and seven texts) plus the single
        // container.
        list.setChildCount(rowCount * 8 + 1);
        listId++;
        int listChild = 0;
        int y = 0;
        for (int row = 0; row < rowCount; row++) {
            // Row backgrounds alternate between two colours by row parity.
            Widget.addRectangle(listId, 50, row % 2 == 0 ? 5655618 : 4734771, true, 370, 50);
            list.setChild(listChild++, listId++, 0, 0 + y);
            int x = 0;
            for (int column = 0; column < 7; column++) {
                Widget.addText(listId, "", fonts, 0, 16776961, true);
                // Cells sit 52 pixels apart, at x 27, 79 and on to 339, each 35 pixels below its
                // row's top.
                list.setChild(listChild++, listId++, 27 + x, 35 + y);
                x += 52;
            }
            y += 50;
        }
        int gridY = 0;
        // Added after the last row, the container takes baseId + 146 and covers all 15 rows at
        // once.
        Widget.addItemContainer(listId, 7, rowCount, 20, 18, new int[]{11802});
        list.setChild(listChild++, listId++, 12, 3 + gridY);
    }
}

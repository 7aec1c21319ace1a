/*
 * Builds a donator shop screen from static Widget factories as four interfaces keyed off one base
 * id. The root at base holds the header, tabs, progress texts and two scroll panes that share one
 * position. The pane at base + 30 holds a 6 by 7 item grid, the pane at base + 250 holds three
 * deal cards, and the purchase panel at base + 350 is not placed under the root here. Each block
 * takes consecutive ids after its container id. Every setChild call must pair a child index with
 * the id that widget was created under, so ids and indices have to advance in the same order.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Donator Shop page wrapper.
 */
public class DonatorShopPage extends Widget {
    /**
     * Id given to the constructor; every id this page creates is an offset from it.
     */
    private int baseId;

    /**
     * Stores baseId before building because buildDonatorShop reads it back through getBaseId.
     */
    public DonatorShopPage(int baseId, WidgetHost host, Font[] fonts) {
        super(baseId, host);
        this.baseId = baseId;
        buildDonatorShop(fonts);
    }

    /**
     * The offsets split the id space: root widgets use base + 1 to base + 20, the shop grid base +
     * 31 to base + 240, deals base + 251 to base + 292 and the purchase panel base + 351 to base +
     * 368, so a block that grows must stay below the next block's start.
     */
    public void buildDonatorShop(Font[] fonts) {
        int left = 8;
        int top = 0;
        int base = getBaseId();
        int shopId = base + 30;
        int dealsId = base + 250;
        int purchaseId = base + 350;
        int next = 1;
        Widget root = Widget.addInterface(base);
        Widget purchase = Widget.addInterface(purchaseId);
        int barWidth = 423;
        Widget.addProgressBar(base + next++, barWidth, 32, 6184542, 6184542, 2123264, 618496, 1);
        // next has already moved past the bar, so base + next - 1 is the bar itself at base + 1.
        interfaceCache[base + next - 1].opacity = 0.4;
        Widget.addSprite(base + next++, 2501);
        Widget.addCloseButton(base + next++, true);
        Widget.addText(base + next++, "Donator shop", fonts, 2, 16756736, true);
        // Each tab is made of three widgets
        for (int tab = 0; tab < 3; tab++) {
            // Java evaluates the three base + next++ arguments left to right, so each tab gets
            // three consecutive ids, base + 5 to base + 7 for the first.
            Widget.addStateButton(base + next++, base + next++, base + next++, 2409, 2410, 125, 21, "Select");
            for (int offset = 1; offset < 4; offset++) {
                // Offsets 1 to 3 step back over the three ids just created, so all three become
                // selectable with the same selected sprite.
                Widget.interfaceCache[base + next - offset].selectable = true;
                Widget.setSelectedSprite(base + next - offset, 2411);
            }
        }
        String[] tabNames = {"Shop", "Deals", "Customs"};
        for (String tabName : tabNames) {
            Widget.addText(base + next++, tabName, fonts, 1, 16756736, true);
        }
        Widget.addText(base + next++, "Current progress: 5,000 / 7,500 (75%)", fonts, 1, 16777215, true);
        Widget.addText(base + next++, "You have spent 5,000 tokens as a Master donator", fonts, 0, 16776961, true);
        Widget.addText(base + next++, "Info box here", fonts, 0, 16776961, true, true);
        Widget.addButton(base + next++, 1861, 1862, "View perks", 1, 16756736, "View perks");
        Widget shopScroll = Widget.addInterface(shopId);
        // Each increment after a scroll pane reserves a child index for it without using an id
        // from the root block, which leaves next at 23 and the root child count at 22.
        next++;
        Widget dealsScroll = Widget.addInterface(dealsId);
        next++;
        root.setChildCount(next - 1);
        int child = 0;
        // child++ yields the old index and the right operand then sees the new value, so index i
        // is bound to base + i + 1; the bar is centred at x 8 + 249 - 423 / 2 = 46.
        root.setChild(child++, base + child, left + 249 - barWidth / 2, 274 + top);
        root.setChild(child++, base + child, left, top + 2);
        root.setChild(child++, base + child, left + 498 - 27, top + 8);
        root.setChild(child++, base + child, left + 249, top + 12);
        // Only the first two widgets of each tab are placed; the extra child++ passes over the
        // third id's index, so every later index still maps to base + index + 1.
        for (int tab = 0; tab < 3; tab++) {
            root.setChild(child++, base + child, left + 6 + 125 * tab, top + 35);
            root.setChild(child++, base + child, left + 6 + 125 * tab, top + 35);
            child++;
        }
        int tabIndex = 0;
        for (String tabName : tabNames) {
            // Each label sits 63 pixels into its 125-wide tab, giving x 77, 202 and 327.
            root.setChild(child++, base + child, left + 69 + 125 * tabIndex, top + 38);
            tabIndex++;
        }
        root.setChild(child++, base + child, left + 249, top + 278);
        root.setChild(child++, base + child, left + 249, top + 294);
        root.setChild(child++, base + child, left + 437, top + 140);
        root.setChild(child++, base + child, left + 388, top + 244);
        // Both panes are placed at (20, 61); the deals pane starts hidden, so at first only the
        // shop grid shows.
        root.setChild(child++, shopId, left + 12, top + 61);
        root.setChild(child++, dealsId, left + 12, top + 61);
        int columns = 6;
        int rows = 7;
        int itemCount = columns * rows;
        int rowHeight = 75;
        int columnWidth = 75;
        shopScroll.width = 463;
        shopScroll.height = 208;
        // Seven rows of 75 pixels give a scroll height of 525 inside a 208-pixel viewport.
        shopScroll.scrollMax = rows * rowHeight;
        // Each item uses five ids but places four children, because the third id of its state
        // button is not attached.
        shopScroll.setChildCount(itemCount * 4);
        int shopChild = 0;
        // Moves past the pane's own id, so the first item starts at base + 31.
        shopId++;
        int x = 0;
        int y = 0;
        for (int item = 0; item < itemCount; item++) {
            Widget.addStateButton(shopId, shopId + 1, shopId + 2, 991, 2502, 71, 60, "View item");
            Widget.setSelectedSprite(shopId, 993);
            // Only the first state button id is made hidden and toggleable here; its partner at
            // shopId + 1 is not changed.
            interfaceCache[shopId].hidden = true;
            interfaceCache[shopId].toggleable = true;
            shopScroll.setChild(shopChild, shopId, 5 + x, 10 + y);
            shopChild++;
            shopScroll.setChild(shopChild, shopId + 1, 5 + x, 10 + y);
            shopChild++;
            // Skips all three state button ids, so the price text takes the fourth id of this
            // item.
            shopId += 3;
            Widget.addText(shopId, "100 gems", fonts, 1, 16756736, true, true);
            interfaceCache[shopId].hidden = true;
            interfaceCache[shopId].toggleable = true;
            shopScroll.setChild(shopChild++, shopId++, 40 + x, 14 + y);
            addItemContainer(shopId, 1, 1, 1, 1);
            interfaceCache[shopId].hidden = true;
            interfaceCache[shopId].toggleable = true;
            shopScroll.setChild(shopChild++, shopId++, 25 + x, 34 + y);
            x += columnWidth;
            // Wraps on the literal 6, which equals columns, so a change to columns must be made
            // here too; the sixth item sits at x 375 and the seventh starts a new row at x 0, y
            // 75.
            if ((item + 1) % 6 == 0) {
                y += rowHeight;
                x = 0;
            }
        }
        int dealCount = 3 * 1;
        int dealRowHeight = 120;
        int dealColumnWidth = 115;
        dealsScroll.width = 350;
        dealsScroll.height = 208;
        // The three deals fill one 120-pixel row, so the scroll max is set just one pixel past the
        // 208-pixel viewport.
        dealsScroll.scrollMax = dealsScroll.height + 1;
        dealsScroll.hidden = true;
        dealsScroll.toggleable = true;
        // Each deal card takes exactly 14 ids and 14 children, in the order of the setChild calls
        // below.
        dealsScroll.setChildCount(dealCount * 14);
        int dealChild = 0;
        dealsId++;
        int dealX = 0;
        int dealY = 0;
        for (int deal = 0; deal < dealCount; deal++) {
            Widget.addButton(dealsId, 2503, 2504, "View Deal", 1, 16756736, "");
            dealsScroll.setChild(dealChild++, dealsId++, 3 + dealX, 10 + dealY);
            Widget.addText(dealsId, "500 gems", fonts, 0, 16776961, true, true);
            dealsScroll.setChild(dealChild++, dealsId++, 58 + dealX, 14 + dealY);
            Widget.addSprite(dealsId, 982);
            dealsScroll.setChild(dealChild++, dealsId++, 22 + dealX, 19 + dealY);
            Widget.addText(dealsId, "250 gems", fonts, 1, 16756736, true, true);
            dealsScroll.setChild(dealChild++, dealsId++, 58 + dealX, 26 + dealY);
            // The five containers below share one area of the card, each hidden and toggleable; x
            // moves left from 42 to 9 as the first size argument grows from 1 to 3.
            addItemContainer(dealsId, 1, 1, -5, -8);
            interfaceCache[dealsId].toggleable = true;
            interfaceCache[dealsId].hidden = true;
            dealsScroll.setChild(dealChild++, dealsId++, 42 + dealX, 73 + dealY);
            addItemContainer(dealsId, 2, 1, 5, -8);
            interfaceCache[dealsId].toggleable = true;
            interfaceCache[dealsId].hidden = true;
            dealsScroll.setChild(dealChild++, dealsId++, 23 + dealX, 73 + dealY);
            addItemContainer(dealsId, 3, 1, 0, -8);
            interfaceCache[dealsId].toggleable = true;
            interfaceCache[dealsId].hidden = true;
            dealsScroll.setChild(dealChild++, dealsId++, 9 + dealX, 73 + dealY);
            addItemContainer(dealsId, 2, 2, 0, -8);
            interfaceCache[dealsId].toggleable = true;
            interfaceCache[dealsId].hidden = true;
            dealsScroll.setChild(dealChild++, dealsId++, 23 + dealX, 62 + dealY);
            addItemContainer(dealsId, 3, 2, -5, -8);
            interfaceCache[dealsId].toggleable = true;
            interfaceCache[dealsId].hidden = true;
            dealsScroll.setChild(dealChild++, dealsId++, 15 + dealX, 62 + dealY);
            Widget.addSprite(dealsId, 984);
            dealsScroll.setChild(dealChild++, dealsId++, 3 + dealX, 42 + dealY);
            Widget.addText(dealsId, "50% discount", fonts, 2, 16777215, true, false);
            dealsScroll.setChild(dealChild++, dealsId++, 58 + dealX, 44 + dealY);
            Widget.addSprite(dealsId, 2505);
            dealsScroll.setChild(dealChild++, dealsId++, 12 + dealX, 115 + dealY);
            Widget.addText(dealsId, "Time\\nremaining:", fonts, 1, 16756736, true, true);
            dealsScroll.setChild(dealChild++, dealsId++, 58 + dealX, 145 + dealY);
            Widget.addText(dealsId, "02:05:26", fonts, 0, 16777215, true, true);
            dealsScroll.setChild(dealChild++, dealsId++, 58 + dealX, 175 + dealY);
            dealX += dealColumnWidth;
            // With dealCount at 3, this wraps only after the last card, so the cards share y 0 at
            // x 0, 115 and 230.
            if ((deal + 1) % 3 == 0) {
                dealY += dealRowHeight;
                dealX = 0;
            }
        }
        // Eighteen matches the calls below: three sprites, title, back button, item container,
        // three texts, five amount buttons, confirm, minus, plus and the gems line.
        purchase.setChildCount(18);
        purchase.hidden = false;
        purchase.toggleable = true;
        purchaseId++;
        int purchaseChild = 0;
        int panelX = 0;
        int panelY = 0;
        Widget.addSprite(purchaseId, 2507);
        purchase.setChild(purchaseChild++, purchaseId++, panelX, 116 + panelY);
        Widget.addText(purchaseId, "Purchase Item", fonts, 1, 16756736, true);
        purchase.setChild(purchaseChild++, purchaseId++, 94 + panelX, 8 + panelY);
        Widget.addButton(purchaseId, 148, 149, "Back", 1, 16756736, "");
        purchase.setChild(purchaseChild++, purchaseId++, 165 + panelX, 8 + panelY);
        Widget.addSprite(purchaseId, 2506);
        purchase.setChild(purchaseChild++, purchaseId++, panelX, 30 + panelY);
        Widget.addSprite(purchaseId, 2506);
        purchase.setChild(purchaseChild++, purchaseId++, panelX, 60 + panelY);
        Widget.addItemContainer(purchaseId, 1, 1, 1, -4, new int[]{1050});
        // The flags are set before purchaseId advances, so they reach the container just created.
        Widget.interfaceCache[purchaseId].hideAmounts = true;
        Widget.interfaceCache[purchaseId].displayOnly = true;
        purchase.setChild(purchaseChild++, purchaseId++, 70 + panelX, 66 + panelY);
        Widget.addText(purchaseId, "Item name", fonts, 2, 16756736, true);
        purchase.setChild(purchaseChild++, purchaseId++, 94 + panelX, 40 + panelY);
        Widget.addText(purchaseId, "Total cost: 2,000 gems", fonts, 1, 16777215, true);
        purchase.setChild(purchaseChild++, purchaseId++, 94 + panelX, 198 + panelY);
        Widget.addText(purchaseId, "1", fonts, 0, 13150820, true);
        purchase.setChild(purchaseChild++, purchaseId++, 94 + panelX, 146 + panelY);
        String[] amounts = {"1", "5", "10", "20", "X"};
        int amountX = 0;
        // Each amount button sits 37 pixels right of the last, at x 3, 40, 77, 114 and 151, and
        // passes its label as both text arguments.
        for (String amount : amounts) {
            addButton(purchaseId, 2315, 2316, amount, 0, 16756736, amount);
            purchase.setChild(purchaseChild++, purchaseId++, 3 + amountX + panelX, 165 + panelY);
            amountX += 37;
        }
        addButton(purchaseId, 1667, 1668, "Confirm Purchase", 1, 4633942, "Confirm Purchase");
        purchase.setChild(purchaseChild++, purchaseId++, 17 + panelX, 220 + panelY);
        addButton(purchaseId, 2319, 2318, "-1", 1, 4633942, "");
        purchase.setChild(purchaseChild++, purchaseId++, 3 + panelX, 150 + panelY);
        addButton(purchaseId, 2320, 2317, "+1", 1, 4633942, "");
        purchase.setChild(purchaseChild++, purchaseId++, 173 + panelX, 150 + panelY);
        Widget.addText(purchaseId, "You have 420 gems", fonts, 0, 16756736, true);
        purchase.setChild(purchaseChild++, purchaseId++, 94 + panelX, 246 + panelY);
    }

    public int getBaseId() {
        return baseId;
    }
}

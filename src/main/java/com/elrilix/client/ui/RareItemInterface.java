/*
 * Builds a rare item selector: a root panel with a title, instruction lines, a close button and a
 * shop button, plus a scrolling list of seven identical rows. The root owns the base id and its
 * parts take base+1..7. The list container sits at base+15, and its row widgets start at base+16.
 * Each widget is added, adjusted through interfaceCache where needed, then placed with setChild.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;

public class RareItemInterface extends Widget {
    private int baseIndex;

    /**
     * Building runs inside the constructor, so baseIndex is stored first for getBaseIndex.
     */
    public RareItemInterface(int n, WidgetHost host, Font[] fonts) {
        super(n, host);
        baseIndex = n;
        buildRareSelector(fonts);
    }

    public void buildRareSelector(Font[] fonts) {
        final int offSetX = 8;
        final int offSetY = 25;

        // Seven rows of seven widgets each, which setChildCount(7 * rareItem) matches.
        int rareItem = 7;
        //Off Sets
        int identity = getBaseIndex();
        int slotOne = getBaseIndex()+15;

        int childId = 1;
        Widget root = Widget.addInterface(identity);
        addSprite(identity + childId++, 2437);
        addCloseButton(identity + childId++, true);
        addText(identity + childId++, "Rare Item Selector", fonts, 2, 0xFFB000, true);
        addText(identity + childId++, "Click a rare to claim it!", fonts, 2, 0xFFC600, true);
        addText(identity + childId++, "You have 1 rare pending to be claimed", fonts, 1, 0x09FF00, true);
        addText(identity + childId++, "Use the arrows to cycle through items", fonts, 2, 0xFFC600, true);

        addButton(identity + childId++, 2478, 2479, "Donator shop", 1, 0xFFC600, "Donator shop");

        Widget rareSelector = Widget.addInterface(slotOne);
        childId++;

        // childId is 9 after seven widgets and the container, giving eight root children. Slot n
        // maps to base+n+1 because index++ runs before identity + index is read.
        root.setChildCount(childId -1);

        int index = 0;
        root.setChild(index++, identity + index , offSetX + 1, offSetY + 2);
        root.setChild(index++, identity + index , 496-28+offSetX, 9+offSetY);
        root.setChild(index++, identity + index , 248 + offSetX, 11 + offSetY);
        root.setChild(index++, identity + index , 248 + offSetX, 250 + offSetY);
        root.setChild(index++, identity + index , 248 + offSetX, 225 + offSetY);
        root.setChild(index++, identity + index , 248 + offSetX, 263 + offSetY);
        root.setChild(index++, identity + index , 8 + offSetX, 8 + offSetY);

        // The last root slot holds the list at (22, 63).
        root.setChild(index++, slotOne, 14 + offSetX, 38 + offSetY);

        rareSelector.width = 458;
        rareSelector.height = 185;

        rareSelector.setChildCount(7 * rareItem);

        // Skips the container's own id so the first row widget is base+16.
        slotOne++;
        childId = 0;
        int widgetOffset = 0;

        for (int i = 0; i < rareItem; i++) {
            addRectangle(slotOne, 180, 0x383838, true, 455, 70);
            interfaceCache[slotOne].hoverColor = 0x9C9C9C;
            interfaceCache[slotOne].hoverEnabled = true;
            rareSelector.setChild(childId++, slotOne++, 0, 4 + widgetOffset);

            addRectangle(slotOne, 75,0x947612,false,447,35);
            rareSelector.setChild(childId++, slotOne++, 4, 8+widgetOffset);

            addText(slotOne, "Unlocked at 10,000 Gems claimed", fonts, 0, 0xffffff, true, true);
            rareSelector.setChild(childId++, slotOne++, rareSelector.width/2, 44 + widgetOffset);

            // Positions derive from width/2 = 229: the bar is 229 wide at x 229 - 114 = 115. The
            // previous arrow sits at 115 - 37 = 78 and the next arrow at 229 + 114 + 4 = 347.
            addProgressBar(slotOne, (rareSelector.width/2), 15);
            rareSelector.setChild(childId++, slotOne++, (rareSelector.width/2) - ((rareSelector.width/2)/2), 56+ widgetOffset);

            addItemContainer(slotOne, 10,1,12,0,new int[]{1050});
            // Gives the item container a single Select action and makes it clickable, after
            // addItemContainer has filled the slot.
            interfaceCache[slotOne].actions = new String[]{"Select", null,null,null,null};
            interfaceCache[slotOne].actionsEnabled = true;
            interfaceCache[slotOne].itemsClickable = true;
            rareSelector.setChild(childId++, slotOne++, 14, 10 + widgetOffset);

            addButton(slotOne, 1783, 1784, "View Previous", 1, 0xFFC600, "");
            rareSelector.setChild(childId++, slotOne++, (rareSelector.width/2) - ((rareSelector.width/2)/2) - 37, 46 + widgetOffset);

            addButton(slotOne, 1785, 1786, "View Next", 1, 0xFFC600, "");
            rareSelector.setChild(childId++, slotOne++, (rareSelector.width/2) + ((rareSelector.width/2)/2) + 4, 46 + widgetOffset);
            // Rows are 80 pixels apart, so seven rows give scrollMax 561, well above the 185
            // height.
            widgetOffset += 80;
        }

        rareSelector.scrollMax = widgetOffset + 1;

        if (rareSelector.scrollMax <= rareSelector.height) {
            rareSelector.scrollMax = rareSelector.height + 1;
        }

    }

    /**
     * Returns the root id given to the constructor.
     */
    public int getBaseIndex() {
        return baseIndex;
    }
}

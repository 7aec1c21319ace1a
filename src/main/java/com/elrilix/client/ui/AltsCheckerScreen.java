/*
 * Builds a fixed panel with a background sprite, a close button, a centred title and a scrollable
 * list of 70 clickable "View" rows, each created as a widget whose id counts up from the
 * constructor's id. The root's children are attached by id and position once they exist, and the
 * list uses its own id block starting at base + 5.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class AltsCheckerScreen extends Widget {

    private int baseIndex;
    public AltsCheckerScreen(int id, WidgetHost widgetHost, Font[] smallFonts) {
        super(id, widgetHost);
        // Set before buildLayout, which derives every id from getBaseIndex.
        baseIndex = id;
        buildLayout(smallFonts);
    }

    public void buildLayout(Font[] smallFonts) {
        int chatboxXPos = 7;
        int chatboxYPos = 25;
        int base = getBaseIndex();
        int listTab = getBaseIndex() + 5;
        int childID = 1;
        Widget chatboxBackground = addInterface(base);
        addSprite(base + childID++, 2437);
        addButton(base + childID++, 148, 149, "Close", 1, 16756736, "");
        addText(base + childID++, "Alts Checker", smallFonts, 2, 16756736, true);

        // Scrollable list container
        Widget altsList = Widget.addInterface(listTab);
        childID++;


        chatboxBackground.setChildCount(childID-1);
        int childNumber = 0;
        // childNumber++ is evaluated before base + childNumber, so child 0 gets base + 1, child 1
        // gets base + 2 and child 2 gets base + 3.
        chatboxBackground.setChild(childNumber++,base + childNumber,chatboxXPos + 1, chatboxYPos + 2);
        chatboxBackground.setChild(childNumber++,base + childNumber,chatboxXPos + 496 - 25, chatboxYPos + 11);
        chatboxBackground.setChild(childNumber++,base + childNumber,chatboxXPos + 248, chatboxYPos + 1 + 10);
        chatboxBackground.setChild(childNumber++,listTab,chatboxXPos + 14, chatboxYPos + 38);

        // List rows
        int maxEntries = 70;
        altsList.width = 458;
        altsList.height = 186;
        altsList.setChildCount(maxEntries);
        listTab++;
        childNumber = 0;
        int yBase = 0;
        for(int i =0; i< maxEntries; i++) {
            addClickableText(listTab, "", "View", smallFonts, 1, 0xFFB000, true, true, 190);
            interfaceCache[listTab].height = 20;
            altsList.setChild(childNumber++, listTab++, 131 + + 7, 2 + yBase);

            yBase += 20;
        }
        // 70 rows of 20 pixels give 1401; the check keeps scrollMax above the 186-pixel height
        // when there are few rows, e.g. 5 rows give 101, which is raised to 187.
        altsList.scrollMax = yBase + 1;
        if(altsList.scrollMax <= altsList.height) {
            altsList.scrollMax = altsList.height + 1;
        }

    }

    public int getBaseIndex() {
        return baseIndex;
    }
}

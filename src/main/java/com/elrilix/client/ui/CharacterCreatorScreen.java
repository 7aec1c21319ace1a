/*
 * Lays out a character creator panel: a background sprite and title, paired left and right
 * selection buttons for seven head rows and five body rows, two loadout buttons labelled A and B,
 * a confirm button, a model view and a three-option dropdown. Widgets get consecutive ids from the
 * base in creation order, and the later setChild calls attach them in that same order, so the two
 * sequences must stay aligned. The selection buttons and the loadout labels carry distinct
 * contentType values from 300 to 325.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;

public class CharacterCreatorScreen extends Widget {

    private int baseIndex;
    public CharacterCreatorScreen(int id, WidgetHost widgetHost, Font[] smallFonts) {
        super(id, widgetHost);
        // Assigned before buildLayout because every id there comes from getBaseIndex.
        baseIndex = id;
        buildLayout(smallFonts);
    }

    public void buildLayout(Font[] smallFonts) {

        int chatboxXPos = 15;
        int chatboxYPos = 10;
        int base = getBaseIndex();
        int childID = 1;
        Widget chatboxBackground = addInterface(base);
        addSprite(base + childID++, 2510);
        addText(base + childID++, "Brightfall Character Creator", smallFonts, 2, 16756736, true);

        int headAmount = 7;
        int headID = 0;
        for(int i =0; i< headAmount; i++) {
            addButton(base + childID++, 2511, 2517, "Select", 1, 16756736, "");
            // childID was already post-incremented, so base + childID - 1 is the button just
            // added; the left head buttons get the even types 300, 302 up to 312.
            interfaceCache[base + childID -1].contentType = 300 + headID;
            headID += 2;
        }
        headID = 0;
        for(int i =0; i< headAmount; i++) {
            addButton(base + childID++, 2512, 2518, "Select", 1, 16756736, "");
            // The right head buttons get the odd types 301 to 313, so row i pairs 300 + 2i on the
            // left with 301 + 2i on the right.
            interfaceCache[base + childID -1].contentType = 301 + headID;
            headID += 2;
        }

        int bodyAmount = 5;
        int bodyID = 0;
        for(int i =0; i< bodyAmount; i++) {
            addButton(base + childID++, 2511, 2517, "Select", 1, 16756736, "");
            // Body rows continue the same scheme: 314 to 322 on the left and 315 to 323 on the
            // right.
            interfaceCache[base + childID -1].contentType = 314 + bodyID;
            bodyID += 2;
        }
        bodyID = 0;
        for(int i =0; i< bodyAmount; i++) {
            addButton(base + childID++, 2512, 2518, "Select", 1, 16756736, "");
            interfaceCache[base + childID -1].contentType = 315 + bodyID;
            bodyID += 2;
        }

        // Loadout buttons
        for(int i =0; i < 2; i++) {
            addConfigButton(base + childID++, base, 2515, 2516, 67, 30, i == 0 ? "A" : "B", i, 5 , 250);
            addText(base + childID++, i == 0 ? "A" : "B", smallFonts, 1, 0xFFFFFF, true);
            // The type lands on the label, not on the config button, because the label is the
            // widget added last: 324 for A and 325 for B.
            interfaceCache[base + childID -1].contentType = 324 + i;
        }

        addButton(base + childID++, 2513, 2514, "Confirm", 1, 0xFFFFFF, "Confirm");

        addModel(base + childID++, 675, 64, true);
        String[] pronounDropdownText = new String[]{"He/him", "She/her", "Didn't/ask"};
        Widget.addDropdown(base + childID++, 140, false, true, 0, 0, 0x00FFB000, 0, 0x004C4338, smallFonts, pronounDropdownText, DropdownOption.YOUTUBE_MAIN_DROPDOWN);

        // Objects of Main Screen
        chatboxBackground.setChildCount(childID - 1);
        int childNumber = 0;
        chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 1, chatboxYPos + 2);
        chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 248, chatboxYPos + 1 + 10);

        for(int i =0; i< headAmount; i++) {
            // Rows are 35 pixels apart, e.g. head row 2 sits at y 10 + 49 + 16 + 70 = 145, the
            // same y as its right-hand partner.
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13, chatboxYPos + 49 + 16 + 35 * i);
        }
        for(int i =0; i< headAmount; i++) {
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13 + 99, chatboxYPos + 49 + 16 + 35 * i);
        }
        for(int i =0; i< bodyAmount; i++) {
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13 + 314, chatboxYPos + 49 + 16 + 35 * i);
        }
        for(int i =0; i< bodyAmount; i++) {
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13 + 413, chatboxYPos + 49+ 16 + 35 * i);
        }

        // Loadouts
        for(int i =0; i< 2; i++) {
            // Each loadout adds two children in creation order, the config button and then its
            // label, shifted 75 pixels per loadout.
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13 + 314 + 75 * i, chatboxYPos + 265+ 10);
            chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 13 + 347 + 75 * i, chatboxYPos + 265 + 17);
        }

        // The last three children are the confirm button, the model and the dropdown, at base +
        // 31, base + 32 and base + 33.
        chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 160 + 13, chatboxYPos + 250+ 25);
        chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 170- 15, chatboxYPos + 150+ 10);
        chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 170, chatboxYPos + 62);
    }

    public int getBaseIndex() {
        return baseIndex;
    }
}

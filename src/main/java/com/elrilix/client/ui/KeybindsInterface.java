/*
 * Builds a command keybind screen with a root panel, two hidden action buttons, a hidden list of
 * 20 rows and a hidden confirmation popup. Every id is an offset from the base: the root's parts
 * take base+1..5, and the popup sits at base+25 with parts at base+26..30. The list sits at
 * base+100, with rows from base+101. Each widget is added, tweaked through interfaceCache, then
 * placed with setChild.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;

public class KeybindsInterface extends Widget {
    private int baseIndex;

    /**
     * Building runs inside the constructor, so baseIndex is set first for getBaseIndex to read.
     */
    public KeybindsInterface(int n, WidgetHost host, Font[] fonts) {
        super(n, host);
        baseIndex = n;
        buildKeybinds(fonts);
    }

    public void buildKeybinds(Font[] fonts) {
        //Width 360
        //Height 40
        final int offSetX = 8;
        final int offSetY = 5;
        int identity = getBaseIndex();
        // First names the popup container; the variable is reused later for list ids.
        int buttonId = identity + 25;

        int childId = 1;

        Widget root = Widget.addInterface(identity);
        addSprite(identity + childId++, 2396);
        addCloseButton(identity + childId++, false);


        addText(identity + childId++, "Command Keybinds", fonts, 2, 0xFFB000, true);

        addButton(identity + childId++, 2397, 2398, "Add New", 2, 0xFFB000, "Add New");
        // identity + childId - 1 is the widget just added, since childId was already advanced.
        interfaceCache[identity + childId-1].hidden = true;
        addButton(identity + childId++, 2397, 2398, "Restore Defaults", 2, 0xFFB000, "Restore Defaults");
        interfaceCache[identity + childId-1].hidden = true;
        Widget keybinds = Widget.addInterface(identity + 100);
        childId++;
        interfaceCache[identity + 100].hidden = true;

        Widget keybindsConfirmPopup = Widget.addInterface(buttonId);
        childId++;
        interfaceCache[buttonId].hidden = true;

        // childId ends at 8 after five widgets and two containers, giving 7 root children. Slots
        // 0-4 map to base+1..5 because index++ is evaluated before identity + index.
        root.setChildCount(childId -1);

        int index = 0;
        root.setChild(index++, identity + index ,  60 + offSetX, 2 + offSetY);
        root.setChild(index++, identity + index , 360 + 60 + offSetX, 11 + offSetY);
        root.setChild(index++, identity + index , 247 + offSetX, 11 + offSetY);

        root.setChild(index++, identity + index , 70 + offSetX, 280 + offSetY);
        root.setChild(index++, identity + index , 287 + offSetX, 280 + offSetY);

        root.setChild(index++, identity + 100, 60 + offSetX, 40 + offSetY);
        root.setChild(index++, buttonId, -8 + offSetX, -6 + offSetY);

        childId = 1;

        addRectangle(buttonId + childId++, 120, 0, true, 374,273);
        addSprite(buttonId + childId++, 2399);
        addButton(buttonId + childId++, 2400, 2401, "Confirm", 2, 0x09FF00, "Confirm");
        addButton(buttonId + childId++, 2400, 2401, "Back", 2, 0xff0000, "Back");
        addText(buttonId + childId++, "Are you sure you want to make this change?", fonts, 1, 0xFFFFFF, true);


        keybindsConfirmPopup.setChildCount(childId - 1);

        index = 0;
        keybindsConfirmPopup.setChild(index++, buttonId + index, 67 + offSetX, 37 + offSetY);
        keybindsConfirmPopup.setChild(index++, buttonId + index, 114 + offSetX, 65 + offSetY);
        keybindsConfirmPopup.setChild(index++, buttonId + index, 124 + offSetX, 217 + offSetY);
        keybindsConfirmPopup.setChild(index++, buttonId + index, 267 + offSetX, 217 + offSetY);
        keybindsConfirmPopup.setChild(index++, buttonId + index, 254 + offSetX, 145 + offSetY);

        int listSize = 20;

        keybinds.width = 360;
        // listSize / listSize is 1 in integer math, so the height is 240, six 40-pixel rows. A
        // listSize of 0 throws ArithmeticException.
        keybinds.height = listSize / listSize * 6 * 40;

        keybinds.setChildCount(listSize * 3);

        buttonId = identity + 100;
        buttonId++;

        int offsetY = 0;
        int keybindConfig = 0;
        // Each row takes three ids: row i spans base+101+3i to base+103+3i.
        for (int i = 0; i < listSize; i++) {
            addRectangle(buttonId, 0, i % 2 == 0 ? 0x564C42: 0x483F33, true, 360,40);
            interfaceCache[buttonId].hoverColor = 0x262626;
            interfaceCache[buttonId].hoverEnabled = true;
            interfaceCache[buttonId].borderColor = 0x6F675E;
            interfaceCache[buttonId].conditional = true;

            keybinds.setChild(keybindConfig++, buttonId++, 9, 0 + offsetY);

            // The -11 then +51 nets 40 per row. For row 0 the rectangle sits at y 0, the text at
            // 11 and the Remove button at 10; the next row starts at 40.
            offsetY -= 11;
            addText(buttonId, "Ctrl + H - ::home", fonts, 1, 0xC8AA64, false);
            interfaceCache[buttonId].conditional = true;
            keybinds.setChild(keybindConfig++, buttonId++, 25, 22 + offsetY);

            addButton(buttonId, 2402, 2403, "Remove", 2, 0xFFB000, "Remove");
            interfaceCache[buttonId].conditional = true;

            keybinds.setChild(keybindConfig++, buttonId++, 260, 21 + offsetY);
            offsetY += 51;
        }

        // Twenty rows end at offsetY 800, giving scrollMax 801. The clamp only applies when the
        // list fits within the 240-pixel height.
        keybinds.scrollMax = offsetY + 1;

        if (keybinds.scrollMax <= keybinds.height) {
            keybinds.scrollMax = keybinds.height + 1;
        }
    }

    public int getBaseIndex() {
        return baseIndex;
    }

}

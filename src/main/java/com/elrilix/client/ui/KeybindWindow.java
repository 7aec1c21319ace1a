/*
 * Builds a keybind window: a container at the base id plus nine widgets at the next nine ids (a
 * sprite, an empty widget, three text lines, two editable input fields and two buttons). All
 * widgets are created first; then they are attached to the container in creation order, relying on
 * child n being the widget at id + n + 1.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class KeybindWindow extends Widget  {

    /**
     * Set in the constructor before buildUi runs, because buildUi reads it through getBaseId; an
     * unset int field would read as 0.
     */
    private int baseId;

    public KeybindWindow(int id, WidgetHost widgetHost, Font[] fonts) {
        super(id, widgetHost);
        this.baseId = id;
        buildUi(fonts);
    }

    public void buildUi(Font[] fonts) {
        int xo = 8;
        int yo = 5;

        int id = getBaseId();
        // Starts at 1 because the container itself takes the base id.
        int idx = 1;
        Widget mainInterface = Widget.addInterface(id);
        addSprite(id + idx++, 2396);
        Widget.addEmptyWidget(id + idx++, false);
        Widget.addText(id + idx++, "Command Keybinds", fonts, 2, 0xFFB000, true);
        Widget.addText(id + idx++, "Type a key to add to the keybind: (CTRL +)", fonts, 2, 0xC8AA64, false);
        Widget.addText(id + idx++, "Enter command:", fonts, 2, 0xC8AA64, false);

        int bg = 1;
        // 13150820 is 0xC8AA64, the same colour as the instruction text.
        int cc = 13150820;
        String text = "";
        int width = 300;
        int height = 50;
        boolean invertKey = false;
        boolean secondText = true;

        Widget.addInputField(mainInterface.id, id + idx++, bg, 1, cc, text,
                width, height, invertKey, secondText);
        // idx has already been advanced by the call, so id + idx - 1 is the field just created (id
        // + 6 here, id + 7 for the second field).
        interfaceCache[id + idx - 1].backgroundColor = 3222044;
        interfaceCache[id + idx - 1].characterLimit = -1;
        interfaceCache[id + idx - 1].editable = true;

        bg = 50;
        cc = 13150820;
        Widget.addInputField(mainInterface.id, id + idx++, bg, 50, cc, text,
                width, height, invertKey, secondText);
        interfaceCache[id + idx - 1].backgroundColor = 3222044;
        interfaceCache[id + idx - 1].characterLimit = -1;
        interfaceCache[id + idx - 1].editable = true;



        int baseSprite = 2397;
        int baseSpriteHover = 2398;
        width = 2;
        cc = 0xFFB000;
        text = "Add Keybind";
        String hoverText = "Add Keybind";
        Widget.addButton(id + idx++, baseSprite, baseSpriteHover, text, width, cc, hoverText);

        baseSprite = 2397;
        baseSpriteHover = 2398;
        text = "Cancel";
        hoverText = "Cancel";
        Widget.addButton(id + idx++, baseSprite, baseSpriteHover, text, width, cc, hoverText);

        // idx is 10 here, so the container gets 9 child slots, one for each widget from id + 1 to
        // id + 9.
        mainInterface.setChildCount(idx - 1);
        idx = 0;
        // Child n is the widget at id + n + 1
        mainInterface.setChild(idx++, id + idx, xo + 52 + 8, yo + -3 + 5);
        mainInterface.setChild(idx++, id + idx, xo + 360 + 60, yo + 9 + 2);
        mainInterface.setChild(idx++, id + idx, xo + 245 + 2, yo + 9 + 2);
        // The slot order follows creation order: slots 3 and 4 are the two instruction lines (y 75
        // and 175), and slots 5 and 6 are the input fields 20 px below each (y 95 and 195).
        mainInterface.setChild(idx++, id + idx, xo + 72 + 8, yo + 65 + 5);
        mainInterface.setChild(idx++, id + idx, xo + 72 + 8, yo + 165 + 5);
        mainInterface.setChild(idx++, id + idx, xo + 72 + 8, yo + 85 + 5);
        mainInterface.setChild(idx++, id + idx, xo + 72 + 8, yo + 185 + 5);
        // The two buttons share y 285 and sit at x 78 and 295.
        mainInterface.setChild(idx++, id + idx, xo + 62 + 8, yo + 275 + 5);
        mainInterface.setChild(idx++, id + idx, xo + 279 + 8, yo + 275 + 5);
    }

    public int getBaseId() {
        return this.baseId;
    }
}

/*
 * Builds a kit editor screen as a root interface plus a scrolling item list. Three tabs carry kit
 * names. An equipment area is built from background sprites, overlay sprites and a container whose
 * slot offsets are adjusted by hand, and an inventory area pairs a 4 by 7 container with 28
 * overlays. A spellbook dropdown completes the root. Root widgets take base + 1 to base + 68 and
 * the list takes base + 75 onward, with child index i bound to base + i + 1.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;

/**
 * Kit manager page wrapper.
 */
public class KitsPage extends Widget {
    private int baseId;

    public KitsPage(int baseId, WidgetHost host, Font[] fonts) {
        super(baseId, host);
        this.baseId = baseId;
        buildKits(fonts);
    }

    /**
     * Root ids must stay below base + 75, where the list pane begins.
     */
    public void buildKits(Font[] fonts) {
        int left = 8;
        int top = 0;
        int base = getBaseId();
        int listId = base + 75;
        int next = 1;
        Widget root = Widget.addInterface(base);
        Widget.addSprite(base + next++, 2408);
        Widget.addCloseButton(base + next++, true);
        // Each tab is made of three widgets
        for (int tab = 0; tab < 3; tab++) {
            // Three consecutive ids per tab, base + 3 to base + 11 in all.
            Widget.addStateButton(base + next++, base + next++, base + next++, 2409, 2410, 125, 21, "Select");
            for (int offset = 1; offset < 4; offset++) {
                Widget.interfaceCache[base + next - offset].selectable = true;
                Widget.setSelectedSprite(base + next - offset, 2411);
            }
        }
        String[] kitNames = {"Max/Med kit", "Zerker kit", "1 Def Pure kit"};
        for (String kitName : kitNames) {
            Widget.addText(base + next++, kitName, fonts, 1, 16756736, true);
        }
        // Eleven hidden, toggleable backgrounds at base + 15 to base + 25, placed later on the
        // equipment grid.
        int equipmentSlots = 11;
        for (int slot = 0; slot < equipmentSlots; slot++) {
            addSprite(base + next++, 2060);
            Widget.interfaceCache[base + next - 1].hidden = true;
            Widget.interfaceCache[base + next - 1].toggleable = true;
        }
        // Its arguments 4 and 7 agree with the 4-column, 7-row overlay grid laid out at the same
        // origin below.
        Widget.addItemContainer(base + next++, 4, 7, 4, 4);
        interfaceCache[base + next - 1].actions = new String[]{"Discard"};
        // The container at base + 27 has slots 0 to 14 adjusted below, except 6, 8 and 11, so its
        // offset arrays need at least 15 entries.
        addItemContainer(base + next++, 3, 5, 9, 7);
        interfaceCache[base + next - 1].actions = new String[]{"Discard"};
        // Shift the equipment slots into their places
        Widget.interfaceCache[base + next - 1].slotOffsetX[0] += 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[0]--;
        Widget.interfaceCache[base + next - 1].slotOffsetY[4] += 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[9] += 43;
        Widget.interfaceCache[base + next - 1].slotOffsetY[7] += 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[10] += 43;
        Widget.interfaceCache[base + next - 1].slotOffsetX[1] -= 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[1] += 39;
        Widget.interfaceCache[base + next - 1].slotOffsetX[2] -= 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[2] += 39;
        Widget.interfaceCache[base + next - 1].slotOffsetX[12] += 82;
        Widget.interfaceCache[base + next - 1].slotOffsetY[12] += 3;
        Widget.interfaceCache[base + next - 1].slotOffsetX[13] += 41;
        Widget.interfaceCache[base + next - 1].slotOffsetY[13] -= 117;
        // Slots 3 and 5 get an absolute y of 40, not an adjustment, so their earlier offset is
        // discarded.
        Widget.interfaceCache[base + next - 1].slotOffsetY[3] = 40;
        Widget.interfaceCache[base + next - 1].slotOffsetY[5] = 40;
        Widget.interfaceCache[base + next - 1].slotOffsetX[14] -= 82;
        Widget.interfaceCache[base + next - 1].slotOffsetY[14] -= 156;
        // Equipment overlays at base + 28 to base + 38 reuse the eleven background positions.
        for (int slot = 0; slot < equipmentSlots; slot++) {
            addSprite(base + next++, 2415);
            Widget.interfaceCache[base + next - 1].hidden = true;
            Widget.interfaceCache[base + next - 1].toggleable = true;
        }
        int inventorySlots = 28;
        // Inventory overlays at base + 39 to base + 66.
        for (int slot = 0; slot < inventorySlots; slot++) {
            addSprite(base + next++, 2415);
            Widget.interfaceCache[base + next - 1].hidden = true;
            Widget.interfaceCache[base + next - 1].toggleable = true;
        }
        Widget list = Widget.addInterface(listId);
        // Reserves the list's child slot, so the dropdown lands at base + 68 and the child count
        // becomes 68.
        next++;
        String[] spellbooks = {"Standard Spellbook", "Ancient Magicks"};
        Widget.addDropdown(base + next++, 160, false, true, 1, 0, 16756736, 0, 4997944, fonts, spellbooks,
                DropdownOption.VIEW_PLAYER_INTERFACE_OPTIONS);
        // next is 69 after the dropdown, so the count is 68, one per widget from base + 1 to base
        // + 68.
        root.setChildCount(next - 1);
        int child = 0;
        root.setChild(child++, base + child, left, top + 2);
        root.setChild(child++, base + child, left + 248 + 219, top + 9);
        // The third widget of each tab is not placed; its index is passed over so indices keep
        // mapping to base + index + 1.
        for (int tab = 0; tab < 3; tab++) {
            root.setChild(child++, base + child, left + 10 + 125 * tab, top + 38);
            root.setChild(child++, base + child, left + 10 + 125 * tab, top + 38);
            child++;
        }
        int kitIndex = 0;
        for (String kitName : kitNames) {
            // Labels are centred at x 81, 206 and 331 over the 125-wide tabs.
            root.setChild(child++, base + child, left + 73 + 125 * kitIndex, top + 41);
            kitIndex++;
        }
        // The backgrounds sit on a three-column grid at x 33, 75 and 117, with rows 40 pixels
        // apart from y 63 to 223.
        root.setChild(child++, base + child, left + 270 - 203, 36 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 76 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 76 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 156 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 76 + top + 27);
        // The 4 by 7 container shares the inventory overlays' origin at (181, 60).
        root.setChild(child++, base + child, left + 173, top + 60);
        // The offset-adjusted container sits near the equipment grid's top-left corner at (33,
        // 63), so its slot offsets decide where each slot lands.
        root.setChild(child++, base + child, left + 28, top + 66);
        // The overlays repeat the background positions in the same order, so overlay k covers
        // background k.
        root.setChild(child++, base + child, left + 270 - 203, 36 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 76 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 76 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 116 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 156 + top + 27);
        root.setChild(child++, base + child, left + 228 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 270 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 196 + top + 27);
        root.setChild(child++, base + child, left + 312 - 203, 76 + top + 27);
        int slotX = 0;
        int slotY = 0;
        // Four columns 36 pixels apart: slotX wraps when it reaches 144, so slot 3 lands at x 289
        // and slot 4 starts the next row at (181, 96).
        for (int slot = 0; slot < inventorySlots; slot++) {
            root.setChild(child++, base + child, left + 173 + slotX, top + 60 + slotY);
            slotX += 36;
            if (slotX >= 144) {
                slotX = 0;
                slotY += 36;
            }
        }
        // The list pane is placed by id as child 66; the dropdown at base + 68 is child 67, just
        // above it.
        root.setChild(child++, listId, left + 328, top + 80);
        root.setChild(child++, base + child, left + 325, top + 55);
        int entryCount = 35;
        list.width = 140;
        list.height = 227;
        // Thirty-five entries of 35 pixels give a scroll height of 1225 in a 227-pixel viewport.
        list.scrollMax = entryCount * 35;
        list.setChildCount(entryCount * 3);
        int listChild = 0;
        // Entries start at base + 76 and take three ids each, ending at base + 180.
        listId++;
        int y = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            // Entries alternate sprites 2417 and 2418 by parity, each paired with the sprite two
            // higher.
            int sprite = entry % 2 == 0 ? 2417 : 2418;
            Widget.addButton(listId, sprite, sprite + 2, "Add item", 1, 16756736, "");
            list.setChild(listChild++, listId++, 0, 0 + y);
            Widget.addText(listId, "", fonts, 1, 16756736, false, true);
            list.setChild(listChild++, listId++, 40, 9 + y);
            addItemContainer(listId, 1, 1, 1, 1);
            list.setChild(listChild++, listId++, 3, 1 + y);
            y += 35;
        }
    }

    public int getBaseId() {
        return baseId;
    }
}

/*
 * Copies the client's stored settings into the selected text of each settings dropdown. It looks
 * up each widget in Widget.interfaceCache and indexes its option list with the stored value.
 * syncDropdowns covers attack options, XP drops, tab hotkeys, overlay text size and inventory
 * layout, then calls syncSettingsDropdowns for the settings window. Both must run after the
 * widgets and their option selectors exist, and every stored value must map to an index within its
 * options array.
 */
package com.elrilix.client.dropdown;

import com.elrilix.client.Client;
import com.elrilix.client.Settings;
import com.elrilix.client.Widget;

public class SettingsSync {

    public static void syncDropdowns() {
        Widget widget = Widget.interfaceCache[45678];
        // Attack option settings are stored as the option index itself, so the Client field is
        // used directly.
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.npcAttackOptions]);
        widget = Widget.interfaceCache[45686];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.playerAttackOptions]);
        widget = Widget.interfaceCache[41511];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpDropTextColour]);
        widget = Widget.interfaceCache[41514];
        // Drop speed is stored starting at 1, so it is shifted down to its 0-based option; speed 1
        // selects the first option.
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpDropsSpeed - 1]);
        widget = Widget.interfaceCache[41512];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.osrsXpDropPosition]);
        widget = Widget.interfaceCache[41513];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpBarType]);
        widget = Widget.interfaceCache[41527];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpDropsSize]);
        widget = Widget.interfaceCache[41515];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpDropsGroupType]);
        widget = Widget.interfaceCache[41525];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.xpDropsAsHitType]);
        // sync hot key dropdowns
        widget = Widget.interfaceCache[54004];
        // Hotkey fields go through Settings.getDropDownHotkey to turn the stored value into an
        // option index.
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.combatTabFKey)]);
        widget = Widget.interfaceCache[54007];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.inventoryTabFKey)]);
        widget = Widget.interfaceCache[54003];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.equipmentTabFKey)]);
        widget = Widget.interfaceCache[54006];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.prayerTabFKey)]);
        widget = Widget.interfaceCache[54002];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.magicTabFKey)]);
        widget = Widget.interfaceCache[54005];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Settings.getDropDownHotkey(Client.screenshotFKey)]);
        widget = Widget.interfaceCache[40026];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.overlayTextSize]);
        widget = Widget.interfaceCache[20271];
        int invType;
        // Only "LANDSCAPE" selects the second option; "OLD" and any other layout string fall back
        // to the first.
        switch (Client.inventoryLayout) {
            case "OLD":
                invType = 0;
                break;
            case "LANDSCAPE":
                invType = 1;
                break;
            default:
                invType = 0;
        }
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[invType]);
        // The settings window's dropdowns are synced last, as part of every full sync.
        syncSettingsDropdowns();
    }

    /**
     * The settings window's dropdowns, the part of syncDropdowns whose widgets SettingsWindow builds.
     */
    public static void syncSettingsDropdowns() {
        Widget widget = Widget.interfaceCache[49052];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.gameFrameType]);
        widget = Widget.interfaceCache[49202];
        int contextMenuIndex = 0;
        // With no default branch, a context menu value other than "OLD" or "NEW" keeps index 0.
        switch (Client.contextMenu) {
            case "OLD":
                contextMenuIndex = 0;
                break;
            case "NEW":
                contextMenuIndex = 1;
                break;
        }
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[contextMenuIndex]);
        widget = Widget.interfaceCache[49206];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.isCursor]);
        widget = Widget.interfaceCache[49210];
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.snowType]);
        widget = Widget.interfaceCache[49352];// camera setup tab dropdown #1 - position
        // Camera position and pan speed are stored as indexes and used directly.
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.cameraPosIndex]);
        widget = Widget.interfaceCache[49356];// camera setup tab dropdown #2 - panspeed
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[Client.cameraSpeedIndex]);
        widget = Widget.interfaceCache[49360];// camera setup tab dropdown #3 - scroll speed
        int scrollSpeedIndex = 0;
        // Maps the zoom step to its option: 60, 80 and 120 give 0, 1 and 2, and any other speed
        // shows the first option.
        switch (Client.scrollZoomSpeed) {
            case 60:
                scrollSpeedIndex = 0;
                break;
            case 80:
                scrollSpeedIndex = 1;
                break;
            case 120:
                scrollSpeedIndex = 2;
                break;
        }
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[scrollSpeedIndex]);
        widget = Widget.interfaceCache[49502];
        int hdQuality = 0;
        // "OFF" and "LOW" share the third option; any unlisted value shows the first option.
        switch (Client.hdQuality) {
            case "HIGH":
                hdQuality = 0;
                break;
            case "MEDIUM":
                hdQuality = 1;
                break;
            case "OFF":
            case "LOW":
                hdQuality = 2;
                break;
        }
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[hdQuality]);
        widget = Widget.interfaceCache[49506];
        int fog = 0;
        // Six fog names map in order to options 0 to 5; an unmatched name shows option 0.
        switch (Client.fog) {
            case "SKY":
                fog = 0;
                break;
            case "DAWN":
                fog = 1;
                break;
            case "NIGHT":
                fog = 2;
                break;
            case "BLACK":
                fog = 3;
                break;
            case "WHITE":
                fog = 4;
                break;
            case "GREEN_SCREEN":
                fog = 5;
                break;
        }
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[fog]);
        widget = Widget.interfaceCache[49510];
        // Only exact "HIGH" and "OFF" map to 0 and 2; every other value, null included, selects
        // option 1.
        int projectileHD = "HIGH".equals(Client.hdProjectiles) ? 0 : "OFF".equals(Client.hdProjectiles) ? 2 : 1;
        widget.getOptionSelector().setSelectedText(widget.getOptionSelector().getOptions()[projectileHD]);
    }
}

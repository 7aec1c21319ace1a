/*
 * Draws an item spawn search panel and builds spawn menu entries for it. search fills the result
 * arrays from item definitions, filtered by the spawnable set the server sends to
 * readSpawnableItems. drawPanel draws the results in a three-column grid, and addSpawnMenuEntries
 * repeats the same grid geometry to find the hovered cell for the menu. A debug mode, toggled by
 * the panel button, lists unspawnable items first, shows ids and marks items that cannot be
 * spawned. Admins may spawn items outside the set when those items pass the availability tests.
 */
package com.elrilix.client.content.spawnsearch;

import com.elrilix.client.Client;
import com.elrilix.client.Drawable;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Sprite;
import com.elrilix.client.TextFormatter;
import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.integration.SpawnSearchBridge;

public abstract class SpawnSearchPanel {

    public static boolean isOpen = false;
    /**
     * Id of the last hovered cell's item; the draw loop keeps highlighting it, including while a
     * menu is open.
     */
    public static int hoveredItemId = -1;
    public static String query = "";
    public static int scrollHeight;

    public static int hoveredIndex;
    public static int scrollOffset;

    /**
     * Parallel result arrays with a fixed capacity of 500; search replaces them, and resultCount
     * marks how many entries are filled.
     */
    public static String[] resultNames = new String[500];
    public static int[] resultIds = new int[500];
    public static int resultCount;

    private static boolean debugEnabled = false;
    /**
     * Time of the last accepted debug toggle, used to drop toggles that arrive within 200 ms.
     */
    private static long lastToggleTime = 0;
    /**
     * Last query that was neither empty nor the debug command; it is rerun when debug mode flips.
     */
    private static String lastQuery = "";
    /**
     * Null until the server list arrives, so until then no item counts as spawnable.
     */
    private static boolean[] spawnableItems;

    public static void drawPanel(TextFormatter stickyFont, int stickyFontColor, boolean transparentFix, TextFormatter regularFont, int regularFontColor, boolean transparentTextFormatterBackgroundFix, int worldScreenY) {

        int xPos = 7;
        int yPos = 21 + worldScreenY;
        int width = 507;

        // The background starts 8 px below yPos and is 110 px tall, with a darker 2 px top edge.
        Drawable.fillRectAlpha(xPos, ((yPos + 5) + 3), width, 110, 0, 60);
        Drawable.fillRectAlpha(xPos, ((yPos + 5) + 3), width, 2, 0, 120);
        String title = isDebugEnabled()
                ? "Search for an item [debug]: <col=128>" + query + "*"
                : "Search for an item: <col=128>" + query + "*";
        // Text is white over transparent chat in resizable mode and black otherwise; the same rule
        // colours the hints and the Debug label.
        Client.instance.newBoldFont.drawCentered(title, (xPos + (width / 2)), yPos + 1, Client.transparentChat && !Client.isFixedScreen() ? 0xffffff : 0, -1);

        xPos = 45;
        int currentX = 0;
        int mX = Client.instance.mouseX;
        int mY = Client.instance.mouseY;

        if (resultCount <= 0) {
            int hintColor = Client.transparentChat && !Client.isFixedScreen() ? 0xffffff : 0;
            Client.instance.newRegularFont.drawCentered("Start typing the name of an item to search for it.",
                    7 + ((width / 2)), yPos + 52, hintColor, -1);
            Client.instance.newRegularFont.drawCentered(isDebugEnabled()
                            ? "Debug is ON. Unspawnable items show a red overlay."
                            : "Click Debug (top right) or type ::spawndebug in chat.",
                    7 + ((width / 2)), yPos + 68, hintColor, -1);
        }
        int closeX = 490;
        int closeY = yPos - 15;
        int closeX2 = 516;
        // Debug and close buttons share a 23 px tall hit band ending at yPos + 6.
        int closeY2 = (363 + closeY) - 342;
        // With yPos 21 the band runs from y 4 to 27; the debug button spans x 430 to 488 and the
        // close button spans x 490 to 516.
        closeY = ((363 + yPos) - 15) - 23 - 342;
        boolean onDebug = mX >= 430 && mX <= 488 && mY <= closeY2 && mY >= closeY;
        // Green while debug is on, yellow while hovered, otherwise the normal text colour.
        int debugColor = isDebugEnabled()
                ? 0xC800
                : onDebug
                ? 0xffff00
                : Client.transparentChat && !Client.isFixedScreen() ? 0xffffff : 0;
        Client.instance.newSmallFont.drawCentered(isDebugEnabled() ? "Debug: ON" : "Debug", 459, yPos + 1,
                debugColor, 0);
        // Runs inside drawing, so any frame with click mode 3 equal to 1 over the button reaches
        // toggleDebug, which ignores calls within 200 ms of the previous toggle.
        if (onDebug && Client.instance.getClickMode3() == 1) {
            toggleDebug();
        }
        // Hovering shows sprite 242 instead of 241; a click closes the panel and clears the query
        // and result count, but not the arrays.
        if (mX >= closeX && mX <= closeX2 && mY <= closeY2 && mY >= closeY) {
            Client.cacheSprite[242].drawAt(closeX, yPos - 15);
            if (Client.instance.clickMode2 == 1) {
                isOpen = false;
                query = "";
                resultCount = 0;
            }
        } else {
            Client.cacheSprite[241].drawAt(closeX, yPos - 15);
        }
        // Result cells sit 4 px lower than the header area.
        worldScreenY += 4;
        for (int id = 0; id < resultCount; id++) {
            // Three cells per row, 32 px apart. A row is drawn only when y is from 5 to 89, and
            // because the test depends only on the row, whole rows appear or vanish together. For
            // example, at scroll 0 rows 0 to 2 (y 10, 42 and 74) are shown.
            int y = 10 + (id/3) * 32 - scrollOffset;
            if (y > 4 && y < 90) {
                String itemName = resultNames[id];
                int itemId = resultIds[id];
                if (itemName != null) {
                    boolean spawnable = isSpawnable(itemId);
                    boolean canSpawn = canSpawn(itemId);
                    if (isDebugEnabled()) {
                        itemName = itemName + " " + itemId;
                    }
                    // Names of 18 or more characters keep their first 18 plus "...", so a
                    // 20-character name is shown as 21 characters; in debug the appended id counts
                    // toward this length.
                    if(itemName.length() >= 18) {

                        itemName = itemName.substring(0, 18) + "...";

                    }
                    regularFont.drawText(itemName, xPos + 5 + currentX, y + 40 + worldScreenY, regularFontColor, transparentTextFormatterBackgroundFix ? 1 : -1);
                    // The icon sits 35 px left of the name and 20 px above its baseline, inside
                    // the area the hover box covers.
                    int iX = xPos + 5 + currentX - 35, iY = y + 20 + worldScreenY;


                    Sprite sprite = ItemDefinition.getSprite(itemId, 1, 0, -1);
                    if (sprite != null) {
                        sprite.draw(iX, iY);
                    }
                    // While a menu is open, only the remembered hovered item keeps its highlight,
                    // so its cell stays marked under the menu.
                    if (!Client.instance.menuOpen || hoveredItemId == itemId) {
                        // The hit box spans from 35 px left to 120 px right of the name's x, and
                        // from y+20 to y+52, matching the icon row.
                        if ((mX >= xPos + 5 + (currentX) - 35 && mX <= xPos + 5 + (currentX) + 120
                                && mY >= y + 40 + worldScreenY - 20
                                && mY <= y + 40 + worldScreenY + 32 - 20) || (hoveredItemId == itemId)) {
                            hoveredIndex = id;
                            Drawable.drawOutline(y + 20 + worldScreenY - 3, 38, 255, 0,
                                    161, xPos + 5 + currentX - 35 - 3);
                            Drawable.fillRectAlpha(xPos + 5 + currentX - 35 - 3, y + 20 + worldScreenY - 3,
                                    161, 38, 0, Client.isFixedScreen() ? 60 : 90);

                            hoveredItemId = itemId;
                        }
                    }
                    // A red overlay marks items where canSpawn is false. Admins instead
                    // get the admin icon on items that are not spawnable but still pass the
                    // availability tests.
                    if (isDebugEnabled() && !canSpawn) {
                        Drawable.fillRectAlpha(iX, iY, 32, 32, 0xff0000, 80);
                        Drawable.drawOutline(iY, 32, 200, 0xff0000, 32, iX);
                    } else if (isDebugEnabled() && isAdmin() && !spawnable) {
                        drawAdminIcon(iX + 18, iY - 1);
                    }
                    // currentX steps through 0, 160 and 320, then wraps at 480, giving three
                    // columns that line up with the id/3 rows when whole rows are visible.
                    currentX += 160;
                    if (currentX >= 465) {
                        currentX = 0;

                    }
                }
            }
        }

        if (resultCount > 0) {
            // Clamps hoveredIndex into the range of the current results, since earlier searches
            // may have left it larger.
            if (hoveredIndex > resultCount - 1) {
                hoveredIndex = resultCount - 1;
            } else if (hoveredIndex < 0) {
                hoveredIndex = 0;
            }

            // Content height counts one font line per result plus 7, with a floor of 107 for the
            // 106 px track.
            scrollHeight = (resultCount * regularFont.lineHeight) + 7;
            if (scrollHeight < 107) {
                scrollHeight = 107;
            }

            Client.instance.drawScrollbar(106, scrollOffset, 28 + worldScreenY, (width - 10), scrollHeight);
        }
    }

    /**
     * Adds "Spawn X", "Spawn 10", "Spawn 5" and "Spawn 1" (action 2891, item id, then 15, 10, 5,
     * 1) for the hovered item. This happens only when no menu is open and canSpawn is
     * true.
     */
    public static void addSpawnMenuEntries(int worldScreenY) {
        // The geometry here must match drawPanel exactly, including the 4 px shift and the column
        // stepping, or menu entries would target a different cell from the highlighted one.
        int xPos = 7;
        int yPos = 21 + worldScreenY;
        int width = 507;
        int currentX = 0;
        xPos = 45;
        int mX = Client.instance.mouseX;
        int mY = Client.instance.mouseY;
        worldScreenY += 4;
        for (int id = 0; id < resultCount; id++) {
            int y = 10 + (id/3) * 32 - scrollOffset;
            if (y > 4 && y < 90) {
                String itemName = resultNames[id];
                int itemId = resultIds[id];
                if (itemName != null) {
                    if (!Client.instance.menuOpen) {
                        if ((mX >= xPos + 5 + (currentX) - 35 && mX <= xPos + 5 + (currentX) + 120
                                && mY >= y + 40 + worldScreenY - 20
                                && mY <= y + 40 + worldScreenY + 32 - 20)) {
                            hoveredIndex = id;

                            // canSpawn admits spawnable items and, for admins, items that pass the
                            // availability tests.
                            boolean canSpawn = canSpawn(itemId);

                            if (canSpawn) {
                                Client.instance.menuActionName[Client.instance.menuActionRow] = "Spawn X";
                                Client.instance.menuActionID[Client.instance.menuActionRow] = 2891;
                                Client.instance.menuActionCmd1[Client.instance.menuActionRow] = itemId;
                                Client.instance.menuActionCmd2[Client.instance.menuActionRow] = 15;
                                Client.instance.menuActionRow++;

                                Client.instance.menuActionName[Client.instance.menuActionRow] = "Spawn 10";
                                Client.instance.menuActionID[Client.instance.menuActionRow] = 2891;
                                Client.instance.menuActionCmd1[Client.instance.menuActionRow] = itemId;
                                Client.instance.menuActionCmd2[Client.instance.menuActionRow] = 10;
                                Client.instance.menuActionRow++;

                                Client.instance.menuActionName[Client.instance.menuActionRow] = "Spawn 5";
                                Client.instance.menuActionID[Client.instance.menuActionRow] = 2891;
                                Client.instance.menuActionCmd1[Client.instance.menuActionRow] = itemId;
                                Client.instance.menuActionCmd2[Client.instance.menuActionRow] = 5;
                                Client.instance.menuActionRow++;

                                Client.instance.menuActionName[Client.instance.menuActionRow] = "Spawn 1";
                                Client.instance.menuActionID[Client.instance.menuActionRow] = 2891;
                                Client.instance.menuActionCmd1[Client.instance.menuActionRow] = itemId;
                                Client.instance.menuActionCmd2[Client.instance.menuActionRow] = 1;
                                Client.instance.menuActionRow++;
                            }
                        }
                    }

                    // Columns advance for every visible item, hovered or not, to stay aligned with
                    // drawPanel.
                    currentX += 160;
                    if (currentX >= 465) {
                        currentX = 0;

                    }
                }
            }
        }

    }

    /**
     * Reads an unsigned short count, then that many unsigned short item ids. Ids outside
     * 0..ItemDefinition.count-1 are dropped, and the new set replaces the old one entirely.
     */
    public static void readSpawnableItems(PacketBuffer stream) {
        int count = stream.readUnsignedShort();
        // Sized to ItemDefinition.count at the time of reading; isSpawnable treats any id beyond
        // this array as not spawnable, and a repeated id just sets the same flag.
        boolean[] flags = new boolean[ItemDefinition.count];
        for (int i = 0; i < count; i++) {
            int id = stream.readUnsignedShort();
            if (id >= 0 && id < flags.length) {
                flags[id] = true;
            }
        }
        // The new array becomes the local set and is also passed to SpawnSearchBridge.
        spawnableItems = flags;
        SpawnSearchBridge.receiveSpawnableItems(flags);
    }

    public static boolean isDebugCommand(String name) {
        if (name == null) {
            return false;
        }
        // Trims and lowercases the name, then drops one leading :: or !, so " ::SpawnDebug " and
        // "!spawndebug" both match; null never matches.
        String trimmed = name.trim().toLowerCase();
        if (trimmed.startsWith("::")) {
            trimmed = trimmed.substring(2);
        } else if (trimmed.startsWith("!")) {
            trimmed = trimmed.substring(1);
        }
        return trimmed.equals("spawndebug");
    }

    public static void toggleDebug() {
        long now = System.currentTimeMillis();
        // Calls within 200 ms of the last accepted toggle are dropped; for example, a call at 150
        // ms leaves the mode unchanged.
        if (now - lastToggleTime < 200) {
            return;
        }
        lastToggleTime = now;
        debugEnabled = !debugEnabled;
        Client.instance.sendMessage("Spawn search debug: " + (debugEnabled ? "ON" : "OFF"), 0, "", "");
        Client.setUpdateChatAreaPending(true);
        // Rerunning the search reorders the results, since debug mode lists unspawnable items
        // first.
        refreshSearch();
    }

    private static void refreshSearch() {
        String current = query;
        // Falls back to lastQuery when the typed query is empty or is the debug command itself;
        // for example, after typing ::spawndebug the previous real query is searched again.
        if (current == null || current.isEmpty() || isDebugCommand(current)) {
            current = lastQuery;
        }
        if (current == null || current.isEmpty() || isDebugCommand(current)) {
            return;
        }
        search(current);
    }

    /**
     * Results are cleared and scrolled to the top first, so the debug command or an empty name
     * leaves an empty list. lastQuery records only real queries.
     */
    public static void search(String name) {
        resultNames = new String[resultNames.length];
        resultIds = new int[resultIds.length];
        resultCount = 0;
        scrollOffset = 0;

        if (isDebugCommand(name)) {
            return;
        }

        if (name.length() <= 0) {
            return;
        }

        lastQuery = name;

        name = name.toLowerCase();

        int maxId = ItemDefinition.count;

        // Debug runs two passes over all ids, unspawnable items first and then spawnable ones,
        // sharing the 500-result cap.
        if (isDebugEnabled()) {
            collectResults(name, maxId, true);
            collectResults(name, maxId, false);
        } else {
            collectResults(name, maxId, false);
        }
    }

    private static void collectResults(String name, int maxId, boolean unspawnableOnly) {
        // resultCount carries over between passes, so the cap covers both passes together.
        for (int id = 0; id < maxId && resultCount < resultNames.length; id++) {
            boolean itemUnspawnable = isUnspawnable(id);
            // In debug, a pass keeps only items whose unspawnable state equals unspawnableOnly;
            // otherwise unspawnable items are always skipped.
            if (isDebugEnabled() ? (unspawnableOnly != itemUnspawnable) : itemUnspawnable) {
                continue;
            }

            ItemDefinition itemConfig = ItemDefinition.getDefinition(id);
            ItemDefinition itemDef = ItemDefinition.getDefinition(id);

            String itemName;
            // Debug keeps items that have no definition and names them through resolveName, so a
            // query such as nul can match the fallback name Null.
            if (isDebugEnabled()) {
                if (itemConfig != null && itemConfig.hidden) {
                    continue;
                }
                itemName = resolveName(itemConfig, itemDef);
            } else {
                if (itemConfig == null) {
                    continue;
                }
                if (itemConfig.name == null) {
                    continue;
                }
                if (isHiddenDefinition(itemConfig)) {
                    continue;
                }
                itemName = itemConfig.name;
            }

            if (itemName.toLowerCase().contains(name)) {
                resultNames[resultCount] = itemName;
                // Falls back to the loop id when the item has no definition.
                resultIds[resultCount] = (itemConfig != null ? itemConfig.id : id);
                resultCount++;
            }
        }
    }

    private static boolean isUnspawnable(int id) {
        return !isSpawnable(id);
    }

    private static String resolveName(ItemDefinition itemConfig, ItemDefinition itemDef) {
        // The first non-blank name wins; otherwise the literal Null is returned.
        if (itemConfig != null && !isBlank(itemConfig.name)) {
            return itemConfig.name;
        }
        if (itemDef != null && !isBlank(itemDef.name)) {
            return itemDef.name;
        }
        return "Null";
    }

    private static boolean isSpawnable(int id) {
        if (spawnableItems == null || id < 0 || id >= spawnableItems.length) {
            return false;
        }
        return spawnableItems[id];
    }

    private static boolean canSpawn(int id) {
        // Items in the server list always pass; other items pass only for admins, and only when
        // isUnavailable is false.
        if (isSpawnable(id)) {
            return true;
        }
        if (!isAdmin()) {
            return false;
        }
        return !isUnavailable(id);
    }

    /**
     * Unavailable when either name is blank, the item is a note or a placeholder (a template is
     * set), or it links to neither a note nor a placeholder.
     */
    private static boolean isUnavailable(int id) {
        ItemDefinition itemConfig = ItemDefinition.getDefinition(id);
        if (itemConfig == null || isBlank(itemConfig.name)) {
            return true;
        }
        ItemDefinition itemDef = ItemDefinition.getDefinition(id);
        if (itemDef == null || isBlank(itemDef.name)) {
            return true;
        }
        if (itemDef.notedTemplate > 0 || itemDef.placeholderTemplate > 0) {
            return true;
        }
        return itemDef.notedId <= 0 && itemDef.placeholderId <= 0;
    }

    private static boolean isAdmin() {
        // Ranks at or after ADMINISTRATOR in declaration order count; a missing player or rank
        // gives false.
        return Client.myPlayer != null && Client.myPlayer.staffRank != null
                && Client.myPlayer.staffRank.ordinal() >= StaffRank.ADMINISTRATOR.ordinal();
    }

    private static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private static void drawAdminIcon(int x, int y) {
        // The rank's id doubles as an index into Client.cacheSprite; an out-of-range index or a
        // missing sprite draws nothing.
        int adminId = StaffRank.ADMINISTRATOR.getId();
        if (adminId >= 0 && Client.cacheSprite != null && adminId < Client.cacheSprite.length) {
            Sprite sprite = Client.cacheSprite[adminId];
            if (sprite != null) {
                sprite.drawAt(x, y);
            }
        }
    }

    /**
     * Same tests as isUnavailable, plus the hidden flag and any positive flag value.
     */
    public static boolean isHiddenDefinition(ItemDefinition itemConfig) {
        int id = itemConfig.id;
        // Within this class only the non-debug pass of collectResults applies this filter, so
        // debug listings still include these items.
        if (itemConfig.hidden || itemConfig.flag > 0) {
            return true;
        }
        if (isBlank(itemConfig.name)) {
            return true;
        }
        ItemDefinition itemDef = ItemDefinition.getDefinition(id);
        if (itemDef == null) {
            return true;
        }
        if (isBlank(itemDef.name)) {
            return true;
        }
        if (itemDef.notedTemplate > 0 || itemDef.placeholderTemplate > 0) {
            return true;
        }
        return itemDef.notedId <= 0 && itemDef.placeholderId <= 0;
    }

    private static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        // Whitespace-only text and the word null in any case count as blank, e.g. " NULL ".
        String trimmed = value.trim();
        return trimmed.isEmpty() || trimmed.equalsIgnoreCase("null");
    }
}

/*
 * Draws an item search popup and fills its results. search clears the static result arrays, sends
 * the query to the server as a popupsearch command, then collects up to 200 items whose names
 * contain the query, ignoring case. drawPopup, called with the current results, draws the search
 * bar, the visible rows, a highlight and scrollbar, and a preview of the selected item. Clicking a
 * row hands that item to ItemAmountDialog with amount 1 and closes the amount input.
 */
package com.elrilix.client.content.spawnsearch;

import com.elrilix.client.Client;
import com.elrilix.client.Drawable;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.ItemPrice;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Sprite;
import com.elrilix.client.TextFormatter;
import com.elrilix.client.content.account.StaffRank;

public abstract class ItemSearchPopup {

    public static String query = "";
    public static int scrollHeight;

    public static int selectedIndex;
    public static int scrollOffset;

    /**
     * Parallel arrays: entry i in each describes the same result, and only the first resultCount
     * entries are filled.
     */
    public static String[] resultNames = new String[200];
    public static int[] resultIds = new int[200];
    public static int resultCount;

    public static void drawPopup(TextFormatter stickyFont, int stickyFontColor, boolean transparentFix, TextFormatter regularFont, int regularFontColor, boolean transparentTextFormatterBackgroundFix, int worldScreenY) {

        int xPos = 7;
        int yPos = 120 + worldScreenY;
        int width = 507;
        Drawable.fillRectAlpha(xPos, yPos, width, 16, 0, 60);
        Drawable.fillRectAlpha(xPos, yPos, width, 1, 0, 120);
        Client.cacheSprite[1391].draw(127 - 115, yPos+1);
        stickyFont.drawText(query + "*", 127 + 30, yPos + 12, stickyFontColor, transparentFix ? 1 : -1);
        Client.instance.newBoldFont.drawText("Search for an item:", 155 - 127, yPos + 13, 0, -1);

        xPos = 60;
        yPos = 7 + worldScreenY;
        Drawable.drawVerticalLine(xPos + 0, yPos, 113, 0x807660);
        Drawable.drawVerticalLine(xPos + 1, yPos, 113, 0x807660);
        Drawable.drawVerticalLine(xPos + 2, yPos, 113, 0x807660);

        // Offset from the panel-relative row y to screen mouse y: the game screen height in fixed
        // mode, otherwise the client height minus 165.
        int boundaryY = Client.isFixedScreen() ? Client.instance.gameScreenIP.height : Client.getClientHeight() - 165;
        int mX = Client.instance.mouseX;
        int mY = Client.instance.mouseY;
        for (int id = 0; id < resultCount; id++) {
            // Rows are lineHeight apart and shifted up by scrollOffset; only rows with y from 5 to
            // 109 are drawn. For example, a 15 px line height at scroll 0 draws rows 0 to 6.
            int y = 10 + id * regularFont.lineHeight - scrollOffset;
            if (y > 4 && y < 110) {
                String itemName = resultNames[id];
                int itemId = resultIds[id];
                if (itemName != null) {
                    regularFont.drawText(itemName, xPos + 5, y + 10 + worldScreenY, regularFontColor, transparentTextFormatterBackgroundFix ? 1 : -1);

                    // Id and price columns appear only for staff ranks ordered after
                    // ADMINISTRATOR.
                    if(Client.myPlayer.staffRank.ordinal() > StaffRank.ADMINISTRATOR.ordinal()) {
                        regularFont.drawText("Id: " + MiscUtils.formatWithCommas(itemId), xPos + 210, y + 10 + worldScreenY, regularFontColor, transparentTextFormatterBackgroundFix ? 1 : -1);
                        regularFont.drawText("Price: " + MiscUtils.formatWithCommas(ItemPrice.getNormalValue(itemId,  1)), xPos + 270, y + 10 + worldScreenY, regularFontColor, transparentTextFormatterBackgroundFix ? 1 : -1);
                    }
                    // Hovering a row selects it; a click there sends that item with amount 1 and
                    // cancels the amount input.
                    if (mX >= xPos + 5 && mX <= width - 10 && mY >= y + 4 + boundaryY && mY <= y + boundaryY + regularFont.lineHeight + 3) {
                        selectedIndex = id;
                        if (Client.instance.clickMode2 == 1) {
                            ItemAmountDialog.selectedItemId = resultIds[selectedIndex];
                            ItemAmountDialog.amount = 1;
                            ItemAmountDialog.refreshAmountText();
                            ItemAmountDialog.sendAmount(ItemAmountDialog.selectedItemId, ItemAmountDialog.amount);

                            ItemAmountDialog.cancelAmountInput();
                        }
                    }
                }
            }
        }

        if (resultCount > 0) {
            // Clamps selectedIndex into 0..resultCount-1, since an earlier search may have left it
            // out of range.
            if (selectedIndex > resultCount - 1) {
                selectedIndex = resultCount - 1;
            } else if (selectedIndex < 0) {
                selectedIndex = 0;
            }

            Drawable.fillRectAlpha(xPos + 5, (selectedIndex * regularFont.lineHeight) - scrollOffset + worldScreenY + 10, width - 75, regularFont.lineHeight, 0, Client.isFixedScreen() ? 30 : 60);

            // Content height is one line per result plus 7, never below 114, so short lists fill
            // the 113 px track.
            scrollHeight = (resultCount * regularFont.lineHeight) + 7;
            if (scrollHeight < 114) {
                scrollHeight = 114;
            }
            Client.instance.drawScrollbar(113, scrollOffset, 7 + worldScreenY, (width - 10), scrollHeight);

            int selectedItemId = resultIds[selectedIndex];
            // The preview needs a positive id; a zero entry draws neither the frame nor the
            // sprite.
            if(selectedItemId > 0) {
                xPos = 14;
                yPos = 15 + worldScreenY;

                Client.cacheSprite[1392].draw(xPos, yPos);
                Sprite sprite = ItemDefinition.getSprite(selectedItemId, 1, 0, -1);
                if(sprite != null) {
                    sprite.draw(18, yPos + 3);
                }
            }

        }
    }

    public static void search(String name) {
        // Fresh arrays drop old results, and the command goes out before the empty check, so an
        // empty name is still sent but collects nothing.
        resultNames = new String[resultNames.length];
        resultIds = new int[resultIds.length];
        resultCount = 0;
        scrollOffset = 0;

        Client.instance.sendCommandPacket("::popupsearch -1 " + name);

        if (name.length() <= 0) {
            return;
        }

        name = name.toLowerCase();

        // Scans definition ids below ItemDefinition.count and stops once 200 results are held;
        // null definitions, null names and hidden items are skipped.
        for (int index = 0; index < ItemDefinition.count && resultCount < resultNames.length; index++) {
            ItemDefinition itemDef = ItemDefinition.getDefinition(index);
            if (itemDef != null) {
				if(itemDef.name == null) {
					continue;
				}
                if(isExcluded(itemDef)) {
                    continue;
                }
                if(itemDef.hidden) {
                    continue;
                }
                if ((itemDef.name.toLowerCase().contains(name))) {
                    resultNames[resultCount] = itemDef.name;
                    resultIds[resultCount] = itemDef.id;
                    resultCount++;
                }
            }
        }
    }

    public static boolean isExcluded(ItemDefinition itemDef) {
        int id = itemDef.id;
        return false;
    }

}

/*
 * Draws a box near the mouse showing the top menu action, but only when the tooltip option is on
 * and the action passes three ignore lists. Outside the inventory, the box is clamped to the game
 * view. With tab 3 open and the mouse over the inventory area, food actions also get a hitpoints
 * line and potion actions get a list of stat boosts. Stat levels come from SkillBridge when it has
 * them, and otherwise from interface widget text.
 */
package com.elrilix.client;

import com.elrilix.client.integration.SkillBridge;

import java.util.List;

/**
 * Handles the logic for Tooltip overlay
 * Eg. 
 * Eat Rocktail
 * Drink Extreme strength potion
 */
public class TooltipOverlay {
    
    private static int tooltipX = 0;
    private static int tooltipY = 0;

    
    public static String[] ignoredActions = new String[] {
        "walk here",
        "cancel"
    };
    public static String[] ignoredExact = new String[] {
        "search",
        "close",
    };
    /**
     * A prefix match blocks the tooltip only when invopen is false; in the inventory it is still
     * shown.
     */
    public static String[] ignoredPrefixes = new String[] {
        "teleport",
        "select",
    };
    
    /**
     * Only the text is lower-cased, so every entry in the three lists must be lower case to match.
     */
    private static boolean isTooltipAllowed(String text, boolean invopen) {
        for (int i = 0; i < ignoredActions.length; i++) {
            if (text.toLowerCase().contains(ignoredActions[i])) {
                return false;
            }
        }
        for (int i = 0; i < ignoredExact.length; i++) {
            if(text.toLowerCase().equals(ignoredExact[i])) {
                return false;
            }
        }
        for (int i = 0; i < ignoredPrefixes.length; i++) {
            if (text.toLowerCase().startsWith(ignoredPrefixes[i])) {
                if(!invopen) {
                    return false;
                }
            }
        }
        return true;
    }
    
    public static void showTooltip(String text, boolean invopen) {
        if(!Client.tooltipOverlay) 
            return;
        if(!isTooltipAllowed(text, invopen)) 
            return;
            
        // The label comes from the menu row at menuActionRow - 1, not from text, which only
        // decides whether to draw. menuActionRow must be at least 1.
        String action = TextFormatter.format(Client.instance.menuActionName[Client.instance.menuActionRow - 1]);
        // Integer division scales the width by about six sevenths: 100 becomes 14 * 6 = 84.
        int strWidth = Client.instance.newRegularFont.measureTextWidth(action)/7*6;
        int xOffset = 4;
        int strHeight = 18;
        int maxWidth = strWidth + xOffset;
        if(action.contains("<img=")){
            maxWidth -= 50;
        }
        int maxX = Client.isFixedScreen() ? 515 : Client.getGameScreenWidth() - 15;
        int maxY = Client.isFixedScreen() ? 335 : Client.getGameScreenHeight() - 75;
        // Normal tooltip
        tooltipX = Client.instance.mouseX - xOffset;
        tooltipY = Client.instance.mouseY + (Client.isCursor==1 ? 30 : 20);
        if(!invopen){
            // A box that reaches the limit is pulled back so its edge sits on it; with maxX 515
            // and maxWidth 100, tooltipX becomes 415.
            if (tooltipX + maxWidth >= maxX) {
                tooltipX = maxX - maxWidth;
            }
            if (tooltipY + strHeight >= maxY) {
                tooltipY = maxY - strHeight;
            }
            // Nothing is drawn when the mouse is past x 515 or y 335 in fixed mode. In resizable
            // mode, nothing is drawn inside the 220 by 350 corner at the bottom right.
            if ( (Client.instance.mouseX > 515 || Client.instance.mouseY > 335) && Client.isFixedScreen())
                return;
            if (Client.instance.mouseX > (Client.getGameScreenWidth() - 220) 
                    && Client.instance.mouseY > (Client.getGameScreenHeight() - 350) 
                    && !Client.isFixedScreen())
                return;
        } else {
            // Draws only when tab 3 is open and the mouse is inside this area, which in fixed mode
            // is 550 to 730 across and 205 to 460 down. Anywhere else it returns without drawing.
            if ( (    Client.instance.mouseX >= (Client.isFixedScreen()==true ? (550) : (Client.getGameScreenWidth() - 220)) 
                   && Client.instance.mouseY <= (Client.isFixedScreen()==true ? (460) : (Client.getGameScreenHeight()))
                   && Client.instance.mouseX <= (Client.isFixedScreen()==true ? (730) : (Client.getGameScreenWidth() - 30)) 
                   && Client.instance.mouseY >= (Client.isFixedScreen()==true ? (205) : (Client.getGameScreenHeight() - 350)) ) 
                   && Client.getTabId() == 3) {
                 if (action.equals("Cancel")){
                    return;
                 }
                 int maxXo = Client.isFixedScreen()==true ? 755 : (Client.getGameScreenWidth() - 15);
                 int maxYo = Client.isFixedScreen()==true ? 486 : (Client.getGameScreenHeight() - 60);

                 // In fixed mode the box is kept within the frame's 755x486 limits.

                 if (tooltipX + maxWidth >= maxXo) {
                     tooltipX = maxXo - maxWidth;
                 }

                 if (tooltipY + strHeight >= maxYo) {
                     tooltipY = maxYo - strHeight;
                 }
                 
                 // Stat 3 supplies the current and maximum hitpoints values. The extra line is
                 // drawn 21 pixels below the main box and is at least 105 wide, or its text width
                 // plus 14.
                 if ( ( action.startsWith("Eat") ) && !action.contains("rock cake")) {
                    FoodHealing.HitpointsInfo hpInfo = FoodHealing.describeHitpoints(action, getStatValue(3, true), getStatValue(3, false));
                    if (hpInfo != null) {
                        int dY = 21;
                        int width = Math.max(105, Client.instance.newSmallFont.getTextWidth(hpInfo.text) + 14);
                        Drawable.fillRectAlpha(tooltipX, tooltipY + dY, width, strHeight, 0x54493A, 156);
                        Drawable.drawRectOutline(tooltipX, width, strHeight, 0x302B1F, tooltipY + dY);
                        Client.instance.newSmallFont.drawString(hpInfo.text, tooltipX + 7, (tooltipY + 13 + dY), true, hpInfo.color, false);
                    }
                 }
                 
                 // The boost list uses the current and maximum values of stats 0 to 6 and is not
                 // drawn when it is empty.
                 List<PotionStats.BoostLine> info = PotionStats.calculateBoosts(action, getStatValues(true), getStatValues(false));
                 if (!info.isEmpty()) {
                     drawTooltipList(info, strHeight, maxXo, maxYo);
                 }
            } else {
                return;
            }
        }
        Drawable.fillRectAlpha(tooltipX, tooltipY, maxWidth, strHeight, 0x54493A, 156);
        Drawable.drawRectOutline(tooltipX, maxWidth, strHeight, 0x302B1F, tooltipY);
        Client.instance.newSmallFont.drawString(action, tooltipX + 7, (tooltipY + 13), true, 0xFFFFFF, false);
    }

    private static void drawTooltipList(List<PotionStats.BoostLine> lines, int strHeight, int maxX, int maxY) {
        // Each line is 18 pixels tall, so three lines make a 54-pixel box, as wide as the widest
        // line plus 14 but never less than 105.
        int tooltipHeight = strHeight * lines.size();
        int minWidth = 105;
        int width = minWidth;
        for (PotionStats.BoostLine l : lines) {
            width = Math.max(width, Client.instance.newSmallFont.getTextWidth(l.text) + 14);
        }

        int x = tooltipX;
        if (x + width >= maxX) {
            x = maxX - width;
        }
        int y = tooltipY + 21;
        // A list that would run past maxY flips above the tooltip. With tooltipY 450, maxY 486 and
        // three lines, y moves from 471 to 396, and it is never below 0.
        if (y + tooltipHeight >= maxY) {
            y = Math.max(0, tooltipY - tooltipHeight);
        }

        Drawable.fillRectAlpha(x, y, width, tooltipHeight, 0x54493A, 156);
        Drawable.drawRectOutline(x, width, tooltipHeight, 0x302B1F, y);
        for (int i = 0; i < lines.size(); i++) {
            PotionStats.BoostLine l = lines.get(i);
            Client.instance.newSmallFont.drawString(l.text, x + 7, (y + 13 + (i * strHeight)), true, l.color, false);
        }
    }
    
    private static int[] getStatValues(boolean useCurrent) {
        int[] stats = new int[7];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = getStatValue(i, useCurrent);
        }
        return stats;
    }
    
    private static int getStatValue(int index, boolean useCurrent) {
        // SkillBridge values are used when it has the index; otherwise the widget text is parsed.
        if (SkillBridge.hasTabLevel(index)) {
            return useCurrent ? SkillBridge.getTabCurrent(index) : SkillBridge.getTabMax(index);
        }
        // interface ids holding the current and maximum level of each stat
        int[][] map = new int[][] {
                {4004, 4005},
                {4008, 4009},
                {4006, 4007},
                {4016, 4017},
                {4010, 4011},
                {4012, 4013},
                {4014, 4015}
        };
        // Column 0 is the current value and column 1 the maximum. A percent sign is stripped
        // first, and any failure, such as non-numeric text or an index above 6, gives 0.
        try {
            return Integer.parseInt(Widget.interfaceCache[map[index][useCurrent ? 0 : 1]].text.replace("%", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}

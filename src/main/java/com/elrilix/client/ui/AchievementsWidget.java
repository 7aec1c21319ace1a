/*
 * Builds an achievements interface into the shared interface cache when the widget is constructed.
 * The root holds headings, buttons, sample achievement text, a progress bar, a reward item, a
 * filter dropdown and a scrolling list of 60 selectable rows. buildInterface depends on the root's
 * child slots being filled in the same order that ids were handed out, so slot h points at id v +
 * h + 1. The list child is the one exception to that pattern.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Client;
import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;
import com.elrilix.client.text.TextWrapper;

/**
 * Achievements panel on consecutive widget ids. The main parts use id + 1 to id + 25, the
 * scrolling list uses id + 100, and its rows use id + 101 to id + 340.
 */
public class AchievementsWidget extends Widget
{
    private int baseId;

    public AchievementsWidget(int id, WidgetHost host, Font fonts[]) {
        // buildInterface runs after baseId is set, because it reads every id through getBaseId.
        super(id, host);

        this.baseId = id;

        buildInterface(fonts);
    }

    public void buildInterface(Font fonts[])
    {
        int X = 10;
        int Y = 12;
        int v = getBaseId();
        int ie = getBaseId() + 100;
        int frame = 1;

        Widget root = addInterface(v);
        addSprite(v + frame++, 2441);
        addCloseButton(v + frame++, true);
        addText(v + frame++, "Achievements", fonts, 2, 0xFFB000, true);
        addText(v + frame++, "Filter:", fonts, 1, 0xFFB000, false);
        addButton(v + frame++, 1776, 1777, "Claim All Rewards", 1, 0xFFB000, "");
        addText(v + frame++, "Kill 10 players", fonts, 2, 0xFFB000, true);
        addButton(v + frame++, 1790, 1790, "", 1, 0xFFB000, "");
        addButton(v + frame++, 1783, 1784, "Previous Achievement", 1, 0xFFB000, "");
        addButton(v + frame++, 1791, 1791, "", 1, 0xFFB000, "");
        addButton(v + frame++, 1785, 1786, "Next Achievement", 1, 0xFFB000, "");

        addText(v + frame++, TextWrapper.wrap(Client.instance.newSmallFont, "Kill another player in the wilderness at any combat level. Pvp zones count as well.", 250), fonts, 1, 0xFFB000, false);
        addButton(v + frame++, 2442, 2443, "Remove from Favourites", 1, 0xFFB000, "");
        addButton(v + frame++, 1778, 1779, "Add to Favourites", 1, 0xFFB000, "");
        addButton(v + frame++, 2447, 2447, "Achievement Difficulty", 1, 0xFFB000, "");
        addSprite(v + frame++, 2450);
        addProgressBar(v + frame++, 310, 32, 0x9A192F, 0x9A192F, 0x35832F, 0x35832F, 1);
        // Sample fill of 20%, matching the progress text below
        interfaceCache[v + frame - 1].showProgress = true;
        interfaceCache[v + frame - 1].progress = 0.2;
        addSprite(v + frame++, 2451);
        addText(v + frame++, "Progress - 2/10 (20%)", fonts, 2, 0xFFFFFF, true);
        addSizedHoverButton(v + frame++, 1788, 1789, "Claim", 2, 0xFFB000, "Claim", 43, 26);
        addText(v + frame++, "Reward Value: 500,000 gp", fonts, 1, 0xFFB000, false);
        addItemContainer(v + frame++, 5, 1, 10, 0, new int[] {1050});
        addText(v + frame++, "Requirements: Requirement here", fonts, 1, 0xFFB000, false);
        addText(v + frame++, "Location:: Requirement here", fonts, 1, 0xFFB000, false);

        Widget list = addInterface(ie);
        // Skipping id v + 24 keeps frame in step with the root's slots. Slot 23 holds the list at
        // ie, so the dropdown at v + 25 lands in slot 24.
        frame++;
        String optionsAchievementFilterBy[] = {"PvP", "PvM", "Skilling", "Misc"};
        addDropdown(v + frame++, 80, false, true, 0, 0, 0xC8AA64, 0, 0x4C4338, fonts, optionsAchievementFilterBy, DropdownOption.ACHIEVEMENTS_FILTER_BY);
        // frame is 26 here, which gives 25 slots, numbered 0 to 24.
        root.setChildCount(frame-1);

        int h = 0;
        // Arguments are evaluated left to right: h++ supplies the old slot, and v + h sees the
        // incremented h. So slot 0 gets v + 1 and slot 22 gets v + 23.
        root.setChild(h++, v + h, X + 1, Y + 2);
        root.setChild(h++, v + h, X + 492 - 27, Y + 9);
        root.setChild(h++, v + h, X + 246, Y + 11);
        root.setChild(h++, v + h, X + 10, Y + 41);
        root.setChild(h++, v + h, X + 126, Y + 38);
        root.setChild(h++, v + h, X + 305, Y + 55);
        // Slots 6 and 7 share a position, as do slots 8 and 9 and slots 11 and 12, so those
        // widgets draw over each other.
        root.setChild(h++, v + h, X + 174, Y + 48);
        root.setChild(h++, v + h, X + 174, Y + 48);
        root.setChild(h++, v + h, X + 398, Y + 48);
        root.setChild(h++, v + h, X + 398, Y + 48);
        root.setChild(h++, v + h, X + 177, Y + 90);
        root.setChild(h++, v + h, X + 440, Y + 42);
        root.setChild(h++, v + h, X + 440, Y + 42);
        root.setChild(h++, v + h, X + 441, Y + 86);
        root.setChild(h++, v + h, X + 441, Y + 131);
        root.setChild(h++, v + h, X + 171, Y + 177);
        root.setChild(h++, v + h, X + 170, Y + 176);
        root.setChild(h++, v + h, X + 172 + 154, Y + 186);
        root.setChild(h++, v + h, X + 368, Y + 242);
        root.setChild(h++, v + h, X + 188, Y + 224);
        root.setChild(h++, v + h, X + 177, Y + 250);
        root.setChild(h++, v + h, X + 177, Y + 138);
        root.setChild(h++, v + h, X + 177, Y + 153);
        root.setChild(h++, ie, X + 6, Y + 63);
        root.setChild(h++, v + h, 53, 35 + Y);

        int rowCount = 60;
        list.width = 137;
        list.height = 229;
        // This value is replaced after the loop by the height the rows actually take.
        list.scrollMax = list.height + 1 + 1000;
        // Each row takes three slots: cc advances by 2 after the hover button and by 1 for the
        // label.
        list.setChildCount(rowCount*3);
        // Row ids start at v + 101, one past the list widget itself.
        ie++;
        int cc = 0, ts = 2;
        for (int m = 0; m < rowCount; m++)
        {
            // Rows alternate between sprites 2190 and 2192, and modImg + 1 serves as both the
            // hover and the selected sprite.
            int modImg = m % 2 == 0 ? 2190 : 2192;

            // Each row uses four ids: the row button takes three (button, hover layer and its
            // sprite), its label one
            addHoverButton(ie, cc, 1, -1 + ts, modImg, modImg+1, 143, 21, "Select", list, true);
            setSelectedSprite(ie, modImg + 1);
            cc += 2;
            ie += 3;

            addText(ie, "Kill 15 monkey", fonts, 0, 0xFF0000, false, true);
            list.setChild(cc++, ie++, 7, 4 + ts);
            // ts is each row's y offset: it starts at 2 and rows are 21 pixels apart.
            ts += 21;
        }
        // After 60 rows ts is 2 + 60 × 21 = 1262, so scrollMax is 1263.
        list.scrollMax = ts+1;

        // scrollMax is kept above the list height so the list still scrolls by at least one pixel.
        // With 60 rows, 1263 > 229, so this branch does not run.
        if (list.scrollMax <= list.height)
            list.scrollMax = list.height+1;
    }

    public int getBaseId() {
        return baseId;
    }
}

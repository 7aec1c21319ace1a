package com.elrilix.client.ui;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Vote Rewards interface with a scrollable container of 30 day entries,
 * 6 per row.
 */
public class VoteRewardsWidget extends Widget {

    private int baseId;

    public VoteRewardsWidget(int id, WidgetHost host, Font[] fonts) {
        super(id, host);
        this.baseId = id;
        buildLayout(fonts);
    }

    public int getBaseId() {
        return baseId;
    }

    public void buildLayout(Font[] fonts) {
        int x = 73, y = 9;
        int cid = getBaseId(); // parent container
        int cnid = getBaseId() + 10; // scrollable container
        int si = 1; // child index

        Widget parent = Widget.addInterface(cid);

        // ---- Sprite/Text children ----
        // Main background
        Widget.addSprite(cid + si++, 2184);
        // Close button
        Widget.addButton(cid + si++, 1765, 1766, "Close interface", 1, 0xffb000, "");
        // Title
        Widget.addText(cid + si++, "Vote Streak Rewards", fonts, 2, 0xffb000, true);
        // Sub text
        Widget.addText(cid + si++, "Time until reset: 23h 45m", fonts, 0, 0xffffff, true);
        // Claim All Rewards button
        Widget.addButton(cid + si++, 1776, 1777, "Claim All Rewards", 1, 0xffb000, "");

        // ---- Scrollable container ----
        Widget scrollList = Widget.addInterface(cnid);
        // Reserves the slot for the scroll container, giving six parent children.
        si++;

        parent.setChildCount(si - 1);
        int ti = 0;

        // The child at index k has the id cid + k + 1
        // Background sprite
        parent.setChild(ti++, cid + ti, x + 1, y + 2);
        // Close button
        parent.setChild(ti++, cid + ti, 338 + x, y + 9);
        // Title
        parent.setChild(ti++, cid + ti, 183 + x, 11 + y);
        // Sub text
        parent.setChild(ti++, cid + ti, 183 + x, 42 + y);
        // Claim All Rewards button
        parent.setChild(ti++, cid + ti, 183 + x + 145, 35 + y);
        // Scrollable container
        parent.setChild(ti++, cnid, x + 12, y + 59);

        // 30 day entries, 6 per row (5 rows)
        int dayCount = 30; // days
        scrollList.width = 327;
        scrollList.height = 244;
        // 30 * 68 / 6 = 340, which is five rows of 68 px. That is taller than the 244 px view, so
        // the list scrolls.
        scrollList.scrollMax = dayCount * 68 / 6; // total pixel height
        // Four widgets per day: slot background, day label background, day text and reward slot,
        // giving 120.
        scrollList.setChildCount(dayCount * 4);

        ti = 0;
        // Day entries take ids baseId + 11 through baseId + 130.
        cnid++; // skip past scrollable container id

        int day = 0;
        // Starting at -41 puts the first slot background at y 6 (32 - 41 + 15).
        int y1 = -41;
        for (int i = 0; i < 5; i++) {
            int x1 = 3;
            for (int i1 = 0; i1 < 6; i1++) {
                // Slot background
                Widget.addSprite(cnid, 2185);
                scrollList.setChild(ti++, cnid++, 5 + x1, 32 + y1 + 15);
                // Day label background, different for the first day
                Widget.addSprite(cnid, day == 0 ? 952 : 950);
                scrollList.setChild(ti++, cnid++, 35 + x1, 32 + y1 + 55);
                // Day text (centered)
                Widget.addText(cnid, "Day " + (day + 1) + "", fonts, 0, 0xffb000, true, true);
                scrollList.setChild(ti++, cnid++, 5 + x1 + 23, 33 + y1 + 17);
                // Reward slot
                Widget.addItemContainer(cnid, 1, 1, 59, 70);
                scrollList.setChild(ti++, cnid++, 6 + x1, 35 + y1 + 30);

                // Columns are 53 px apart: x1 = 3, 56, ..., 268.
                x1 += 53;
                // This leaves only the inner loop; with 30 days it fires on the last entry of the
                // fifth row.
                if (++day == dayCount) {
                    break;
                }
            }
            y1 += 68;
        }
    }
}

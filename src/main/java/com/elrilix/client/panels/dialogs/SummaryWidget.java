/*
 * Builds a summary panel at construction. A background sprite, three gold labels and three white
 * values are registered under consecutive ids after the base id, giving seven children. The labels
 * and values are then placed as two columns of three rows, 11 px apart.
 */
package com.elrilix.client.panels.dialogs;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class SummaryWidget extends Widget {

    private int baseId;

    public SummaryWidget(int id, WidgetHost host, Font[] fonts) {
        super(id, host);
        this.baseId = id;
        buildLayout(fonts);
    }

    public int getBaseId() {
        return baseId;
    }

    public void buildLayout(Font[] fonts) {
        int x = 2, y = 57;
        int cid = getBaseId();
        int si = 1;

        Widget parent = Widget.addInterface(cid);

        Widget.addSprite(cid + si++, 2526);
        for (String s : new String[]{"Total:", "Player name:", "Duration:"}) {
            Widget.addText(cid + si++, s, fonts, 0, 0xffb000, false, true);
        }
        // These are fixed placeholder values, and each pairs with the label at the same position.
        String[] values = {"4,200", "420", "4:20"};
        for (String s : values) {
            Widget.addText(cid + si++, s, fonts, 0, 0xffffff, false);
        }

        parent.setChildCount(si - 1);
        int ti = 0;

        // The child at index k has the id cid + k + 1
        parent.setChild(ti++, cid + ti, x, y);
        int i = 0;
        // This loop uses values only for its length. The label count must equal it, or the
        // placements shift onto the wrong ids. Row i sits at y + 2 + 11 * i, that is 2, 13 and 24
        // below y.
        for (String s : values) {
            parent.setChild(ti++, cid + ti, x + 3, y + 2 + 11 * i);
            i++;
        }
        i = 0;
        for (String s : values) {
            parent.setChild(ti++, cid + ti, x + 110, y + 2 + 11 * i);
            i++;
        }
    }
}

/*
 * Builds a rewards dialog at construction. Four children are registered under consecutive ids
 * after the base id: a sprite, a close button, a title and a 2-by-2 item grid whose only action is
 * Take. Each child is then placed relative to (135, 80), in the same order it was registered.
 */
package com.elrilix.client.panels.dialogs;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

/**
 * Rewards dialog with a "Take" option on each item.
 */
public class RewardsTakeWidget extends Widget {

    private int baseId;

    public RewardsTakeWidget(int id, WidgetHost host, Font[] fonts) {
        super(id, host);
        this.baseId = id;
        buildLayout(fonts);
    }

    public int getBaseId() {
        return baseId;
    }

    public void buildLayout(Font[] fonts) {
        int x = 135, y = 80;
        int cid = getBaseId();
        int si = 1;

        Widget parent = Widget.addInterface(cid);

        Widget.addSprite(cid + si++, 2528);
        Widget.addCloseButton(cid + si++, true);
        Widget.addText(cid + si++, "Rewards", fonts, 2, 0xffb000, true, true);
        Widget.addItemContainer(cid + si++, 2, 2, 15, 5, new int[]{1050});
        interfaceCache[cid + si - 1].actions = new String[]{"Take", null, null, null, null};

        // si finishes at 5, so the parent gets exactly four children.
        parent.setChildCount(si - 1);
        int ti = 0;

        // The child at index k has the id cid + k + 1
        parent.setChild(ti++, cid + ti, x, y);
        // Here the close button is registered second, ahead of the title, so this second
        // placement, 27 px in from a 260 px width, is the close button's, and the title follows at
        // x + 130.
        parent.setChild(ti++, cid + ti, x + 260 - 27, y + 7);
        parent.setChild(ti++, cid + ti, x + 130, y + 9);
        parent.setChild(ti++, cid + ti, x + 140, y + 45);
    }
}

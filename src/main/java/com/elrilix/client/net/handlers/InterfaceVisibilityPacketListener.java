/*
 * Lays out a row of nine orbs with their labels, or hides them all. The orbs are widget 5382
 * followed by 35001 to 35008, and the labels are 35009 to 35017. A state byte of 1 sizes each orb
 * from getDisplayValue, hides orbs that return -1, and places orbs and labels left to right with a
 * running x position. Labels not used are then hidden.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class InterfaceVisibilityPacketListener extends AbstractPacketHandler {

    public InterfaceVisibilityPacketListener() {
        // The single body byte is the state, and only 1 triggers the layout.
        super(PacketDescriptor.create(9, 1));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int state = Client.instance.inStream.readUnsignedByte();

        boolean noState = state == 1;
        if(!noState) { // hide every orb and its label
            for(int i = 0; i < 9; i++) {
                Widget orb = Widget.interfaceCache[i == 0 ? 5382 : 35000 + i];
                Widget text = Widget.interfaceCache[35009 + i];
                if(orb == null || text == null) {
                    continue;
                }
                // Hidden orbs keep a width of 44, unlike orbs hidden during layout, which are
                // given width 0.
                orb.width = 44;
                orb.hidden = true;
                text.hidden = true;
            }
        } else {
            // last is the next unused label id. xp is the running x position in pixels.
            int last = 35009;
            int xp = 0;
            for (int i = 0; i < 9; i++) {
                Widget widget = Widget.interfaceCache[i == 0 ? 5382 : 35000 + i];
                if (widget == null)
                    continue;
                int value = widget.getDisplayValue();
                if (value == -1) {
                    widget.width = 0;
                    widget.hidden = true;
                } else {
                    widget.width = value; // the width of the orbs
                    widget.hidden = false;
                    Widget text = Widget.interfaceCache[last];
                    if (i > 0) {
                        // The first orb keeps its own offset, and each later visible orb sits 7
                        // pixels past the previous label.
                        widget.offsetX = xp + 7;
                    }
                    // The step is max(40, value*38)+30 for the first orb and max(40, value*44)+13
                    // for the others. For example, a first orb with value 2 moves xp to 106, and a
                    // next orb with value 1 sits at 113 and moves xp to 163.
                    xp += Math.max(40, value * (i == 0 ? 38 : 44)) + (i == 0 ? 30 : 13);
                    // Labels are handed out in order to visible orbs only, so a label follows the
                    // n-th visible orb rather than the orb with its own index.
                    if (text != null) {
                        text.offsetX = xp;
                        text.hidden = false;
                        last++;
                    }
                }
            }

            // hide the labels that were not placed
            while (last < 35018) {
                // The loop runs up to label 35017, resetting the offset of each leftover label as
                // it hides it.
                Widget toHide = Widget.interfaceCache[last++];
                if(toHide == null) {
                    continue;
                }
                toHide.offsetX = 0;
                toHide.hidden = true;
            }
        }

    }
}

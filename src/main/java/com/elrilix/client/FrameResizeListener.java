/*
 * Handles component resize events by passing them to the adapter, then returning early when no
 * client instance or client frame is set.
 */
package com.elrilix.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class FrameResizeListener extends ComponentAdapter {

    public void componentResized(ComponentEvent e) {
        super.componentResized(e);

        if (Client.instance == null) {
            return;
        }

        if (ClientFrame.frame == null) {
            return;
        }
    }

}

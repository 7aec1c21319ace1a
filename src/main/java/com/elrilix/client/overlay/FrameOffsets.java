/*
 * Maps the client's frame-style flags, plus fixed-screen mode for one method, to fixed widget ids.
 * When no style flag is set, a default id is returned.
 */
package com.elrilix.client.overlay;

import com.elrilix.client.Client;

public class FrameOffsets {

    public static int getFrameWidgetId() {
        // is317GameFrame is checked first, so it wins if both style flags are set.
        if (Client.is317GameFrame) return 917;
        if (Client.isOshdStyleGameFrame) return 1884;
        return 65;
    }

    public static int getFixedScreenWidgetId() {
        if (Client.isOshdStyleGameFrame) {
            return Client.isFixedScreen() ? 1885 : 630;
        }
        // Resizable mode gives 630 whether or not the OSHD-style frame is used.
        return Client.isFixedScreen() ? 42 : 630;
    }

    public static int getOshdWidgetId() {
        if (Client.isOshdStyleGameFrame) return 1886;
        return 631;
    }

    public static int getSideWidgetId() {
        if (Client.isOshdStyleGameFrame) return 75;
        return 904;
    }

    public static int getSideWidgetAltId() {
        if (Client.isOshdStyleGameFrame) return 74;
        return 903;
    }
}

/*
 * Draws a progress bar on title interface 19360, centred in resizable mode and at the origin in
 * fixed mode.
 */
package com.elrilix.client;

public class TitleScreenRenderer {
    
    public static void drawTitleProgress() {
        if (Client.getInterfaceDisplayed() == 19360) {
            int startX = Client.isFixedScreen() ? 0 : (Client.getClientWidth() / 2) - 256;
            int startY = Client.isFixedScreen() ? 0 : (Client.getClientHeight() / 2) - 267;
            Client.cacheSprite[603].drawSprite(265 + startX, 224 + startY);
            int percentLeft = Client.titleInterfacePercentage;
            // Draws one sprite per 7 percent; at 20 percent the sprites sit 30, 19 and 9 pixels
            // past the bar start.
            while (percentLeft > 0) {
                Client.cacheSprite[394].drawSprite(248 + (int) (1.5 * percentLeft) + startX, 224 + startY);
                percentLeft -= 7;
            }
        }
    }
}

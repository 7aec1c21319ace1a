/*
 * Draws the achievement banner once per call while Client.achievementPopUp is set. The banner
 * slides down, holds with its title, difficulty and task text, then fades. Five seconds after
 * Client.achievementPopUpTime the flag and the three static counters reset, so the next pop-up
 * starts from the top.
 */
package com.elrilix.client.content;

import com.elrilix.client.Client;

public class AchievementPopup {

    private static int slideTimer = 250;
    private static int offsetX = 250;
    private static int offsetY = -50;

    public static void drawPopup() {
        int x = Client.isFixedScreen() ? 4 : Client.getClientWidth() / 2 - 256;
        if (!Client.achievementPopUp)// just check if it should be drawn
            return;
        if (System.currentTimeMillis() - Client.achievementPopUpTime > 5000) {// how long it stays on your screen, after 5 seconds of showing
            Client.achievementPopUp = false;
            slideTimer = 250;
            offsetX = 250;
            offsetY = -50;
            return;
        }
        // The timer counts calls rather than time, so slide and fade speed follow the frame rate.
        // Calls 1 to 199 (timer 249 to 51) slide, the call at 50 just holds, and the fade starts
        // at 49.
        slideTimer--;
        if (slideTimer > 50) {
            // Starting at -50 and rising 3 per call, the banner passes 0 after 17 calls and is
            // clamped there.
            offsetY += 3;
            if (offsetY > 0)
                offsetY = 0;
        }
        if (slideTimer < 50) {
            // Falls from 250 by 5 per call to 0 after 50 calls and is passed as
            // drawTransparentSprite's third argument. The text is only drawn in the other branch.
            offsetX -= 5;
            if (offsetX < 0)
                offsetX = 0;
            Client.cacheSprite[399].drawTransparentSprite(155 + x, 9 + offsetY, offsetX);
        } else {
            Client.cacheSprite[399].drawSprite(155 + x, 9 + offsetY);
            Client.instance.newRegularFont.drawCenteredString(Client.achievementTitlePopup, 155 + x + 112, 24 + offsetY, true, 16776961, true);
            Client.instance.newRegularFont.drawCenteredString(Client.achievementDifficultyPopUp, 155 + x + 112, 45 + offsetY, false, 13150820, true);
            Client.instance.newRegularFont.drawCenteredString(Client.achievementTaskPopUp, 155 + x + 112, 64 + offsetY, false, 13150820, true);
        }
    }
}

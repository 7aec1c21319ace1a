/*
 * Draws a bar that fades in or out over durationSeconds and can then hold for holdSeconds before
 * finish(). Each update() call turns the time since startTime into a 0–100 progress value, which
 * sets the background alpha and decides whether the text lines are drawn.
 */
package com.elrilix.client;

import java.util.concurrent.TimeUnit;

public class FadingMessage extends OverlayMessage {

    private int barWidth;
    private int barHeight;
    private int holdSeconds;

    public FadingMessage(TextFormatter textFormatter, String text, byte fadeDirection, byte durationSeconds, int holdSeconds, int x, int y, int barWidth, int barHeight, int alpha) {
        super(textFormatter, text, fadeDirection, durationSeconds, x, y, alpha);

        this.barWidth = barWidth;
        this.barHeight = barHeight;
        this.holdSeconds = holdSeconds;
    }

    @Override
    public void update() {
        if (fadeDirection == 0) return;

        long endTime = startTime + TimeUnit.SECONDS.toMillis(durationSeconds);
        long delta = endTime - startTime;

        // n is milliseconds per percent: durationSeconds 5 gives 50, so 2500 ms in is progress 50;
        // a zero duration skips drawing entirely.
        long n = delta / 100;
        if(n > 0) {
            long progress = (System.currentTimeMillis() - startTime) / n;
            // Alpha reaches 200 at progress 100; a negative direction inverts it, so progress 50
            // gives 100 fading in and 155 fading out.
            int alpha = (int) (progress * 2);
            if(fadeDirection < 0) {
                alpha = 255 - alpha;
            }

            if(progress > -1 && progress <= 100) {
                // Draw background
                Drawable.setDrawingArea(y + barHeight, x, x + barWidth, y);

                Drawable.fillRectAlpha(x, y, barWidth, barHeight, 0, alpha);

                if((progress > 0 && fadeDirection == 1) || (progress < 100 && fadeDirection == -1)) {
                    int lineY = 0;
                    for(String line : lines) {
                            font.drawCentered(
                                    line,
                                    x + barWidth / 2,
                                    y + (barHeight / 4) + lineY,
                                    16777215,
                                    0);

                            lineY += 20;
                    }
                } else if(progress >= 100) {
                    finish();
                }

            } else {
                // Past 100, the bar stays at alpha 245 until duration plus hold seconds have
                // passed, after which finish() runs.
                if(progress >= 100 && holdSeconds > 0 && System.currentTimeMillis() - startTime < TimeUnit.SECONDS.toMillis(durationSeconds + holdSeconds)) {
                    Drawable.setDrawingArea(y + barHeight, x, x + barWidth, y);
                    Drawable.fillRectAlpha(x, y, barWidth, barHeight, 0, 245);
                } else {
                    finish();
                }
            }
        }
    }
}

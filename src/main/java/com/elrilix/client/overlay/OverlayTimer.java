/*
 * Keeps a static list of countdown timers and draws them as a row of icons with the seconds left.
 * Each timer has an id and start and end times in milliseconds. startTimer adds a timer or
 * restarts an existing one. drawTimers drops expired entries as it draws, and removeTimer and
 * clearTimers remove them directly. Timer id 694 is tied to Client.vengCooldown and to the sprite
 * on widget 30306: drawing it with time left sets the flag and sprite 1311, and removing it sets
 * them back to sprite 694.
 */
package com.elrilix.client.overlay;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Widget;

import java.util.ArrayList;
import java.util.List;

public class OverlayTimer 
{
	public static List<OverlayTimer> entries = new ArrayList<>();
	private int timerId;
	private long startTime, endTime;

	public OverlayTimer(int timerId, long startTime, long endTime) {
		this.timerId = timerId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public static void removeTimer(int timerId) {
		// Only the first match is removed, and startTimer never adds a second entry for an id that
		// is already listed.
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).timerId != timerId)
				continue;
			
			entries.remove(i);
			
			if (timerId == 694) {
				Client.vengCooldown = false;
				setVengeanceSprite(694);
			}
			
			break;
		}
	}
	
	public static void clearTimers() {
		Client.vengCooldown = false;
		setVengeanceSprite(694);
		
		entries.clear();
	}
	
	/**
	 * Widget 30306 is the spellbook's vengeance spell, which only the game's interface data holds:
	 * without it there is no sprite to swap.
	 */
	private static void setVengeanceSprite(int spriteId) {
		if (Widget.interfaceCache[30306] != null) {
			Widget.interfaceCache[30306].disabledSprite = Widget.getSprite(spriteId);
		}
	}

	public static void drawTimers() {
		if (!Client.overlayTimers)
			return;
		
		// switchLeft moves each later icon further left. On fixed screen with the attack-styles
		// overlay, the row starts 90 pixels further left.
		int switchLeft = 0;
		if (Client.attackStylesOverlay && Client.isFixedScreen())
			switchLeft -= 90;
		
		int overlayX = Client.isFixedScreen() ? 467 : Client.getClientWidth() - Client.getFullscreenModeMinimapX(67);
		int overlayY = Client.isFixedScreen() ? 307 : Client.getClientHeight() - Client.getFullscreenModeChatAreaY(382);
		
		for (int i = 0; i < entries.size(); i++) {
			OverlayTimer timer = entries.get(i);
			
			long current = System.currentTimeMillis();
			if (current > timer.endTime) {
				removeTimer(timer.timerId);
				// removeTimer shifts later entries down one place, so the index steps back to
				// visit the entry now at i.
				i--;
				continue;
			}
			
			// This is the total length in whole seconds. A timer shorter than one second is
			// dropped without being drawn.
			int secs = (int) ((timer.endTime - timer.startTime) / 1000);
			if (secs == 0) {
				removeTimer(timer.timerId);
				i--;
				continue;
			}
			
			// Elapsed whole seconds are subtracted to get the time left. For example, a 30 s timer
			// started 12.4 s ago shows 30 - 12 = 18.
			secs -= (int) ((current - timer.startTime) / 1000);
			if (timer.timerId == 694 && secs > 0) {
				Client.vengCooldown = true;
				setVengeanceSprite(1311);
			}
			
			// In the last five seconds the icon flashes and the label turns red.
			boolean alert = secs <= 5 && secs > 0;
			
			Client.cacheSprite[944].drawTransparentSprite(overlayX + switchLeft + 10, overlayY - 15, 100);
			if (alert)
				Client.cacheSprite[timer.timerId].drawFlashingSprite(6, overlayX + switchLeft + 22, overlayY - 10);
			else
				Client.cacheSprite[timer.timerId].drawSprite(overlayX + switchLeft + 22, overlayY - 10);
			
			// A label for more than an hour is wider, so this entry's text and all later entries
			// move 14 pixels further left.
			if (secs > 3600)
				switchLeft -= 14;
			
			Client.instance.newSmallFont.drawString(MiscUtils.formatDuration(secs), overlayX + 29 + switchLeft, overlayY + 26, true, alert ? 0xFF0000 : 0xFFFFFF, true);
			
			// Each entry takes 39 pixels, and the row grows leftward.
			switchLeft -= 39;
		}
	}
	
	public static void startTimer(int timerId, int time) {
		for (int i = 0; i < entries.size(); i++) {
			OverlayTimer timer = entries.get(i);
			
			if (timer.timerId != timerId)
				continue;
			
			// Restarting an id resets both times instead of adding a duplicate entry.
			timer.startTime = System.currentTimeMillis();
			timer.endTime = System.currentTimeMillis() + (time * 1000);
			return;
		}
		
		entries.add(new OverlayTimer(timerId, System.currentTimeMillis(), System.currentTimeMillis() + (time * 1000)));
	}
}

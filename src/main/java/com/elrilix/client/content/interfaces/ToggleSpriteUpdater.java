/*
 * Repaints a fixed list of toggle widgets from static client flags. Each widget's disabled sprite
 * becomes cache sprite 2500 when its flag is true and 2499 when it is false. The sprite cache and
 * the interface cache are both indexed directly, so both must be loaded before the call.
 */
package com.elrilix.client.content.interfaces;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;

public class ToggleSpriteUpdater {

	/**
	 * Each sprite is set from the flag's current value rather than flipped, so repeated calls give
	 * the same result. A flag changed without a later call leaves its widget showing the old
	 * sprite.
	 */
	public static void refreshToggleSprites() {
		// Within each block the widget ids step by four, for example 49057, 49061 and 49065. A new
		// toggle needs its own line here at the matching id, or its sprite is never refreshed.
		Widget.interfaceCache[49057].disabledSprite = Client.cacheSprite[Client.experienceOrb ? 2500 : 2499];
		Widget.interfaceCache[49061].disabledSprite = Client.cacheSprite[Client.specOrb ? 2500 : 2499];
		Widget.interfaceCache[49065].disabledSprite = Client.cacheSprite[Client.orbs ? 2500 : 2499];

		// Worked case: with x10Damage true, widget 49215 gets cacheSprite[2500]; with it false, it
		// gets cacheSprite[2499].
		Widget.interfaceCache[49215].disabledSprite = Client.cacheSprite[Client.x10Damage ? 2500 : 2499];
		Widget.interfaceCache[49219].disabledSprite = Client.cacheSprite[Client.newHitPointsBar ? 2500 : 2499];
		Widget.interfaceCache[49223].disabledSprite = Client.cacheSprite[Client.newClick ? 2500 : 2499];
		Widget.interfaceCache[49227].disabledSprite = Client.cacheSprite[Client.newFont ? 2500 : 2499];
		Widget.interfaceCache[49231].disabledSprite = Client.cacheSprite[Client.displayChatboxTime ? 2500 : 2499];
		Widget.interfaceCache[49235].disabledSprite = Client.cacheSprite[Client.fpsOn ? 2500 : 2499];
		Widget.interfaceCache[49239].disabledSprite = Client.cacheSprite[Client.snowParticles ? 2500 : 2499];
		Widget.interfaceCache[49243].disabledSprite = Client.cacheSprite[Client.maxHitHitplat ? 2500 : 2499];

		// Only disabledSprite is written, so any other sprite on these widgets is left as it was.
		Widget.interfaceCache[49365].disabledSprite = Client.cacheSprite[Client.scrollZoom ? 2500 : 2499];
		Widget.interfaceCache[49369].disabledSprite = Client.cacheSprite[Client.mouseCameraRotate ? 2500 : 2499];
		Widget.interfaceCache[49373].disabledSprite = Client.cacheSprite[Client.shiftDrop ? 2500 : 2499];
		Widget.interfaceCache[49377].disabledSprite = Client.cacheSprite[Client.maximizable ? 2500 : 2499];
		Widget.interfaceCache[49381].disabledSprite = Client.cacheSprite[Client.mouseRightClickFix ? 2500 : 2499];
		Widget.interfaceCache[49385].disabledSprite = Client.cacheSprite[Client.profanityFilter ? 2500 : 2499];

		// Each line reads a separate static flag on Client, so the order of these lines has no
		// effect on the result.
		Widget.interfaceCache[49515].disabledSprite = Client.cacheSprite[Client.smoothShading ? 2500 : 2499];
		Widget.interfaceCache[49519].disabledSprite = Client.cacheSprite[Client.smoothShadow ? 2500 : 2499];
		Widget.interfaceCache[49523].disabledSprite = Client.cacheSprite[Client.tweening ? 2500 : 2499];
		Widget.interfaceCache[49527].disabledSprite = Client.cacheSprite[Client.otherFloorTexturing ? 2500 : 2499];
		Widget.interfaceCache[49531].disabledSprite = Client.cacheSprite[Client.smoothMiniMap ? 2500 : 2499];
		Widget.interfaceCache[49535].disabledSprite = Client.cacheSprite[Client.enableRoof ? 2500 : 2499];
		Widget.interfaceCache[49539].disabledSprite = Client.cacheSprite[Client.movingWater ? 2500 : 2499];

		Widget.interfaceCache[49657].disabledSprite = Client.cacheSprite[Client.bossKillCountMessage ? 2500 : 2499];
		Widget.interfaceCache[49661].disabledSprite = Client.cacheSprite[Client.profilePrivacyOn ? 2500 : 2499];
		Widget.interfaceCache[49665].disabledSprite = Client.cacheSprite[Client.teleportWarning ? 2500 : 2499];
		Widget.interfaceCache[49669].disabledSprite = Client.cacheSprite[Client.killScreenshots ? 2500 : 2499];
		Widget.interfaceCache[49673].disabledSprite = Client.cacheSprite[Client.xpLock ? 2500 : 2499];
		Widget.interfaceCache[49677].disabledSprite = Client.cacheSprite[Client.smashVials ? 2500 : 2499];
		Widget.interfaceCache[49681].disabledSprite = Client.cacheSprite[Client.titlesInWild ? 2500 : 2499];
		Widget.interfaceCache[49685].disabledSprite = Client.cacheSprite[Client.rigourPrayerSwitch ? 2500 : 2499];
		Widget.interfaceCache[49689].disabledSprite = Client.cacheSprite[Client.auguryPrayerSwitch ? 2500 : 2499];
		Widget.interfaceCache[49693].disabledSprite = Client.cacheSprite[Client.screenshotButton ? 2500 : 2499];
		Widget.interfaceCache[49697].disabledSprite = Client.cacheSprite[Client.acceptAid ? 2500 : 2499];

		// SettingsInterface routes 49844, just past this block, to a sidebar switch instead of a
		// toggle, so it has no line here.
		Widget.interfaceCache[49803].disabledSprite = Client.cacheSprite[Client.nameAbove ? 2500 : 2499];
		Widget.interfaceCache[49807].disabledSprite = Client.cacheSprite[Client.hpOverlayOn ? 2500 : 2499];
		Widget.interfaceCache[49811].disabledSprite = Client.cacheSprite[Client.showClanOverlay ? 2500 : 2499];
		Widget.interfaceCache[49815].disabledSprite = Client.cacheSprite[Client.statusBars ? 2500 : 2499];
		Widget.interfaceCache[49819].disabledSprite = Client.cacheSprite[Client.tooltipOverlay ? 2500 : 2499];
		Widget.interfaceCache[49823].disabledSprite = Client.cacheSprite[Client.overlayTimers ? 2500 : 2499];
		Widget.interfaceCache[49827].disabledSprite = Client.cacheSprite[Client.itemChargesOverlay ? 2500 : 2499];
		Widget.interfaceCache[49831].disabledSprite = Client.cacheSprite[Client.kdrOverlay ? 2500 : 2499];
		Widget.interfaceCache[49835].disabledSprite = Client.cacheSprite[Client.runePouchOverlay ? 2500 : 2499];
		Widget.interfaceCache[49839].disabledSprite = Client.cacheSprite[Client.orbsRegenOverlay ? 2500 : 2499];
	}
}

/*
 * Maps each chat icon kind to a sprite id and looks icons up by position or by sprite id, both
 * through linear scans. Staff, membership and game mode entries take their ids from those rank
 * enums, and the rest use fixed numbers.
 */
package com.elrilix.client;

import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;

public enum ChatIcon {
	MODERATOR(StaffRank.MODERATOR.getId()),
	ADMINISTRATOR(StaffRank.ADMINISTRATOR.getId()),
	OWNER(StaffRank.OWNER.getId()),
	DEVELOPER(StaffRank.DEVELOPER.getId()),
	SUPPORT(StaffRank.SUPPORT.getId()),
	YOUTUBER(StaffRank.YOUTUBER.getId()),
	HEAD_MOD(StaffRank.HEAD_MOD.getId()),
	COMMUNITY_MANAGER(StaffRank.COMMUNITY_MANAGER.getId()),
	PREMIUM_DONATOR(MembershipRank.PREMIUM.getId()),
	SUPER_DONATOR(MembershipRank.SUPER.getId()),
	RESPECTED_DONATOR(MembershipRank.RESPECTED.getId()),
	LEGENDARY_DONATOR(MembershipRank.LEGENDARY.getId()),
	MASTER_DONATOR(MembershipRank.MASTER.getId()),
	ULTIMATE_DONATOR(MembershipRank.ULTIMATE.getId()),
	IRONMAN(GameMode.IRON_MAN.getId()),
	ULTIMATE_IRON_MAN(GameMode.ULTIMATE_IRON_MAN.getId()),
	HARDCORE_IRONMAN(GameMode.HARDCORE_IRON_MAN.getId()),
	SUPREME_IRON_MAN(GameMode.SUPREME_IRON_MAN.getId()),
	ANNOUNCEMENT(1909),
	QUICK_CHAT(1977),
	INFO_TAB(1907),
	INFO_TAB_2(2061),
	INFO_TAB_3(2062),
	INFO_TAB_4(2063),
	BLOOD_KEY(2072),
	SARACHNIS(2422),
	VOTING(2073),
	KILLSTREAK_ICON(2074),
	LOTTERY(2075),
	ANNOUNCEMENT_TIP_GREEN(2076),
	BLUE_BAG_DONATOR_ICON_1(1884),
	BROADCAST_NOTIFICATION_ICON(1885),
	RED_SKULL(2077),
	GOLD_SKULL(2078),
	WHITE_SKULL(2079),
	TRADING_POST(2101),
	DUEL_HISTORY(2155),
	GREEN_STAR(1954),
	WELL_OF_GOODWILL_ICON(2278),
	NAME_CHANGE_ICON(1695),
	DAWNGUARD_ICON(2279),
	BLOOD_MONEY_ICON(2280),
	LOOT_ICON(2281),
	BLUE_STAR_1(1897),
	RED_SQUARE_DOT(1898),
	BH_SKULL_1(2064),
	BH_SKULL_2(2065),
	BH_SKULL_3(2066),
	BH_SKULL_4(2067),
	BH_SKULL_5(2068),
	BH_SKULL_6(2069),
	BH_SKULL_7(2070),

	CLAN_CHAT_FRIEND(1987),
	CLAN_CHAT_RECRUIT(1988),
	CLAN_CHAT_CORPORAL(1989),
	CLAN_CHAT_SERGEANT(1990),
	CLAN_CHAT_LIEUTENANT(1991),
	CLAN_CHAT_CAPTAIN(1992),
	CLAN_CHAT_GENERAL(1993),
	CLAN_CHAT_CHANNEL_OWNER(1994),
	CLAN_CHAT_ADMIN(1995),
	MULTI_ICON(2063),
	MYSTERY_BOX_ICON(2282),
	SUPER_MYSTERY_BOX_ICON(2283),
	LEGENDARY_MYSTERY_BOX_ICON(2284),
	MEGA_MYSTERY_BOX_ICON(2285),
	COINS_STACK(2337),
	DIAMOND_DONATOR(MembershipRank.DIAMOND.getId()),
	ROYAL_DONATOR(MembershipRank.ROYAL.getId()),
	ONYX_DONATOR(MembershipRank.ONYX.getId()),
	STARTER_1(2372), STARTER_2(2375), STARTER_3(2373), STARTER_4(2374),
	TICK(2371), CROSS(2370),
	REALISM(2339), TOURNAMENT_TROPHY_ICON(2377),
	RISK_ZONE_ANNOUNCEMENT(2380),
	NO_ENTRY_ICON(2416),
	REFERRAL_ICON(2436), PLAYER(2438), SERVER_STATS(2440), PVP_STATS(2439), ACHIEVEMENT_TICK(2469),
	WILDY_BOSS_ICON(2470),
	EASTER_ICON(2471),
	/**
	 * Declared near the end, so its ordinal sits apart from the other staff entries even though
	 * its id comes from StaffRank.
	 */
	SENIOR_MODERATOR(StaffRank.SENIOR_MODERATOR.getId()),
	WILDY_SLAYER_CHATBOX(2475),
	FLAME_ICON(2508),
	ANNOUNCEMENT_TIP_BLUE(2549)
	;
	
	/**
	 * Sprite id drawn for this icon, fixed per constant.
	 */
	private final int spriteId;
	
	ChatIcon(int spriteId) {
		this.spriteId = spriteId;
	}
	
	public int getSpriteId() {
		return spriteId;
	}

	/**
	 * Returns the constant whose declaration position equals rights, or null outside 0 to
	 * values().length-1; for example 0 gives MODERATOR and 2 gives OWNER. Since this depends on
	 * ordinal, inserting or reordering constants changes what each number maps to.
	 */
	public static ChatIcon fromOrdinal(int rights) {
		for(ChatIcon ci : ChatIcon.values()) {
			if(ci.ordinal() == rights)
				return ci;
		}
		return null;
	}

	/**
	 * Returns the first constant in declaration order with this sprite id, or null if none
	 * matches; INFO_TAB_4 and MULTI_ICON both use 2063, so looking up 2063 gives INFO_TAB_4.
	 */
	public static ChatIcon fromSpriteId(int id) {
		for(ChatIcon ci : ChatIcon.values()) {
			if(ci.getSpriteId() == id)
				return ci;
		}
		return null;
	}
}

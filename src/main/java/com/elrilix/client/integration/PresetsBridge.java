package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.PacketSender;

/**
 * Bridge for the gear-preset system.
 *
 * - {@link #listDefaults()} returns the fixed default-kit labels.
 * - {@link #listCustom()} reads the custom-preset slot labels from the
 *   widget table; the per-slot state ({@code 0=Empty, 1=Named, 2=Locked})
 *   is inferred from the label content.
 * - {@link #applyDefault(int)}, {@link #loadCustom(int)} and
 *   {@link #openEditor(int)} send button clicks via
 *   {@link PacketSender#clickButton(int,int,int)}.
 * - {@link #receiveResult} stores the outcome of a preset command, taken
 *   once through {@link #consumeResult}.
 */
public final class PresetsBridge {

	private PresetsBridge() {
	}

	// === Fixed widget IDs ===

	/** Parent widget of the default-kit buttons. */
	public static final int KIT_PARENT = 23331;

	/** First default-kit button widget; the buttons are 3 ids apart. */
	public static final int KIT_BUTTON_BASE = 23333;

	/** First custom-preset label widget; the labels are 2 ids apart. */
	public static final int CUSTOM_NAME_BASE = 23360;

	/** Number of custom preset slots. */
	public static final int SLOT_COUNT = 24;

	/** Sidebar action buttons. */
	public static final int SIDEBAR_LOAD = 40900;
	public static final int SIDEBAR_EDIT = 40901;

	/**
	 * Per-slot state codes:
	 * - {@link #STATE_EMPTY} (0): no label, or the default
	 *   {@code "Empty Preset <n>"} label.
	 * - {@link #STATE_NAMED} (1): any other label.
	 * - {@link #STATE_LOCKED} (2): the label starts with {@code "Locked"}.
	 */
	public static final int STATE_EMPTY = 0;
	public static final int STATE_NAMED = 1;
	public static final int STATE_LOCKED = 2;

	/** Default-kit labels in display order, index 0..7. */
	public static final String[] DEFAULT_KIT_LABELS = {
			"126 Melee",
			"126 Hybrid",
			"126 Tribrid",
			"Zerk Melee",
			"Zerk Hybrid",
			"Pure",
			"Pure Tribrid",
			"Ranged Tank"
	};

	/**
	 * Most recent command result, {@code Object[]{ok:Boolean, text:String}},
	 * or null when none is pending. Taken via {@link #consumeResult}.
	 */
	private static volatile Object[] cachedResult;

	// === Producer ===

	/**
	 * @return {@code Object[][]} of {@code {slotIndex:Integer,
	 *         label:String, state:Integer}} for each of the 8 default
	 *         kit slots. State is always {@link #STATE_NAMED}.
	 */
	public static Object[] listDefaults() {
		// Builds fresh arrays on each call, so callers may modify the result.
		Object[] out = new Object[DEFAULT_KIT_LABELS.length];
		for (int i = 0; i < DEFAULT_KIT_LABELS.length; i++) {
			out[i] = new Object[]{i, DEFAULT_KIT_LABELS[i], STATE_NAMED};
		}
		return out;
	}

	/**
	 * @return {@code Object[][]} of {@code {slotIndex:Integer,
	 *         label:String, state:Integer}} for each of the 24 custom
	 *         preset slots. Label is the widget text (or an empty string
	 *         if the widget is not present); state is derived from the label.
	 */
	public static Object[] listCustom() {
		Object[] out = new Object[SLOT_COUNT];
		for (int i = 0; i < SLOT_COUNT; i++) {
			// Slot 0 reads widget 23360 and slot 23 reads widget 23406.
			String label = customNameAt(i);
			int state = stateFor(i, label);
			// A missing widget or null text is reported as "" with state STATE_EMPTY.
			String normalized = (label == null) ? "" : label;
			out[i] = new Object[]{i, normalized, state};
		}
		return out;
	}

	// === Button clicks ===

	/**
	 * Click the default kit button {@code kitNumber}.
	 *
	 * @param kitNumber 0..7 indexing into {@link #DEFAULT_KIT_LABELS}.
	 */
	public static void applyDefault(int kitNumber) {
		// Without a client instance no click is sent.
		if (Client.instance == null) {
			return;
		}
		// The bound 7 matches the eight DEFAULT_KIT_LABELS entries.
		if (kitNumber < 0 || kitNumber > 7) {
			return;
		}
		// The per-slot button id is KIT_BUTTON_BASE + (kitNumber * 3), sent
		// with the parent panel KIT_PARENT and the button offset.
		int buttonId = KIT_BUTTON_BASE + (kitNumber * 3);
		// For kitNumber 2 this sends button 23339 with parent 23331 and offset 6.
		PacketSender.clickButton(buttonId, KIT_PARENT, kitNumber * 3);
	}

	/**
	 * Click the load button for custom preset {@code slotIndex}.
	 *
	 * @param slotIndex 0..23 indexing into {@link #listCustom()}.
	 */
	public static void loadCustom(int slotIndex) {
		if (Client.instance == null) {
			return;
		}
		if (slotIndex < 0 || slotIndex >= SLOT_COUNT) {
			return;
		}
		// The sidebar load button is sent with parent 0, and the slot index goes in the third
		// argument.
		PacketSender.clickButton(SIDEBAR_LOAD, 0, slotIndex);
	}

	/**
	 * Click the edit button for custom preset {@code slotIndex}.
	 *
	 * @param slotIndex 0..23 indexing into {@link #listCustom()}.
	 */
	public static void openEditor(int slotIndex) {
		if (Client.instance == null) {
			return;
		}
		if (slotIndex < 0 || slotIndex >= SLOT_COUNT) {
			return;
		}
		PacketSender.clickButton(SIDEBAR_EDIT, 0, slotIndex);
	}

	// === Result ===

	/**
	 * Store the outcome of a preset command. The body may start with
	 * {@code presetresult}; success is an {@code ok} verb.
	 *
	 * @param suffix command body, e.g. {@code ok ...} or {@code fail ...}.
	 */
	public static synchronized void receiveResult(String suffix) {
		if (suffix == null) {
			return;
		}
		try {
			// Strip the leading command token if present.
			String payload = suffix;
			// Example: "presetresult ok saved" gives payload "ok saved" and ok true. "presetresult
			// okay" gives false, because the verb must be "ok" alone or followed by a space.
			if (payload.startsWith("presetresult")) {
				payload = payload.substring("presetresult".length()).trim();
			} else {
				payload = payload.trim();
			}
			boolean ok = payload.equals("ok") || payload.startsWith("ok ");
			// Two-element array: [ok:Boolean, text:String]; the text is left empty.
			cachedResult = new Object[] {Boolean.valueOf(ok), ""};
		} catch (RuntimeException ignored) {
		}
	}

	/**
	 * Takes the stored result and clears it.
	 *
	 * @return {@code Object[]{ok:Boolean, text:String}} or null.
	 */
	public static synchronized Object[] consumeResult() {
		// Each stored result is returned once. Later calls return null until receiveResult stores
		// another.
		Object[] c = cachedResult;
		cachedResult = null;
		return c;
	}

	/**
	 * Clear cached state.
	 */
	public static void reset() {
		cachedResult = null;
	}

	// === Internal helpers ===

	/**
	 * Derive the three-state code for a slot from its label.
	 *
	 * @param slotIndex 0..23 slot index.
	 * @param label label text, or null.
	 * @return STATE_EMPTY / STATE_NAMED / STATE_LOCKED.
	 */
	static int stateFor(int slotIndex, String label) {
		if (label == null) {
			return STATE_EMPTY;
		}
		// The Locked prefix overrides every other label, so it is checked before the default-label
		// test.
		if (label.startsWith("Locked")) {
			return STATE_LOCKED;
		}
		// Default labels number slots from 1, so slot 0 is empty only when labelled exactly "Empty
		// Preset 1". The match is case-sensitive.
		if (label.equals("Empty Preset " + (slotIndex + 1))) {
			return STATE_EMPTY;
		}
		return STATE_NAMED;
	}

	/**
	 * Read the widget text for custom-preset slot {@code slotIndex}. Returns null
	 * when the widget table is not loaded, the widget id is outside the
	 * table or the widget is missing.
	 */
	private static String customNameAt(int slotIndex) {
		if (Widget.interfaceCache == null) {
			return null;
		}
		int id = CUSTOM_NAME_BASE + (slotIndex * 2);
		// Covers a widget table too short to hold the preset label ids.
		if (id < 0 || id >= Widget.interfaceCache.length) {
			return null;
		}
		Widget widget = Widget.interfaceCache[id];
		if (widget == null) {
			return null;
		}
		return widget.text;
	}
}

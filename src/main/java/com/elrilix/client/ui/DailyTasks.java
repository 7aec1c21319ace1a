/*
 * Builds a tabbed side panel and several fixed-id child interfaces once, from the constructor, by
 * registering widgets under ids and then placing each id into a parent's numbered child slots.
 * buildLayout lays out four tab buttons with their icons, a scrolling task grid, a bottom panel
 * and a schedule list, and calls buildDailyTasks for the panel at id 39400. addTaskEntry and
 * setupTab stamp out a repeated unit: a sprite button, a hidden layer over it, an icon and a
 * label. Sprites are fitted by cropping (clipSprite) or nearest-neighbour stretching
 * (scaleSprite), and loadSprites caches three cropped sprites in static fields that getIconSprite
 * returns afterwards.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Sprite;
import com.elrilix.client.Font;

public class DailyTasks extends Widget {

	private int widgetId;

	/**
	 * Cropped copies of sprites 830, 835 and 834, set by loadSprites; they stay null until a
	 * layout is first built, and until then getIconSprite crops on each call instead.
	 */
	private static Sprite interfacesSprite;
	private static Sprite hoverSprite;
	private static Sprite informationSprite;

	public DailyTasks(int widgetId, WidgetHost host, Font[] fonts) {
		super(widgetId, host);
		// The field must be set before buildLayout runs, because the layout reads it through
		// getWidgetId.
		this.widgetId = widgetId;
		buildLayout(fonts);
	}

	public void buildLayout(Font[] fonts) {

		int x = 0;
		int y = 0;
		final int base = getWidgetId();
		final int gridId = getWidgetId() + 50;
		final int scheduleId = getWidgetId() + 200;
		// Unlike gridId and scheduleId this id is absolute, so it does not move with widgetId; its
		// children run up to 39314, below the 39400 block used by buildDailyTasks.
		final int bottomId = 39250;
		final int buttonW = 45;
		int i = 0;

		// Child ids are base + 1 + i with i post-incremented, so these calls claim base+1 to
		// base+10 in order; the setChild calls below use fixed offsets, so inserting or reordering
		// a widget here shifts every later id.
		Widget panel = addTabInterface(base);
		Widget.addSprite(base + 1 + i++, 1916);
		addButton(base + 1 + i++, 834, 835, "Information", 1, 0xFFB000, "");

		Widget.setSelectedSprite(base, 834);
		Widget.addSprite(base + 1 + i++, 1920);
		addButton(base + 1 + i++, 830, 835, "Interfaces", 1, 0xFFB000, "");

		Widget.setSelectedSprite(base, 834);
		Widget.addSprite(base + 1 + i++, 1921);
		addButton(base + 1 + i++, 830, 835, "Events", 1, 0xFFB000, "");

		Widget.setSelectedSprite(base, 834);
		Widget.addSprite(base + 1 + i++, 1881);
		addText(base + 1 + i++, "Information", fonts, 2, 0xC8AA64, true, true);
		addButton(base + 1 + i++, 830, 835, "Daily Tasks", 1, 0xFFB000, "");

		Widget.setSelectedSprite(base, 834);
		Widget.addSprite(base + 1 + i++, 2566);

		loadSprites();
		// Must run after the widgets above are registered, since shrinkIcon and fitIcon look ids
		// up in interfaceCache and skip any that are missing: the buttons (base+2, +4, +6, +9) are
		// cropped and the icons (base+3, +5, +7, +10) reduced to at most 16x16.
		shrinkIcon(base + 2);
		shrinkIcon(base + 4);
		shrinkIcon(base + 6);
		shrinkIcon(base + 9);
		fitIcon(base + 3);
		fitIcon(base + 5);
		fitIcon(base + 7);
		fitIcon(base + 10);

		Widget taskGrid = addInterface(gridId);
		// Reserves the slot the task grid takes, bringing i to 11 so setChildCount matches the
		// eleven setChild calls below.
		i++;
		// scheduleList and bottomPanel are built here but take no slot in this panel.
		Widget scheduleList = addInterface(scheduleId);
		Widget bottomPanel = addInterface(bottomId);
		buildDailyTasks(fonts);

		panel.setChildCount(i);
		int slot = 0;
		// Each icon sits 15 px right of and 3 px below its button, and buttons are buttonW = 45
		// apart: the third button is at x 94 with its icon at x 109.
		int hoverX = x + 4 + 15;
		int hoverY = y + 2 + 3;
		panel.setChild(slot++, base + 1, x + 4, y + 26);
		panel.setChild(slot++, base + 2, x + 4, y + 2);
		panel.setChild(slot++, base + 3, hoverX, hoverY);
		panel.setChild(slot++, base + 4, x + 4 + buttonW, y + 2);
		panel.setChild(slot++, base + 5, hoverX + buttonW, hoverY);
		panel.setChild(slot++, base + 6, x + 4 + buttonW * 2, y + 2);
		panel.setChild(slot++, base + 7, hoverX + buttonW * 2, hoverY);
		panel.setChild(slot++, base + 8, x + 95, y + 29);
		panel.setChild(slot++, gridId, 8, 52);
		panel.setChild(slot++, base + 9, x + 4 + buttonW * 3, y + 2);
		panel.setChild(slot++, base + 10, hoverX + buttonW * 3, hoverY);

		int totalTasks = 35;
		taskGrid.width = 154;
		taskGrid.height = 203;
		// Rows start at y 12 and are 13 px apart, so 12 + 35*13 = 467 reaches just past the last
		// row at 12 + 34*13 = 454.
		taskGrid.scrollMax = 12 + totalTasks * 13;
		taskGrid.setChildCount(totalTasks);
		int taskId = gridId + 1;
		int taskSlot = 0;
		int taskY = 12;
		for (int t = 0; t < totalTasks; t++) {
			// Rows 0, 5, 12 and 18 get plain "Test"; the other rows up to 11 get "Test 1"; rows 13
			// to 17 and 19 to 34 become hover labels.
			if (t == 0 || t == 5 || t == 12 || t == 18) {
				Widget.addText(taskId, "Test", fonts, 0, 0xFFB000, false, true);
			} else {
				if (t <= 11) {
					Widget.addText(taskId, "Test 1", fonts, 0, 0xFFB000, false, true);
				} else {
					Widget.addHoverLabel(taskId, "Test 2", fonts, 0, 0xFFB000, false, true, 0xFFFFFF, "Quick chat", 226);
				}
			}
			// Task ids run gridId+1 to gridId+35, that is base+51 to base+85, staying below
			// scheduleId at base+200.
			taskGrid.setChild(taskSlot++, taskId++, 0, taskY);
			taskY += 13;
		}

		int extras = 50;
		bottomPanel.width = 154;
		bottomPanel.height = 203;
		int tabBaseId = bottomId + 60;
		int bottomTabY = 165;
		bottomPanel.scrollMax = 203;
		// Fifty text rows plus four widgets for the open-schedule button: button, hover layer,
		// icon and label; the hover rectangle at tabBaseId+2 is a child of the layer, so it takes
		// no slot here.
		bottomPanel.setChildCount(extras + 4);
		int extraSlot = 0;
		int extraId = bottomId + 1;
		int extraY = 8;
		for (int e = 0; e < extras; e++) {
			Widget.addText(extraId, "", fonts, 0, 0xFFB000, false, true);
			bottomPanel.setChild(extraSlot++, extraId++, 0, extraY);
			extraY += 13;
		}
		// The button gets tabBaseId+1 as its hover argument, and setupTab makes that id a hidden
		// layer; both are placed at the same position so the layer covers the button.
		Widget openButton = addHoverSpriteButton(tabBaseId, 836, 154, 24, "Open schedule", -1, tabBaseId + 1, 1);
		// The sprite is stretched to exactly 154x24 and the same object serves both states.
		openButton.disabledSprite = scaleSprite(openButton.disabledSprite, 154, 24);
		openButton.enabledSprite = openButton.disabledSprite;
		setupTab(tabBaseId + 1, tabBaseId + 2, 154, 24);
		bottomPanel.setChild(extraSlot++, tabBaseId, 0, bottomTabY);
		bottomPanel.setChild(extraSlot++, tabBaseId + 1, 0, bottomTabY);
		Widget.addSprite(tabBaseId + 3, 1881);
		bottomPanel.setChild(extraSlot++, tabBaseId + 3, 10, bottomTabY + 2);
		Widget.addText(tabBaseId + 4, "Open schedule", fonts, 1, 0xFFB000, true, true);
		bottomPanel.setChild(extraSlot++, tabBaseId + 4, 84, bottomTabY + 6);

		String[] tabNames = {"Teleports", "Security", "Titles", "Events", "Npc kills tracker", "Npc drops",
				"Achievements", "Blacklist", "Collection log", "Rewards", "Auto escape", "PvP rewards", "YouTube",
				"Osrs Donations", "Claim rares"};
		int tabs = tabNames.length;
		// Each entry takes four slots (button, hover layer, icon, label) but five ids, because the
		// hover rectangle lives inside the layer; 15 entries use 60 slots and ids scheduleId+1 to
		// scheduleId+75.
		scheduleList.setChildCount(tabs * 4);
		int slotId = scheduleId + 1;
		int sSlot = 0;
		int tabY = 2;
		scheduleList.width = 154;
		scheduleList.height = 203;
		// Per entry: icon sprite id, icon x offset, and icon y offset before the loop lifts it by
		// 2 px.
		int[][] info = {
			{1462, 11, 5},
			{1463, 12, 5},
			{843, 12, 6},
			{1881, 10, 4},
			{840, 11, 4},
			{841, 11, 5},
			{838, 11, 5},
			{1450, 10, 4},
			{1570, 10, 4},
			{1638, 11, 3},
			{920, 11, 5},
			{1575, 12, 6},
			{1456, 14, 6},
			{1721, 8, 1},
			{2485, 10, 1}
		};
		int tabW = 154;
		int tabH = 24;
		int step = 24;
		for (int t = 0; t < tabs; t++) {
			// Backgrounds alternate 836/837 by row; the last row swaps to 1571 or 1572, and with
			// 15 entries that is row 14, which is even, so it gets 1571.
			int sprite = t % 2 == 0 ? 836 : 837;
			if (t == tabs - 1) sprite = (sprite == 836) ? 1571 : 1572;
			Widget tab = addHoverSpriteButton(slotId, sprite, tabW, tabH, "Open", -1, slotId + 1, 1);
			tab.disabledSprite = scaleSprite(tab.disabledSprite, tabW, tabH);
			tab.enabledSprite = tab.disabledSprite;
			setupTab(slotId + 1, slotId + 2, tabW, tabH);
			scheduleList.setChild(sSlot++, slotId++, 0, tabY);
			scheduleList.setChild(sSlot++, slotId++, 0, tabY);
			// Skips slotId+2, the hover rectangle that setupTab registered inside the layer.
			slotId++;
			Widget.addSprite(slotId, info[t][0]);
			// Icon y is tabY plus (offset - 2), floored at zero: row 0 with {1462, 11, 5} lands at
			// (11, 5), while {1721, 8, 1} gives max(0, -1) = 0, flush with the row top.
			scheduleList.setChild(sSlot++, slotId++, info[t][1], tabY + Math.max(0, info[t][2] - 2));
			Widget.addText(slotId, tabNames[t], fonts, 1, 0xFFB000, true, true);
			scheduleList.setChild(sSlot++, slotId++, 84, tabY + 6);
			tabY += step;
		}
		// A 2 px top margin plus 15 rows of 24 px gives a scroll height of 362.
		int totalHeight = 2 + tabs * step;
		scheduleList.scrollMax = totalHeight;
	}

	/**
	 * Builds the fixed-id panel 39400 with a points line, a scrolling list of three difficulty
	 * sections and an open button at y 165; its id blocks do not overlap: 39401 points, 39402 to
	 * 39406 button, 39420 list, 39421 to 39450 goal boxes, 39451 trailing text, 39452 to 39460
	 * section headers.
	 */
	private void buildDailyTasks(Font[] fonts) {
		final int base = 39400;
		final int contentId = base + 1;
		final int listId = base + 20;
		final int statsId = base + 21;
		final int closeId = base + 51;
		final int tabBgBase = base + 55;
		final int tabTextBase = base + 52;
		final int tabSpriteBase = base + 58;
		final int w = 162;
		int y = 2;
		final int listW = 146;
		final int tabW = 144;
		final int tabH = 20 - 2;
		final int boxH = 48;
		final int spriteId = 136;
		final int tabCount = 3;
		final int listY = 14;
		final int buttonY = 165;
		// List height is 165 - 14 - 8 = 143, ending 8 px above the button.
		final int holderH = buttonY - listY - 8;

		Widget panel = addInterface(base);
		panel.width = w;
		panel.height = 203;
		// Slots 0 and 1 take the points text and the list; addTaskEntry fills slots 2 to 5.
		panel.setChildCount(6);
		addText(contentId, "Points: 0", fonts, 0, 0xFFFFFF, true, true);
		panel.setChild(0, contentId, 77, 2);

		final String[] difficulties = {"Easy", "Medium", "Hard"};
		final int[] difficultySprite = {2006, 2007, 2008};
		Widget list = addInterface(listId);
		list.width = listW;
		list.height = holderH;
		// Each section adds 3 header children and 2 goal boxes of 5 children each (13 in all), so
		// 3 sections use 39 slots, plus 1 for the trailing text: 40.
		int listSlots = tabCount * 3 + 1 + 30;
		list.setChildCount(listSlots);
		int slot = 0;
		for (int i = 0; i < tabCount; i++) {
			int tabId = tabBgBase + i;
			addRectangle(tabId, 0xFF, 0x3D3426, true, tabW, tabH);
			list.setChild(slot++, tabId, 1, y);
			int tabSprite = tabSpriteBase + i;
			addSprite(tabSprite, difficultySprite[i]);
			Widget spriteWidget = interfaceCache[tabSprite];
			// Only icons wider or taller than 12 px are stretched to exactly 12x12, without
			// keeping the aspect ratio; a missing widget or sprite is left untouched.
			if (spriteWidget != null && spriteWidget.disabledSprite != null && (spriteWidget.disabledSprite.width > 12 || spriteWidget.disabledSprite.height > 12)) {
				spriteWidget.disabledSprite = scaleSprite(spriteWidget.disabledSprite, 12, 12);
				spriteWidget.enabledSprite = spriteWidget.disabledSprite;
			}
			list.setChild(slot++, tabSprite, 4, y + 3);
			Widget.addText(tabTextBase + i, difficulties[i], fonts, 1, 0xFFFFFF, false, true);
			list.setChild(slot++, tabTextBase + i, 20, y + 2);
			// Headers are 18 px tall with a 2 px gap, so y advances 20.
			y += tabH + 2;

			for (int j = 0; j < 2; j++) {
				// Each goal box takes five consecutive ids: i = 1, j = 1 gives statsId + 15, so
				// ids 39436 to 39440.
				int goalId = statsId + (i * 2 + j) * 5;
				addRectangle(goalId, 0xFF, 0x1A1610, true, tabW, boxH);
				list.setChild(slot++, goalId, 1, y);
				addProgressBar(goalId + 1, spriteId, 8, 0x352E26, 0x352E26, 0xD88020, 0x5F00, 1);
				// The bar sits 11 px above the bottom of the 48 px box.
				list.setChild(slot++, goalId + 1, 4, y + 48 - 11);
				Widget.addText(goalId + 2, "", fonts, 0, 0xFFB000, false, true);
				list.setChild(slot++, goalId + 2, 4, y + 2);
				Widget.addText(goalId + 3, "", fonts, 0, 0xFFFFFF, false, true);
				list.setChild(slot++, goalId + 3, 4, y + 24);
				Widget.addText(goalId + 4, "", fonts, 0, 0xC8AA64, false, true);
				// This line is right-aligned at x 140, near the 144 px box edge, opposite the
				// left-aligned line at the same y.
				interfaceCache[goalId + 4].rightAligned = true;
				list.setChild(slot++, goalId + 4, 140, y + 24);
				// Each box is 48 px with a 2 px gap, so a section advances y by 20 + 2*50 = 120.
				y += boxH + 2;
			}
		}

		// After three sections y is 2 + 3*120 = 362; the trailing text goes there and scrollMax
		// 380 leaves 18 px for it.
		Widget.addText(closeId, "", fonts, 0, 0xC8AA64, false, true);
		list.setChild(slot++, closeId, 2, y);
		list.scrollMax = y + 18;
		panel.setChild(1, listId, 0, listY);

		addTaskEntry(panel, 2, base + 2, buttonY, 2566, "Open Daily Tasks", fonts);
	}

	/**
	 * Adds one button unit at (0, y) in four consecutive slots of panel starting at slot, using
	 * the five ids entryId to entryId+4; the hover rectangle entryId+2 belongs to the layer and
	 * takes no panel slot.
	 */
	private void addTaskEntry(Widget panel, int slot, int entryId, int y, int icon, String name, Font[] fonts) {
		final int tabW = 154;
		final int tabH = 24;

		Widget tab = addHoverSpriteButton(entryId, 836, tabW, tabH, name, -1, entryId + 1, 1);
		tab.disabledSprite = scaleSprite(tab.disabledSprite, tabW, tabH);
		tab.enabledSprite = tab.disabledSprite;
		setupTab(entryId + 1, entryId + 2, tabW, tabH);
		panel.setChild(slot, entryId, 0, y);
		panel.setChild(slot + 1, entryId + 1, 0, y);

		Widget.addSprite(entryId + 3, icon);
		panel.setChild(slot + 2, entryId + 3, 10, y + 2);
		Widget.addText(entryId + 4, name, fonts, 1, 0xFFB000, true, true);
		panel.setChild(slot + 3, entryId + 4, 84, y + 6);
	}

	public int getWidgetId() {
		return widgetId;
	}

	/**
	 * Returns the cached crops for 834, 835 and 830 once loadSprites has run; any other id, or
	 * these before then, is fetched and cropped anew, and clipSprite passes null through.
	 */
	public static Sprite getIconSprite(int spriteId) {
		if (spriteId == 834 && informationSprite != null) {
			return informationSprite;
		}
		if (spriteId == 835 && hoverSprite != null) {
			return hoverSprite;
		}
		if (spriteId == 830 && interfacesSprite != null) {
			return interfacesSprite;
		}
		return clipSprite(Widget.getSprite(spriteId));
	}

	/**
	 * Registers layerId as a hidden container of w by h holding one filled rectangle hoverId at
	 * its origin; callers place it over a button whose hover argument is layerId.
	 */
	private static void setupTab(int layerId, int hoverId, int w, int h) {
		Widget layer = addTabInterface(layerId);
		layer.id = layerId;
		layer.parentId = layerId;
		layer.type = 0;
		layer.actionType = 0;
		layer.width = w;
		layer.height = h;
		layer.hidden = true;
		layer.contentType = 0;
		layer.hoverTargetId = -1;
		layer.scrollMax = 0;

		addRectangle(hoverId, 0x8C, 0, true, w, h);

		layer.setChildCount(1);
		layer.setChild(0, hoverId, 0, 0);
	}

	private static void loadSprites() {
		interfacesSprite = clipSprite(Widget.getSprite(830));
		hoverSprite = clipSprite(Widget.getSprite(835));
		informationSprite = clipSprite(Widget.getSprite(834));
	}

	/**
	 * Crops both state sprites to at most 46x22 and sets the widget bounds to 46x22 even when the
	 * sprite is smaller; an unregistered id is ignored.
	 */
	private static void shrinkIcon(int widgetId) {
		Widget widget = interfaceCache[widgetId];
		if (widget == null) {
			return;
		}
		widget.disabledSprite = clipSprite(widget.disabledSprite);
		widget.enabledSprite = clipSprite(widget.enabledSprite);
		widget.width = 46;
		widget.height = 22;
	}

	/**
	 * Sprites wider or taller than 16 px are stretched to exactly 16x16, and the enabled state
	 * then shares the disabled sprite object; smaller ones are left as they are.
	 */
	private static void fitIcon(int widgetId) {
		Widget widget = interfaceCache[widgetId];
		if (widget == null || widget.disabledSprite == null) {
			return;
		}
		if (widget.disabledSprite.width > 16 || widget.disabledSprite.height > 16) {
			widget.disabledSprite = scaleSprite(widget.disabledSprite, 16, 16);
			widget.enabledSprite = widget.disabledSprite;
		}
	}

	/**
	 * Keeps the top-left region of at most 46x22, copying row by row because source rows are
	 * source.width apart: a 60x30 sprite gives 46x22, with row y read from offset y*60. A sprite
	 * already within bounds is returned as the same object, not copied or padded.
	 */
	private static Sprite clipSprite(Sprite source) {
		if (source == null) {
			return null;
		}
		int w = Math.min(source.width, 46);
		int h = Math.min(source.height, 22);
		if (w == source.width && h == source.height) {
			return source;
		}
		Sprite clipped = new Sprite(w, h);
		for (int y = 0; y < h; y++) {
			System.arraycopy(source.pixels, y * source.width, clipped.pixels, y * w, w);
		}
		return clipped;
	}

	/**
	 * Nearest-neighbour resize by integer division: scaling width 32 to 16, target x 5 reads
	 * source x 5*32/16 = 10. Aspect ratio is not kept, and a source already at the target size is
	 * returned unchanged.
	 */
	private static Sprite scaleSprite(Sprite source, int width, int height) {
		if (source == null) {
			return null;
		}
		if (source.width == width && source.height == height) {
			return source;
		}
		Sprite scaled = new Sprite(width, height);
		for (int y = 0; y < height; y++) {
			int sourceY = y * source.height / height;
			for (int x = 0; x < width; x++) {
				int sourceX = x * source.width / width;
				scaled.pixels[y * width + x] = source.pixels[sourceY * source.width + sourceX];
			}
		}
		return scaled;
	}
}

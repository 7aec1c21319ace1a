/*
 * Builds every interface widget into one static table indexed by widget id. buildAll makes a fresh
 * table and runs each entry of SCREENS in array order. Each screen's builder calls the static
 * builders here, and those that make a widget all go through create, so a widget is stored the
 * moment it is made and a later build with the same id replaces the earlier one. Containers list
 * their children by id and position in parallel arrays, which setChildCount must allocate before
 * setChild fills them. Sprites are looked up in Client.cacheSprite, and text heights come from the
 * fonts passed in.
 */
package com.elrilix.client;

import com.elrilix.client.dropdown.DropdownOption;
import com.elrilix.client.dropdown.OptionSelector;
import com.elrilix.client.panels.dialogs.RaidSuppliesWidget;
import com.elrilix.client.panels.dialogs.RewardsTakeWidget;
import com.elrilix.client.panels.dialogs.SummaryWidget;
import com.elrilix.client.trading.TradeHistoryWidget;
import com.elrilix.client.trading.TradingPostListingsWidget;
import com.elrilix.client.trading.TradingPostWidget;
import com.elrilix.client.ui.AchievementsWidget;
import com.elrilix.client.ui.AltsCheckerScreen;
import com.elrilix.client.ui.CharacterCreatorScreen;
import com.elrilix.client.ui.ClanBansWidget;
import com.elrilix.client.ui.ClanLogsWidget;
import com.elrilix.client.ui.ClanWindows;
import com.elrilix.client.ui.DailyTasks;
import com.elrilix.client.ui.DailyTasksInterface;
import com.elrilix.client.ui.DonatorShopPage;
import com.elrilix.client.ui.FeedbackScreen;
import com.elrilix.client.ui.GameModeInterface;
import com.elrilix.client.ui.GiveawayScreen;
import com.elrilix.client.ui.ItemAmountScreen;
import com.elrilix.client.ui.KeybindWindow;
import com.elrilix.client.ui.KeybindsInterface;
import com.elrilix.client.ui.KitsPage;
import com.elrilix.client.ui.LoginRewards;
import com.elrilix.client.ui.MysteryBox;
import com.elrilix.client.ui.NotificationCreatorScreen;
import com.elrilix.client.ui.OptionsTab;
import com.elrilix.client.ui.PresetInterface;
import com.elrilix.client.ui.PriceEstimatesPage;
import com.elrilix.client.ui.RareItemInterface;
import com.elrilix.client.ui.RewardsInterface;
import com.elrilix.client.ui.SettingsWindow;
import com.elrilix.client.ui.SmsSubscriptionInterface;
import com.elrilix.client.ui.SocialRewardsInterface;
import com.elrilix.client.ui.StatusPage;
import com.elrilix.client.ui.SystemsReloadInterface;
import com.elrilix.client.ui.ViewPlayerWidget;
import com.elrilix.client.ui.VoteRewardsWidget;
import com.elrilix.client.ui.WithdrawConfirm;

/**
 * One element of an interface; every interface's widgets share one table by id. The screen
 * classes extend it only to reach the static builders, which create widgets into the table.
 */
public class Widget {

	/**
	 * Covers every id an unsigned short can name.
	 */
	public static final int TABLE_SIZE = 65536;

	/**
	 * The values the builders store in type; each builder fixes the type once, in its create call.
	 */
	public static final int TYPE_CONTAINER = 0;
	public static final int TYPE_ITEM_CONTAINER = 2;
	public static final int TYPE_RECTANGLE = 3;
	public static final int TYPE_TEXT = 4;
	public static final int TYPE_SPRITE = 5;
	public static final int TYPE_MODEL = 6;
	public static final int TYPE_BUTTON = 10;
	public static final int TYPE_INPUT_FIELD = 11;
	public static final int TYPE_DROPDOWN = 12;
	public static final int TYPE_PROGRESS_BAR = 13;

	/**
	 * A click is sent to the server as a button click.
	 */
	public static final int ACTION_BUTTON = 1;
	/**
	 * A click closes the open interface.
	 */
	public static final int ACTION_CLOSE = 3;

	/**
	 * The mediaType that addModel sets, marking mediaId as a model id.
	 */
	public static final int MEDIA_MODEL = 1;

	/**
	 * Indexes into Client.cacheSprite, looked up through getSprite by addCloseButton.
	 */
	private static final int CLOSE_SPRITE = 148;
	private static final int CLOSE_HOVER_SPRITE = 149;
	/**
	 * In the order progressColors uses: two empty colours, then two fill colours; the
	 * three-argument addProgressBar passes them with style 1.
	 */
	private static final int[] DEFAULT_PROGRESS_COLORS = { 0x352E26, 0x352E26, 0xD88020, 0x5F00 };

	/**
	 * Indexed by widget id and written only by create; buildAll swaps in a new array, so widgets
	 * from an earlier build are dropped.
	 */
	public static Widget[] interfaceCache = new Widget[TABLE_SIZE];

	/**
	 * The id of the input field being typed in, -1 for none.
	 */
	public static int activeInputField = -1;

	/**
	 * Every screen at the base id its controllers use; screens no controller names take free
	 * blocks from 31000 up.
	 */
	static final Screen[] SCREENS = {
			new Screen(22980, DailyTasks::new),
			new Screen(23283, PresetInterface::new),
			new Screen(24260, OptionsTab::new),
			new Screen(31000, GiveawayScreen::new),
			new Screen(32100, AchievementsWidget::new),
			new Screen(32500, DonatorShopPage::new),
			new Screen(33000, ViewPlayerWidget::new),
			new Screen(33400, TradingPostListingsWidget::new),
			new Screen(33800, TradeHistoryWidget::new),
			new Screen(34100, KitsPage::new),
			new Screen(34300, LoginRewards::new),
			new Screen(34500, PriceEstimatesPage::new),
			new Screen(34700, VoteRewardsWidget::new),
			new Screen(36215, ItemAmountScreen::new),
			new Screen(36300, ClanLogsWidget::new),
			new Screen(36500, SystemsReloadInterface::new),
			new Screen(36700, AltsCheckerScreen::new),
			new Screen(36800, ClanBansWidget::new),
			new Screen(36900, RareItemInterface::new),
			new Screen(37000, CharacterCreatorScreen::new),
			new Screen(37100, GameModeInterface::new),
			new Screen(37200, SocialRewardsInterface::new),
			new Screen(37300, WithdrawConfirm::new),
			new Screen(37400, SummaryWidget::new),
			new Screen(37500, StatusPage::new),
			new Screen(37600, RaidSuppliesWidget::new),
			new Screen(37700, RewardsTakeWidget::new),
			new Screen(39100, MysteryBox::new),
			// Builds its own ids up to 46545 and a container at 46550.
			new Screen(46250, TradingPostWidget::new),
			new Screen(47500, DailyTasksInterface::new),
			new Screen(48930, NotificationCreatorScreen::new),
			new Screen(48980, SettingsWindow::new),
			new Screen(50562, FeedbackScreen::new),
			new Screen(53400, SmsSubscriptionInterface::new),
			new Screen(54100, KeybindWindow::new),
			new Screen(54200, KeybindsInterface::new),
			new Screen(54455, RewardsInterface::new),
			new Screen(60000, (baseId, host, fonts) -> ClanWindows.buildAll(fonts)),
	};

	/**
	 * Not set by any builder here.
	 */
	public int[] ids;

	public int id;
	public int parentId;
	public int type;
	public int contentType;
	public int actionType;
	/**
	 * The widget shown or highlighted while the mouse is over this one, -1 for none.
	 */
	public int hoverTargetId = -1;
	/**
	 * Parallel arrays indexed by child slot: childIds[i] is drawn at (childX[i], childY[i]) inside
	 * this widget.
	 */
	public int[] childIds;
	public int[] childX;
	public int[] childY;

	public int width;
	public int height;
	/**
	 * The button builders copy the widget's size here, from the sprite or from the width and
	 * height they are given.
	 */
	public int buttonWidth;
	public int buttonHeight;
	/**
	 * Shifts the widget from the place its parent gives it.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * Shifts the widget's text inside it.
	 */
	public int textOffsetX;
	public int textYOffset;
	public int scrollMax;
	public int scrollPosition;

	public boolean hidden;
	public boolean serverHidden;
	public boolean visible = true;
	public boolean conditional;
	public boolean layered;
	public boolean overlay;
	public boolean needsRedraw;

	/**
	 * The label, message or typed text; lines break at the two characters \n.
	 */
	public String text;
	public String tooltip;
	/**
	 * An index into the fonts the screens are built with: small, regular, bold, fancy.
	 */
	public int fontIndex;
	public int textColor;
	public boolean centerText;
	public boolean textShadow;
	public boolean rightAligned;
	public boolean showPlaceholder;
	/**
	 * -1 by default; only the first addInputField overload sets a limit.
	 */
	public int characterLimit = -1;
	public boolean editable;
	public boolean inputFocused;

	public Sprite disabledSprite;
	/**
	 * Shown while the mouse is over the widget.
	 */
	public Sprite enabledSprite;
	/**
	 * Shown while the widget is selected.
	 */
	public Sprite selectedSprite;
	/**
	 * 256 unless addTransparentSprite gives another value.
	 */
	public int alpha = 256;
	public double opacity = 1;
	public String imagePath;

	public String[] actions;
	public boolean actionsEnabled;
	public boolean itemsClickable;
	public boolean clickable;
	public boolean hoverable;
	public boolean toggleable;
	public boolean selectable;
	public boolean selected;
	public boolean tabButton;
	public boolean iconButton;
	public boolean listEntry;
	public boolean scrollEntry;
	public boolean sortable;
	public int configId;
	public int configValue;
	public int settings;
	public boolean active;

	public boolean filled;
	/**
	 * 0 draws a rectangle solid, 255 leaves it clear.
	 */
	public int transparency;
	public int backgroundColor;
	public int borderColor;
	public int hoverColor;
	public boolean hoverEnabled;
	public int hoverOpacity;
	public int secondaryColor;
	public int selectedColor;
	public int selectedHoverColor;
	public int activeColor;
	public int shadowColor;

	/**
	 * Two colours for the empty part of the bar, then two for the filled part.
	 */
	public int[] progressColors;
	public int progressStyle;
	public boolean showProgress;
	public double progress;

	/**
	 * Item ids plus one, 0 for an empty slot.
	 */
	public int[] inventoryItemIds;
	public int[] inventoryAmounts;
	public int[] inventorySprites;
	public int[] inventoryItemData;
	public int[] slotOffsetX;
	public int[] slotOffsetY;
	public int itemSpacingX;
	public int itemSpacingY;
	public boolean hideAmounts;
	public boolean displayOnly;
	public boolean fillModel;
	public boolean showModel;

	public int mediaType;
	public int mediaId;
	public int modelZoom;
	public int modelRotationX;
	public int modelRotationY;
	public boolean modelRotating;
	/**
	 * -1 by default; no builder here sets an animation.
	 */
	public int animationId = -1;
	public int animationFrame;
	public int animationCycle;
	public double zoom;
	public int[] childModelIds;
	public int[] childSpriteIds;
	public int statLevel;
	public int statBarValue;

	private OptionSelector optionSelector;

	/**
	 * The bare widget that create fills in; most fields keep their Java defaults.
	 */
	public Widget() {
	}

	/**
	 * The constructor of the screens: the object only builds, its widgets go into the table.
	 */
	public Widget(int id, WidgetHost host) {
		// The screen object keeps only its id; host is not stored, and the widgets it builds live
		// in interfaceCache.
		this.id = id;
	}

	/**
	 * Builds every screen into a fresh table; the fonts and Client.instance's fonts must exist.
	 */
	public static void buildAll(WidgetHost host, Font[] fonts) {
		// A new table before any screen runs, so each rebuild starts empty.
		interfaceCache = new Widget[TABLE_SIZE];
		// Array order matters: a screen that reuses an id of an earlier one overwrites that
		// widget.
		for (Screen screen : SCREENS) {
			screen.build(host, fonts);
		}
	}

	public static Sprite getSprite(int id) {
		// Returns null for any id outside the cache, -1 included, so a builder given no sprite
		// gets a null sprite instead of an exception.
		return id >= 0 && id < Client.cacheSprite.length ? Client.cacheSprite[id] : null;
	}

	public void setChildCount(int count) {
		// Allocates all three arrays fresh, so any children set earlier are discarded; call this
		// before setChild.
		childIds = new int[count];
		childX = new int[count];
		childY = new int[count];
	}

	public void setChild(int slot, int id, int x, int y) {
		// slot must be below the count given to setChildCount, and the arrays must exist, or this
		// throws.
		childIds[slot] = id;
		childX[slot] = x;
		childY[slot] = y;
	}

	public void setHoverOpacity(int opacity) {
		hoverOpacity = opacity;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setText(String text, int first, int second) {
		this.text = text;
	}

	public OptionSelector getOptionSelector() {
		return optionSelector;
	}

	/**
	 * The number of items the container holds, -1 when it holds none.
	 */
	public int getDisplayValue() {
		// Counts slots whose stored id is above 0, i.e. slots holding an item, since ids are
		// stored plus one.
		int count = 0;
		for (int index = 0; inventoryItemIds != null && index < inventoryItemIds.length; index++) {
			if (inventoryItemIds[index] > 0) {
				count++;
			}
		}
		// Maps an empty or missing container to -1: ids {0, 5, 0, 12} give 2, and all zeros or a
		// null array give -1.
		return count == 0 ? -1 : count;
	}

	private static Widget create(int id, int type) {
		// Each make-a-widget builder goes through here, so every new widget is stored and starts
		// as its own parent.
		Widget widget = new Widget();
		widget.id = id;
		widget.parentId = id;
		widget.type = type;
		// id must be 0 to 65535 or this throws; an existing widget at the id is replaced.
		interfaceCache[id] = widget;
		return widget;
	}

	private static void fitSprite(Widget widget) {
		// With no sprite the size stays as it was, 0 for a freshly created widget.
		if (widget.disabledSprite != null) {
			widget.width = widget.disabledSprite.width;
			widget.height = widget.disabledSprite.height;
		}
	}

	/**
	 * A container the size of the game area; the caller sets its children.
	 */
	public static Widget addInterface(int id) {
		// Game-area size: 512 by 334.
		Widget widget = create(id, TYPE_CONTAINER);
		widget.width = 512;
		widget.height = 334;
		return widget;
	}

	/**
	 * A container the size of the side tab area.
	 */
	public static Widget addTabInterface(int id) {
		// Side-tab size: 190 by 261.
		Widget widget = create(id, TYPE_CONTAINER);
		widget.width = 190;
		widget.height = 261;
		return widget;
	}

	/**
	 * A container whose content lies between (minX, minY) and (maxX, maxY).
	 */
	public static Widget addWindow(int id, int minX, int maxX, int minY, int maxY) {
		Widget widget = create(id, TYPE_CONTAINER);
		// The size is maxX by maxY, counted from the window's own origin.
		widget.width = maxX;
		widget.height = maxY;
		return widget;
	}

	public static void configureWindow(int childCount, Widget window) {
		// Must run before addChildAt, which writes into the arrays made here.
		window.setChildCount(childCount);
	}

	public static void addChildAt(int id, int x, int y, int slot, Widget parent) {
		parent.setChild(slot, id, x, y);
	}

	/**
	 * A widget that draws nothing.
	 */
	public static Widget addEmptyWidget(int id, boolean hidden) {
		// A container with no size and no children; hidden is passed through.
		Widget widget = create(id, TYPE_CONTAINER);
		widget.hidden = hidden;
		return widget;
	}

	public static Widget addSprite(int id, int spriteId) {
		Widget widget = create(id, TYPE_SPRITE);
		widget.disabledSprite = getSprite(spriteId);
		// The hover sprite is the same one, so the mouse changes nothing.
		widget.enabledSprite = widget.disabledSprite;
		fitSprite(widget);
		return widget;
	}

	public static Widget addTransparentSprite(int id, int spriteId, int alpha) {
		Widget widget = addSprite(id, spriteId);
		// Set after addSprite, so the returned widget keeps the sprite's size.
		widget.alpha = alpha;
		return widget;
	}

	public static void setSelectedSprite(int id, int spriteId) {
		// id must already be built; otherwise the table slot is null and this throws.
		interfaceCache[id].selectedSprite = getSprite(spriteId);
	}

	public static Widget addText(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered) {
		return addText(id, text, fonts, fontIndex, color, centered, false);
	}

	public static Widget addText(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered, boolean shadowed) {
		Widget widget = create(id, TYPE_TEXT);
		widget.text = text;
		widget.fontIndex = fontIndex;
		widget.textColor = color;
		widget.centerText = centered;
		widget.textShadow = shadowed;
		// Height is one line of the chosen font; width stays 0, and fonts[fontIndex] must exist.
		widget.height = fonts[fontIndex].lineHeight;
		return widget;
	}

	/**
	 * Text with a menu option.
	 */
	public static Widget addClickableText(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color, boolean centered,
			boolean shadowed, int width) {
		// Builds on addText, then adds the tooltip, the button action and a width, so the text can
		// be clicked.
		Widget widget = addText(id, text, fonts, fontIndex, color, centered, shadowed);
		widget.tooltip = tooltip;
		widget.actionType = ACTION_BUTTON;
		widget.width = width;
		return widget;
	}

	/**
	 * Text with right-click actions.
	 */
	public static Widget addActionText(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color, boolean centered,
			boolean shadowed, int width, String[] actions) {
		Widget widget = addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadowed, width);
		// Keeps addClickableText's button action, so a plain click still goes to the server.
		widget.actions = actions;
		return widget;
	}

	/**
	 * Text that takes hoverColor while the mouse is over it.
	 */
	public static Widget addHoverLabel(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered, boolean shadowed,
			int hoverColor, String tooltip, int width) {
		Widget widget = addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadowed, width);
		widget.hoverColor = hoverColor;
		// hoverColor alone is not enough: hoverEnabled has to be set too.
		widget.hoverEnabled = true;
		return widget;
	}

	/**
	 * A column header the list can be sorted by.
	 */
	public static Widget addHeader(int id, String text, int color, Font[] fonts, int fontIndex, int width, String tooltip) {
		// Always left-aligned and shadowed.
		return addClickableText(id, text, tooltip, fonts, fontIndex, color, false, true, width);
	}

	/**
	 * A sprite button with a label; it takes the size of its sprite.
	 */
	public static Widget addButton(int id, int spriteId, int hoverSpriteId, String tooltip, int fontIndex, int color, String label) {
		Widget widget = create(id, TYPE_BUTTON);
		widget.disabledSprite = getSprite(spriteId);
		widget.enabledSprite = getSprite(hoverSpriteId);
		fitSprite(widget);
		// The button size follows the sprite, or stays 0 when the sprite id has no sprite.
		widget.buttonWidth = widget.width;
		widget.buttonHeight = widget.height;
		widget.tooltip = tooltip;
		widget.fontIndex = fontIndex;
		widget.textColor = color;
		widget.text = label;
		widget.centerText = true;
		widget.actionType = ACTION_BUTTON;
		return widget;
	}

	public static Widget addSizedHoverButton(int id, int spriteId, int hoverSpriteId, String tooltip, int fontIndex, int color, String label,
			int width, int height) {
		Widget widget = addButton(id, spriteId, hoverSpriteId, tooltip, fontIndex, color, label);
		// Replaces the size fitSprite took from the sprite.
		widget.width = widget.buttonWidth = width;
		widget.height = widget.buttonHeight = height;
		return widget;
	}

	public static Widget addSpriteButton(int id, int spriteId) {
		return addSpriteButton(id, spriteId, null);
	}

	public static Widget addSpriteButton(int id, int spriteId, String tooltip) {
		// The same sprite for both states, font 0, colour 0 and no label.
		return addButton(id, spriteId, spriteId, tooltip, 0, 0, null);
	}

	/**
	 * The close "X"; without hover it keeps one sprite.
	 */
	public static Widget addCloseButton(int id, boolean hover) {
		Widget widget = addButton(id, CLOSE_SPRITE, hover ? CLOSE_HOVER_SPRITE : CLOSE_SPRITE, "Close Window", 0, 0, null);
		// Set after addButton, which had made it ACTION_BUTTON; with the sprite ids fixed, only
		// hover picks between 148 and 149.
		widget.actionType = ACTION_CLOSE;
		return widget;
	}

	/**
	 * A button over three ids: the button, a hidden layer shown while the mouse is over it, and the
	 * layer's hover sprite. The caller places the first two.
	 */
	public static Widget addStateButton(int id, int layerId, int hoverId, int spriteId, int hoverSpriteId, int width, int height,
			String tooltip) {
		Widget button = create(id, TYPE_BUTTON);
		button.disabledSprite = getSprite(spriteId);
		button.enabledSprite = button.disabledSprite;
		button.width = button.buttonWidth = width;
		button.height = button.buttonHeight = height;
		button.tooltip = tooltip;
		button.actionType = ACTION_BUTTON;
		// Points at the layer; it stays hidden until the mouse is over the button.
		button.hoverTargetId = layerId;
		Widget layer = create(layerId, TYPE_CONTAINER);
		layer.width = width;
		layer.height = height;
		layer.hidden = true;
		// The layer's only child is the hover sprite at its top-left corner.
		layer.setChildCount(1);
		layer.setChild(0, hoverId, 0, 0);
		Widget hover = addSprite(hoverId, hoverSpriteId);
		// Stretched to the button's size, replacing the sprite size addSprite gave it.
		hover.width = width;
		hover.height = height;
		return button;
	}

	/**
	 * The three-id hover button of addStateButton, placed into parent at slot and slot + 1.
	 */
	public static Widget addHoverButton(int id, int slot, int x, int y, int spriteId, int hoverSpriteId, int width, int height,
			String tooltip, Widget parent, boolean layerHidden) {
		// Uses three consecutive ids, e.g. 500 for the button, 501 for the layer and 502 for its
		// sprite.
		Widget button = addStateButton(id, id + 1, id + 2, spriteId, hoverSpriteId, width, height, tooltip);
		// Replaces the hidden = true that addStateButton set on the layer.
		interfaceCache[id + 1].hidden = layerHidden;
		// parent needs at least slot + 2 children allocated; the layer shares the button's
		// position.
		parent.setChild(slot, id, x, y);
		parent.setChild(slot + 1, id + 1, x, y);
		return button;
	}

	/**
	 * A sprite button whose hover layer, hoverTargetId, the caller builds.
	 */
	public static Widget addHoverSpriteButton(int id, int spriteId, int width, int height, String tooltip, int contentType,
			int hoverTargetId, int actionType) {
		Widget widget = create(id, TYPE_BUTTON);
		widget.disabledSprite = getSprite(spriteId);
		widget.enabledSprite = widget.disabledSprite;
		widget.width = widget.buttonWidth = width;
		widget.height = widget.buttonHeight = height;
		widget.tooltip = tooltip;
		widget.contentType = contentType;
		widget.hoverTargetId = hoverTargetId;
		widget.actionType = actionType;
		return widget;
	}

	/**
	 * A button that shows selectedSpriteId while config configId holds configValue.
	 */
	public static Widget addConfigButton(int id, int parentId, int spriteId, int selectedSpriteId, int width, int height, String tooltip,
			int configValue, int actionType, int configId) {
		Widget widget = create(id, TYPE_BUTTON);
		// Replaces the default create gave, where a widget is its own parent.
		widget.parentId = parentId;
		widget.disabledSprite = getSprite(spriteId);
		widget.enabledSprite = widget.disabledSprite;
		widget.selectedSprite = getSprite(selectedSpriteId);
		widget.width = widget.buttonWidth = width;
		widget.height = widget.buttonHeight = height;
		widget.tooltip = tooltip;
		widget.configValue = configValue;
		widget.actionType = actionType;
		widget.configId = configId;
		return widget;
	}

	/**
	 * A clickable area that draws spriteId (none for -1) and text.
	 */
	public static Widget addActionBox(int id, int spriteId, String text, int width, int height, String tooltip, int actionType) {
		Widget widget = create(id, TYPE_BUTTON);
		// getSprite turns -1 into null, so such a box draws only its text.
		widget.disabledSprite = getSprite(spriteId);
		widget.enabledSprite = widget.disabledSprite;
		widget.text = text;
		widget.width = widget.buttonWidth = width;
		widget.height = widget.buttonHeight = height;
		widget.tooltip = tooltip;
		widget.actionType = actionType;
		return widget;
	}

	public static Widget addRectangle(int id, int transparency, int color, boolean filled, int width, int height) {
		Widget widget = create(id, TYPE_RECTANGLE);
		widget.transparency = transparency;
		widget.backgroundColor = color;
		widget.filled = filled;
		widget.width = width;
		widget.height = height;
		return widget;
	}

	public static Widget addClickableRectangle(int id, int transparency, int color, boolean filled, int width, int height, String tooltip) {
		Widget widget = addRectangle(id, transparency, color, filled, width, height);
		widget.tooltip = tooltip;
		// A click sends a button click; addActionBox's rectangle form leaves actionType at 0.
		widget.actionType = ACTION_BUTTON;
		return widget;
	}

	/**
	 * A rectangle with right-click actions.
	 */
	public static Widget addActionBox(int id, int transparency, int color, boolean filled, int width, int height, String tooltip,
			String[] actions) {
		Widget widget = addRectangle(id, transparency, color, filled, width, height);
		widget.tooltip = tooltip;
		widget.actions = actions;
		// actionType is left at 0, so only the actions are offered.
		return widget;
	}

	public static Widget addProgressBar(int id, int width, int height) {
		// The default colours with style 1.
		return addProgressBar(id, width, height, DEFAULT_PROGRESS_COLORS[0], DEFAULT_PROGRESS_COLORS[1], DEFAULT_PROGRESS_COLORS[2],
				DEFAULT_PROGRESS_COLORS[3], 1);
	}

	public static Widget addProgressBar(int id, int width, int height, int emptyColor, int emptyColor2, int fillColor, int fillColor2,
			int style) {
		Widget widget = create(id, TYPE_PROGRESS_BAR);
		widget.width = width;
		widget.height = height;
		// Stored in the order the progressColors comment gives: empty, empty, fill, fill.
		widget.progressColors = new int[] { emptyColor, emptyColor2, fillColor, fillColor2 };
		widget.progressStyle = style;
		return widget;
	}

	/**
	 * An item grid of columns by rows slots; width and height count slots.
	 */
	public static Widget addItemContainer(int id, int columns, int rows, int spacingX, int spacingY) {
		Widget widget = create(id, TYPE_ITEM_CONTAINER);
		// Width and height count slots, not pixels.
		widget.width = columns;
		widget.height = rows;
		widget.itemSpacingX = spacingX;
		widget.itemSpacingY = spacingY;
		// Six parallel arrays share this length, e.g. 4 columns by 7 rows give 28 slots each.
		int slots = columns * rows;
		widget.inventoryItemIds = new int[slots];
		widget.inventoryAmounts = new int[slots];
		widget.inventorySprites = new int[slots];
		widget.inventoryItemData = new int[slots];
		widget.slotOffsetX = new int[slots];
		widget.slotOffsetY = new int[slots];
		return widget;
	}

	/**
	 * An item grid that shows sampleItems in its first slots until the server fills it.
	 */
	public static Widget addItemContainer(int id, int columns, int rows, int spacingX, int spacingY, int[] sampleItems) {
		Widget widget = addItemContainer(id, columns, rows, spacingX, spacingY);
		// Sample entries beyond the grid are ignored.
		for (int slot = 0; slot < sampleItems.length && slot < widget.inventoryItemIds.length; slot++) {
			// A negative sample leaves the slot empty; e.g. {995, -1, 4151} stores ids 996, 0,
			// 4152 with amounts 1, 0, 1.
			if (sampleItems[slot] >= 0) {
				widget.inventoryItemIds[slot] = sampleItems[slot] + 1;
				widget.inventoryAmounts[slot] = 1;
			}
		}
		return widget;
	}

	public static Widget addModel(int id, int modelId, int zoom, boolean rotating) {
		Widget widget = create(id, TYPE_MODEL);
		widget.mediaType = MEDIA_MODEL;
		widget.mediaId = modelId;
		widget.modelZoom = zoom;
		widget.modelRotating = rotating;
		return widget;
	}

	public static Widget addInputField(int id, int characterLimit, int color, boolean centered, int width, int height, String text) {
		Widget widget = inputField(id, color, text, width, height);
		widget.characterLimit = characterLimit;
		widget.centerText = centered;
		return widget;
	}

	public static Widget addInputField(int parentId, int id, int background, int hoverBackground, int color, String text, int width,
			int height, boolean invertKey, boolean secondText) {
		Widget widget = inputField(id, color, text, width, height);
		// Replaces the default parent that create gave.
		widget.parentId = parentId;
		return widget;
	}

	public static Widget addInputField(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered, boolean shadowed,
			int hoverColor, String tooltip, int width, int height) {
		Widget widget = inputField(id, color, text, width, height);
		widget.fontIndex = fontIndex;
		widget.centerText = centered;
		widget.textShadow = shadowed;
		widget.hoverColor = hoverColor;
		widget.tooltip = tooltip;
		return widget;
	}

	private static Widget inputField(int id, int color, String text, int width, int height) {
		Widget widget = create(id, TYPE_INPUT_FIELD);
		widget.textColor = color;
		widget.text = text;
		widget.width = width;
		widget.height = height;
		// Every overload goes through here, so each input field starts editable.
		widget.editable = true;
		return widget;
	}

	/**
	 * A dropdown showing options[defaultOption]; a choice goes to callback.
	 */
	public static Widget addDropdown(int id, int width, boolean multiColumn, boolean centered, int fontIndex, int defaultOption,
			int textColor, int hoverColor, int backgroundColor, Font[] fonts, String[] options, DropdownOption callback) {
		Widget widget = create(id, TYPE_DROPDOWN);
		widget.width = width;
		// A closed dropdown is one line of its font high; fonts[fontIndex] must exist.
		widget.height = fonts[fontIndex].lineHeight;
		widget.centerText = centered;
		widget.fontIndex = fontIndex;
		widget.textColor = textColor;
		widget.hoverColor = hoverColor;
		widget.backgroundColor = backgroundColor;
		// The selector gets the widget's id and options and is reached through getOptionSelector.
		widget.optionSelector = new OptionSelector(id, multiColumn, defaultOption, options, callback);
		return widget;
	}

	/**
	 * Builds a screen whose constructor takes (baseId, host, fonts).
	 */
	interface ScreenBuilder {
		/**
		 * Matches the (baseId, host, fonts) constructors of the screens, so each can be given as a
		 * constructor reference.
		 */
		void build(int baseId, WidgetHost host, Font[] fonts);
	}

	/**
	 * Binds a base id to its builder; SCREENS lists one per screen.
	 */
	static final class Screen {
		final int baseId;
		private final ScreenBuilder builder;

		Screen(int baseId, ScreenBuilder builder) {
			this.baseId = baseId;
			this.builder = builder;
		}

		void build(WidgetHost host, Font[] fonts) {
			// Passes the stored base id, so the ids a screen takes start where its SCREENS entry
			// says.
			builder.build(baseId, host, fonts);
		}
	}
}

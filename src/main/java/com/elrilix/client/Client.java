package com.elrilix.client;

import com.elrilix.client.cache.CacheManager;
import com.elrilix.client.content.AchievementPopup;
import com.elrilix.client.content.GuideTabs;
import com.elrilix.client.content.PhoneNumberSender;
import com.elrilix.client.content.account.GameMode;
import com.elrilix.client.content.account.MembershipRank;
import com.elrilix.client.content.account.StaffRank;
import com.elrilix.client.content.broadcast.Broadcast;
import com.elrilix.client.content.deals.DonorDealsTabs;
import com.elrilix.client.content.feedback.FeedbackInterfaceIds;
import com.elrilix.client.content.feedback.FeedbackSubmitter;
import com.elrilix.client.content.interfaces.SettingsInterface;
import com.elrilix.client.content.interfaces.ToggleSpriteUpdater;
import com.elrilix.client.content.keybinds.KeybindEntry;
import com.elrilix.client.content.keybinds.KeybindManager;
import com.elrilix.client.content.notification.NotificationCreator;
import com.elrilix.client.content.sidebar.SidebarTabs;
import com.elrilix.client.content.mysterybox.MysteryBoxRoller;
import com.elrilix.client.content.spawnsearch.ItemAmountDialog;
import com.elrilix.client.content.spawnsearch.ItemSearchPopup;
import com.elrilix.client.content.spawnsearch.SpawnSearchPanel;
import com.elrilix.client.content.xml.XmlLoader;
import com.elrilix.client.dropdown.OptionSelector;
import com.elrilix.client.dropdown.SettingsSync;
import com.elrilix.client.error.ErrorReporter;
import com.elrilix.client.sound.SoundManager;
import com.elrilix.client.overlay.FrameOffsets;
import com.elrilix.client.overlay.OverlayTimer;
import com.elrilix.client.packet.PacketRegistry;
import com.elrilix.client.packet.PacketSender;
import com.elrilix.client.render.FrameRateCounter;
import com.elrilix.client.render.GraphicsRenderer;
import com.elrilix.client.render.PixelUtil;
import com.elrilix.client.settings.GameType;
import com.elrilix.client.integration.ChatBridge;
import com.elrilix.client.integration.ClientLifecycleListener;
import com.elrilix.client.integration.RuneLiteFeatureBridge;
import com.elrilix.client.startup.AddressPersistable;
import com.elrilix.client.startup.InternetProtocolPersistable;
import com.elrilix.client.startup.MacUidPersistable;
import com.elrilix.client.startup.MidiPersistable;
import com.elrilix.client.startup.Persistable;
import com.elrilix.client.startup.RetryingLoader;
import com.elrilix.client.startup.SecretKeyPersistable;
import com.elrilix.client.startup.UuidGroupPersistable;
import com.elrilix.client.ui.ClanWindows;
import com.elrilix.client.ui.DonorDealsScreen;
import oshi.SystemInfo;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The game client: its window surface, the game loop and the state the rest of the code reads.
 */
public class Client extends Panel implements Runnable, KeyListener, MouseListener, MouseMotionListener,
		MouseWheelListener, FocusListener, WidgetHost {

	public static final int FIXED_CLIENT_WIDTH = 765;
	public static final int FIXED_CLIENT_HEIGHT = 503;

	/**
	 * The login screen's background art.
	 */
	private static final int LOGIN_BACKGROUND_SPRITE = 0;

	private static final DateTimeFormatter SERVER_TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

	public static Client instance;
	public static boolean DISABLE_HTTP = false;
	public static String macUid;
	public static CachedUUIDGroup cachedUUIDGroup;
	public static boolean forceDisableMidiSystem;
	public static int loopCycle;
	public static OnDemandFetcher onDemandFetcher;
	public static Sprite[] cacheSprite = new Sprite[0];
	/**
	 * The screen-fade message of packet 102, drawn over the game screen until it finishes.
	 */
	public static OverlayMessage fadingScreen;
	/**
	 * The loading progress that TitleScreenRenderer draws while interface 19360 is open.
	 */
	public static int titleInterfacePercentage;
	/**
	 * The achievement toast AchievementPopup slides in for five seconds from achievementPopUpTime.
	 */
	public static boolean achievementPopUp;
	public static long achievementPopUpTime;
	public static String achievementTitlePopup = "";
	public static String achievementDifficultyPopUp = "";
	public static String achievementTaskPopUp = "";
	public static boolean vengCooldown;
	public static boolean attackStylesOverlay;
	public static boolean transparentChat;
	/**
	 * The question the chat box shows while inputDialogState asks for an amount.
	 */
	public static String enterAmountText = "";
	public static String[] textSplittedForInputField;
	/**
	 * The widget id of the input field that last had focus.
	 */
	public static int lastInputFieldFocused;
	/**
	 * Log2 of the scene projection's focal length: points are scaled by 512 / depth.
	 */
	public static int viewDistance = 9;
	public static int friendsCount;
	public static int ignoreCount;
	static InetAddress inetAddress;
	private static SystemInfo systemInfo;
	private static PacketRegistry packetRegistry;
	/**
	 * When the last packet body was read, in milliseconds.
	 */
	public static long timeReceivedPacket;
	/**
	 * The outside consumer's hooks, called each cycle and at each drawing stage of the game frame.
	 */
	private static ClientLifecycleListener lifecycleListener = ClientLifecycleListener.NONE;

	public String internetProtocol;
	public String myUsername = "";
	public String myPassword = "";
	public String[] friendsListDisplayName = new String[200];
	public String[] ignoreListDisplayNames = new String[100];
	SecretKey passwordSecretKey;
	public SocketStream socketStream;
	/**
	 * Takes the incoming opcodes back; stream.encryption moves the outgoing ones on.
	 */
	public IsaacCipher encryption;
	public int lastPacketType0 = -1;
	public int lastPacketType1 = -1;
	public int lastPacketType2 = -1;
	/**
	 * Cycles since the last packet arrived.
	 */
	public int netIdleCycles;
	public long packetTimestamp = -1;
	public long packetUuid = -1;
	boolean loggedIn;
	/**
	 * Cycles since something was sent; the idle packet goes out after 50.
	 */
	private int cyclesSinceSent;
	/**
	 * Set by the login screen's Login and Enter; the game loop logs in.
	 */
	private volatile boolean loginRequested;

	/**
	 * Small, regular, bold and fancy, in the order the screens index them.
	 */
	public final Font[] fonts = { new Font("Dialog", java.awt.Font.PLAIN, 11), new Font("Dialog", java.awt.Font.PLAIN, 12),
			new Font("Dialog", java.awt.Font.BOLD, 12), new Font("Serif", java.awt.Font.BOLD, 16) };
	public TextFormatter newSmallFont = fonts[0];
	public TextFormatter newRegularFont = fonts[1];
	public TextFormatter newBoldFont = fonts[2];

	final ArgbSprite gameScreen = new ArgbSprite();
	/**
	 * The HD renderer: while it is available the frame shows its scene in the game area, drawn
	 * offscreen, or for elrilix.renderer=opengl-direct on its own GL canvas over the game area.
	 */
	private final GraphicsRenderer graphicsRenderer = new GraphicsRenderer();
	private final boolean directScene = "opengl-direct".equalsIgnoreCase(System.getProperty("elrilix.renderer"));
	private final int[] scenePixels = new int[512 * 334];
	private RetryingLoader startupLoader;
	private volatile boolean loadingComplete;
	private volatile boolean running = true;
	/**
	 * 0 while the username field has focus, 1 for the password field.
	 */
	private int loginScreenCursorPos;
	String loginMessage = "Enter your username & password.";

	public PacketBuffer inStream = new PacketBuffer(new byte[5000]);
	public PacketBuffer stream = new PacketBuffer(new byte[5000]);
	public int pktType = -1;
	public int pktSize;

	/**
	 * Tile items are kept most valuable first.
	 */
	public static final Comparator<GroundItem> COMPARE_ITEM_BY_VALUE = Comparator.comparingLong((GroundItem item) -> item.value).reversed();
	/**
	 * XP_LOOKUP[n] is the experience level n + 2 needs.
	 */
	public static final int[] XP_LOOKUP = new int[99];

	static {
		int points = 0;
		for (int level = 1; level <= XP_LOOKUP.length; level++) {
			points += (int) (level + 300 * Math.pow(2, level / 7.0));
			XP_LOOKUP[level - 1] = points / 4;
		}
	}

	// The world around the player: the 104 x 104 tile area from baseX/baseY, per plane.
	public static Player myPlayer;
	public int plane;
	public int baseX;
	public int baseY;
	public int previousBaseX;
	public int previousBaseY;
	public int regionX;
	public int regionY;
	public int mapX;
	public int mapY;
	/**
	 * The origin of the 8 x 8 chunk that the next per-tile packets are relative to.
	 */
	public int xPosition;
	public int yPosition;
	public final int[][][] regionChunkUIDs = new int[4][13][13];
	public byte[][] objectScapeData;
	public byte[][] landScapeData;
	public int[] regionIds;
	public int[] objectScapeUIDs;
	public int[] landScapeUIDs;
	public boolean regionIsRestricted;
	public boolean loadingReceivedMap;
	public boolean sceneIsLoading;
	public long loadingStartTime;
	/**
	 * 0 before a region is sent, 1 while its map is loading, 2 once it is built.
	 */
	private int loadingStage;
	public final GroundItemList[][][] groundArray = new GroundItemList[4][104][104];
	/**
	 * Tile corner heights; one row and column past the area for the far corners.
	 */
	public final int[][][] intGroundArray = new int[4][105][105];
	public final Landscape landScape = new Landscape();
	/**
	 * Pending temporary object changes (SceneObject).
	 */
	public final NodeList objects = new NodeList();
	public final NodeList projectiles = new NodeList();
	public final NodeList spotanims = new NodeList();
	public final Npc[] npcArray = new Npc[16384];
	public final int maxPlayers = 2048;
	public final Player[] playerArray = new Player[maxPlayers];
	/**
	 * The scene players in update order: playerIndices[0..playerCount-1] are playerArray slots.
	 */
	public int playerCount;
	public final int[] playerIndices = new int[maxPlayers];
	/**
	 * The entity the player is interacting with, taken as the combat opponent.
	 */
	public Entity currentInteract;
	public final int[] selectedIdentityKitBodyPartModel = new int[7];
	public boolean updateCharacterCreation;
	public String keybindsConfirmationBoxType;
	public int keybindsIndexClicked;
	private final SoundManager soundManager = new SoundManager();
	public int playerId;
	public int dummyInteger;
	public int destX;
	public int destY;
	/**
	 * The game area's own image, 512 x 334.
	 */
	public final ArgbSprite gameScreenIP = new ArgbSprite();

	// The camera.
	public static int zCameraPos;
	public static int xCameraCurve;
	public static int yCameraCurve;
	public int xCameraPos;
	public int yCameraPos;
	public boolean inCutsceneMode;
	public int cutsceneFocusLocalX;
	public int cutsceneFocusLocalY;
	public int cutsceneFocusZ;
	public int cutsceneRotateSpeed;
	public int cutsceneRotateMul;
	public final boolean[] cameraEffectEnabled = new boolean[5];
	public final int[] cameraEffectAmplitude = new int[5];
	public final int[] cameraEffectFrequency = new int[5];
	public final int[] cameraEffectDuration = new int[5];
	public final int[] cameraEffectCycles = new int[5];

	// Interfaces, tabs and the chat box's prompts.
	private static int interfaceDisplayed = -1;
	/**
	 * Set while the donor deals' panels stand where the clan windows' widgets were.
	 */
	private static boolean dealsOverClanWindows;
	private static int backDialogueId = -1;
	private static int invOverlayInterfaceID = -1;
	private static int tabId = 3;
	private static boolean tabAreaAltered;
	private static boolean dialogueOptionsShowing;
	private static boolean updateChatAreaPending;
	private static boolean messagePromptRaised;
	private static String chatAreaInputBoxPlayerInput = "";
	public static final int[] tabInterfaceId = new int[16];
	public static int timeUpdateChatSentTimesLeft;
	public static int inputDialogState;
	public static String bankSearchSent = "";
	public static int lastOpenedMboxId;
	/**
	 * The side tab that flashes, -1 for none.
	 */
	public int flashingSidebarTab = -1;
	public int walkableInterfaceId = -1;
	public int secondWalkableInterfaceId = -1;
	public int dialogId = -1;
	public String amountOrNameInput = "";
	public String inputTitle;
	/**
	 * The input field being typed into, or null.
	 */
	public Widget inputFieldFocusOwner;
	/**
	 * Where the game area, the side tab area and the chat area lie in the fixed 765x503 frame.
	 */
	static final int GAME_X = 4, GAME_Y = 4, TAB_X = 553, TAB_Y = 205, CHAT_X = 7, CHAT_Y = 345, CHAT_WIDTH = 506, CHAT_HEIGHT = 130;
	/**
	 * The chat-mode buttons in a row under the chat area, and what they show.
	 */
	static final int CHAT_MODE_Y = CHAT_Y + CHAT_HEIGHT + 4, CHAT_MODE_WIDTH = 110, CHAT_MODE_STEP = 120;
	private static final String[] CHAT_MODE_TITLES = { "Public", "Private", "Trade" };
	private static final String[] CHAT_MODE_NAMES = { "On", "Friends", "Off", "Hide" };
	/**
	 * The side tab buttons: seven above the tab area, seven below it.
	 */
	static final int TAB_BUTTON_WIDTH = 30, TAB_BUTTON_HEIGHT = 34;
	/**
	 * What a menu row does: close the menu, click a button, run a widget's action, open a dropdown
	 * or focus an input field.
	 */
	static final int MENU_CANCEL = 0, MENU_BUTTON = 1, MENU_WIDGET_ACTION = 2, MENU_DROPDOWN = 3, MENU_INPUT = 4;
	/**
	 * An item's inventory option (the option, the slot, the container), and the spawn panel's
	 * spawn rows (the item, the amount).
	 */
	static final int MENU_ITEM_OPTION = 10, MENU_SPAWN = 2891;

	public int mouseX = -1;
	public int mouseY = -1;
	/**
	 * The mouse button held: 0 none, 1 left, 2 right.
	 */
	public int clickMode2;
	/**
	 * The mouse button pressed since the last cycle, and where.
	 */
	private int clickMode3;
	/**
	 * The click processInterfaceInput acted on this cycle, for the drawing that follows it.
	 */
	private int cycleClick;
	private int saveClickX;
	private int saveClickY;
	private int mouseWheelRotation;
	public boolean menuOpen;
	public int menuActionRow;
	public String[] menuActionName = new String[100];
	public int[] menuActionID = new int[100];
	public int[] menuActionCmd1 = new int[100];
	public int[] menuActionCmd2 = new int[100];
	public int[] menuActionCmd3 = new int[100];
	private int menuOffsetX;
	private int menuOffsetY;
	private int menuWidth;
	private int menuHeight;
	/**
	 * What the last frame found under the mouse: the widget that takes clicks, the innermost
	 * scrollable container with the scroll bar's screen place, and the hover layer to show.
	 */
	private Widget hoveredWidget;
	private int hoveredMouseX;
	private int hoveredMouseY;
	private Widget hoveredScrollContainer;
	private int hoveredScrollX;
	private int hoveredScrollY;
	private int hoveredLayerId = -1;
	/**
	 * The slot of hoveredWidget's item under the mouse, -1 for none.
	 */
	private int hoveredItemSlot = -1;
	/**
	 * The dropdown whose list is open, and where its list starts on screen.
	 */
	private Widget openDropdown;
	private int openDropdownX;
	private int openDropdownY;

	// Chat, friends and ignores.
	public static int nodeID = 1;
	public static final String[] clanList = new String[100];
	public static boolean inDawnguardClanChat;
	/**
	 * The chat box's lines, newest first.
	 */
	public final int[] chatTypes = new int[500];
	public final String[] chatPrefixes = new String[500];
	public final String[] chatNames = new String[500];
	public final String[] chatMessages = new String[500];
	public String name;
	public String message;
	public String clanname;
	public int publicChatMode;
	public int privateChatMode;
	public int tradeMode;
	public String[] friendsListOriginalName = new String[200];
	public int[] friendsNodeIds = new int[200];
	public int friendserverState;
	public String[] ignoreListOriginalNames = new String[100];
	private final Map<Integer, Broadcast> broadcasts = new LinkedHashMap<>();
	private final FrameRateCounter frameRate = new FrameRateCounter();

	// Settings the settings menu changes and Settings saves. Booleans start off except the
	// standard frame's orbs, camera controls, roofs and titles.
	// The game frame.
	public static int gameFrameType = 1;
	public static boolean is317GameFrame;
	public static boolean is474GameFrame;
	public static boolean isOshdStyleGameFrame;
	public static boolean experienceOrb = true;
	public static boolean counterOn;
	public static boolean specOrb = true;
	public static boolean disableSpecOrb;
	public static boolean orbs = true;
	// Visuals.
	public static String contextMenu = "OLD";
	public static int isCursor;
	public static int snowType = 2;
	public static boolean snowEnabled;
	public static boolean lightSnow;
	public static boolean x10Damage;
	public static boolean newHitPointsBar;
	public static boolean newClick;
	public static boolean newFont;
	public static boolean displayChatboxTime;
	public static boolean fpsOn;
	public static boolean snowParticles;
	public static boolean maxHitHitplat;
	// The client and its camera.
	public static int cameraPosIndex = 2;
	public static int CameraPos2 = 600;
	public static int cameraSpeedIndex = 2;
	public static String cameraSpeed = CameraControl.CameraSpeed.MEDIUM.toString();
	public static int scrollZoomSpeed = 80;
	public static boolean scrollZoom = true;
	public static boolean mouseCameraRotate = true;
	public static boolean shiftDrop;
	public static boolean maximizable;
	public static boolean mouseRightClickFix;
	public static boolean profanityFilter;
	// Graphics: hdQuality and hdProjectiles are "HIGH", "MEDIUM" or "OFF", worldGraphicsMode
	// "HIGH", "MEDIUM" or "LOW".
	public static boolean hdEnabled;
	public static String hdQuality = "MEDIUM";
	public static String worldGraphicsMode = "MEDIUM";
	public static String fog = "SKY";
	public static String hdProjectiles = "MEDIUM";
	public static boolean smoothShading;
	public static boolean smoothShadow;
	public static boolean tweening;
	public static boolean otherFloorTexturing;
	public static boolean hdMinimap;
	public static boolean smoothMiniMap;
	public static boolean enableRoof = true;
	public static boolean movingWater;
	public static boolean hdWater;
	// HD: hdFogDepthMode "DYNAMIC", "STATIC" or "OFF", hdShadows and hdLighting "HIGH", "MEDIUM",
	// "LOW" or "OFF" (null for the defaults), hdFogRange the percent of the fog's distance, the
	// draw distances in tiles (0 for the default).
	public static String hdFogDepthMode;
	public static String hdShadows;
	public static String hdLighting;
	public static int hdFogRange = 100;
	public static int renderDistance;
	public static int hdDrawDistance;
	public static boolean hdGroundSmoothing;
	// Gameplay; the server also sets some of these (packet 20).
	public static boolean bossKillCountMessage;
	public static boolean profilePrivacyOn;
	public static boolean displayBots;
	public static boolean teleportWarning;
	public static boolean killScreenshots;
	public static boolean xpLock;
	public static boolean smashVials;
	public static boolean acceptAid;
	public static boolean titlesInWild = true;
	public static boolean rigourPrayerSwitch;
	public static boolean auguryPrayerSwitch;
	public static boolean screenshotButton;
	// Overlays.
	public static boolean nameAbove;
	public static boolean hpOverlayOn;
	public static boolean showClanOverlay;
	public static boolean statusBars;
	public static boolean tooltipOverlay;
	public static boolean overlayTimers;
	public static boolean itemChargesOverlay;
	public static boolean kdrOverlay;
	public static boolean runePouchOverlay;
	public static boolean orbsRegenOverlay;
	public static int overlayTextSize;
	// Attack options and XP drops.
	public static int playerAttackOptions;
	public static int npcAttackOptions;
	public static int osrsXpDropPosition;
	public static String osrsXpDropPositioning = "RIGHT";
	public static int xpBarType;
	public static String xpBarShowType = "TOTAL";
	public static int xpDropsSpeed = 1;
	public static int xpDropsGroupType;
	public static boolean xpDropsGroup;
	public static int xpDropsAsHitType;
	public static boolean xpDropsHit;
	public static int xpDropsSize;
	public static int xpDropTextColour;
	public static String inventoryLayout = "OLD";
	// The tabs' F-keys, as key codes (Settings.HOTKEY_ID_TO_DROPDOWN_ID).
	public static int combatTabFKey = KeyEvent.VK_F1;
	public static int inventoryTabFKey = KeyEvent.VK_F2;
	public static int equipmentTabFKey = KeyEvent.VK_F3;
	public static int prayerTabFKey = KeyEvent.VK_F4;
	public static int magicTabFKey = KeyEvent.VK_F5;
	public static int screenshotFKey = KeyEvent.VK_F6;

	// Settings the server keeps: varps.
	public final int[] variousSettings = new int[20000];
	/**
	 * The values the server last sent, which packet 68 restores.
	 */
	public final int[] varpValues = new int[20000];

	// The player's skills and status.
	public final int[] skillExperience = new int[25];
	public final int[] baseSkillLevel = new int[25];
	public final int[] maxStats = new int[25];
	public int weight;
	public int multiCombatIconStatus;
	public int minimapState;
	public int systemUpdateCycle;
	public static int updateType;
	public final String[] atPlayerActions = new String[5];
	public final boolean[] atPlayerArray = new boolean[5];

	// Music.
	public static boolean musicEnabled = true;
	public static boolean soundsAreEnabled = true;
	public static boolean areaSoundsEnabled = true;
	public static boolean lowMem;
	public static boolean sentRequestToPlayNextSong;
	public static int nextSong;
	public static int currentSong;
	public int previousSong;

	public Client() {
		instance = this;
		Arrays.fill(tabInterfaceId, -1);
		gameScreenIP.init(this, 512, 334, false);
		gameScreen.init(this, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, false);
		Arrays.fill(selectedIdentityKitBodyPartModel, -1);
		if (Clock.palette == null) {
			Clock.palette = Clock.buildPalette();
		}
		setFocusTraversalKeysEnabled(false);
		addKeyListener(this);
		mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				mouseX = e.getX();
				mouseY = e.getY();
				if (loadingComplete && !loggedIn) {
					clickLoginScreen(e.getX(), e.getY());
					return;
				}
				saveClickX = e.getX();
				saveClickY = e.getY();
				clickMode2 = clickMode3 = javax.swing.SwingUtilities.isRightMouseButton(e) ? 2 : 1;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				clickMode2 = 0;
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				mouseX = e.getX();
				mouseY = e.getY();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseMoved(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				mouseX = mouseY = -1;
			}

			@Override
			public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
				mouseWheelRotation += e.getWheelRotation();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addMouseWheelListener(mouse);
	}

	/**
	 * The mouse on the client's own surface; the HD canvas over the game area hands its events on
	 * through the listener methods below, in the client's coordinates.
	 */
	private MouseAdapter mouse;

	private MouseEvent toClient(MouseEvent e) {
		return javax.swing.SwingUtilities.convertMouseEvent(e.getComponent(), e, this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		mouse.mouseClicked(toClient(e));
	}

	@Override
	public void mousePressed(MouseEvent e) {
		mouse.mousePressed(toClient(e));
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		mouse.mouseReleased(toClient(e));
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		mouse.mouseEntered(toClient(e));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouse.mouseExited(toClient(e));
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		mouse.mouseDragged(toClient(e));
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		mouse.mouseMoved(toClient(e));
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		mouse.mouseWheelMoved((MouseWheelEvent) toClient(e));
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * The client is drawn at its fixed size only.
	 */
	public boolean isStretchedEnabled() {
		return false;
	}

	public Dimension getStretchedOutputDimensions() {
		return getSize();
	}

	public void requestGameKeyboardFocus(Component component) {
		component.requestFocusInWindow();
	}

	public static void main(String[] args) {
		System.setOut(new TimestampedLogStream(System.out));
		Client client = new Client();
		new ClientFrame(client, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT);
		new Thread(client, "client").start();
	}

	@Override
	public void run() {
		startUp();
		while (running) {
			long cycleStart = System.nanoTime();
			processGameLoop();
			drawFrame();
			long sleepMillis = 20 - (System.nanoTime() - cycleStart) / 1_000_000;
			if (sleepMillis > 0) {
				try {
					Thread.sleep(sleepMillis);
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}
		graphicsRenderer.release();
	}

	void startUp() {
		drawLoadingText(0, "Starting up");
		List<Persistable<?>> tasks = List.of(new AddressPersistable(), new InternetProtocolPersistable(),
				new MacUidPersistable(), new MidiPersistable(), new SecretKeyPersistable(), new UuidGroupPersistable());
		startupLoader = new RetryingLoader(Executors.newFixedThreadPool(2), tasks, 2);
		HardwareInfo.startHardwareQueries();
		drawLoadingText(5, "Checking for updates");
		try {
			new File(ClientConstants.getCacheDir()).mkdirs();
			CacheManager.updateCache();
			XmlLoader.loadConfig();
			ItemPrice.loadItemPrices();
		} catch (Exception e) {
			e.printStackTrace();
		}
		drawLoadingText(80, "Loading cache");
		try {
			openCache();
		} catch (Exception e) {
			e.printStackTrace();
			drawLoadingText(80, "The game cache could not be read");
			return;
		}
		Settings.loadSettings();
		drawLoadingText(90, "Building interfaces");
		buildInterfaces();
		try {
			soundManager.loadSounds();
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
		KeybindManager.loadKeybinds();
		drawLoadingText(100, "Starting game");
		loadingComplete = true;
	}

	/**
	 * Builds every interface and puts the loaded settings on the settings window.
	 */
	void buildInterfaces() {
		Widget.buildAll(this, fonts);
		ToggleSpriteUpdater.refreshToggleSprites();
		SettingsSync.syncSettingsDropdowns();
	}

	/**
	 * Opens the store's indices 0 to 5 and reads what start-up needs from the archives.
	 */
	void openCache() throws IOException {
		String cacheDir = ClientConstants.getCacheDir();
		RandomAccessFile dat = new RandomAccessFile(cacheDir + "main_file_cache.dat", "r");
		FileStore[] stores = new FileStore[6];
		for (int index = 0; index < stores.length; index++) {
			stores[index] = new FileStore(dat, new RandomAccessFile(cacheDir + "main_file_cache.idx" + index, "r"), index + 1);
		}
		FileArchive config = new FileArchive(stores[0].read(2));
		VarpType.load(config);
		ItemTable.load(config);
		ItemDefinition.load(config);
		IdentityKit.load(config);
		// Each part starts on its first male kit; the creator offers no other gender.
		for (int part = 0; part < selectedIdentityKitBodyPartModel.length; part++) {
			selectedIdentityKitBodyPartModel[part] = IdentityKit.firstKit(part);
		}
		// Textures are gamma-corrected as they load, so the gamma is set first.
		Texture.setGamma(1.0);
		FrameSet.initCache(0);
		onDemandFetcher = new OnDemandFetcher(stores, new FileArchive(stores[0].read(5)));
		loadCacheSprites(new File(cacheDir, "sprites"));
	}

	/**
	 * Reads sprites/<id>.png for each id up to the highest there; an id without one gets a blank
	 * placeholder.
	 */
	private static void loadCacheSprites(File folder) {
		int count = 0;
		String[] names = folder.list();
		for (String name : names == null ? new String[0] : names) {
			if (name.matches("\\d+\\.png")) {
				count = Math.max(count, Integer.parseInt(name.substring(0, name.length() - 4)) + 1);
			}
		}
		Sprite[] sprites = new Sprite[Math.max(count, 4096)];
		for (int id = 0; id < sprites.length; id++) {
			File file = new File(folder, id + ".png");
			try {
				sprites[id] = file.isFile() ? new Sprite(file) : new Sprite(1, 1);
			} catch (IOException e) {
				e.printStackTrace();
				sprites[id] = new Sprite(1, 1);
			}
		}
		cacheSprite = sprites;
		TextFormatter.icons = sprites;
	}

	void processGameLoop() {
		loopCycle++;
		if (startupLoader != null) {
			startupLoader.run();
		}
		if (loginRequested) {
			loginRequested = false;
			login();
		}
		processPackets();
		if (loggedIn) {
			processWorld();
			processCamera();
		}
		processOnDemandQueue();
		endShortTune();
		soundManager.run();
		if (systemUpdateCycle > 0) {
			systemUpdateCycle--;
		}
		if (MysteryBoxRoller.rolling) {
			MysteryBoxRoller.tickRoll();
		}
		if (loggedIn) {
			processInterfaceInput();
		}
		lifecycleListener.onClientTick(this);
	}

	public static void setLifecycleListener(ClientLifecycleListener listener) {
		lifecycleListener = listener;
	}

	/**
	 * Reads every packet that has arrived, then sends what this cycle wrote; after 50 cycles with
	 * nothing sent, the idle packet.
	 */
	void processPackets() {
		while (PacketParser.parsePacket()) {
		}
		if (socketStream == null) {
			return;
		}
		netIdleCycles++;
		if (++cyclesSinceSent > 50) {
			PacketSender.sendIdle();
		}
		if (stream.position > 0) {
			try {
				socketStream.write(stream.buffer, stream.position);
			} catch (IOException e) {
				dropClient(e.toString());
				return;
			}
			stream.position = 0;
			cyclesSinceSent = 0;
		}
	}

	/**
	 * Connects to the game server and logs in with the login screen's username and password; a
	 * refusal or a failed connection leaves its message on the login screen.
	 */
	void login() {
		if (myUsername.isEmpty()) {
			loginMessage = "Enter your username.";
			return;
		}
		try {
			String host = Config.gameType == GameType.BETA ? Config.betaGameHost : Config.liveGameHost;
			socketStream = new SocketStream(new Socket(host, Config.PORT));
			stream.position = 0;
			stream.encryption = null;
			stream.writeByte(14);
			socketStream.write(stream.buffer, stream.position);
			socketStream.readBytes(inStream.buffer, 8);
			inStream.position = 0;
			long sessionKey = inStream.readLong();
			SecureRandom random = new SecureRandom();
			int[] seed = { random.nextInt(), random.nextInt(), (int) (sessionKey >> 32), (int) sessionKey };
			stream.position = 0;
			stream.writeByte(16);
			// The block's size, set by each writeString
			stream.writeByte(0);
			for (int key : seed) {
				stream.writeInt(key);
			}
			stream.writeString(myUsername, 1);
			stream.writeString(myPassword, 1);
			stream.writeString(String.valueOf(macUid), 1);
			stream.writeString(String.valueOf(internetProtocol), 1);
			stream.writeString(inetAddress == null ? "" : inetAddress.getHostAddress(), 1);
			stream.writeString(cachedUUIDGroup == null ? "" : cachedUUIDGroup.getUUID().toString(), 1);
			socketStream.write(stream.buffer, stream.position);
			stream.position = 0;
			socketStream.readBytes(inStream.buffer, 1);
			int response = inStream.buffer[0] & 0xff;
			if (response != 2) {
				logOutUpdate();
				loginMessage = response == 3 ? "Invalid username or password."
						: response == 4 ? "Your account has been disabled." : "Unexpected server response: " + response;
				return;
			}
			stream.encryption = new IsaacCipher(seed);
			for (int index = 0; index < seed.length; index++) {
				seed[index] += 50;
			}
			encryption = new IsaacCipher(seed);
			pktType = -1;
			netIdleCycles = 0;
			cyclesSinceSent = 0;
			myPlayer = new Player();
			myPlayer.name = myUsername;
			loggedIn = true;
			loginMessage = "";
		} catch (IOException e) {
			logOutUpdate();
			loginMessage = "Error connecting to server.";
		}
	}

	/**
	 * Closes the connection and goes back to the login screen.
	 */
	public void logOutUpdate() {
		if (socketStream != null) {
			socketStream.close();
		}
		socketStream = null;
		encryption = null;
		stream.encryption = null;
		stream.position = 0;
		pktType = -1;
		loggedIn = false;
		loginMessage = "Enter your username & password.";
		clearWorld();
	}

	/**
	 * Forgets the world at log-out so that the next log-in starts clean: ground items, objects,
	 * spot animations, projectiles, players, NPCs and the loaded region.
	 */
	private void clearWorld() {
		for (GroundItemList[][] tiles : groundArray) {
			for (GroundItemList[] column : tiles) {
				Arrays.fill(column, null);
			}
		}
		landScape.clear();
		for (NodeList list : new NodeList[] { objects, projectiles, spotanims }) {
			for (Node node = list.getFirst(); node != null; node = list.getNext()) {
				node.unlink();
			}
		}
		Arrays.fill(playerArray, null);
		playerCount = 0;
		Arrays.fill(npcArray, null);
		currentInteract = null;
		loadingStage = 0;
	}

	/**
	 * The connection was lost: back to the login screen with the reason logged.
	 */
	public void dropClient(String reason) {
		System.out.println("Connection lost: " + reason);
		logOutUpdate();
		loginMessage = "Connection lost.";
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isPacketParsingBlocked() {
		return !loggedIn;
	}

	/**
	 * The packet registry, built on first use.
	 */
	public static synchronized PacketRegistry getPacketManager() {
		if (packetRegistry == null) {
			packetRegistry = new PacketRegistry();
		}
		return packetRegistry;
	}

	/**
	 * Hands one of the packets inside packet 60 to its handler.
	 */
	public void handleSecondaryPacket(PacketBuffer buffer, int opcode) {
		getPacketManager().getHandler(opcode).handle(this, buffer, opcode);
	}

	/**
	 * Sends a "::" command typed or chosen in the client, without its "::".
	 */
	public void sendCommandPacket(String command) {
		PacketSender.sendCommand(command.substring(2));
	}

	private void processOnDemandQueue() {
		if (onDemandFetcher == null) {
			return;
		}
		OnDemandData node;
		while ((node = onDemandFetcher.getNextNode()) != null) {
			if (node.dataType == 3 && landScapeUIDs != null) {
				// A map file the cache lacks is back all the same, held empty.
				byte[] data = node.buffer == null ? new byte[0] : node.buffer;
				for (int index = 0; index < landScapeUIDs.length; index++) {
					if (landScapeUIDs[index] == node.id) {
						landScapeData[index] = data;
					}
					if (objectScapeUIDs[index] == node.id) {
						objectScapeData[index] = data;
					}
				}
			} else if (node.dataType == 1) {
				FrameSet.loadFrames(node.id, node.buffer);
			} else if (node.dataType == 4) {
				Texture.loadTexture(node.id, node.buffer);
			} else if (node.dataType == 2 && node.buffer != null && node.id == nextSong && musicEnabled
					&& !forceDisableMidiSystem && MusicPlayer.midiPlayer != null) {
				MusicPlayer.midiPlayer.play(node.buffer);
			}
		}
	}

	/**
	 * Once packet 121's short tune has stopped playing, previousSong returns to 0 and the area song
	 * (currentSong) is fetched again.
	 */
	private void endShortTune() {
		if (previousSong == 0 || MusicPlayer.midiPlayer != null && MusicPlayer.midiPlayer.getSequencer().isRunning()) {
			return;
		}
		previousSong = 0;
		if (musicEnabled && !lowMem) {
			nextSong = currentSong;
			onDemandFetcher.request(2, nextSong);
		}
	}

	void drawFrame() {
		if (loadingComplete && !loggedIn) {
			drawLoginScreen();
		} else if (loggedIn) {
			drawGameFrame();
		}
	}

	/**
	 * Draws the loading bar with its text and shows it at once.
	 */
	public void drawLoadingText(int percent, String text) {
		titleInterfacePercentage = percent;
		synchronized (gameScreen) {
			gameScreen.updatePixels();
			Drawable.fillRectAlpha(0, 0, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, 0, 256);
			int x = FIXED_CLIENT_WIDTH / 2 - 152;
			int y = FIXED_CLIENT_HEIGHT / 2 - 18;
			Drawable.drawRectOutline(x, 304, 34, 0x8c1111, y);
			Drawable.fillRectAlpha(x + 2, y + 2, Math.max(0, Math.min(100, percent)) * 3, 30, 0x8c1111, 256);
			newBoldFont.drawCenteredString(text, FIXED_CLIENT_WIDTH / 2, y + 22, true, 0xffffff, true);
		}
		showGameScreen();
	}

	private void drawLoginScreen() {
		synchronized (gameScreen) {
			gameScreen.updatePixels();
			Drawable.fillRectAlpha(0, 0, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, 0, 256);
			if (cacheSprite.length > LOGIN_BACKGROUND_SPRITE) {
				cacheSprite[LOGIN_BACKGROUND_SPRITE].drawSprite(0, 0);
			}
			int centreX = FIXED_CLIENT_WIDTH / 2;
			fonts[3].drawCenteredString(ClientConstants.getServerName(), centreX, 150, true, 0xffffff, true);
			newBoldFont.drawCenteredString(loginMessage, centreX, 190, true, 0xffff00, true);
			boolean caret = loopCycle % 40 < 20;
			newBoldFont.drawCenteredString("Username: " + myUsername + (loginScreenCursorPos == 0 && caret ? "|" : ""), centreX, 230, true, 0xffffff, true);
			newBoldFont.drawCenteredString("Password: " + "*".repeat(myPassword.length()) + (loginScreenCursorPos == 1 && caret ? "|" : ""), centreX, 260, true, 0xffffff, true);
			Drawable.drawRectOutline(centreX - 70, 140, 30, 0xffffff, 290);
			newBoldFont.drawCenteredString("Login", centreX, 310, true, 0xffffff, true);
		}
		showGameScreen();
	}

	private void showGameScreen() {
		Graphics graphics = getGraphics();
		if (graphics == null) {
			return;
		}
		synchronized (gameScreen) {
			gameScreen.draw(0, graphics, 0);
		}
		graphics.dispose();
	}

	private void clickLoginScreen(int x, int y) {
		if (y >= 215 && y < 240) {
			loginScreenCursorPos = 0;
		} else if (y >= 245 && y < 270) {
			loginScreenCursorPos = 1;
		} else if (y >= 290 && y < 320 && Math.abs(x - FIXED_CLIENT_WIDTH / 2) < 70) {
			loginRequested = true;
		}
	}

	/**
	 * Acts on this cycle's mouse: the scroll wheel and scroll bar, then a click on the open menu, a
	 * tab button, an open dropdown list or the top menu row; a right click opens the menu.
	 */
	void processInterfaceInput() {
		// A click waits for a frame drawn with the mouse where it clicked, which finds the widget there.
		if (clickMode3 != 0 && (hoveredMouseX != saveClickX || hoveredMouseY != saveClickY)) {
			return;
		}
		int click = clickMode3;
		clickMode3 = 0;
		cycleClick = click;
		int wheel = mouseWheelRotation;
		mouseWheelRotation = 0;
		if (wheel != 0 && mouseY >= CHAT_Y && (SpawnSearchPanel.isOpen || ItemAmountDialog.amountOpen)) {
			scrollSearch(wheel * 30);
			wheel = 0;
		}
		if (hoveredScrollContainer != null && (wheel != 0 || clickMode2 == 1 && mouseX >= hoveredScrollX)) {
			Widget container = hoveredScrollContainer;
			int position = wheel != 0 ? container.scrollPosition + wheel * 30
					: (mouseY - hoveredScrollY) * container.scrollMax / container.height - container.height / 2;
			container.scrollPosition = Math.max(0, Math.min(container.scrollMax - container.height, position));
			if (wheel == 0) {
				return;
			}
		}
		if (click == 0) {
			if (!menuOpen) {
				buildInterfaceMenu();
			}
			return;
		}
		if (menuOpen) {
			menuOpen = false;
			if (click == 1 && saveClickX >= menuOffsetX && saveClickX < menuOffsetX + menuWidth) {
				int row = (saveClickY - menuOffsetY - 19) / 15;
				if (row >= 0 && row < menuActionRow) {
					doMenuAction(menuActionRow - 1 - row);
				}
			}
			return;
		}
		if (openDropdown != null) {
			clickDropdownList(click);
			return;
		}
		if (click == 1 && (clickTabButton(saveClickX, saveClickY) || clickChatMode(saveClickX, saveClickY))) {
			return;
		}
		buildInterfaceMenu();
		if (click == 2 && menuActionRow > 1) {
			openMenu(saveClickX, saveClickY);
		} else if (click == 1 && menuActionRow > 1) {
			doMenuAction(menuActionRow - 1);
		} else if (click == 1 && inputFieldFocusOwner != null) {
			inputFieldFocusOwner.inputFocused = false;
			inputFieldFocusOwner = null;
			Widget.activeInputField = -1;
		}
	}

	/**
	 * The menu rows for the widget under the mouse: Cancel first, the default row last.
	 */
	private void buildInterfaceMenu() {
		menuActionRow = 0;
		addMenuRow("Cancel", MENU_CANCEL, 0, null);
		if (SpawnSearchPanel.isOpen) {
			SpawnSearchPanel.addSpawnMenuEntries(gameScreenIP.height);
		}
		Widget widget = hoveredWidget;
		if (widget == null) {
			return;
		}
		if (widget.type == Widget.TYPE_ITEM_CONTAINER && widget.actions == null && !widget.displayOnly && hoveredItemSlot != -1) {
			ItemDefinition item = ItemDefinition.getDefinition(widget.inventoryItemIds[hoveredItemSlot] - 1);
			for (int index = item.inventoryOptions == null ? -1 : item.inventoryOptions.length - 1; index >= 0; index--) {
				if (item.inventoryOptions[index] != null) {
					addMenuRow(item.inventoryOptions[index] + " <col=ff9040>" + item.name, MENU_ITEM_OPTION, index, widget);
					menuActionCmd2[menuActionRow - 1] = hoveredItemSlot;
				}
			}
		} else if (widget.type == Widget.TYPE_DROPDOWN) {
			addMenuRow(widget.tooltip != null ? widget.tooltip : "Select", MENU_DROPDOWN, 0, widget);
		} else if (widget.type == Widget.TYPE_INPUT_FIELD) {
			addMenuRow(widget.tooltip != null ? widget.tooltip : "Type", MENU_INPUT, 0, widget);
		} else {
			for (int index = widget.actions == null ? -1 : widget.actions.length - 1; index >= 0; index--) {
				if (widget.actions[index] != null) {
					addMenuRow(widget.actions[index], MENU_WIDGET_ACTION, index, widget);
				}
			}
			if (widget.tooltip != null || widget.actionType != 0) {
				addMenuRow(widget.tooltip != null ? widget.tooltip : "Ok", MENU_BUTTON, 0, widget);
			}
		}
	}

	private void addMenuRow(String name, int action, int option, Widget widget) {
		menuActionName[menuActionRow] = name;
		menuActionID[menuActionRow] = action;
		menuActionCmd1[menuActionRow] = option;
		menuActionCmd3[menuActionRow] = widget == null ? -1 : widget.id;
		menuActionRow++;
	}

	private void openMenu(int x, int y) {
		menuWidth = newBoldFont.getTextWidth("Choose Option");
		for (int row = 0; row < menuActionRow; row++) {
			menuWidth = Math.max(menuWidth, newBoldFont.getTextWidth(menuActionName[row]));
		}
		menuWidth += 8;
		menuHeight = 15 * menuActionRow + 21;
		menuOffsetX = Math.max(0, Math.min(FIXED_CLIENT_WIDTH - menuWidth, x - menuWidth / 2));
		menuOffsetY = Math.max(0, Math.min(FIXED_CLIENT_HEIGHT - menuHeight, y));
		menuOpen = true;
	}

	/**
	 * Runs a menu row: a button goes to the client's own controllers first, then closes the
	 * interface or is sent to the server.
	 */
	private void doMenuAction(int row) {
		int action = menuActionID[row];
		if (action == MENU_SPAWN) {
			ItemAmountDialog.sendAmount(menuActionCmd1[row], menuActionCmd2[row]);
			return;
		}
		Widget widget = menuActionCmd3[row] < 0 ? null : Widget.interfaceCache[menuActionCmd3[row]];
		if (widget == null || action == MENU_CANCEL) {
			return;
		}
		if (action == MENU_DROPDOWN) {
			openDropdown = widget;
			widget.getOptionSelector().setOpen(true);
		} else if (action == MENU_ITEM_OPTION) {
			String option = ItemDefinition.getDefinition(widget.inventoryItemIds[menuActionCmd2[row]] - 1).inventoryOptions[menuActionCmd1[row]];
			PacketSender.sendItemAction(menuActionCmd1[row], option, menuActionCmd2[row], widget.id);
		} else if (action == MENU_INPUT) {
			if (inputFieldFocusOwner != null) {
				inputFieldFocusOwner.inputFocused = false;
			}
			// The text a field shows before it is first typed in goes when it takes focus.
			if (widget.showPlaceholder) {
				widget.text = "";
				widget.showPlaceholder = false;
			}
			setInputFieldFocusOwner(widget);
		} else if (!handleLocalButton(widget, menuActionCmd1[row])) {
			if (widget.actionType == Widget.ACTION_CLOSE) {
				closeAllInterfaces();
			} else {
				PacketSender.clickButton(widget.id, menuActionCmd1[row], 0);
			}
		}
	}

	public void setInputFieldFocusOwner(Widget widget) {
		inputFieldFocusOwner = widget;
		if (widget != null) {
			widget.inputFocused = true;
			Widget.activeInputField = widget.id;
			lastInputFieldFocused = widget.id;
		}
	}

	/**
	 * The click that waits for its frame, else the one this cycle acted on.
	 */
	public int getClickMode3() {
		return clickMode3 != 0 ? clickMode3 : cycleClick;
	}

	/**
	 * The client's own controllers take the buttons they handle; true when one did.
	 */
	private boolean handleLocalButton(Widget widget, int option) {
		int id = widget.id;
		if (GuideTabs.selectById(id) || SidebarTabs.handleInterfaceClick(id) || DonorDealsTabs.handleInterfaceClick(id)
				|| ItemAmountDialog.handleButton(id)) {
			return true;
		}
		// The keybind windows act on their own buttons, whatever onButtonClick returns; a close button
		// still closes.
		if (KeybindManager.onButtonClick(id) || id >= 54100 && id < 54400 && widget.actionType != Widget.ACTION_CLOSE) {
			return true;
		}
		if (id == 53408) {
			PhoneNumberSender.sendPhoneNumber();
			return true;
		}
		if (id == 48931) {
			new NotificationCreator().handleButton(id);
			return true;
		}
		if (id == FeedbackInterfaceIds.buttonId) {
			FeedbackSubmitter.submit();
			return true;
		}
		if (SettingsInterface.handleClick(id)) {
			return true;
		}
		// The character creator's body-part arrows; the creator offers no other gender.
		if (widget.contentType >= 300 && widget.contentType <= 313) {
			IdentityKitCycler.cycleKit((widget.contentType - 300) / 2, (widget.contentType - 300) % 2, true);
			return true;
		}
		return false;
	}

	private void clickDropdownList(int click) {
		Widget widget = openDropdown;
		OptionSelector selector = widget.getOptionSelector();
		openDropdown = null;
		selector.setOpen(false);
		int rowHeight = fonts[widget.fontIndex].lineHeight + 4;
		int index = (saveClickY - openDropdownY) / rowHeight;
		if (click == 1 && saveClickX >= openDropdownX && saveClickX < openDropdownX + widget.width && saveClickY >= openDropdownY
				&& index < selector.getOptions().length) {
			selector.setSelectedText(selector.getOptions()[index]);
			selector.getCallback().apply(index, widget);
		}
	}

	/**
	 * A click on a side tab button opens that tab when it has an interface.
	 */
	private boolean clickTabButton(int x, int y) {
		int tab = tabButtonAt(x, y);
		if (tab == -1) {
			return false;
		}
		if (tabInterfaceId[tab] != -1) {
			setTabId(tab, true, false);
			if (flashingSidebarTab == tab) {
				flashingSidebarTab = -1;
			}
		}
		return true;
	}

	private static int tabButtonAt(int x, int y) {
		int column = (x - TAB_X - 7) / TAB_BUTTON_WIDTH;
		if (x < TAB_X + 7 || column > 6) {
			return -1;
		}
		if (y >= TAB_Y - TAB_BUTTON_HEIGHT - 2 && y < TAB_Y - 2) {
			return column;
		}
		if (y >= TAB_Y + 263 && y < TAB_Y + 263 + TAB_BUTTON_HEIGHT) {
			return column + 7;
		}
		return -1;
	}

	/**
	 * Typing into the open spawn panel's query, else the item-search popup's, searches again; Enter
	 * on the spawn panel's debug command switches its debug mode.
	 */
	private static void typeIntoSearch(char key) {
		boolean panel = SpawnSearchPanel.isOpen;
		String query = panel ? SpawnSearchPanel.query : ItemSearchPopup.query;
		if (key == '\n' && panel && SpawnSearchPanel.isDebugCommand(query)) {
			SpawnSearchPanel.toggleDebug();
			SpawnSearchPanel.query = "";
			return;
		} else if (key == '\b' && !query.isEmpty()) {
			query = query.substring(0, query.length() - 1);
		} else if (key >= ' ' && key < 127) {
			query += key;
		} else {
			return;
		}
		if (panel) {
			SpawnSearchPanel.query = query;
			SpawnSearchPanel.search(query);
		} else {
			ItemSearchPopup.query = query;
			ItemSearchPopup.search(query);
		}
	}

	/**
	 * Scrolls the open spawn panel, else the item-search popup, within its list.
	 */
	private static void scrollSearch(int by) {
		if (SpawnSearchPanel.isOpen) {
			SpawnSearchPanel.scrollOffset = Math.max(0, Math.min(SpawnSearchPanel.scrollHeight - 106, SpawnSearchPanel.scrollOffset + by));
		} else {
			ItemSearchPopup.scrollOffset = Math.max(0, Math.min(ItemSearchPopup.scrollHeight - 113, ItemSearchPopup.scrollOffset + by));
		}
	}

	/**
	 * Typing while logged in goes into the focused input field.
	 */
	private void typeIntoInputField(char key) {
		Widget field = inputFieldFocusOwner;
		if (field == null) {
			return;
		}
		String text = field.text == null ? "" : field.text;
		if (key == '\b') {
			field.text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
		} else if (key == '\n') {
			field.inputFocused = false;
			inputFieldFocusOwner = null;
			Widget.activeInputField = -1;
		} else if (key >= ' ' && key < 127 && (field.characterLimit < 0 || text.length() < field.characterLimit)) {
			field.text = text + key;
		}
	}

	/**
	 * Typing into the chat box's prompt: a name (state 1) or a number. Enter sends or applies it,
	 * Escape closes the prompt.
	 */
	private void typeIntoPrompt(char key) {
		String input = amountOrNameInput;
		if (key == KeyEvent.VK_ESCAPE) {
			inputDialogState = 0;
			amountOrNameInput = "";
		} else if (key == '\b') {
			amountOrNameInput = input.isEmpty() ? input : input.substring(0, input.length() - 1);
		} else if (key == '\n') {
			int state = inputDialogState;
			inputDialogState = 0;
			amountOrNameInput = "";
			if (state == 1) {
				PacketSender.sendName(input);
			} else if (!input.isEmpty()) {
				int amount = Integer.parseInt(input);
				if (state == 2) {
					PacketSender.sendWidgetAction(amount);
				} else if (state == 4) {
					ItemAmountDialog.increaseAmount(amount);
					ItemAmountDialog.refreshAmountText();
				} else if (state == 5) {
					ItemAmountDialog.decreaseAmount(amount);
					ItemAmountDialog.refreshAmountText();
				}
			}
		} else if (inputDialogState == 1 ? input.length() < 12 && (Character.isLetterOrDigit(key) || key == ' ') && key < 127
				: input.length() < 9 && key >= '0' && key <= '9') {
			amountOrNameInput = input + key;
		}
	}

	/**
	 * Typing into the chat line: Enter sends a "::" command, or any other line as public chat,
	 * shown as this player's own line.
	 */
	private void typeIntoChatLine(char key) {
		String line = chatAreaInputBoxPlayerInput;
		if (key == '\b') {
			chatAreaInputBoxPlayerInput = line.isEmpty() ? line : line.substring(0, line.length() - 1);
		} else if (key == '\n' && !line.isEmpty()) {
			chatAreaInputBoxPlayerInput = "";
			if (line.startsWith("::")) {
				sendCommandPacket(line);
			} else {
				PacketSender.sendPublicChat(line);
				sendMessage(line, 2, myPlayer.name, myPlayer.name);
			}
		} else if (key >= ' ' && key < 127 && line.length() < 80) {
			chatAreaInputBoxPlayerInput = line + key;
		}
	}

	private void drawGameFrame() {
		// The direct canvas is drawn and shown outside the frame's lock: it waits for the event
		// thread, which takes that lock to paint.
		com.elrilix.client.render.scene.Model scene = graphicsRenderer.isAvailable()
				? com.elrilix.client.render.scene.Model.fromGameState(this) : null;
		graphicsRenderer.setScene(scene);
		boolean direct = scene != null && directScene && graphicsRenderer.drawToCanvas(this, 512, 334);
		if (!direct) {
			graphicsRenderer.hide();
		}
		synchronized (gameScreen) {
			gameScreen.updatePixels();
			Drawable.fillRectAlpha(0, 0, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, 0x3e3529, 256);
			Drawable.fillRectAlpha(GAME_X, GAME_Y, 512, 334, 0, 256);
			if (scene != null && !direct) {
				// Left black where the renderer draws nothing.
				Arrays.fill(scenePixels, 0);
				graphicsRenderer.drawPixels(scenePixels, 512, 334);
				for (int row = 0; row < 334; row++) {
					System.arraycopy(scenePixels, row * 512, gameScreen.pixels, (GAME_Y + row) * FIXED_CLIENT_WIDTH + GAME_X, 512);
				}
			}
			Drawable.fillRectAlpha(TAB_X, TAB_Y, 190, 261, 0x2d2720, 256);
			Drawable.fillRectAlpha(CHAT_X, CHAT_Y, CHAT_WIDTH, CHAT_HEIGHT, 0xc8b894, 256);
			Graphics2D frameGraphics = ((BufferedImage) gameScreen.image).createGraphics();
			Graphics2D sceneGraphics = (Graphics2D) frameGraphics.create(GAME_X, GAME_Y, 512, 334);
			RuneLiteFeatureBridge.prepareHoverPick(this);
			RuneLiteFeatureBridge.renderConfiguredSceneOverlays(this, sceneGraphics);
			sceneGraphics.dispose();
			lifecycleListener.onFrame(this, frameGraphics);
			if (loadingStage == 1) {
				gameScreenIP.updatePixels();
				Content.loadingPleaseWait();
				gameScreen.updatePixels();
				gameScreenIP.draw(GAME_Y, frameGraphics, GAME_X);
			}
			hoveredWidget = null;
			hoveredItemSlot = -1;
			hoveredScrollContainer = null;
			hoveredMouseX = clickMode3 != 0 ? saveClickX : mouseX;
			hoveredMouseY = clickMode3 != 0 ? saveClickY : mouseY;
			int layer = hoveredLayerId;
			hoveredLayerId = -1;
			if (walkableInterfaceId != -1) {
				drawInterface(Widget.interfaceCache[walkableInterfaceId], GAME_X, GAME_Y, layer);
			}
			if (getInterfaceDisplayed() != -1) {
				drawInterface(Widget.interfaceCache[getInterfaceDisplayed()], GAME_X, GAME_Y, layer);
			}
			int tabInterface = getInvOverlayInterfaceID() != -1 ? getInvOverlayInterfaceID() : tabInterfaceId[getTabId()];
			if (tabInterface != -1) {
				drawInterface(Widget.interfaceCache[tabInterface], TAB_X, TAB_Y, layer);
			}
			if (getBackDialogueId() != -1) {
				drawInterface(Widget.interfaceCache[getBackDialogueId()], CHAT_X, CHAT_Y, layer);
			} else if (inputDialogState != 0) {
				drawPrompt();
			} else if (SpawnSearchPanel.isOpen) {
				SpawnSearchPanel.drawPanel(newRegularFont, 0, false, newRegularFont, 0, false, gameScreenIP.height);
			} else if (ItemAmountDialog.amountOpen) {
				ItemSearchPopup.drawPopup(newRegularFont, 0, false, newRegularFont, 0, false, gameScreenIP.height);
			} else {
				drawChatLines();
			}
			drawChatModes();
			OverlayTimer.drawTimers();
			AchievementPopup.drawPopup();
			if (fadingScreen != null) {
				fadingScreen.update();
				// FadingMessage clips the drawing area to its bar; the rest of the frame gets it back.
				Drawable.setDrawingArea(FIXED_CLIENT_HEIGHT, 0, FIXED_CLIENT_WIDTH, 0);
			}
			drawStatusOverlays();
			drawTabButtons();
			TitleScreenRenderer.drawTitleProgress();
			if (openDropdown != null) {
				drawDropdownList(openDropdown);
			}
			if (!menuOpen && menuActionRow > 0) {
				boolean overSidePanel = mouseX >= TAB_X && mouseX < TAB_X + 190 && mouseY >= TAB_Y && mouseY < TAB_Y + 261;
				TooltipOverlay.showTooltip(menuActionName[menuActionRow - 1], overSidePanel);
			}
			lifecycleListener.onOverlay(this, frameGraphics);
			if (menuOpen) {
				drawMenu();
			}
			lifecycleListener.onPresent(this, frameGraphics);
			frameGraphics.dispose();
			if (direct) {
				// The game area's interfaces go over the canvas; its black stays see-through.
				for (int row = 0; row < 334; row++) {
					System.arraycopy(gameScreen.pixels, (GAME_Y + row) * FIXED_CLIENT_WIDTH + GAME_X, scenePixels, row * 512, 512);
				}
				PixelUtil.forceOpaque(scenePixels, 512, 334);
			}
		}
		if (direct) {
			graphicsRenderer.drawBuffer(scenePixels, 512, 334);
		}
		showGameScreen();
	}

	private void drawChatLines() {
		Drawable.setDrawingArea(CHAT_Y + CHAT_HEIGHT, CHAT_X, CHAT_X + CHAT_WIDTH, CHAT_Y);
		int y = CHAT_Y + CHAT_HEIGHT - 22;
		for (int line = 0; line < chatMessages.length && y > CHAT_Y; line++) {
			if (chatMessages[line] != null) {
				int type = chatTypes[line];
				newRegularFont.drawString(chatLine(line), CHAT_X + 4, y, true, type == 3 || type == 6 || type == 7 ? 0x800000 : 0, false);
				y -= 14;
			}
		}
		Drawable.setDrawingArea(FIXED_CLIENT_HEIGHT, 0, FIXED_CLIENT_WIDTH, 0);
		Drawable.fillRectAlpha(CHAT_X, CHAT_Y + CHAT_HEIGHT - 18, CHAT_WIDTH, 1, 0x807660, 256);
		String name = (myPlayer != null ? myUsername : "") + ": ";
		newRegularFont.drawString(name, CHAT_X + 4, CHAT_Y + CHAT_HEIGHT - 4, true, 0, false);
		newRegularFont.drawString(chatAreaInputBoxPlayerInput + "*", CHAT_X + 4 + newRegularFont.getTextWidth(name), CHAT_Y + CHAT_HEIGHT - 4, false, 0xff, false);
	}

	/**
	 * A chat line as the chat box shows it: a game or friend-status line (types 0 and 5) has no
	 * speaker, a private line reads "From name:" (3, 7) or "To name:" (6), a clan line (16) starts
	 * with its channel.
	 */
	String chatLine(int line) {
		String name = chatNames[line] == null ? "" : chatNames[line];
		switch (chatTypes[line]) {
		case 0:
		case 5:
			return chatMessages[line];
		case 3:
		case 7:
			return "From " + name + ": " + chatMessages[line];
		case 6:
			return "To " + name + ": " + chatMessages[line];
		case 16:
			return "[" + clanname + "] " + name + ": " + chatMessages[line];
		default:
			return name.isEmpty() ? chatMessages[line] : name + ": " + chatMessages[line];
		}
	}

	/**
	 * The open prompt in the chat area: its question and what has been typed.
	 */
	private void drawPrompt() {
		String title = inputDialogState == 4 || inputDialogState == 5 ? enterAmountText
				: inputTitle != null ? inputTitle : inputDialogState == 1 ? "Enter name:" : "Enter amount:";
		newBoldFont.drawCenteredString(title, CHAT_X + CHAT_WIDTH / 2, CHAT_Y + 55, true, 0, false);
		newBoldFont.drawCenteredString(amountOrNameInput + "*", CHAT_X + CHAT_WIDTH / 2, CHAT_Y + 75, false, 0x80, false);
	}

	/**
	 * The public, private and trade modes under the chat box, on the frame art FrameOffsets names.
	 */
	private void drawChatModes() {
		drawCacheSprite(FrameOffsets.getFrameWidgetId(), CHAT_X, CHAT_MODE_Y - 1);
		int[] modes = { publicChatMode, privateChatMode, tradeMode };
		for (int button = 0; button < 3; button++) {
			int x = CHAT_X + 8 + button * CHAT_MODE_STEP;
			boolean hovered = mouseX >= x && mouseX < x + CHAT_MODE_WIDTH && mouseY >= CHAT_MODE_Y && mouseY < CHAT_MODE_Y + 22;
			drawCacheSprite(hovered ? FrameOffsets.getSideWidgetAltId() : FrameOffsets.getSideWidgetId(), x, CHAT_MODE_Y);
			String mode = modes[button] < CHAT_MODE_NAMES.length ? CHAT_MODE_NAMES[modes[button]] : String.valueOf(modes[button]);
			newSmallFont.drawCenteredString(CHAT_MODE_TITLES[button] + ": " + mode, x + CHAT_MODE_WIDTH / 2, CHAT_MODE_Y + 15, true, 0xffffff, true);
		}
	}

	/**
	 * A click on a chat-mode button moves that mode on and sends the three modes.
	 */
	private boolean clickChatMode(int x, int y) {
		int button = (x - CHAT_X - 8) / CHAT_MODE_STEP;
		if (y < CHAT_MODE_Y || y >= CHAT_MODE_Y + 22 || x < CHAT_X + 8 || button > 2 || (x - CHAT_X - 8) % CHAT_MODE_STEP >= CHAT_MODE_WIDTH) {
			return false;
		}
		if (button == 0) {
			publicChatMode = (publicChatMode + 1) % 4;
		} else if (button == 1) {
			privateChatMode = (privateChatMode + 1) % 3;
		} else {
			tradeMode = (tradeMode + 1) % 3;
		}
		PacketSender.sendChatSettings();
		return true;
	}

	/**
	 * What the client draws over the game area itself: the system-update countdown, the
	 * multi-combat icon, the active broadcasts and, while on, the frame rate.
	 */
	private void drawStatusOverlays() {
		if (systemUpdateCycle > 0) {
			int seconds = systemUpdateCycle / 50;
			newRegularFont.drawString("System update in: " + seconds / 60 + ":" + String.format("%02d", seconds % 60), GAME_X + 4, GAME_Y + 329, true, 0xffff00, true);
		}
		if (multiCombatIconStatus == 1) {
			drawCacheSprite(ChatIcon.MULTI_ICON.getSpriteId(), GAME_X + 472, GAME_Y + 240);
		}
		if (Broadcast.countActive() > 0) {
			for (Broadcast broadcast : broadcasts.values()) {
				if (broadcast.getId() > 0) {
					// The first active broadcast gets slot 4, just above the countdown, the next 3 above it.
					int y = GAME_Y + 313 - (4 - Broadcast.findMatchingIndex(broadcast.getName())) * 16;
					drawCacheSprite(ChatIcon.BROADCAST_NOTIFICATION_ICON.getSpriteId(), GAME_X + 4, y - 11);
					newRegularFont.drawString(broadcast.getName() + " <col=ffffff>" + broadcast.getText(), GAME_X + 20, y, true, 0xffff00, true);
				}
			}
		}
		if (fpsOn) {
			newRegularFont.drawString("Fps: " + frameRate.recordFrame(System.currentTimeMillis()), GAME_X + 450, GAME_Y + 14, true, 0xffff00, true);
		}
	}

	private static void drawCacheSprite(int id, int x, int y) {
		Sprite sprite = Widget.getSprite(id);
		if (sprite != null) {
			sprite.drawSprite(x, y);
		}
	}

	private void drawTabButtons() {
		for (int tab = 0; tab < 14; tab++) {
			int x = TAB_X + 7 + tab % 7 * TAB_BUTTON_WIDTH;
			int y = tab < 7 ? TAB_Y - TAB_BUTTON_HEIGHT - 2 : TAB_Y + 263;
			boolean flashing = tab == flashingSidebarTab && loopCycle % 20 < 10;
			int colour = tab == getTabId() ? 0x7a2a1c : flashing ? 0xffffff : 0x4a4036;
			Drawable.fillRectAlpha(x, y, TAB_BUTTON_WIDTH - 2, TAB_BUTTON_HEIGHT, colour, tabInterfaceId[tab] == -1 ? 96 : 256);
		}
	}

	private void drawMenu() {
		Drawable.fillRectAlpha(menuOffsetX, menuOffsetY, menuWidth, menuHeight, 0x5d5447, 256);
		Drawable.fillRectAlpha(menuOffsetX + 1, menuOffsetY + 17, menuWidth - 2, menuHeight - 18, 0, 256);
		newBoldFont.drawString("Choose Option", menuOffsetX + 3, menuOffsetY + 14, false, 0, false);
		for (int row = 0; row < menuActionRow; row++) {
			int y = menuOffsetY + 31 + (menuActionRow - 1 - row) * 15;
			boolean hovered = mouseX > menuOffsetX && mouseX < menuOffsetX + menuWidth && mouseY > y - 13 && mouseY < y + 3;
			newBoldFont.drawString(menuActionName[row], menuOffsetX + 3, y, true, hovered ? 0xffff00 : 0xffffff, true);
		}
	}

	/**
	 * Draws a container's children at (x, y) within its bounds, and notes what lies under the
	 * mouse. layerShown is the hidden hover layer to draw because the mouse is over its button.
	 */
	private void drawInterface(Widget container, int x, int y, int layerShown) {
		if (container == null || container.childIds == null) {
			return;
		}
		int topX = Drawable.topX, topY = Drawable.topY, bottomX = Drawable.bottomX, bottomY = Drawable.bottomY;
		Drawable.setDrawingArea(Math.min(bottomY, y + container.height), Math.max(topX, x), Math.min(bottomX, x + container.width), Math.max(topY, y));
		boolean scrolls = container.scrollMax > container.height;
		if (scrolls && mouseInside(x, y, container.width, container.height)) {
			hoveredScrollContainer = container;
			hoveredScrollX = x + container.width - 16;
			hoveredScrollY = y;
		}
		for (int slot = 0; slot < container.childIds.length; slot++) {
			Widget child = Widget.interfaceCache[container.childIds[slot]];
			if (child == null || child == container) {
				continue;
			}
			int childX = x + container.childX[slot] + child.offsetX;
			int childY = y + container.childY[slot] + child.offsetY - container.scrollPosition;
			drawWidget(child, childX, childY, layerShown);
		}
		Drawable.setDrawingArea(bottomY, topX, bottomX, topY);
		if (scrolls) {
			drawScrollbar(container.height, container.scrollPosition, y, x + container.width - 16, container.scrollMax);
		}
	}

	private void drawWidget(Widget widget, int x, int y, int layerShown) {
		if ((widget.hidden || widget.serverHidden) && widget.id != layerShown) {
			return;
		}
		boolean hovered = mouseInside(x, y, widget.width, widget.height) && mouseInside(Drawable.topX, Drawable.topY,
				Drawable.bottomX - Drawable.topX, Drawable.bottomY - Drawable.topY);
		if (hovered && (widget.actionType != 0 || widget.tooltip != null || widget.actions != null || widget.type == Widget.TYPE_DROPDOWN
				|| widget.type == Widget.TYPE_INPUT_FIELD)) {
			hoveredWidget = widget;
			if (widget.hoverTargetId != -1 && widget.hoverTargetId != widget.id) {
				hoveredLayerId = widget.hoverTargetId;
			}
		}
		TextFormatter font = fonts[Math.max(0, Math.min(fonts.length - 1, widget.fontIndex))];
		switch (widget.type) {
		case Widget.TYPE_CONTAINER:
			drawInterface(widget, x, y, layerShown);
			break;
		case Widget.TYPE_ITEM_CONTAINER:
			drawItemContainer(widget, x, y);
			break;
		case Widget.TYPE_RECTANGLE:
			int colour = hovered && widget.hoverEnabled ? widget.hoverColor : widget.backgroundColor;
			if (widget.filled) {
				Drawable.fillRectAlpha(x, y, widget.width, widget.height, colour, 256 - widget.transparency);
			} else {
				Drawable.drawOutline(y, widget.height, 256 - widget.transparency, colour, widget.width, x);
			}
			break;
		case Widget.TYPE_TEXT:
			drawWidgetText(widget, font, widget.text, x, y, hovered && widget.hoverEnabled ? widget.hoverColor : widget.textColor);
			break;
		case Widget.TYPE_SPRITE:
		case Widget.TYPE_BUTTON:
			Sprite sprite = widget.selected && widget.selectedSprite != null ? widget.selectedSprite
					: hovered && widget.enabledSprite != null ? widget.enabledSprite : widget.disabledSprite;
			if (widget.configId != 0 && widget.configId < variousSettings.length && variousSettings[widget.configId] == widget.configValue) {
				sprite = widget.selectedSprite;
			}
			Sprite[] gif = widget.imagePath == null ? null : GifLoader.frames.get(widget.imagePath);
			if (gif != null && gif.length > 0) {
				sprite = gif[loopCycle / 5 % gif.length];
			}
			if (sprite != null && widget.alpha < 256) {
				sprite.drawTransparentSprite(x + widget.scrollPosition, y, widget.alpha);
			} else if (sprite != null) {
				sprite.drawSprite(x + widget.scrollPosition, y);
			}
			if (widget.text != null) {
				drawWidgetText(widget, font, widget.text, x, y + (widget.height - font.lineHeight) / 2, hovered ? 0xffffff : widget.textColor);
			}
			break;
		case Widget.TYPE_INPUT_FIELD:
			Drawable.fillRectAlpha(x, y, widget.width, widget.height, widget.backgroundColor != 0 ? widget.backgroundColor : 0x2b251d, 256);
			Drawable.drawOutline(y, widget.height, 256, widget.inputFocused ? 0xffffff : 0x5d5447, widget.width, x);
			String typed = (widget.text == null ? "" : widget.text) + (widget.inputFocused && loopCycle % 40 < 20 ? "|" : "");
			drawWidgetText(widget, font, typed, x + 4, y + (widget.height - font.lineHeight) / 2, widget.textColor);
			break;
		case Widget.TYPE_DROPDOWN:
			OptionSelector selector = widget.getOptionSelector();
			Drawable.fillRectAlpha(x, y, widget.width, widget.height + 4, widget.backgroundColor, 256);
			Drawable.drawOutline(y, widget.height + 4, 256, hovered ? widget.hoverColor : 0x5d5447, widget.width, x);
			font.drawString((selector.getSelectedText() == null ? "" : selector.getSelectedText()) + " v", x + 4, y + font.ascent + 2, true,
					widget.textColor, false);
			if (selector.isOpen()) {
				openDropdownX = x;
				openDropdownY = y + widget.height + 4;
			}
			break;
		case Widget.TYPE_PROGRESS_BAR:
			int filled = (int) (widget.width * Math.max(0, Math.min(1, widget.progress)));
			Drawable.fillRectAlpha(x, y, widget.width, widget.height, widget.progressColors[0], 256);
			Drawable.fillRectAlpha(x, y, filled, widget.height, widget.progressColors[2], 256);
			break;
		default:
			// Models are not rendered: a blank placeholder.
			break;
		}
	}

	private void drawWidgetText(Widget widget, TextFormatter font, String text, int x, int y, int colour) {
		if (text == null) {
			return;
		}
		int baseline = y + font.ascent + widget.textYOffset;
		if (widget.centerText) {
			font.drawCenteredString(text, x + widget.width / 2 + widget.textOffsetX, baseline, true, colour, widget.textShadow);
		} else if (widget.rightAligned) {
			font.drawString(text, x + widget.width - font.getTextWidth(text), baseline, true, colour, widget.textShadow);
		} else {
			font.drawString(text, x + widget.textOffsetX, baseline, true, colour, widget.textShadow);
		}
	}

	/**
	 * Item icons are placeholders until item art is drawn: a box per held slot with its amount.
	 */
	private void drawItemContainer(Widget widget, int x, int y) {
		int slot = 0;
		for (int row = 0; row < widget.height; row++) {
			for (int column = 0; column < widget.width && slot < widget.inventoryItemIds.length; column++, slot++) {
				int slotX = x + column * (32 + widget.itemSpacingX) + widget.slotOffsetX[slot] + widget.scrollPosition;
				int slotY = y + row * (32 + widget.itemSpacingY) + widget.slotOffsetY[slot];
				if (widget.inventorySprites[slot] > 0) {
					drawCacheSprite(widget.inventorySprites[slot], slotX, slotY);
				}
				if (widget.inventoryItemIds[slot] > 0) {
					if (mouseInside(slotX, slotY, 32, 32)) {
						hoveredWidget = widget;
						hoveredItemSlot = slot;
					}
					Drawable.drawOutline(slotY + 2, 28, 256, 0x8c7a5c, 28, slotX + 2);
					if (!widget.hideAmounts && widget.inventoryAmounts[slot] != 1) {
						newSmallFont.drawString(String.valueOf(widget.inventoryAmounts[slot]), slotX + 1, slotY + 10, false, 0xffff00, true);
					}
				}
			}
		}
	}

	private void drawDropdownList(Widget widget) {
		OptionSelector selector = widget.getOptionSelector();
		TextFormatter font = fonts[widget.fontIndex];
		int rowHeight = font.lineHeight + 4;
		String[] options = selector.getOptions();
		Drawable.fillRectAlpha(openDropdownX, openDropdownY, widget.width, rowHeight * options.length, widget.backgroundColor, 256);
		for (int index = 0; index < options.length; index++) {
			int rowY = openDropdownY + index * rowHeight;
			boolean hovered = mouseInside(openDropdownX, rowY, widget.width, rowHeight);
			font.drawString(options[index], openDropdownX + 4, rowY + font.ascent + 2, true, hovered ? widget.hoverColor : widget.textColor, false);
		}
		Drawable.drawOutline(openDropdownY, rowHeight * options.length, 256, 0x5d5447, widget.width, openDropdownX);
	}

	/**
	 * A scroll bar at (x, y) for a view height high showing contentHeight from position down.
	 */
	public void drawScrollbar(int height, int position, int y, int x, int contentHeight) {
		Drawable.fillRectAlpha(x, y, 16, height, 0x23201b, 256);
		int thumb = Math.max(8, height * height / Math.max(1, contentHeight));
		int thumbY = y + (height - thumb) * position / Math.max(1, contentHeight - height);
		Drawable.fillRectAlpha(x, thumbY, 16, thumb, 0x4d4233, 256);
	}

	private boolean mouseInside(int x, int y, int width, int height) {
		return hoveredMouseX >= x && hoveredMouseY >= y && hoveredMouseX < x + width && hoveredMouseY < y + height;
	}

	public static int getClientWidth() {
		return isFixedScreen() ? FIXED_CLIENT_WIDTH : instance.getWidth();
	}

	public static int getClientHeight() {
		return isFixedScreen() ? FIXED_CLIENT_HEIGHT : instance.getHeight();
	}

	/**
	 * The minimap's distance from the right edge outside fixed mode: the given default.
	 */
	public static int getFullscreenModeMinimapX(int x) {
		return x;
	}

	/**
	 * The chat area's distance from the bottom edge outside fixed mode: the given default.
	 */
	public static int getFullscreenModeChatAreaY(int y) {
		return y;
	}

	public SoundManager getSoundSystem() {
		return soundManager;
	}

	/**
	 * A friends-list name, or this player's own name, ignoring case.
	 */
	public boolean isFriendOrSelf(String name) {
		return MiscUtils.isFriend(name) || myPlayer != null && name.equalsIgnoreCase(myPlayer.name);
	}

	/**
	 * True while this player still has steps of its path to walk.
	 */
	public boolean isLocalPlayerWalking() {
		return myPlayer != null && myPlayer.pathLength > 0;
	}

	@Override
	public void paint(Graphics g) {
		showGameScreen();
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// A Ctrl+key is a keybind (keyPressed), not text.
		if (loggedIn && e.isControlDown()) {
			return;
		}
		if (loggedIn) {
			if (inputFieldFocusOwner != null) {
				typeIntoInputField(e.getKeyChar());
			} else if (inputDialogState != 0) {
				typeIntoPrompt(e.getKeyChar());
			} else if (SpawnSearchPanel.isOpen || ItemAmountDialog.amountOpen) {
				typeIntoSearch(e.getKeyChar());
			} else {
				typeIntoChatLine(e.getKeyChar());
			}
			return;
		}
		if (!loadingComplete) {
			return;
		}
		char key = e.getKeyChar();
		if (key == '\n' && loginScreenCursorPos == 1) {
			loginRequested = true;
		} else if (key == '\t' || key == '\n') {
			loginScreenCursorPos ^= 1;
		} else if (key == '\b') {
			if (loginScreenCursorPos == 0 && !myUsername.isEmpty()) {
				myUsername = myUsername.substring(0, myUsername.length() - 1);
			} else if (loginScreenCursorPos == 1 && !myPassword.isEmpty()) {
				myPassword = myPassword.substring(0, myPassword.length() - 1);
			}
		} else if (key >= ' ' && key < 127) {
			if (loginScreenCursorPos == 0 && myUsername.length() < 12) {
				myUsername += key;
			} else if (loginScreenCursorPos == 1 && myPassword.length() < 20) {
				myPassword += key;
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// The side tabs' F-keys: combat, inventory, equipment, prayer and magic.
		int code = e.getKeyCode();
		int tab = code == combatTabFKey ? 0 : code == inventoryTabFKey ? 3 : code == equipmentTabFKey ? 4 : code == prayerTabFKey ? 5
				: code == magicTabFKey ? 6 : -1;
		if (loggedIn && tab != -1 && tabInterfaceId[tab] != -1) {
			setTabId(tab, true, false);
		}
		if (loggedIn && e.isControlDown()) {
			String key = KeyEvent.getKeyText(e.getKeyCode());
			for (KeybindEntry entry : KeybindManager.keybinds) {
				if (entry.getKeybind().equalsIgnoreCase(key)) {
					sendCommandPacket("::" + entry.getCommand());
					break;
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * The wall-clock time, safe to call before the client exists.
	 */
	public static String getServerTimeAccurate() {
		return LocalTime.now().format(SERVER_TIME_FORMAT);
	}

	public static synchronized SystemInfo getSystemInfo() {
		if (systemInfo == null) {
			systemInfo = new SystemInfo();
		}
		return systemInfo;
	}

	/**
	 * Asks the address-lookup service for this machine's public address.
	 */
	public static String findIp() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(Config.ipLookupUrl).openStream(), StandardCharsets.UTF_8))) {
			return reader.readLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void setInetAddress(InetAddress address) {
		inetAddress = address;
	}

	/**
	 * A fresh AES key derived with PBKDF2 from random material, used to protect the password.
	 */
	public static SecretKey generateSecretKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		SecureRandom random = new SecureRandom();
		byte[] salt = new byte[16];
		random.nextBytes(salt);
		char[] seed = new char[32];
		for (int index = 0; index < seed.length; index++) {
			seed[index] = (char) (33 + random.nextInt(94));
		}
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(seed, salt, 65536, 128)).getEncoded();
		return new SecretKeySpec(key, "AES");
	}

	public void setPasswordSecretKey(SecretKey passwordSecretKey) {
		this.passwordSecretKey = passwordSecretKey;
	}

	/**
	 * Logs the error and, unless HTTP is off, posts the captured log to the error service.
	 */
	public void sendError(String error) {
		System.out.println("Error: " + error);
		if (DISABLE_HTTP) {
			return;
		}
		new Thread(() -> new ErrorReporter().sendErrors(), "error-reporter").start();
	}

	/**
	 * The ground height at a point in fine units, between the heights of its tile's corners.
	 */
	public int getLand(int plane, int y, int x) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		int offsetX = x & 0x7f;
		int offsetY = y & 0x7f;
		int[][] heights = intGroundArray[plane];
		int south = heights[tileX][tileY] * (128 - offsetX) + heights[tileX + 1][tileY] * offsetX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - offsetX) + heights[tileX + 1][tileY + 1] * offsetX >> 7;
		return south * (128 - offsetY) + north * offsetY >> 7;
	}

	/**
	 * Puts objectId (-1 for none) on the tile's object of this shape from delay cycles on, until
	 * endCycle (-1 for good). A change already pending there is replaced.
	 */
	public void addTemporaryObject(int endCycle, int objectId, int rotation, int shape, int y, int type, int plane, int x,
			int delay, int unused, boolean unusedA, boolean unusedB) {
		SceneObject object = null;
		for (Node node = objects.getFirst(); node != null; node = objects.getNext()) {
			SceneObject pending = (SceneObject) node;
			if (pending.plane == plane && pending.tileX == x && pending.tileY == y && pending.shape == shape) {
				object = pending;
				break;
			}
		}
		if (object == null) {
			object = new SceneObject();
			object.plane = plane;
			object.shape = shape;
			object.tileX = x;
			object.tileY = y;
			objects.add(object);
		}
		object.objectId = objectId;
		object.rotation = rotation;
		object.type = type;
		object.delay = delay;
		object.endCycle = endCycle;
	}

	/**
	 * Shows the most valuable item of the tile's pile on top of it, or nothing once the pile is
	 * gone.
	 */
	public void spawnGroundItem(int x, int y) {
		GroundItem top = null;
		GroundItemList list = groundArray[plane][x][y];
		if (list != null) {
			for (Node node = list.getFirst(); node != null; node = list.getNext()) {
				GroundItem item = (GroundItem) node;
				if (top == null || item.value > top.value) {
					top = item;
				}
			}
		}
		landScape.setGroundItem(plane, x, y, top);
	}

	public void clearDestination() {
		destX = 0;
		destY = 0;
	}

	public int getLoadingStage() {
		return loadingStage;
	}

	public void setLoadingStage(int loadingStage) {
		this.loadingStage = loadingStage;
	}

	/**
	 * Moves the world on one cycle. The map's loading ends once every file it asked for is back,
	 * and the scene is built again. A pending object change reaches the Landscape when its delay
	 * runs out (delay is then -1) and ends at its end cycle. Projectiles past their end cycle and
	 * finished spot animations go, and currentInteract follows what the player interacts with.
	 */
	void processWorld() {
		if (loadingStage == 1 && landScapeUIDs != null && mapFilesBack()) {
			loadingStage = 2;
			buildScene();
		}
		for (Node node = objects.getFirst(); node != null; node = objects.getNext()) {
			SceneObject object = (SceneObject) node;
			if (object.endCycle > 0 && --object.endCycle == 0) {
				placeSceneObject(object, -1);
				object.unlink();
				continue;
			}
			if (object.delay > 0) {
				object.delay--;
			}
			if (object.delay == 0) {
				placeSceneObject(object, object.objectId);
				object.delay = -1;
			}
		}
		for (Node node = projectiles.getFirst(); node != null; node = projectiles.getNext()) {
			if (loopCycle > ((GlRenderTarget) node).endCycle) {
				node.unlink();
			}
		}
		// Without graphic definitions a graphic's length is unknown, so it plays for its start
		// cycle alone.
		for (Node node = spotanims.getFirst(); node != null; node = spotanims.getNext()) {
			SpotAnimation spotAnimation = (SpotAnimation) node;
			if (loopCycle > spotAnimation.startCycle) {
				spotAnimation.finished = true;
				node.unlink();
			}
		}
		currentInteract = myPlayer == null ? null : PlayerUpdater.getEntity(myPlayer.interactingEntity);
	}

	/**
	 * True once each map file of the region is back; a file the map index lacks (-1) is not
	 * waited for.
	 */
	private boolean mapFilesBack() {
		for (int index = 0; index < landScapeUIDs.length; index++) {
			if (landScapeUIDs[index] != -1 && landScapeData[index] == null
					|| objectScapeUIDs[index] != -1 && objectScapeData[index] == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the scene of the loaded region. The map files are the scene renderer's, which this
	 * client leaves out, so the world stays flat: the Landscape takes the object changes already
	 * placed and each tile's top ground item.
	 */
	private void buildScene() {
		landScape.clear();
		for (Node node = objects.getFirst(); node != null; node = objects.getNext()) {
			SceneObject object = (SceneObject) node;
			if (object.delay == -1) {
				placeSceneObject(object, object.objectId);
			}
		}
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				spawnGroundItem(x, y);
			}
		}
	}

	/**
	 * Puts objectId (-1 for none) on the Landscape layer of the change's tile.
	 */
	private void placeSceneObject(SceneObject object, int objectId) {
		int x = object.tileX;
		int y = object.tileY;
		int[][] heights = intGroundArray[object.plane];
		Model model = objectId == -1 ? null : ObjectDefinition.forId(objectId).getModel(object.type, object.rotation,
				heights[x][y], heights[x + 1][y], heights[x + 1][y + 1], heights[x][y + 1], -1);
		landScape.setObject(object.shape, object.plane, x, y, objectId, model);
	}

	/**
	 * Moves the camera on one cycle. Each shake effect runs for its duration. A cutscene camera
	 * turns toward its focus by cutsceneRotateSpeed plus cutsceneRotateMul percent of the rest, so
	 * from 100 at once, as 177 turns it. zCameraPos stands the zoom (CameraPos2) above the ground
	 * under the camera.
	 */
	void processCamera() {
		for (int effect = 0; effect < 5; effect++) {
			if (cameraEffectEnabled[effect] && ++cameraEffectCycles[effect] >= cameraEffectDuration[effect]) {
				cameraEffectEnabled[effect] = false;
			}
		}
		zCameraPos = getLand(plane, yCameraPos, xCameraPos) - CameraPos2;
		if (!inCutsceneMode) {
			return;
		}
		int x = cutsceneFocusLocalX * 128 + 64;
		int y = cutsceneFocusLocalY * 128 + 64;
		int dx = x - xCameraPos;
		int dz = getLand(plane, y, x) - cutsceneFocusZ - zCameraPos;
		int dy = y - yCameraPos;
		int pitch = (int) (Math.atan2(dz, (int) Math.sqrt(dx * dx + dy * dy)) * 325.949) & 2047;
		yCameraCurve = turnCamera(yCameraCurve, Math.max(128, Math.min(383, pitch)));
		xCameraCurve = turnCamera(xCameraCurve, (int) (Math.atan2(dx, dy) * -325.949) & 2047);
	}

	/**
	 * The curve a cutscene turn reaches this cycle from current toward target, the short way round.
	 */
	private int turnCamera(int current, int target) {
		int rest = (target - current + 1024 & 2047) - 1024;
		int step = cutsceneRotateSpeed + Math.abs(rest) * cutsceneRotateMul / 100;
		return step >= Math.abs(rest) ? target : current + Integer.signum(rest) * step & 2047;
	}

	/**
	 * Restarts the animations of the interface's children, and of theirs.
	 */
	public static void resetInterfaceSequence(int id) {
		Widget widget = Widget.interfaceCache[id];
		if (widget == null || widget.childIds == null) {
			return;
		}
		for (int childId : widget.childIds) {
			if (childId == -1) {
				break;
			}
			Widget child = Widget.interfaceCache[childId];
			if (child == null) {
				continue;
			}
			if (child.type == Widget.TYPE_CONTAINER) {
				resetInterfaceSequence(childId);
			}
			child.animationFrame = 0;
			child.animationCycle = 0;
		}
	}

	public static int getInterfaceDisplayed() {
		return interfaceDisplayed;
	}

	public static void setInterfaceDisplayed(int id) {
		// A field of the interface that goes no longer takes the typed keys.
		if (id != interfaceDisplayed && instance.inputFieldFocusOwner != null) {
			instance.inputFieldFocusOwner.inputFocused = false;
			instance.inputFieldFocusOwner = null;
		}
		interfaceDisplayed = id;
	}

	/**
	 * The server showed an interface (packets 97 and 248): the keybind list fills itself, and the
	 * donor deals and the clan windows, whose panels share ids 60000 to 60300, are built again so
	 * that each shows its own widgets.
	 */
	public static void interfaceOpened(int id) {
		if (id == 54200) {
			KeybindManager.showKeybinds();
		} else if (id == 59600 && !dealsOverClanWindows) {
			new DonorDealsScreen(id, instance, instance.fonts);
			dealsOverClanWindows = true;
		} else if (dealsOverClanWindows && (id == 60000 || id == 61100 || id == 62200 || id == 62900)) {
			ClanWindows.buildAll(instance.fonts);
			dealsOverClanWindows = false;
		}
	}

	public static int getBackDialogueId() {
		return backDialogueId;
	}

	public static void setBackDialogueId(int id) {
		backDialogueId = id;
	}

	public static int getInvOverlayInterfaceID() {
		return invOverlayInterfaceID;
	}

	public static void setInvOverlayInterfaceID(int id) {
		invOverlayInterfaceID = id;
	}

	public static void setTabAreaAltered(boolean altered) {
		tabAreaAltered = altered;
	}

	public static void setDialogueOptionsShowing(boolean showing) {
		dialogueOptionsShowing = showing;
	}

	public static void setUpdateChatAreaPending(boolean pending) {
		updateChatAreaPending = pending;
	}

	/**
	 * Opens a chat-box prompt with this title; the typed text goes to the prompt of this type.
	 */
	public static void displayInputBox(int type, String title) {
		setMessagePromptRaised(false, false);
		inputDialogState = type;
		instance.amountOrNameInput = "";
		instance.inputTitle = title;
		updateChatAreaPending = true;
	}

	/**
	 * Puts the interface in the sidebar tab.
	 */
	public void setSidebarInterface(int tab, int interfaceId) {
		tabInterfaceId[tab] = interfaceId;
		tabAreaAltered = true;
	}

	/**
	 * Whether the key is already the F-key of a tab other than this one (COMBAT, EQUIPMENT, MAGIC,
	 * INVENTORY, PRAYER or SCREENSHOT).
	 */
	public static boolean isKeyBindAlreadyInUse(int keyId, String tab) {
		return !tab.equals("COMBAT") && combatTabFKey == keyId || !tab.equals("EQUIPMENT") && equipmentTabFKey == keyId
				|| !tab.equals("MAGIC") && magicTabFKey == keyId || !tab.equals("INVENTORY") && inventoryTabFKey == keyId
				|| !tab.equals("PRAYER") && prayerTabFKey == keyId || !tab.equals("SCREENSHOT") && screenshotFKey == keyId;
	}

	/**
	 * The graphics settings' detail: "HIGH" turns the HD renderer on, "MEDIUM" is the regular scene
	 * and "OFF" the low-detail one.
	 */
	public static void applyGraphicsPreset(String preset) {
		hdQuality = preset;
		hdEnabled = preset.equals("HIGH");
		worldGraphicsMode = preset.equals("OFF") ? "LOW" : preset;
	}

	/**
	 * The second flag is not read here.
	 */
	public static void setMessagePromptRaised(boolean raised, boolean unused) {
		messagePromptRaised = raised;
	}

	public static void setChatAreaInputBoxPlayerInput(String input) {
		chatAreaInputBoxPlayerInput = input;
	}

	public static int getTabId() {
		return tabId;
	}

	/**
	 * Opens the tab; redraw marks the tab area for redrawing. The last flag is not read here.
	 */
	public static void setTabId(int id, boolean redraw, boolean unused) {
		tabId = id;
		if (redraw) {
			tabAreaAltered = true;
		}
	}

	/**
	 * Closes the main interface, the inventory overlay, the chat box dialogue and its prompt.
	 */
	public static void closeAllInterfaces() {
		if (invOverlayInterfaceID != -1) {
			invOverlayInterfaceID = -1;
			tabAreaAltered = true;
		}
		if (backDialogueId != -1) {
			backDialogueId = -1;
			updateChatAreaPending = true;
		}
		if (inputDialogState != 0) {
			inputDialogState = 0;
			updateChatAreaPending = true;
		}
		setInterfaceDisplayed(-1);
		dialogueOptionsShowing = false;
	}

	/**
	 * Gives the widget cache sprite primaryId, and secondaryId for its selected state. The two
	 * slot bytes are not read here.
	 */
	public static void changeSprite(int widgetId, byte slot, byte slot2, int secondaryId, int primaryId) {
		Widget widget = Widget.interfaceCache[widgetId];
		widget.disabledSprite = Widget.getSprite(primaryId);
		widget.enabledSprite = Widget.getSprite(secondaryId);
	}

	public void sendFrame126(String text, int id) {
		if (id < Widget.interfaceCache.length && Widget.interfaceCache[id] != null) {
			Widget.interfaceCache[id].text = text;
		}
	}

	/**
	 * The game area of the fixed 765 x 503 window.
	 */
	public static boolean isFixedScreen() {
		return true;
	}

	public static int getGameScreenWidth() {
		return isFixedScreen() ? 512 : instance.getWidth();
	}

	public static int getGameScreenHeight() {
		return isFixedScreen() ? 334 : instance.getHeight();
	}

	public void sendMessage(String message) {
		sendMessage(message, 0, "", "");
	}

	public void sendMessage(String message, int type, String prefix, String sender) {
		sendMessage(message, type, prefix, sender, null, null, null, 0);
	}

	/**
	 * Adds a line to the top of the chat box and publishes it to ChatBridge.
	 */
	public void sendMessage(String message, int type, String prefix, String sender, StaffRank staffRank,
			MembershipRank membershipRank, GameMode gameMode, int combatLevel) {
		for (int line = chatMessages.length - 1; line > 0; line--) {
			chatTypes[line] = chatTypes[line - 1];
			chatPrefixes[line] = chatPrefixes[line - 1];
			chatNames[line] = chatNames[line - 1];
			chatMessages[line] = chatMessages[line - 1];
		}
		chatTypes[0] = type;
		chatPrefixes[0] = prefix;
		chatNames[0] = sender;
		chatMessages[0] = message;
		updateChatAreaPending = true;
		ChatBridge.publish(message, type, prefix, sender, staffRank, membershipRank, gameMode, combatLevel);
	}

	/**
	 * A line from a player in the scene, whose combat level goes with it.
	 */
	public void sendMessage(String message, int type, String prefix, String sender, int playerId, StaffRank staffRank,
			GameMode gameMode, MembershipRank membershipRank) {
		Player player = playerId < playerArray.length ? playerArray[playerId] : null;
		sendMessage(message, type, prefix, sender, staffRank, membershipRank, gameMode,
				player == null ? 0 : player.combatLevel);
	}

	public Map<Integer, Broadcast> getBroadcasts() {
		return broadcasts;
	}

	/**
	 * Applies a changed varp to the client's own settings by its config's type: 3 is the music
	 * volume and 4 the sound volume, where 4 is off; varp 737 is the area sound volume. Interfaces
	 * read variousSettings as they are drawn.
	 */
	public void handleVarp(int id) {
		if (id == 737) {
			soundManager.setAreaSoundsVolume(variousSettings[id], true, false);
		}
		if (VarpType.configs == null || id < 0 || id >= VarpType.configs.length || VarpType.configs[id] == null) {
			return;
		}
		int value = variousSettings[id];
		switch (VarpType.configs[id].varpIndex) {
			case 3:
				musicEnabled = value != 4;
				if (!musicEnabled && MusicPlayer.midiPlayer != null) {
					MusicPlayer.midiPlayer.getSequencer().stop();
				}
				break;
			case 4:
				soundManager.setSoundsVolume(value, true, false);
				break;
		}
	}
}

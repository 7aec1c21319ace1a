package com.elrilix.client;

import com.elrilix.client.cache.CacheManager;
import com.elrilix.client.content.xml.XmlLoader;
import com.elrilix.client.k.ErrorReporter;
import com.elrilix.client.startup.AddressPersistable;
import com.elrilix.client.startup.InternetProtocolPersistable;
import com.elrilix.client.startup.MacUidPersistable;
import com.elrilix.client.startup.MidiPersistable;
import com.elrilix.client.startup.Persistable;
import com.elrilix.client.startup.RetryingLoader;
import com.elrilix.client.startup.SecretKeyPersistable;
import com.elrilix.client.startup.UuidGroupPersistable;
import oshi.SystemInfo;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The game client: its window surface, the game loop and the state the rest of the code reads.
 */
public class Client extends Canvas implements Runnable, KeyListener {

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
	public static int friendsCount;
	public static int ignoreCount;
	static InetAddress inetAddress;
	private static SystemInfo systemInfo;

	public String internetProtocol;
	public String myUsername = "";
	public String myPassword = "";
	public String[] friendsListDisplayName = new String[200];
	public String[] ignoreListDisplayNames = new String[100];
	SecretKey passwordSecretKey;

	/**
	 * Small, regular, bold and fancy, in the order the screens index them.
	 */
	public final Font[] fonts = { new Font("Dialog", java.awt.Font.PLAIN, 11), new Font("Dialog", java.awt.Font.PLAIN, 12),
			new Font("Dialog", java.awt.Font.BOLD, 12), new Font("Serif", java.awt.Font.BOLD, 16) };
	public TextFormatter newSmallFont = fonts[0];
	public TextFormatter newRegularFont = fonts[1];
	public TextFormatter newBoldFont = fonts[2];

	private final ArgbSprite gameScreen = new ArgbSprite();
	private RetryingLoader startupLoader;
	private volatile boolean loadingComplete;
	private volatile boolean running = true;
	/**
	 * 0 while the username field has focus, 1 for the password field.
	 */
	private int loginScreenCursorPos;
	private String loginMessage = "Enter your username & password.";

	public Client() {
		instance = this;
		gameScreen.init(this, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, false);
		setFocusTraversalKeysEnabled(false);
		addKeyListener(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				if (loadingComplete) {
					clickLoginScreen(e.getX(), e.getY());
				}
			}
		});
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
		drawLoadingText(100, "Starting game");
		loadingComplete = true;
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
		VarpType.load(new FileArchive(stores[0].decompress(2)));
		// Textures are gamma-corrected as they load, so the gamma is set first.
		Texture.setGamma(1.0);
		FrameSet.initCache(0);
		onDemandFetcher = new OnDemandFetcher(stores, new FileArchive(stores[0].decompress(5)));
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
	}

	void processGameLoop() {
		loopCycle++;
		if (startupLoader != null) {
			startupLoader.run();
		}
		processOnDemandQueue();
	}

	private void processOnDemandQueue() {
		if (onDemandFetcher == null) {
			return;
		}
		OnDemandData node;
		while ((node = onDemandFetcher.getNextNode()) != null) {
			if (node.dataType == 1) {
				FrameSet.loadFrames(node.id, node.buffer);
			} else if (node.dataType == 4) {
				Texture.loadTexture(node.id, node.buffer);
			}
		}
	}

	private void drawFrame() {
		if (loadingComplete) {
			drawLoginScreen();
		}
	}

	/**
	 * Draws the loading bar with its text and shows it at once.
	 */
	public void drawLoadingText(int percent, String text) {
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
		}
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
		if (!loadingComplete) {
			return;
		}
		char key = e.getKeyChar();
		if (key == '\t' || key == '\n') {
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
}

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
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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

	private static final DateTimeFormatter SERVER_TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

	public static Client instance;
	public static boolean DISABLE_HTTP = false;
	public static String macUid;
	public static CachedUUIDGroup cachedUUIDGroup;
	public static boolean forceDisableMidiSystem;
	public static int loopCycle;
	static InetAddress inetAddress;
	private static SystemInfo systemInfo;

	public String internetProtocol;
	public String myUsername = "";
	public String myPassword = "";
	SecretKey passwordSecretKey;

	private final BufferedImage backBuffer = new BufferedImage(FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT, BufferedImage.TYPE_INT_RGB);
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
		drawLoadingText(100, "Starting game");
		loadingComplete = true;
	}

	void processGameLoop() {
		loopCycle++;
		if (startupLoader != null) {
			startupLoader.run();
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
		synchronized (backBuffer) {
			Graphics2D g = backBuffer.createGraphics();
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT);
			int x = FIXED_CLIENT_WIDTH / 2 - 152;
			int y = FIXED_CLIENT_HEIGHT / 2 - 18;
			g.setColor(new Color(140, 17, 17));
			g.drawRect(x, y, 304, 34);
			g.fillRect(x + 2, y + 2, Math.max(0, Math.min(100, percent)) * 3, 30);
			g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 13));
			g.setColor(Color.WHITE);
			g.drawString(text, FIXED_CLIENT_WIDTH / 2 - g.getFontMetrics().stringWidth(text) / 2, y + 22);
			g.dispose();
		}
		showBackBuffer();
	}

	private void drawLoginScreen() {
		synchronized (backBuffer) {
			Graphics2D g = backBuffer.createGraphics();
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, FIXED_CLIENT_WIDTH, FIXED_CLIENT_HEIGHT);
			g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 13));
			g.setColor(Color.YELLOW);
			centre(g, loginMessage, 190);
			g.setColor(Color.WHITE);
			boolean caret = loopCycle % 40 < 20;
			centre(g, "Username: " + myUsername + (loginScreenCursorPos == 0 && caret ? "|" : ""), 230);
			centre(g, "Password: " + "*".repeat(myPassword.length()) + (loginScreenCursorPos == 1 && caret ? "|" : ""), 260);
			g.drawRect(FIXED_CLIENT_WIDTH / 2 - 70, 290, 140, 30);
			centre(g, "Login", 310);
			g.dispose();
		}
		showBackBuffer();
	}

	private static void centre(Graphics2D g, String text, int y) {
		g.drawString(text, FIXED_CLIENT_WIDTH / 2 - g.getFontMetrics().stringWidth(text) / 2, y);
	}

	private void showBackBuffer() {
		Graphics graphics = getGraphics();
		if (graphics == null) {
			return;
		}
		synchronized (backBuffer) {
			graphics.drawImage(backBuffer, 0, 0, null);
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
		showBackBuffer();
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

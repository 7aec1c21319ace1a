/*
 * Runs the startup steps against a local web process that serves a temporary folder holding a
 * 20,000-byte main_file_cache.dat and sprites/0.txt. The cache, IP lookup and error-report URLs
 * point at that process. user.home is moved to one temporary home for the whole class and not
 * restored, so the cache folder and versions file one test writes are there for the next. The
 * tests cover the cache download and its versions record, resource extraction, a failed download,
 * RetryingLoader with and without a timeout, and the error report. web.output() lists the requests
 * the process printed.
 */
package com.elrilix.client;

import com.elrilix.client.cache.CacheManager;
import com.elrilix.client.resource.extract.ResourceExtractor;
import com.elrilix.client.resource.dictionary.ResourceDictionary;
import com.elrilix.client.error.ErrorReporter;
import com.elrilix.client.startup.AddressPersistable;
import com.elrilix.client.startup.InternetProtocolPersistable;
import com.elrilix.client.startup.LoaderController;
import com.elrilix.client.startup.MacUidPersistable;
import com.elrilix.client.startup.MidiPersistable;
import com.elrilix.client.startup.Persistable;
import com.elrilix.client.startup.RetryingLoader;
import com.elrilix.client.startup.SecretKeyPersistable;
import com.elrilix.client.startup.UuidGroupPersistable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartupTest {

	private static Path home;
	private static Path served;
	private static StandInProcess web;

	@BeforeAll
	static void startWebStandIn() throws Exception {
		home = Files.createTempDirectory("client-home");
		System.setProperty("user.home", home.toString());
		System.setProperty("java.awt.headless", "true");
		served = Files.createTempDirectory("served-cache");
		// A known size of 20,000 zero bytes lets the unpacked copy be checked by its length.
		Files.write(served.resolve("main_file_cache.dat"), new byte[20_000]);
		Files.createDirectories(served.resolve("sprites"));
		Files.writeString(served.resolve("sprites/0.txt"), "placeholder");
		web = new StandInProcess("stubs/web/WebStandIn.java", served.toString());
		Config.cacheUrl = web.url("/cache.zip");
		Config.ipLookupUrl = web.url("/ip");
		Config.ecmApiBaseUrl = web.url("/");
	}

	@AfterAll
	static void stopWebStandIn() {
		web.close();
	}

	@Test
	void cacheIsDownloadedUnpackedAndNotFetchedAgain() throws Exception {
		Client client = new Client();
		client.startUp();
		Path cacheDir = Path.of(ClientConstants.getCacheDir());
		assertEquals(20_000, Files.size(cacheDir.resolve("main_file_cache.dat")));
		assertEquals("placeholder", Files.readString(cacheDir.resolve("sprites/0.txt")));
		// Once the download is installed, the versions file holds a redownload entry of false.
		assertTrue(Files.readString(cacheDir.resolve("versions")).contains("ELRILIX_CACHE:false:redownload"));

		client.startUp();
		// The second startUp requests nothing, so the log holds a single GET for the archive.
		assertEquals(1, web.output().lines().filter(line -> line.equals("GET /cache.zip")).count());
	}

	@Test
	void extractedResourceReplacesAFileThatDiffers(@TempDir Path target) throws Exception {
		String name = "com/elrilix/client/FrameSet.class";
		Path file = target.resolve(name);
		Files.createDirectories(file.getParent());
		// The file's content differs from the class on the class path, so extractAll has to
		// replace it.
		Files.writeString(file, "an older copy");
		new ResourceExtractor(new ResourceDictionary(List.of(name)), target).extractAll();
		// The extracted bytes must equal the resource read through the test's own class loader.
		assertArrayEquals(getClass().getClassLoader().getResourceAsStream(name).readAllBytes(), Files.readAllBytes(file));
	}

	@Test
	void refusedDownloadIsNotRecordedAsInstalled() throws Exception {
		Path cacheDir = Path.of(ClientConstants.getCacheDir());
		Files.createDirectories(cacheDir);
		Files.write(cacheDir.resolve("main_file_cache.dat"), new byte[20_000]);
		// A cache and a versions record are put in place first, so the failed download has
		// something to leave alone.
		Files.writeString(cacheDir.resolve("versions"), "ELRILIX_CACHE:1:size\nELRILIX_CACHE:1:modified\nELRILIX_CACHE:false:redownload\n");
		// The stand-in answers 404 for any other path.
		Config.cacheUrl = web.url("/missing.zip");
		try {
			CacheManager.updateCache();
		} finally {
			Config.cacheUrl = web.url("/cache.zip");
		}
		// After the 404, the first two lines of versions are unchanged.
		assertTrue(Files.readString(cacheDir.resolve("versions")).startsWith("ELRILIX_CACHE:1:size\nELRILIX_CACHE:1:modified\n"));
	}

	@Test
	void loaderAppliesEveryTaskAndRetriesAFailedOne() throws Exception {
		Client.instance = null;
		// The IP lookup goes to port 1, where nothing listens, so the first load of
		// InternetProtocolPersistable fails and has to be retried.
		Config.ipLookupUrl = "http://127.0.0.1:1/ip";
		ExecutorService executor = Executors.newSingleThreadExecutor();
		RetryingLoader loader = new RetryingLoader(executor, List.of(new AddressPersistable(), new InternetProtocolPersistable(),
				new MacUidPersistable(), new MidiPersistable(), new SecretKeyPersistable(), new UuidGroupPersistable()), 2);
		// Tasks run in order on the one thread, so once this returns every first load has ended.
		executor.submit(() -> { }).get();
		// The URL is corrected only after the failed first round, so the retry reaches the web
		// process.
		Config.ipLookupUrl = web.url("/ip");
		Client client = new Client();
		// loader.run is called the way the game loop calls it, and the loader shuts its executor
		// down once it has ended.
		while (!executor.isShutdown()) {
			loader.run();
			Thread.sleep(10);
		}
		assertNotNull(Client.inetAddress);
		assertEquals("127.0.0.1", client.internetProtocol);
		assertNotNull(Client.macUid);
		assertTrue(MusicPlayer.midiPlayer != null || Client.forceDisableMidiSystem);
		assertNotNull(client.passwordSecretKey);
		assertNotNull(Client.cachedUUIDGroup);
		// One of the loads writes a file of at least 16 bytes into the temporary home.
		assertTrue(Files.size(home.resolve("jagex_cll_oldschool_LIVE.dat")) >= 16);
	}

	@Test
	void loaderTimeoutDropsOnlyTheLoadsStillRunning() throws Exception {
		new Client();
		Map<String, String> saved = new ConcurrentHashMap<>();
		// The load ends at once, but the loader is first run after the timeout, as when the cache
		// download outlasts it: the load is applied.
		ExecutorService executor = Executors.newFixedThreadPool(2);
		RetryingLoader loader = new RetryingLoader(executor, new LoaderController(executor, List.of(load("early", () -> "done", saved)),
				TimeUnit.MILLISECONDS.toNanos(100)), 0);
		// Sleeping 300 ms puts the first run well past the 100 ms timeout.
		Thread.sleep(300);
		runUntilEnded(loader, executor);
		assertEquals("done", saved.get("early"));

		// A load that never ends is given up at the timeout and retried; the one that ended is applied.
		CountDownLatch never = new CountDownLatch(1);
		AtomicInteger starts = new AtomicInteger();
		executor = Executors.newFixedThreadPool(2);
		loader = new RetryingLoader(executor, new LoaderController(executor, List.of(load("hangs", () -> {
			starts.incrementAndGet();
			never.await();
			return "never";
		}, saved), load("quick", () -> "done", saved)), TimeUnit.MILLISECONDS.toNanos(100)), 1);
		runUntilEnded(loader, executor);
		assertEquals("done", saved.get("quick"));
		assertFalse(saved.containsKey("hangs"));
		// There are two starts: the first attempt and one more after the timeout.
		assertEquals(2, starts.get());
	}

	private static Persistable<String> load(String name, Callable<String> load, Map<String, String> saved) {
		// Adapts a Callable to Persistable. load returns a Supplier that rethrows checked
		// exceptions as IllegalStateException, and save records the value under the given name.
		return new Persistable<>() {
			@Override
			public Supplier<String> load() {
				return () -> {
					try {
						return load.call();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				};
			}

			@Override
			public void save(String data) {
				saved.put(name, data);
			}
		};
	}

	/**
	 * Runs the loader as the game loop does until it ends, which shuts its executor down.
	 */
	private static void runUntilEnded(RetryingLoader loader, ExecutorService executor) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// The 5-second limit keeps a loader that never ends from hanging the test, and the
		// assertion then fails it.
		while (!executor.isShutdown() && System.currentTimeMillis() < deadline) {
			loader.run();
			Thread.sleep(10);
		}
		assertTrue(executor.isShutdown(), "the loader did not end");
	}

	@Test
	void errorReportPostsTheFormWithTheCapturedLog() throws Exception {
		PrintStream console = System.out;
		// TimestampedLogStream wraps the console so the printed line is captured for the report,
		// and System.out is restored in finally.
		System.setOut(new TimestampedLogStream(console));
		try {
			System.out.println("something went wrong");
		} finally {
			System.setOut(console);
		}
		// The report takes its username from the Client just created.
		new Client().myUsername = "tester";
		// sendErrors posts a form to the API base URL that points at the web process, which prints
		// each field as name = value.
		new ErrorReporter().sendErrors();
		String form = web.output();
		assertTrue(form.contains("POST /api/v1/logs/create-client-error-no-auth"), form);
		assertTrue(form.contains("project_id = 12"), form);
		assertTrue(form.contains("ip_address = 127.0.0.1"), form);
		assertTrue(form.contains("username = tester"), form);
		assertTrue(form.contains("something went wrong"), form);
	}
}

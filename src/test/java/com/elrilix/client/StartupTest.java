package com.elrilix.client;

import com.elrilix.client.j.a.ResourceExtractor;
import com.elrilix.client.j.b.ResourceDictionary;
import com.elrilix.client.k.ErrorReporter;
import com.elrilix.client.startup.AddressPersistable;
import com.elrilix.client.startup.InternetProtocolPersistable;
import com.elrilix.client.startup.MacUidPersistable;
import com.elrilix.client.startup.MidiPersistable;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
		assertTrue(Files.readString(cacheDir.resolve("versions")).contains("ELRILIX_CACHE:false:redownload"));

		client.startUp();
		assertEquals(1, web.output().lines().filter(line -> line.equals("GET /cache.zip")).count());
	}

	@Test
	void extractedResourceReplacesAFileThatDiffers(@TempDir Path target) throws Exception {
		String name = "com/elrilix/client/FrameSet.class";
		Path file = target.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, "an older copy");
		new ResourceExtractor(new ResourceDictionary(List.of(name)), target).extractAll();
		assertArrayEquals(getClass().getClassLoader().getResourceAsStream(name).readAllBytes(), Files.readAllBytes(file));
	}

	@Test
	void loaderAppliesEveryTaskAndRetriesAFailedOne() throws Exception {
		Client.instance = null;
		Config.ipLookupUrl = "http://127.0.0.1:1/ip";
		ExecutorService executor = Executors.newSingleThreadExecutor();
		RetryingLoader loader = new RetryingLoader(executor, List.of(new AddressPersistable(), new InternetProtocolPersistable(),
				new MacUidPersistable(), new MidiPersistable(), new SecretKeyPersistable(), new UuidGroupPersistable()), 2);
		// Tasks run in order on the one thread, so once this returns every first load has ended.
		executor.submit(() -> { }).get();
		Config.ipLookupUrl = web.url("/ip");
		Client client = new Client();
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
		assertTrue(Files.size(home.resolve("jagex_cll_oldschool_LIVE.dat")) >= 16);
	}

	@Test
	void errorReportPostsTheFormWithTheCapturedLog() throws Exception {
		PrintStream console = System.out;
		System.setOut(new TimestampedLogStream(console));
		try {
			System.out.println("something went wrong");
		} finally {
			System.setOut(console);
		}
		new Client().myUsername = "tester";
		new ErrorReporter().sendErrors();
		String form = web.output();
		assertTrue(form.contains("POST /api/v1/logs/create-client-error-no-auth"), form);
		assertTrue(form.contains("project_id = 12"), form);
		assertTrue(form.contains("ip_address = 127.0.0.1"), form);
		assertTrue(form.contains("username = tester"), form);
		assertTrue(form.contains("something went wrong"), form);
	}
}

/*
 * Plays music and sound effects through a Client whose cache is built into a temporary user.home,
 * with packets coming from a scripted game server. buildCache runs once and also sets up the MIDI
 * player if none exists. openCache gives each test a new Client with its cache open, copies sound
 * 5 into the SoundManager and enables music and sounds. cycleUntil runs whole game-loop cycles.
 * The SoundManager's private soundData, pendingPlaybacks and activeClips are read by reflection to
 * see which sounds are queued and kept.
 */
package com.elrilix.client;

import com.elrilix.client.sound.SoundManager;
import com.elrilix.client.startup.MidiPersistable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import javax.sound.midi.Sequencer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Music, sound effects and volumes through the client's game loop, played on the sound device
 * stand-in (stubs/sound/asound.conf, set for the tests in pom.xml).
 */
class SoundTest {

	@TempDir
	static Path home;
	private static String userHome;
	private Client client;
	private Sequencer sequencer;

	@BeforeAll
	static void buildCache() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Config.liveGameHost = "127.0.0.1";
		userHome = System.setProperty("user.home", home.toString());
		StandInProcess.buildCache();
		// MusicPlayer.midiPlayer is static, so the MIDI load and save run only when no earlier
		// test in this JVM has done them.
		if (MusicPlayer.midiPlayer == null) {
			MidiPersistable midi = new MidiPersistable();
			midi.save(midi.load().get());
		}
	}

	@AfterAll
	static void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@BeforeEach
	void openCache() throws Exception {
		client = new Client();
		client.openCache();
		// SoundManager reads the sounds folder of the cache in use when its class loaded, so the
		// built sound is handed over directly.
		sounds().put(5, Files.readAllBytes(Path.of(ClientConstants.getCacheDir(), "sounds", "5.wav")));
		// The sequencer is taken from midiPlayer below, so the MIDI system must not have been
		// turned off.
		assertFalse(Client.forceDisableMidiSystem);
		sequencer = MusicPlayer.midiPlayer.getSequencer();
		Client.musicEnabled = true;
		Client.soundsAreEnabled = true;
		Client.currentSong = 0;
	}

	@AfterEach
	void stopMusic() {
		// Stopping the sequencer keeps one test's song from playing on into the next.
		sequencer.stop();
	}

	@Test
	void effectSongAndVolumeFromTheServer() throws Exception {
		// 174: sound 5, no delay, volume 10, radius 0; 74: song 1; 36: varp 169 (type 4) = 1;
		// 20: a settings toggle, which saves the settings.
		try (StandInProcess server = StandInProcess.gameServer("174 fixed short:5 byte:0 short:10 short:0\n74 fixed short:1\n"
				+ "36 fixed shortLE:169 byte:1\n20 fixed int:49653 byte:1\n")) {
			loggedIn(server);
			cycleUntil(() -> sequencer.isRunning());
			assertEquals(1250, sequencer.getTickLength());
			// Only a clip that reached PLAYING and stopped is kept.
			cycleUntil(() -> kept().containsKey(5));
			// Once the clip is kept, pendingPlaybacks is empty, so nothing remains queued.
			assertTrue(pending().isEmpty());

			assertEquals(1, client.getSoundSystem().getSoundsVolume());
			client.getSoundSystem().soundsVolume = 4;
			Settings.loadSettings();
			// Toggle packet 20 saved the settings with volume 1, so reloading replaces the 4 set
			// here with the saved 1.
			assertEquals(1, client.getSoundSystem().getSoundsVolume());
		}
	}

	@Test
	void failedLoadEndsItsPlayback() throws Exception {
		sounds().put(9, "not a sound".getBytes());
		// The bytes are not a sound, so the playback can only end by failing, and failing still
		// has to take it out of pendingPlaybacks.
		client.getSoundSystem().playSound(9, 0, 10, 0);
		assertEquals(1, pending().size());
		cycleUntil(() -> pending().isEmpty());
	}

	@Test
	void shortTuneGivesTheAreaSongBack() throws Exception {
		// 74: area song 7 (not in the cache); 121: short tune 1 (little-endian), then 5 (+ 128)
		try (StandInProcess server = StandInProcess.gameServer("74 fixed short:7\n121 fixed shortLE:1 shortA:5\n")) {
			loggedIn(server);
			cycleUntil(() -> sequencer.isRunning());
			// While short tune 1 plays, previousSong holds 5 and nextSong 1. Once it ends,
			// previousSong returns to 0 and nextSong to the area song 7.
			assertEquals(5, client.previousSong);
			assertEquals(1, Client.nextSong);
			cycleUntil(() -> client.previousSong == 0);
			assertEquals(7, Client.nextSong);
		}
	}

	@Test
	void closeEndsTheWorkerThreads() throws Exception {
		client.getSoundSystem().playSound(5, 0, 10, 0);
		cycleUntil(() -> kept().containsKey(5));
		// The worker's executor is reached through two levels of reflection to check that close
		// terminated it.
		client.getSoundSystem().close();
		Object worker = field("worker");
		Field executor = worker.getClass().getDeclaredField("executor");
		executor.setAccessible(true);
		assertTrue(((ExecutorService) executor.get(worker)).isTerminated());
	}

	private void loggedIn(StandInProcess server) {
		Config.PORT = server.port;
		client.myUsername = "tester";
		client.myPassword = "secret";
		client.login();
		assertTrue(client.isLoggedIn(), client.loginMessage);
	}

	/**
	 * Runs the game loop every 20 ms until the condition holds, for up to 5 seconds.
	 */
	private void cycleUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			// Unlike LoginTest's loop, this runs the whole game loop, which also advances sound
			// and music.
			client.processGameLoop();
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<Integer, byte[]> sounds() {
		return (Map<Integer, byte[]>) field("soundData");
	}

	private Collection<?> pending() {
		return (Collection<?>) field("pendingPlaybacks");
	}

	private Map<?, ?> kept() {
		return (Map<?, ?>) field("activeClips");
	}

	private Object field(String name) {
		try {
			Field field = SoundManager.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(client.getSoundSystem());
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test as an AssertionError.
			throw new AssertionError(e);
		}
	}
}

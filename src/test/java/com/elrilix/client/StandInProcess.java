package com.elrilix.client;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a stand-in from stubs/ on a free port and keeps what it prints.
 */
final class StandInProcess implements AutoCloseable {

	final int port;
	private final Process process;
	private final List<String> output = new ArrayList<>();

	/**
	 * source is the stand-in's file; the port comes first among its arguments.
	 */
	StandInProcess(String source, String... arguments) throws IOException {
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), source, "0"));
		command.addAll(List.of(arguments));
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String first = reader.readLine();
		if (first == null || !first.startsWith("listening on ")) {
			throw new IOException(source + " did not start: " + first);
		}
		port = Integer.parseInt(first.split("[ ,]")[2]);
		Thread pump = new Thread(() -> reader.lines().forEach(line -> {
			synchronized (output) {
				output.add(line);
			}
		}));
		pump.setDaemon(true);
		pump.start();
	}

	/**
	 * The game-server stand-in with the given script lines.
	 */
	static StandInProcess gameServer(String script, String... options) throws IOException {
		Path scriptFile = Files.createTempFile("stand-in", ".script");
		Files.writeString(scriptFile, script);
		List<String> arguments = new ArrayList<>(List.of(scriptFile.toString()));
		arguments.addAll(List.of(options));
		return new StandInProcess("stubs/gameserver/GameServerStandIn.java", arguments.toArray(new String[0]));
	}

	/**
	 * Builds the stand-in cache into the client's cache folder under the current user.home; the
	 * builder runs as a single-file program with commons-compress on its class path.
	 */
	static void buildCache() throws Exception {
		String compress = new File(BZip2CompressorOutputStream.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", compress,
				"stubs/cachebuilder/CacheBuilder.java", "stubs/cachebuilder/source", ClientConstants.getCacheDir()).inheritIO().start();
		if (builder.waitFor() != 0) {
			throw new IOException("the cache builder failed");
		}
	}

	String url(String path) {
		return "http://127.0.0.1:" + port + path;
	}

	/**
	 * What the stand-in printed so far, after a short wait for its output to arrive.
	 */
	String output() throws InterruptedException {
		Thread.sleep(300);
		synchronized (output) {
			return String.join("\n", output);
		}
	}

	@Override
	public void close() {
		process.destroy();
	}
}

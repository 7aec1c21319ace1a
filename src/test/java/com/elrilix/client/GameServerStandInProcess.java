package com.elrilix.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs stubs/gameserver/GameServerStandIn.java on a free port with the given script lines and
 * keeps what it prints.
 */
final class GameServerStandInProcess implements AutoCloseable {

	final int port;
	private final Process process;
	private final List<String> output = new ArrayList<>();

	GameServerStandInProcess(String script, String... options) throws IOException {
		Path scriptFile = Files.createTempFile("stand-in", ".script");
		Files.writeString(scriptFile, script);
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		List<String> command = new ArrayList<>(List.of(java, "stubs/gameserver/GameServerStandIn.java", "0", scriptFile.toString()));
		command.addAll(List.of(options));
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String first = reader.readLine();
		if (first == null || !first.startsWith("listening on ")) {
			throw new IOException("game-server stand-in did not start: " + first);
		}
		port = Integer.parseInt(first.substring("listening on ".length()));
		Thread pump = new Thread(() -> reader.lines().forEach(line -> {
			synchronized (output) {
				output.add(line);
			}
		}));
		pump.setDaemon(true);
		pump.start();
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

package com.elrilix.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs stubs/web/WebStandIn.java on a free port and keeps what it prints.
 */
final class WebStandInProcess implements AutoCloseable {

	final int port;
	private final Process process;
	private final List<String> output = new ArrayList<>();

	WebStandInProcess(Path cacheFolder) throws IOException {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		process = new ProcessBuilder(java, "stubs/web/WebStandIn.java", "0", cacheFolder.toString()).redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String first = reader.readLine();
		if (first == null || !first.startsWith("listening on ")) {
			throw new IOException("web stand-in did not start: " + first);
		}
		port = Integer.parseInt(first.split(" ")[2].replace(",", ""));
		Thread pump = new Thread(() -> reader.lines().forEach(line -> {
			synchronized (output) {
				output.add(line);
			}
		}));
		pump.setDaemon(true);
		pump.start();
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

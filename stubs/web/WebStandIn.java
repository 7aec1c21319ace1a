// Stand-in for the client's web services (cache host, public-IP lookup, error-report API), for runs
// and tests on a machine without them. Run: java stubs/web/WebStandIn.java <port> <cacheFolder>
// It zips the cache folder once at start and serves it at /cache.zip; port 0 picks a free port.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebStandIn {

	public static void main(String[] args) throws IOException {
		Path cacheFolder = Paths.get(args[1]);
		List<Path> files;
		try (Stream<Path> walk = Files.walk(cacheFolder)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		long newest = 0;
		try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(cacheFolder.relativize(file).toString().replace('\\', '/')));
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
				newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
			}
		}
		byte[] cacheZip = zipped.toByteArray();
		String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.Instant.ofEpochMilli(newest).atZone(ZoneOffset.UTC));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/cache.zip", exchange -> {
			log(exchange);
			exchange.getResponseHeaders().set("Last-Modified", lastModified);
			if (exchange.getRequestMethod().equals("HEAD")) {
				exchange.getResponseHeaders().set("Content-Length", String.valueOf(cacheZip.length));
				exchange.sendResponseHeaders(200, -1);
			} else {
				send(exchange, cacheZip);
			}
		});
		server.createContext("/ip", exchange -> {
			log(exchange);
			send(exchange, "127.0.0.1\n".getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/api/v1/logs/create-client-error-no-auth", exchange -> {
			log(exchange);
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : form.split("&")) {
				String[] pair = field.split("=", 2);
				System.out.println("  " + URLDecoder.decode(pair[0], StandardCharsets.UTF_8) + " = "
						+ (pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : ""));
			}
			send(exchange, "{}".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		System.out.println("listening on " + server.getAddress().getPort() + ", cache.zip " + cacheZip.length + " bytes from " + files.size() + " files");
	}

	private static void log(HttpExchange exchange) {
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

// Stand-in for the game server, for runs and tests on a machine without it: it accepts the client's
// log-in, sends the packets of a script file, then prints every packet the client sends.
// Run: java stubs/gameserver/GameServerStandIn.java <port> <script> [--refuse]
// Port 0 picks a free port; the first line printed is "listening on <port>". A log-in is refused
// (response 3) when started with --refuse, and the username "banned" is refused with response 4.
//
// Log-in, as the client sends it: byte 14; the stand-in answers an 8-byte session key; then byte 16,
// a size byte and the block: four ints (two client keys, the session key's high and low halves),
// then username, password, MAC uid, public address, local address and client id, each ended by
// byte 10. The answer is one byte, 2 = accepted. Both ends then seed an ISAAC cipher with the four
// ints for client packets, and with each int + 50 for server packets; each opcode is sent plus
// the cipher's next key.
//
// Script: one packet a line; blank lines and lines starting with # are skipped, and "wait <ms>"
// sends what came before and pauses.
//   <opcode> <framing> <type:value>...
// framing: fixed (no size), byte (a one-byte size first) or short (a two-byte size first).
// types: byte, byteA (v + 128), byteN (-v), byteS (128 - v), short, shortA (low byte + 128),
// shortLE (low byte first), shortLEA, int, intLE, intV1 (bytes 2 1 4 3), intV2 (bytes 3 4 1 2),
// long, smart (one byte below 128, else two bytes + 32768) and string (ended by byte 10; quote a
// value with spaces: string:"Hello there").
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServerStandIn {

	/**
	 * The body size of each client packet; -1 a one-byte size first, -3 a one-byte size first and
	 * then three more bytes (149: slot and widget).
	 */
	private static final Map<Integer, Integer> CLIENT_SIZES = new HashMap<>();

	static {
		int[][] sizes = { { 0, 0 }, { 4, -1 }, { 5, -1 }, { 40, 2 }, { 50, 3 }, { 60, -1 }, { 95, 3 }, { 128, 2 }, { 146, 16 }, { 147, -1 },
				{ 149, -3 }, { 185, 8 }, { 186, 2 }, { 208, 4 }, { 213, 7 }, { 214, 6 } };
		for (int[] size : sizes) {
			CLIENT_SIZES.put(size[0], size[1]);
		}
	}

	public static void main(String[] args) throws IOException {
		List<Object> script = readScript(args[1]);
		boolean refuse = args.length > 2 && args[2].equals("--refuse");
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening on " + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket, script, refuse)).start();
		}
	}

	private static void serve(Socket socket, List<Object> script, boolean refuse) {
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			if (in.readUnsignedByte() != 14) {
				System.out.println("not a log-in request");
				return;
			}
			long sessionKey = new SecureRandom().nextLong();
			out.write(new byte[] { (byte) (sessionKey >> 56), (byte) (sessionKey >> 48), (byte) (sessionKey >> 40), (byte) (sessionKey >> 32),
					(byte) (sessionKey >> 24), (byte) (sessionKey >> 16), (byte) (sessionKey >> 8), (byte) sessionKey });
			out.flush();
			int type = in.readUnsignedByte();
			byte[] block = new byte[in.readUnsignedByte()];
			in.readFully(block);
			DataInputStream blockIn = new DataInputStream(new java.io.ByteArrayInputStream(block));
			int[] seed = new int[4];
			for (int index = 0; index < 4; index++) {
				seed[index] = blockIn.readInt();
			}
			String[] values = new String(block, 16, block.length - 16, StandardCharsets.ISO_8859_1).split("\n", -1);
			String username = values[0];
			int response = refuse ? 3 : username.equalsIgnoreCase("banned") ? 4 : seed[2] != (int) (sessionKey >> 32) || seed[3] != (int) sessionKey ? 10 : 2;
			System.out.println("log-in type " + type + " username " + username + " password " + values[1] + " uid " + values[2] + " public address "
					+ values[3] + " local address " + values[4] + " client id " + values[5] + ": response " + response);
			out.write(response);
			out.flush();
			if (response != 2) {
				return;
			}
			Isaac fromClient = new Isaac(seed);
			for (int index = 0; index < 4; index++) {
				seed[index] += 50;
			}
			Isaac toClient = new Isaac(seed);
			for (Object line : script) {
				if (line instanceof Integer millis) {
					out.flush();
					Thread.sleep(millis);
					continue;
				}
				byte[] sent = ((byte[]) line).clone();
				sent[0] = (byte) (sent[0] + toClient.next());
				out.write(sent);
			}
			out.flush();
			while (true) {
				int opcode = in.readUnsignedByte() - fromClient.next() & 0xff;
				Integer size = CLIENT_SIZES.get(opcode);
				if (size == null) {
					System.out.println("client packet " + opcode + " unknown, read with no body");
					continue;
				}
				int length = size >= 0 ? size : in.readUnsignedByte() + (size == -3 ? 3 : 0);
				byte[] body = new byte[length];
				in.readFully(body);
				StringBuilder hex = new StringBuilder();
				for (byte b : body) {
					hex.append(String.format(" %02x", b));
				}
				System.out.println("client packet " + opcode + " size " + length + ":" + hex);
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("client disconnected");
		}
	}

	/**
	 * Each line as the bytes sent: opcode, size if framed, body; a wait as its milliseconds.
	 */
	private static List<Object> readScript(String file) throws IOException {
		List<Object> packets = new ArrayList<>();
		Pattern token = Pattern.compile("\\S+:\"[^\"]*\"|\\S+");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("wait ")) {
				packets.add(Integer.parseInt(line.substring(5).trim()));
				continue;
			}
			Matcher matcher = token.matcher(line);
			List<String> tokens = new ArrayList<>();
			while (matcher.find()) {
				tokens.add(matcher.group());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (String field : tokens.subList(2, tokens.size())) {
				int colon = field.indexOf(':');
				writeField(body, field.substring(0, colon), field.substring(colon + 1));
			}
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			packet.write(Integer.parseInt(tokens.get(0)));
			switch (tokens.get(1)) {
			case "fixed":
				break;
			case "byte":
				packet.write(body.size());
				break;
			case "short":
				packet.write(body.size() >> 8);
				packet.write(body.size());
				break;
			default:
				throw new IllegalArgumentException("framing must be fixed, byte or short: " + line);
			}
			body.writeTo(packet);
			packets.add(packet.toByteArray());
		}
		return packets;
	}

	private static void writeField(ByteArrayOutputStream out, String type, String value) {
		if (type.equals("string")) {
			if (value.startsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			out.writeBytes(value.getBytes(StandardCharsets.ISO_8859_1));
			out.write(10);
			return;
		}
		long v = Long.parseLong(value);
		int i = (int) v;
		switch (type) {
		case "byte":
			out.write(i);
			break;
		case "byteA":
			out.write(i + 128);
			break;
		case "byteN":
			out.write(-i);
			break;
		case "byteS":
			out.write(128 - i);
			break;
		case "short":
			bytes(out, i >> 8, i);
			break;
		case "shortA":
			bytes(out, i >> 8, i + 128);
			break;
		case "shortLE":
			bytes(out, i, i >> 8);
			break;
		case "shortLEA":
			bytes(out, i + 128, i >> 8);
			break;
		case "int":
			bytes(out, i >> 24, i >> 16, i >> 8, i);
			break;
		case "intLE":
			bytes(out, i, i >> 8, i >> 16, i >> 24);
			break;
		case "intV1":
			bytes(out, i >> 16, i >> 24, i, i >> 8);
			break;
		case "intV2":
			bytes(out, i >> 8, i, i >> 24, i >> 16);
			break;
		case "long":
			bytes(out, (int) (v >> 56), (int) (v >> 48), (int) (v >> 40), (int) (v >> 32), i >> 24, i >> 16, i >> 8, i);
			break;
		case "smart":
			if (i < 128) {
				out.write(i);
			} else {
				bytes(out, i + 32768 >> 8, i);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown field type " + type);
		}
	}

	private static void bytes(ByteArrayOutputStream out, int... values) {
		for (int value : values) {
			out.write(value);
		}
	}

	/**
	 * The same ISAAC keystream as the client's IsaacCipher.
	 */
	private static final class Isaac {

		private final int[] results = new int[256];
		private final int[] memory = new int[256];
		private int count;
		private int accumulator;
		private int last;
		private int counter;

		Isaac(int[] seed) {
			System.arraycopy(seed, 0, results, 0, seed.length);
			int[] m = new int[8];
			java.util.Arrays.fill(m, 0x9e3779b9);
			for (int i = 0; i < 4; i++) {
				mix(m);
			}
			for (int pass = 0; pass < 2; pass++) {
				int[] source = pass == 0 ? results : memory;
				for (int i = 0; i < 256; i += 8) {
					for (int j = 0; j < 8; j++) {
						m[j] += source[i + j];
					}
					mix(m);
					System.arraycopy(m, 0, memory, i, 8);
				}
			}
			generate();
			count = 256;
		}

		int next() {
			if (count-- == 0) {
				generate();
				count = 255;
			}
			return results[count];
		}

		private void generate() {
			last += ++counter;
			for (int i = 0; i < 256; i++) {
				int x = memory[i];
				switch (i & 3) {
				case 0:
					accumulator ^= accumulator << 13;
					break;
				case 1:
					accumulator ^= accumulator >>> 6;
					break;
				case 2:
					accumulator ^= accumulator << 2;
					break;
				default:
					accumulator ^= accumulator >>> 16;
					break;
				}
				accumulator += memory[i + 128 & 0xff];
				int y = memory[(x >>> 2) & 0xff] + accumulator + last;
				memory[i] = y;
				last = memory[(y >>> 10) & 0xff] + x;
				results[i] = last;
			}
		}

		private static void mix(int[] m) {
			m[0] ^= m[1] << 11;
			m[3] += m[0];
			m[1] += m[2];
			m[1] ^= m[2] >>> 2;
			m[4] += m[1];
			m[2] += m[3];
			m[2] ^= m[3] << 8;
			m[5] += m[2];
			m[3] += m[4];
			m[3] ^= m[4] >>> 16;
			m[6] += m[3];
			m[4] += m[5];
			m[4] ^= m[5] << 10;
			m[7] += m[4];
			m[5] += m[6];
			m[5] ^= m[6] >>> 4;
			m[0] += m[5];
			m[6] += m[7];
			m[6] ^= m[7] << 8;
			m[1] += m[6];
			m[7] += m[0];
			m[7] ^= m[0] >>> 9;
			m[2] += m[7];
			m[0] += m[1];
		}
	}
}

// A stand-in that builds a small test cache (main_file_cache.dat/.idx0-5 plus sprites/, sounds/ and gifs/) from the plain sources in source/.
//
// Run: java -cp <commons-compress jar> stubs/cachebuilder/CacheBuilder.java <sourceDir> <outDir>
// (commons-compress writes the bzip2 data that the cache's archives need; the JDK has no bzip2 writer.)
//
// Sources (lines starting with # are comments):
//   varp.txt       one varp config per line: opcodes "op" or "op=value" (1, 2: byte; 5: short;
//                  7, 12: int; 10: string), "-" for none; "id: ..." places a config at that id,
//                  the ids skipped have none. Becomes varp.dat in archive 2 (config).
//   npcs.txt       "id: key=value; ..." per NPC type: name, models (a,b,...), recolours
//                  (original:replacement,...). Becomes npc.idx and npc.dat in archive 2.
//   items.txt      "id: key=value; key; ..." per item: name, examine, model, zoom, pitch, yaw,
//                  x, y (offsets), stackable, male, female (worn models), options (five, comma
//                  separated, empty for none), recolours, note (the noted or unnoted id), template
//                  (the note template), placeholder, placeholdertemplate. Becomes obj.idx and
//                  obj.dat in archive 2.
//   kits.txt       "id: part=N; nonselectable" per character kit: the body part (0 to 6 male,
//                  7 to 13 female), and a flag that keeps it out of the creator. Becomes idk.dat
//                  in archive 2.
//   prices.dat, mystery_boxes.xml  copied to <outDir> as they are.
//   map_index.txt  "regionX regionY landscapeFile objectFile" per line. Becomes map_index in
//                  archive 5 (versionlist).
//   textures.txt   "id width height rrggbb": a solid texture, file id of idx5 (on-demand type 4).
//   frames/<id>.txt an animation frame set, file id of idx2 (on-demand type 1): "bone <type>
//                  <weights...>" lines, then "frame <slot> <per bone: - or x,y,z>" lines.
//   sprites.txt    "id width height rrggbb": a solid PNG written to <outDir>/sprites/<id>.png.
//   sounds.txt     "id hz ms": a sine tone written to <outDir>/sounds/<id>.wav (22050 Hz, mono, 16 bits).
//   music.txt      "id note ms note ms ...": a song of MIDI notes played one after another, a
//                  standard MIDI file at file id of idx3 (on-demand type 2).
//   gifs.txt       "name width height rrggbb": a solid one-frame GIF written to <outDir>/gifs/<name>.gif.
// On-demand files are stored gzip-compressed. Archives use per-entry bzip2 without the "BZh1" header.

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public class CacheBuilder {

    private static final int INDEX_COUNT = 6;

    public static void main(String[] args) throws IOException {
        Path source = Path.of(args[0]);
        Path out = Path.of(args[1]);
        Files.createDirectories(out.resolve("sprites"));

        List<TreeMap<Integer, byte[]>> indices = new ArrayList<>();
        for (int i = 0; i < INDEX_COUNT; i++) {
            indices.add(new TreeMap<>());
        }
        Map<String, byte[]> config = new TreeMap<>();
        config.put("varp.dat", varps(lines(source.resolve("varp.txt"))));
        definitions(config, "npc", lines(source.resolve("npcs.txt")), (data, key, value) -> {
            switch (key) {
                case "models" -> writeShorts(data, 1, value);
                case "name" -> writeString(data, 2, value);
                case "recolours" -> writeShorts(data, 40, value);
                default -> throw new IOException("unknown npc key " + key);
            }
        });
        definitions(config, "obj", lines(source.resolve("items.txt")), (data, key, value) -> {
            switch (key) {
                case "model" -> writeNumber(data, 1, value);
                case "name" -> writeString(data, 2, value);
                case "examine" -> writeString(data, 3, value);
                case "zoom" -> writeNumber(data, 4, value);
                case "pitch" -> writeNumber(data, 5, value);
                case "yaw" -> writeNumber(data, 6, value);
                case "x" -> writeNumber(data, 7, value);
                case "y" -> writeNumber(data, 8, value);
                case "stackable" -> data.writeByte(11);
                case "male" -> writeNumber(data, 23, value);
                case "female" -> writeNumber(data, 25, value);
                case "options" -> {
                    String[] options = value.split(",", -1);
                    for (int i = 0; i < options.length; i++) {
                        if (!options[i].isBlank()) {
                            writeString(data, 35 + i, options[i]);
                        }
                    }
                }
                case "recolours" -> writeShorts(data, 40, value);
                case "note" -> writeNumber(data, 97, value);
                case "template" -> writeNumber(data, 98, value);
                case "placeholder" -> writeNumber(data, 148, value);
                case "placeholdertemplate" -> writeNumber(data, 149, value);
                default -> throw new IOException("unknown item key " + key);
            }
        });
        definitions(config, "idk", lines(source.resolve("kits.txt")), (data, key, value) -> {
            switch (key) {
                case "part" -> {
                    data.writeByte(1);
                    data.writeByte(Integer.parseInt(value.strip()));
                }
                case "nonselectable" -> data.writeByte(2);
                default -> throw new IOException("unknown kit key " + key);
            }
        });
        // The client reads the kits from idk.dat alone.
        config.remove("idk.idx");
        indices.get(0).put(2, archive(config));
        Map<String, byte[]> versionList = new TreeMap<>();
        versionList.put("map_index", mapIndex(lines(source.resolve("map_index.txt"))));
        indices.get(0).put(5, archive(versionList));

        for (String line : lines(source.resolve("textures.txt"))) {
            String[] f = line.split("\\s+");
            indices.get(5).put(Integer.parseInt(f[0]), gzip(texture(Integer.parseInt(f[1]),
                    Integer.parseInt(f[2]), Integer.parseInt(f[3], 16))));
        }
        try (var files = Files.list(source.resolve("frames"))) {
            for (Path file : files.sorted().toList()) {
                int id = Integer.parseInt(file.getFileName().toString().replace(".txt", ""));
                indices.get(2).put(id, gzip(frames(lines(file))));
            }
        }
        for (String line : lines(source.resolve("sprites.txt"))) {
            String[] f = line.split("\\s+");
            BufferedImage image = new BufferedImage(Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                    BufferedImage.TYPE_INT_ARGB);
            int argb = 0xff000000 | Integer.parseInt(f[3], 16);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, argb);
                }
            }
            ImageIO.write(image, "png", out.resolve("sprites").resolve(f[0] + ".png").toFile());
        }
        Files.createDirectories(out.resolve("sounds"));
        for (String line : lines(source.resolve("sounds.txt"))) {
            int[] f = Arrays.stream(line.split("\\s+")).mapToInt(Integer::parseInt).toArray();
            AudioSystem.write(tone(f[1], f[2]), AudioFileFormat.Type.WAVE, out.resolve("sounds").resolve(f[0] + ".wav").toFile());
        }
        for (String line : lines(source.resolve("music.txt"))) {
            int[] f = Arrays.stream(line.split("\\s+")).mapToInt(Integer::parseInt).toArray();
            indices.get(3).put(f[0], gzip(song(Arrays.copyOfRange(f, 1, f.length))));
        }
        Files.createDirectories(out.resolve("gifs"));
        for (String line : lines(source.resolve("gifs.txt"))) {
            String[] f = line.split("\\s+");
            BufferedImage image = new BufferedImage(Integer.parseInt(f[1]), Integer.parseInt(f[2]), BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(Integer.parseInt(f[3], 16)));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            ImageIO.write(image, "gif", out.resolve("gifs").resolve(f[0] + ".gif").toFile());
        }

        writeStore(out, indices);
        for (String file : new String[] { "prices.dat", "mystery_boxes.xml" }) {
            Files.copy(source.resolve(file), out.resolve(file), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static List<String> lines(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static byte[] varps(List<String> lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        TreeMap<Integer, String> byId = new TreeMap<>();
        for (String line : lines) {
            String[] idLine = line.split(":\\s*", 2);
            byId.put(idLine.length == 2 ? Integer.parseInt(idLine[0]) : byId.size(), idLine[idLine.length - 1]);
        }
        int count = byId.isEmpty() ? 0 : byId.lastKey() + 1;
        out.writeShort(count);
        for (int id = 0; id < count; id++) {
            for (String token : byId.getOrDefault(id, "-").split("\\s+")) {
                if (token.equals("-")) {
                    continue;
                }
                String[] opValue = token.split("=", 2);
                int op = Integer.parseInt(opValue[0]);
                out.writeByte(op);
                if (op == 1 || op == 2) {
                    out.writeByte(Integer.parseInt(opValue[1]));
                } else if (op == 5) {
                    out.writeShort(Integer.parseInt(opValue[1]));
                } else if (op == 7 || op == 12) {
                    out.writeInt(Integer.parseInt(opValue[1]));
                } else if (op == 10) {
                    out.write(opValue[1].getBytes(StandardCharsets.ISO_8859_1));
                    out.writeByte(10);
                }
            }
            out.writeByte(0);
        }
        return bytes.toByteArray();
    }

    interface Encoder {
        void write(DataOutputStream out, String key, String value) throws IOException;
    }

    /**
     * "id: key=value; key; ..." lines become <name>.idx (a count, then each id's length) and
     * <name>.dat (the count, then each id's opcodes up to 0); the ids skipped have none.
     */
    private static void definitions(Map<String, byte[]> config, String name, List<String> lines, Encoder encoder)
            throws IOException {
        TreeMap<Integer, String> byId = new TreeMap<>();
        for (String line : lines) {
            String[] idLine = line.split(":\\s*", 2);
            byId.put(Integer.parseInt(idLine[0]), idLine[1]);
        }
        int count = byId.isEmpty() ? 0 : byId.lastKey() + 1;
        ByteArrayOutputStream idx = new ByteArrayOutputStream();
        ByteArrayOutputStream dat = new ByteArrayOutputStream();
        DataOutputStream idxOut = new DataOutputStream(idx);
        DataOutputStream datOut = new DataOutputStream(dat);
        idxOut.writeShort(count);
        datOut.writeShort(count);
        for (int id = 0; id < count; id++) {
            int start = dat.size();
            for (String field : byId.getOrDefault(id, "").split(";")) {
                String[] keyValue = field.strip().split("=", 2);
                if (!keyValue[0].isEmpty()) {
                    encoder.write(datOut, keyValue[0], keyValue.length == 2 ? keyValue[1] : "");
                }
            }
            datOut.writeByte(0);
            idxOut.writeShort(dat.size() - start);
        }
        config.put(name + ".idx", idx.toByteArray());
        config.put(name + ".dat", dat.toByteArray());
    }

    /**
     * The opcode, a byte count, then each number of "a,b" or "a:b,c:d" as a short.
     */
    private static void writeShorts(DataOutputStream out, int opcode, String value) throws IOException {
        String[] entries = value.split(",");
        out.writeByte(opcode);
        out.writeByte(entries.length);
        for (String entry : entries) {
            for (String number : entry.split(":")) {
                out.writeShort(Integer.parseInt(number.strip()));
            }
        }
    }

    private static void writeNumber(DataOutputStream out, int opcode, String value) throws IOException {
        out.writeByte(opcode);
        out.writeShort(Integer.parseInt(value.strip()));
    }

    private static void writeString(DataOutputStream out, int opcode, String value) throws IOException {
        out.writeByte(opcode);
        out.write(value.strip().getBytes(StandardCharsets.ISO_8859_1));
        out.writeByte(10);
    }

    private static byte[] mapIndex(List<String> lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String line : lines) {
            int[] f = Arrays.stream(line.split("\\s+")).mapToInt(Integer::parseInt).toArray();
            out.writeShort((f[0] << 8) + f[1]);
            out.writeShort(f[2]);
            out.writeShort(f[3]);
            out.writeByte(0);
        }
        return bytes.toByteArray();
    }

    private static byte[] texture(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(width);
        out.writeShort(height);
        for (int i = 0; i < width * height; i++) {
            out.writeByte(rgb >> 16);
            out.writeByte(rgb >> 8);
            out.writeByte(rgb);
        }
        return bytes.toByteArray();
    }

    /**
     * The skeleton (bone count, types, weight-list lengths, weight lists; all shorts), the frame
     * count, then per frame its slot (short), bone count (byte) and per bone a flag byte (7 or 0),
     * followed for a flagged bone by signed smarts for x, y and z.
     */
    private static byte[] frames(List<String> lines) throws IOException {
        List<String[]> bones = new ArrayList<>();
        List<String[]> frames = new ArrayList<>();
        for (String line : lines) {
            String[] f = line.split("\\s+");
            (f[0].equals("bone") ? bones : frames).add(f);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(bones.size());
        for (String[] bone : bones) {
            out.writeShort(Integer.parseInt(bone[1]));
        }
        for (String[] bone : bones) {
            out.writeShort(bone.length - 2);
        }
        for (String[] bone : bones) {
            for (int i = 2; i < bone.length; i++) {
                out.writeShort(Integer.parseInt(bone[i]));
            }
        }
        out.writeShort(frames.size());
        for (String[] frame : frames) {
            out.writeShort(Integer.parseInt(frame[1]));
            out.writeByte(frame.length - 2);
            for (int i = 2; i < frame.length; i++) {
                if (frame[i].equals("-")) {
                    out.writeByte(0);
                    continue;
                }
                out.writeByte(7);
                for (String value : frame[i].split(",")) {
                    writeSignedSmart(out, Integer.parseInt(value));
                }
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Always the two-byte form (value + 49152): FrameSet.loadFrames wants room for two bytes before
     * every smart, so a one-byte smart at the very end of a file would cut off the last frame.
     */
    private static void writeSignedSmart(DataOutputStream out, int value) throws IOException {
        out.writeShort(value + 49152);
    }

    private static AudioInputStream tone(int hz, int ms) {
        AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
        byte[] samples = new byte[22050 * ms / 1000 * 2];
        for (int i = 0; i < samples.length / 2; i++) {
            int sample = (int) (16000 * Math.sin(2 * Math.PI * hz * i / 22050));
            samples[2 * i] = (byte) sample;
            samples[2 * i + 1] = (byte) (sample >> 8);
        }
        return new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2);
    }

    /**
     * At 500 ticks a quarter note and the default 120 beats a minute, a tick is a millisecond.
     */
    private static byte[] song(int[] notes) throws IOException {
        try {
            Sequence sequence = new Sequence(Sequence.PPQ, 500);
            Track track = sequence.createTrack();
            int tick = 0;
            for (int i = 0; i < notes.length; i += 2) {
                track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, notes[i], 100), tick));
                tick += notes[i + 1];
                track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, notes[i], 0), tick));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            MidiSystem.write(sequence, 0, bytes);
            return bytes.toByteArray();
        } catch (InvalidMidiDataException e) {
            throw new IOException(e);
        }
    }

    /**
     * Both size headers hold the same length, so the reader unpacks each entry on its own. An
     * entry is listed by its name hash, its size and its bzip2 size.
     */
    private static byte[] archive(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream tableOut = new DataOutputStream(table);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        tableOut.writeShort(entries.size());
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] packed = bzip2(entry.getValue());
            tableOut.writeInt(nameHash(entry.getKey()));
            writeMedium(tableOut, entry.getValue().length);
            writeMedium(tableOut, packed.length);
            data.write(packed);
        }
        int length = table.size() + data.size();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeMedium(out, length);
        writeMedium(out, length);
        table.writeTo(out);
        data.writeTo(out);
        return bytes.toByteArray();
    }

    private static int nameHash(String name) {
        int hash = 0;
        name = name.toUpperCase();
        for (int i = 0; i < name.length(); i++) {
            hash = hash * 61 + name.charAt(i) - 32;
        }
        return hash;
    }

    /**
     * bzip2 with block size 1, less its "BZh1" header.
     */
    private static byte[] bzip2(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new BZip2CompressorOutputStream(bytes, 1)) {
            out.write(data);
        }
        byte[] packed = bytes.toByteArray();
        return Arrays.copyOfRange(packed, 4, packed.length);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static void writeMedium(DataOutputStream out, int value) throws IOException {
        out.writeByte(value >> 16);
        out.writeByte(value >> 8);
        out.writeByte(value);
    }

    /**
     * Sector 0 is left empty; each file then takes consecutive 520-byte sectors: an 8-byte header
     * (file id, chunk, next sector or 0, store id = index + 1) and 512 data bytes.
     */
    private static void writeStore(Path out, List<TreeMap<Integer, byte[]>> indices) throws IOException {
        Files.deleteIfExists(out.resolve("main_file_cache.dat"));
        try (RandomAccessFile dat = new RandomAccessFile(out.resolve("main_file_cache.dat").toFile(), "rw")) {
            int sector = 1;
            for (int index = 0; index < indices.size(); index++) {
                TreeMap<Integer, byte[]> files = indices.get(index);
                int count = files.isEmpty() ? 0 : files.lastKey() + 1;
                byte[] idx = new byte[count * 6];
                for (Map.Entry<Integer, byte[]> file : files.entrySet()) {
                    byte[] data = file.getValue();
                    int at = file.getKey() * 6;
                    idx[at] = (byte) (data.length >> 16);
                    idx[at + 1] = (byte) (data.length >> 8);
                    idx[at + 2] = (byte) data.length;
                    idx[at + 3] = (byte) (sector >> 16);
                    idx[at + 4] = (byte) (sector >> 8);
                    idx[at + 5] = (byte) sector;
                    int chunks = Math.max(1, (data.length + 511) / 512);
                    for (int chunk = 0; chunk < chunks; chunk++) {
                        int next = chunk + 1 < chunks ? sector + 1 : 0;
                        byte[] block = new byte[520];
                        block[0] = (byte) (file.getKey() >> 8);
                        block[1] = (byte) (file.getKey() & 0xff);
                        block[2] = (byte) (chunk >> 8);
                        block[3] = (byte) chunk;
                        block[4] = (byte) (next >> 16);
                        block[5] = (byte) (next >> 8);
                        block[6] = (byte) next;
                        block[7] = (byte) (index + 1);
                        int length = Math.min(512, data.length - chunk * 512);
                        System.arraycopy(data, chunk * 512, block, 8, length);
                        dat.seek(sector * 520L);
                        dat.write(block);
                        sector++;
                    }
                }
                Files.write(out.resolve("main_file_cache.idx" + index), idx);
            }
            // CacheManager takes a dat of 10,000 bytes or less for a failed download, so the
            // small cache is padded with empty sectors.
            dat.setLength(Math.max(dat.length(), 20 * 520L));
        }
    }
}

/*
 * Keeps a UUID in one file as two big-endian longs, most significant first. readUUID yields null
 * for a missing file or under 16 bytes; writeUUID replaces the contents, and does nothing when
 * read-only. Each call opens and closes its own channel.
 */
package com.elrilix.client;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

/**
 * A file read and written through buffers of fixed sizes. Nothing is opened until first use.
 */
public class BufferedFile extends UUIDCacheFile {

	private final Path path;
	private final int readBufferSize;
	private final int writeBufferSize;
	private final boolean readOnly;

	public BufferedFile(Path path, int readBufferSize, int writeBufferSize, boolean readOnly) {
		this.path = path;
		this.readBufferSize = readBufferSize;
		this.writeBufferSize = writeBufferSize;
		this.readOnly = readOnly;
	}

	@Override
	public UUID readUUID() throws IOException {
		if (!Files.isRegularFile(path)) {
			return null;
		}
		// A readBufferSize under 16 always ends in null; only the first 16 bytes are decoded.
		ByteBuffer buffer = ByteBuffer.allocate(readBufferSize);
		try (FileChannel channel = FileChannel.open(path, StandardOpenOption.READ)) {
			channel.read(buffer);
		}
		buffer.flip();
		if (buffer.remaining() < 16) {
			return null;
		}
		return new UUID(buffer.getLong(), buffer.getLong());
	}

	@Override
	public void writeUUID(UUID uuid) throws IOException {
		if (readOnly) {
			return;
		}
		// At least 16 bytes so both longs fit; flip then limits the write to those 16.
		ByteBuffer buffer = ByteBuffer.allocate(Math.max(16, writeBufferSize));
		buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).flip();
		// Truncating drops older, longer contents, leaving exactly 16 bytes.
		try (FileChannel channel = FileChannel.open(path, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
			channel.write(buffer);
		}
	}
}

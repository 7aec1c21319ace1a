/*
 * Wraps a connected socket so the client can poll for input without blocking. The constructor
 * starts a daemon reader thread that copies incoming bytes into a 64 KiB ring, and readBytes
 * drains it under the same lock. wait and notifyAll pass control both ways, so a full ring stalls
 * the reader until reads free space. End of stream, a read error or close() sets closed.
 */
package com.elrilix.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The game server connection. A reader thread keeps what arrives in a ring, so available() never
 * blocks and a closed connection shows as an IOException once the bytes before it are read.
 */
public final class SocketStream implements Runnable {

	private final Socket socket;
	private final InputStream input;
	private final OutputStream output;
	/**
	 * Holds count bytes from readIndex, wrapping; the reader writes at (readIndex + count) %
	 * 65536, so readIndex 65530 with count 10 writes at slot 4.
	 */
	private final byte[] ring = new byte[65536];
	private int readIndex;
	private int count;
	private boolean closed;

	public SocketStream(Socket socket) throws IOException {
		this.socket = socket;
		socket.setTcpNoDelay(true);
		input = socket.getInputStream();
		output = socket.getOutputStream();
		// Started last, once input and output are set, because run begins reading straight away.
		Thread reader = new Thread(this, "socket-stream");
		reader.setDaemon(true);
		reader.start();
	}

	@Override
	public void run() {
		byte[] chunk = new byte[5000];
		try {
			int read;
			while ((read = input.read(chunk)) != -1) {
				synchronized (this) {
					for (int index = 0; index < read; index++) {
						// Waits while the ring is full; readBytes' notifyAll wakes it once bytes
						// are taken, and close() wakes it so it returns.
						while (count == ring.length && !closed) {
							wait();
						}
						if (closed) {
							return;
						}
						ring[(readIndex + count++) % ring.length] = chunk[index];
					}
					notifyAll();
				}
			}
		} catch (IOException | InterruptedException ignored) {
		}
		// Reached on end of stream or a read error, and wakes waiting readers so they fail at once
		// instead of waiting out the 30 seconds.
		synchronized (this) {
			closed = true;
			notifyAll();
		}
	}

	public synchronized int available() throws IOException {
		if (count == 0 && closed) {
			throw new IOException("Connection closed");
		}
		return count;
	}

	/**
	 * Fills dst[0..length), waiting up to 30 seconds for bytes that have not arrived yet.
	 */
	public synchronized void readBytes(byte[] dst, int length) throws IOException {
		long deadline = System.currentTimeMillis() + 30_000;
		for (int index = 0; index < length; index++) {
			while (count == 0) {
				long left = deadline - System.currentTimeMillis();
				// closed is only checked while the ring is empty, so bytes that arrived before the
				// close are still handed out first.
				if (closed || left <= 0) {
					throw new IOException(closed ? "Connection closed" : "Timed out");
				}
				try {
					wait(left);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
			dst[index] = ring[readIndex];
			readIndex = (readIndex + 1) % ring.length;
			count--;
		}
		notifyAll();
	}

	public void write(byte[] src, int length) throws IOException {
		output.write(src, 0, length);
		output.flush();
	}

	public void close() {
		synchronized (this) {
			closed = true;
			notifyAll();
		}
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}

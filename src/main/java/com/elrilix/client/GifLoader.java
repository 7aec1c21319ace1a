package com.elrilix.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the frames of GIF files into sprites, kept by file path.
 */
public final class GifLoader {

	public static final Map<String, Sprite[]> frames = new HashMap<>();

	private GifLoader() {
	}

	/**
	 * Reads the file once; a file that is missing or can't be read is logged and left out.
	 */
	public static void load(String path) {
		if (frames.containsKey(path)) {
			return;
		}
		try (ImageInputStream input = ImageIO.createImageInputStream(new File(path))) {
			Iterator<ImageReader> readers = input == null ? null : ImageIO.getImageReaders(input);
			if (readers == null || !readers.hasNext()) {
				throw new IOException("Not a readable image");
			}
			ImageReader reader = readers.next();
			reader.setInput(input);
			Sprite[] sprites = new Sprite[reader.getNumImages(true)];
			for (int index = 0; index < sprites.length; index++) {
				sprites[index] = toSprite(reader.read(index));
			}
			reader.dispose();
			frames.put(path, sprites);
		} catch (IOException e) {
			System.out.println("Could not load " + path + ": " + e.getMessage());
		}
	}

	/**
	 * Transparent pixels become 0 and opaque black 1, as in Sprite(File).
	 */
	private static Sprite toSprite(BufferedImage image) {
		Sprite sprite = new Sprite(image.getWidth(), image.getHeight());
		image.getRGB(0, 0, sprite.width, sprite.height, sprite.pixels, 0, sprite.width);
		for (int i = 0; i < sprite.pixels.length; i++) {
			int rgb = sprite.pixels[i] & 0xffffff;
			sprite.pixels[i] = sprite.pixels[i] >>> 24 == 0 ? 0 : rgb == 0 ? 1 : rgb;
		}
		return sprite;
	}
}

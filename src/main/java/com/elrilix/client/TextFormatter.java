package com.elrilix.client;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Draws text into Drawable's area with glyphs taken from a JDK font: each Latin-1 character is
 * rendered once, without antialiasing, into a mask. Other characters draw as '?'. y is the
 * baseline. Markup: the colour codes @red@, @whi@ and @or2@, <col=rrggbb> up to </col>,
 * <img=n> for icons[n], and the two characters \n as a line break.
 */
public class TextFormatter {

	/**
	 * The images that <img=n> draws, set by the client.
	 */
	public static Sprite[] icons;

	private static final String[] CODES = { "@red@", "@whi@", "@or2@" };
	private static final int[] CODE_COLOURS = { 0xff0000, 0xffffff, 0xff8000 };

	public final int lineHeight;
	final int ascent;
	private final int[] advances = new int[256];
	private final boolean[][] glyphs = new boolean[256][];
	// The colour in force where the last walk stopped.
	private int endColour;

	/**
	 * name, style and size are those of java.awt.Font, e.g. ("Dialog", java.awt.Font.BOLD, 12).
	 */
	public TextFormatter(String name, int style, int size) {
		java.awt.Font font = new java.awt.Font(name, style, size);
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY).createGraphics();
		FontMetrics metrics = g.getFontMetrics(font);
		g.dispose();
		ascent = metrics.getAscent();
		lineHeight = ascent + metrics.getDescent();
		for (int c = 0; c < 256; c++) {
			int w = metrics.charWidth((char) c);
			BufferedImage image = new BufferedImage(Math.max(w, 1), lineHeight, BufferedImage.TYPE_BYTE_GRAY);
			g = image.createGraphics();
			g.setFont(font);
			g.setColor(Color.WHITE);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.drawString(String.valueOf((char) c), 0, ascent);
			g.dispose();
			boolean[] glyph = new boolean[w * lineHeight];
			for (int y = 0; y < lineHeight; y++) {
				for (int x = 0; x < w; x++) {
					glyph[x + y * w] = image.getRaster().getSample(x, y, 0) != 0;
				}
			}
			advances[c] = w;
			glyphs[c] = glyph;
		}
	}

	/**
	 * shadow is the colour drawn one pixel down and right, or -1 for none.
	 */
	public void drawText(String text, int x, int y, int colour, int shadow) {
		draw(text, x, y, colour, shadow, false, true);
	}

	public void drawCentered(String text, int x, int y, int colour, int shadow) {
		draw(text, x, y, colour, shadow, true, true);
	}

	/**
	 * markup false draws the text as it is; shadow draws a black shadow.
	 */
	public void drawString(String text, int x, int y, boolean markup, int colour, boolean shadow) {
		draw(text, x, y, colour, shadow ? 0 : -1, false, markup);
	}

	public void drawCenteredString(String text, int x, int y, boolean markup, int colour, boolean shadow) {
		draw(text, x, y, colour, shadow ? 0 : -1, true, markup);
	}

	/**
	 * Width in pixels of one line, leaving out markup.
	 */
	public int getTextWidth(String text) {
		return walk(text, 0, 0, 0, 0, true, true, false);
	}

	public int measureTextWidth(String text) {
		return getTextWidth(text);
	}

	/**
	 * Turns the colour codes into <col=...> tags, e.g. "@red@Hi" into "<col=ff0000>Hi".
	 */
	public static String format(String text) {
		for (int i = 0; i < CODES.length; i++) {
			text = text.replace(CODES[i], "<col=" + Integer.toHexString(CODE_COLOURS[i]) + ">");
		}
		return text;
	}

	// Each \n line goes lineHeight lower; centred lines are centred one by one on x.
	private void draw(String text, int x, int y, int colour, int shadow, boolean centred, boolean markup) {
		String[] lines = markup ? text.split("\\\\n", -1) : new String[] { text };
		int current = colour;
		for (int i = 0; i < lines.length; i++) {
			int lineX = centred ? x - getTextWidth(lines[i]) / 2 : x;
			int lineY = y + i * lineHeight;
			if (shadow != -1) {
				walk(lines[i], lineX + 1, lineY + 1, shadow, shadow, markup, true, true);
			}
			walk(lines[i], lineX, lineY, current, colour, markup, false, true);
			current = endColour;
		}
	}

	/**
	 * Goes through one line from x, drawing it when draw is set, and returns the x reached.
	 * baseColour is what </col> goes back to. A fixed walk keeps its colour and draws no images,
	 * as the shadow does.
	 */
	private int walk(String line, int x, int y, int colour, int baseColour, boolean markup, boolean fixed, boolean draw) {
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (markup && c == '@' && i + 4 < line.length()) {
				int code = Arrays.asList(CODES).indexOf(line.substring(i, i + 5));
				if (code != -1) {
					if (!fixed) {
						colour = CODE_COLOURS[code];
					}
					i += 4;
					continue;
				}
			}
			int end = markup && c == '<' ? line.indexOf('>', i) : -1;
			if (end != -1) {
				String tag = line.substring(i + 1, end);
				try {
					if (tag.equals("/col") || tag.startsWith("col=")) {
						int value = tag.equals("/col") ? baseColour : Integer.parseInt(tag.substring(4), 16);
						if (!fixed) {
							colour = value;
						}
						i = end;
						continue;
					}
					if (tag.startsWith("img=")) {
						int n = Integer.parseInt(tag.substring(4));
						Sprite icon = icons != null && n >= 0 && n < icons.length ? icons[n] : null;
						if (icon != null) {
							if (draw && !fixed) {
								icon.drawSprite(x, y + lineHeight - ascent - icon.height);
							}
							x += icon.width;
						}
						i = end;
						continue;
					}
				} catch (NumberFormatException e) {
					// Not a tag after all: drawn as text.
				}
			}
			if (c > 255) {
				c = '?';
			}
			if (draw) {
				blit(glyphs[c], advances[c], x, y - ascent, colour);
			}
			x += advances[c];
		}
		endColour = colour;
		return x;
	}

	private void blit(boolean[] glyph, int w, int x, int y, int colour) {
		for (int gy = 0; gy < lineHeight; gy++) {
			int py = y + gy;
			if (py < Drawable.topY || py >= Drawable.bottomY) {
				continue;
			}
			for (int gx = 0; gx < w; gx++) {
				int px = x + gx;
				if (glyph[gx + gy * w] && px >= Drawable.topX && px < Drawable.bottomX) {
					Drawable.pixels[px + py * Drawable.width] = colour;
				}
			}
		}
	}
}

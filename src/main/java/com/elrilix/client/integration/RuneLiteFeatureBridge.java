/*
 * Draws optional overlays on the game view: animated flame-like beams over ground-item piles that
 * are valuable enough or match a name filter, and filled tile outlines for the walk destination,
 * the local player's tile and the tile under the cursor. The two config setters write settings
 * into volatile static fields. renderConfiguredSceneOverlays reads those fields, turns on
 * antialiasing, and draws beams before the tile indicators. Every screen position comes from
 * projectTilePoint, which turns world units (128 per tile) into pixels using the client's camera
 * position and angles. The selected-tile overlay outlines the tile held in TilePicker, and
 * prepareHoverPick asks the landscape to pick that tile at the mouse.
 */
package com.elrilix.client.integration;

import com.elrilix.client.Client;
import com.elrilix.client.ItemPrice;
import com.elrilix.client.GroundItem;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.TilePicker;
import com.elrilix.client.ModelCache;
import com.elrilix.client.Node;
import com.elrilix.client.GroundItemList;
import com.elrilix.client.Rasterizer;
import com.elrilix.client.mesh.HdSettings;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.regex.Pattern;

public final class RuneLiteFeatureBridge
{
	/**
	 * The near and far edges of a tile in world units, since a tile spans 128 units (tileX << 7).
	 */
	private static final int[] cornerOffsets = new int[]{0, 128};

	/**
	 * Fields are volatile so a setter call made on one thread becomes visible to whichever thread
	 * renders next.
	 */
	private static volatile boolean lootBeamsEnabled = false;
	/**
	 * The default threshold equals the lowest tier boundary in pickTierColor.
	 */
	private static volatile long lootBeamMinValue = 1_000_000L;
	private static volatile boolean lootBeamTieredColors = true;
	/**
	 * Beam colours are packed ints, but only their low 24 RGB bits are used, because the alpha
	 * byte is masked off before drawing.
	 */
	private static volatile int lootBeamDefaultColor;
	private static volatile int lootBeamTier1Color;
	private static volatile int lootBeamTier2Color;
	private static volatile int lootBeamTier3Color;
	private static volatile int lootBeamTier4Color;
	// FX tuning. height = flame length in pixels (how far up the beam reaches),
	// width = flame glow thickness. Both are set via setLootBeamConfig.
	private static volatile int lootBeamHeight = 85;
	private static volatile int lootBeamWidth = 6;

	private static volatile boolean destinationIndicatorEnabled = false;
	/**
	 * Tile indicator colours are packed ARGB, and their alpha byte is kept (new Color(value,
	 * true)), so fills can be translucent.
	 */
	private static volatile int destinationOutlineColor;
	private static volatile int destinationFillColor;
	/**
	 * drawTileOutline raises any width below 1 to 1.
	 */
	private static volatile float destinationStrokeWidth = 2f;

	private static volatile boolean localPlayerIndicatorEnabled = false;
	private static volatile int localPlayerOutlineColor;
	private static volatile int localPlayerFillColor;
	private static volatile float localPlayerStrokeWidth = 2f;

	private static volatile boolean selectedTileEnabled = false;
	private static volatile int selectedTileOutlineColor;
	private static volatile int selectedTileFillColor;
	private static volatile float selectedTileStrokeWidth = 2f;

	private RuneLiteFeatureBridge()
	{
	}

	/**
	 * Nothing is checked here; drawLootBeam later clamps height to 20..300 and width to 2..12.
	 */
	public static void setLootBeamConfig(boolean enabled, long minValue, boolean tieredColors, int defaultColor,
										 int tier1Color, int tier2Color, int tier3Color, int tier4Color,
										 int height, int width)
	{
		lootBeamsEnabled = enabled;
		lootBeamMinValue = minValue;
		lootBeamTieredColors = tieredColors;
		lootBeamDefaultColor = defaultColor;
		lootBeamTier1Color = tier1Color;
		lootBeamTier2Color = tier2Color;
		lootBeamTier3Color = tier3Color;
		lootBeamTier4Color = tier4Color;
		lootBeamHeight = height;
		lootBeamWidth = width;
	}

	public static void setTileIndicatorConfig(boolean destinationEnabled, int destinationOutline, int destinationFill, float destinationStroke,
											  boolean localPlayerEnabled, int localPlayerOutline, int localPlayerFill, float localPlayerStroke,
											  boolean selectedTileEnabled, int selectedOutline, int selectedFill, float selectedStroke)
	{
		destinationIndicatorEnabled = destinationEnabled;
		destinationOutlineColor = destinationOutline;
		destinationFillColor = destinationFill;
		destinationStrokeWidth = destinationStroke;
		localPlayerIndicatorEnabled = localPlayerEnabled;
		localPlayerOutlineColor = localPlayerOutline;
		localPlayerFillColor = localPlayerFill;
		localPlayerStrokeWidth = localPlayerStroke;
		// The class name is needed because the parameter has the same name, and a bare assignment
		// would only write the parameter to itself.
		RuneLiteFeatureBridge.selectedTileEnabled = selectedTileEnabled;
		selectedTileOutlineColor = selectedOutline;
		selectedTileFillColor = selectedFill;
		selectedTileStrokeWidth = selectedStroke;
	}

	/**
	 * True when at least one overlay is on, so callers can skip all overlay work otherwise.
	 */
	public static boolean hasSceneOverlays()
	{
		return lootBeamsEnabled
			|| destinationIndicatorEnabled
			|| localPlayerIndicatorEnabled
			|| selectedTileEnabled;
	}

	/**
	 * Runs the hover pick at the mouse position when the "Selected Tile" overlay is
	 * enabled. This marks the world tile currently under the cursor, then
	 * {@link #renderTileIndicators} draws the same full tile polygon used by the
	 * other tile overlays.
	 */
	public static void prepareHoverPick(Client c)
	{
		// No pick is requested while logged out, without a landscape, or while a menu is open.
		if (!selectedTileEnabled || c == null || c.landScape == null || !c.isLoggedIn() || c.menuOpen)
		{
			return;
		}
		final int HOVER_INSET = 4;
		// The position is shifted 4 pixels up and left, and setHoverPick takes y before x.
		c.landScape.setHoverPick(c.mouseY - HOVER_INSET, c.mouseX - HOVER_INSET);
	}

	public static void renderConfiguredSceneOverlays(Client client, Graphics2D g2d)
	{
		if (client == null || g2d == null || !hasSceneOverlays())
		{
			return;
		}

		// The antialiasing hint is left set on the caller's Graphics2D after return.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (lootBeamsEnabled)
		{
			renderLootBeams(client, g2d, lootBeamMinValue, lootBeamTieredColors, lootBeamDefaultColor,
				lootBeamTier1Color, lootBeamTier2Color, lootBeamTier3Color, lootBeamTier4Color,
				lootBeamHeight, lootBeamWidth);
		}
		// This call is not gated on any flag, because renderTileIndicators checks each indicator's
		// own flag.
		renderTileIndicators(client, g2d,
			destinationIndicatorEnabled, destinationOutlineColor, destinationFillColor, destinationStrokeWidth,
			localPlayerIndicatorEnabled, localPlayerOutlineColor, localPlayerFillColor, localPlayerStrokeWidth,
			selectedTileEnabled, selectedTileOutlineColor, selectedTileFillColor, selectedTileStrokeWidth);
	}

	/**
	 * Scans a square of tiles on the current plane around the player, clipped to the 104x104
	 * region, and draws at most one beam per tile at its centre. The hidden and highlighted
	 * filters are read from system properties on every call.
	 */
	public static void renderLootBeams(Client client, Graphics2D g2d, long minValue, boolean tieredColors,
										int defaultColor, int tier1Color, int tier2Color, int tier3Color, int tier4Color,
										int beamHeight, int beamWidth)
	{
		if (client == null || g2d == null || !client.isLoggedIn() || client.groundArray == null)
		{
			return;
		}

		// Comma-separated wildcard filters on item names. Highlight wins over Hidden.
		String hiddenItems = System.getProperty("elrilix.loot.hiddenItems", "");
		String highlightedItems = System.getProperty("elrilix.loot.highlightedItems", "");

		// Player x/y are world units; >> 7 divides by 128 to get tile coordinates, and with no
		// player the scan centres on tile 52, the middle of the region.
		int originX = Client.myPlayer == null ? 52 : (Client.myPlayer.x >> 7);
		int originY = Client.myPlayer == null ? 52 : (Client.myPlayer.y >> 7);
		// Example: player on tile 100 with radius 25 gives minX 75 and maxX min(104, 126) = 104,
		// so tiles 75..103 are scanned; the +1 makes the upper bound exclusive while still
		// including originX + radius.
		int radius = Math.max(8, HdSettings.getEffectiveDrawDistance());
		int minX = Math.max(0, originX - radius);
		int maxX = Math.min(104, originX + radius + 1);
		int minY = Math.max(0, originY - radius);
		int maxY = Math.min(104, originY + radius + 1);
		int[] screenPoint = new int[2];

		for (int tileX = minX; tileX < maxX; tileX++)
		{
			for (int tileY = minY; tileY < maxY; tileY++)
			{
				GroundItemList tile = client.groundArray[client.plane][tileX][tileY];
				if (tile == null)
				{
					continue;
				}

				// pick[0] is the best value on the tile and pick[1] is 1 when any item there
				// matched the Highlight filter.
				long[] pick = findLootBeamValue(tile, minValue, hiddenItems, highlightedItems);
				if (pick == null)
				{
					continue;
				}
				long bestValue = pick[0];
				boolean highlighted = pick[1] != 0L;

				// With tiered colours, values under 1,000,000 get no tier colour. So a minValue below
				// that only adds beams for highlighted items, which fall back to the default colour.
				int beamColor = tieredColors ? pickTierColor(bestValue, tier1Color, tier2Color, tier3Color, tier4Color) : defaultColor;
				if (tieredColors && bestValue < 1_000_000L)
				{
					if (!highlighted)
					{
						continue;
					}
					// pickTierColor returned -1 for this value, so the default colour replaces it.
					beamColor = defaultColor;
				}

				// Projects the tile centre (tile 10 gives world 1344) raised by 32 units, and
				// skips points that cannot be projected or land at negative screen coordinates.
				if (!projectTilePoint(client, (tileX << 7) + 64, (tileY << 7) + 64, 32, screenPoint)
					|| screenPoint[0] < 0
					|| screenPoint[1] < 0)
				{
					continue;
				}

				// Masking off alpha gives an opaque base colour; each layer sets its own
				// translucency later through withAlpha.
				drawLootBeam(g2d, screenPoint[0], screenPoint[1], new Color(beamColor & 0x00FFFFFF), beamHeight, beamWidth, tileX, tileY);
			}
		}
	}

	/**
	 * Walks the ground items on a tile once and returns a two-element array
	 * {best, highlighted}: the highest normalValue among highlighted items and among
	 * non-hidden items whose value reaches minValue, and 1/0 for whether any item
	 * matches the Highlight filter. A configured highlight always counts, even when
	 * nothing clears the value threshold. Returns null when no item qualifies.
	 */
	private static long[] findLootBeamValue(GroundItemList tile, long minValue, String hiddenItems, String highlightedItems)
	{
		long best = -1;
		boolean highlighted = false;
		// Walks the list with its getFirst/getNext pair, and the cast assumes every node is a
		// GroundItem.
		for (Node node = tile.getFirst(); node != null; node = tile.getNext())
		{
			GroundItem item = (GroundItem) node;
			ItemDefinition def = ItemDefinition.getDefinition(item.itemId);
			// A missing definition or name becomes an empty string, which matchesItemFilter never
			// matches, so such items can only qualify by value.
			String name = def != null && def.name != null ? def.name : "";
			long value = ItemPrice.getNormalValue(item.itemId, item.amount);
			// Highlight is tested first, so an item in both filters counts as highlighted, and its
			// value counts even below minValue; because best starts at -1, a highlighted item
			// worth 0 still yields a result.
			if (matchesItemFilter(highlightedItems, name))
			{
				best = Math.max(best, value);
				highlighted = true;
			}
			else if (matchesItemFilter(hiddenItems, name))
			{
				// Hidden items never count unless they are also highlighted.
				continue;
			}
			else if (value >= minValue)
			{
				best = Math.max(best, value);
			}
		}

		// Example: a plain item worth 2,000,000 and a highlighted item worth 300,000 with minValue
		// 1,000,000 give {2000000, 1}.
		return best < 0 ? null : new long[] {best, highlighted ? 1L : 0L};
	}

	/** True if itemName matches any comma-separated entry of a wildcard filter; '*' matches any run. */
	static boolean matchesItemFilter(String filter, String itemName)
	{
		if (filter == null || filter.isEmpty() || itemName == null || itemName.isEmpty())
		{
			return false;
		}

		int start = 0;
		// The loop runs up to and including filter.length(), so the text after the last comma is
		// also checked. For example, "dragon*, rune ,," yields "dragon*", "rune" and two empty
		// entries, and the empty entries are skipped.
		for (int i = 0; i <= filter.length(); i++)
		{
			if (i == filter.length() || filter.charAt(i) == ',')
			{
				String entry = filter.substring(start, i).trim();
				start = i + 1;
				if (!entry.isEmpty() && matchesWildcard(entry, itemName))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds a regex in which each literal run is quoted and each '*' becomes ".*", then requires
	 * the whole name to match, ignoring case. For example, "*bones" matches "Dragon bones" but not
	 * "Bones ash". The pattern is compiled again on every call.
	 */
	static boolean matchesWildcard(String pattern, String name)
	{
		StringBuilder re = new StringBuilder();
		int last = 0;
		for (int i = 0; i < pattern.length(); i++)
		{
			if (pattern.charAt(i) == '*')
			{
				re.append(Pattern.quote(pattern.substring(last, i))).append(".*");
				last = i + 1;
			}
		}
		re.append(Pattern.quote(pattern.substring(last)));
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE).matcher(name).matches();
	}

	/**
	 * Ranges: [1M, 5M) gives tier 1, [5M, 20M) tier 2, [20M, 50M) tier 3, and 50M or more tier 4.
	 * For example, 7,500,000 gives tier 2. Below 1M it returns -1 to mean no tier.
	 */
	private static int pickTierColor(long value, int tier1Color, int tier2Color, int tier3Color, int tier4Color)
	{
		if (value < 1_000_000L)
		{
			return -1;
		}

		if (value < 5_000_000L)
		{
			return tier1Color;
		}

		if (value < 20_000_000L)
		{
			return tier2Color;
		}

		if (value < 50_000_000L)
		{
			return tier3Color;
		}

		return tier4Color;
	}

	/**
	 * Draws nothing if any corner fails to project. It restores paint, stroke, composite and
	 * colour afterwards, so the caller's Graphics2D state is unchanged.
	 */
	private static void drawTileOutline(Graphics2D g2d, Client client, int tileX, int tileY, Color outlineColor, Color fillColor, float strokeWidth)
	{
		Polygon polygon = getTilePolygon(client, tileX, tileY);
		if (polygon == null)
		{
			return;
		}

		Paint oldPaint = g2d.getPaint();
		Stroke oldStroke = g2d.getStroke();
		Composite oldComposite = g2d.getComposite();
		Color oldColor = g2d.getColor();
		try
		{
			// The fill is drawn before the outline so that the outline sits on top of it.
			g2d.setComposite(AlphaComposite.SrcOver);
			g2d.setColor(fillColor);
			g2d.fillPolygon(polygon);
			g2d.setStroke(new BasicStroke(Math.max(1.0f, strokeWidth), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.setColor(outlineColor);
			g2d.drawPolygon(polygon);
		}
		finally
		{
			g2d.setPaint(oldPaint);
			g2d.setStroke(oldStroke);
			g2d.setComposite(oldComposite);
			g2d.setColor(oldColor);
		}
	}

	/**
	 * Projects the corners (0,0), (128,0), (128,128) and (0,128) of the tile at ground height, in
	 * that winding order. It returns null if any corner is off the map or too close to the camera,
	 * so a partly visible tile gets no polygon.
	 */
	public static Polygon getTilePolygon(Client client, int tileX, int tileY)
	{
		final int[][] localPoints = new int[][]
			{
				{cornerOffsets[0], cornerOffsets[0]},
				{cornerOffsets[1], cornerOffsets[0]},
				{cornerOffsets[1], cornerOffsets[1]},
				{cornerOffsets[0], cornerOffsets[1]}
			};

		Polygon polygon = new Polygon();
		int[] screenPoint = new int[2];
		for (int[] localPoint : localPoints)
		{
			if (!projectTilePoint(client, (tileX << 7) + localPoint[0], (tileY << 7) + localPoint[1], 0, screenPoint))
			{
				return null;
			}
			polygon.addPoint(screenPoint[0], screenPoint[1]);
		}

		return polygon;
	}

	/**
	 * Fills screenPoint and returns true on success. It returns false for world coordinates
	 * outside 0..13312, where 13312 itself is still accepted, or for points with too little depth.
	 */
	private static boolean projectTilePoint(Client client, int worldX, int worldY, int heightAboveGround, int[] screenPoint)
	{
		// 13312 = 104 tiles * 128 world units per tile
		if (worldX < 0 || worldY < 0 || worldX > 13312 || worldY > 13312)
		{
			return false;
		}

		// heightAboveGround is subtracted from the sampled terrain height before the point is made
		// relative to the camera.
		int height = client.getLand(client.plane, worldY, worldX) - heightAboveGround;
		int relX = worldX - client.xCameraPos;
		int relZ = height - Client.zCameraPos;
		int relY = worldY - client.yCameraPos;
		// The trig tables are fixed point, so each product is shifted right by 16. The first
		// rotation, in the ground plane, uses the xCameraCurve angle, and the second, in the
		// vertical plane, uses yCameraCurve.
		int sinYaw = ModelCache.sine[Client.yCameraCurve];
		int cosYaw = ModelCache.cosine[Client.yCameraCurve];
		int sinPitch = ModelCache.sine[Client.xCameraCurve];
		int cosPitch = ModelCache.cosine[Client.xCameraCurve];

		int rotX = relY * sinPitch + relX * cosPitch >> 16;
		int rotZ = relY * cosPitch - relX * sinPitch >> 16;
		int x = rotX;
		int y = (relZ * cosYaw - rotZ * sinYaw) >> 16;
		int z = (relZ * sinYaw + rotZ * cosYaw) >> 16;
		// A depth under 50 means the point is behind or too close to the camera, so it is rejected
		// to avoid dividing by zero or producing huge coordinates.
		if (z < 50)
		{
			return false;
		}

		// Perspective divide: the offset is scaled by 2^viewDistance, divided by depth and added
		// to the rasterizer centre. For example, x = 100, viewDistance 9 and z = 512 give 100
		// pixels right of centre.
		screenPoint[0] = Rasterizer.centerX + (x << Client.viewDistance) / z;
		screenPoint[1] = Rasterizer.centerY + (y << Client.viewDistance) / z;
		return true;
	}

	/**
	 * Draws in the order selected tile, destination, local player, so the player's tile is drawn
	 * over the others when they overlap.
	 */
	public static void renderTileIndicators(Client client, Graphics2D g2d,
											boolean destinationEnabled, int destinationOutline, int destinationFill, float destinationStroke,
											boolean localPlayerEnabled, int localPlayerOutline, int localPlayerFill, float localPlayerStroke,
											boolean selectedEnabled, int selectedOutline, int selectedFill, float selectedStroke)
	{
		if (client == null || g2d == null || !client.isLoggedIn())
		{
			return;
		}

		// The "Selected Tile" overlay: highlights the world tile currently under the
		// cursor, as picked by prepareHoverPick.
		if (selectedEnabled && TilePicker.hoveredTileX >= 0 && TilePicker.hoveredTileY >= 0)
		{
			drawTileOutline(g2d, client, TilePicker.hoveredTileX, TilePicker.hoveredTileY, new Color(selectedOutline, true), new Color(selectedFill, true), selectedStroke);
		}

		// A destination of (0,0) is treated as none, and the destination is only drawn while the
		// local player is walking.
		if (destinationEnabled && (client.destX != 0 || client.destY != 0) && client.isLocalPlayerWalking())
		{
			drawTileOutline(g2d, client, client.destX, client.destY, new Color(destinationOutline, true), new Color(destinationFill, true), destinationStroke);
		}

		if (localPlayerEnabled && Client.myPlayer != null)
		{
			// smallX[0]/smallY[0] are used as the player's tile coordinates.
			drawTileOutline(g2d, client, Client.myPlayer.smallX[0], Client.myPlayer.smallY[0], new Color(localPlayerOutline, true), new Color(localPlayerFill, true), localPlayerStroke);
		}
	}

	private static void drawLootBeam(Graphics2D g2d, int x, int y, Color color, int beamHeight, int beamWidth, int tileX, int tileY)
	{
		int pixels = Math.max(20, Math.min(beamHeight, 300));
		int glowRadius = Math.max(2, Math.min(beamWidth, 12));
		// Time in seconds from nanoTime drives every animation, so each frame differs.
		double time = System.nanoTime() * 1.0e-9;
		// The seed comes from tile coordinates, so neighbouring beams animate out of phase; tile
		// (10,20) gives 73490 + 183520 = 257010.
		int seed = (tileX * 7349) + (tileY * 9176);

		// Shared brightness pulse — makes the base shimmer and gives the flame a
		// guttering, dancing feel.
		double pulse = 0.88 + 0.12 * Math.sin(time * 11.0 + seed);

		Paint oldPaint = g2d.getPaint();
		Stroke oldStroke = g2d.getStroke();
		Composite oldComposite = g2d.getComposite();
		Color oldColor = g2d.getColor();
		try
		{
			g2d.setComposite(AlphaComposite.SrcOver);
			// Layers are painted glow, flame, then sparks, each over the previous one; pulse
			// ranges from 0.76 to 1.0.
			drawRadialGlow(g2d, x, y, color, glowRadius, pulse);
			drawFlame(g2d, x, y, color, pixels, glowRadius, time, seed, pulse);
			drawSparks(g2d, x, y, color, pixels, glowRadius, time, seed);
		}
		finally
		{
			g2d.setPaint(oldPaint);
			g2d.setStroke(oldStroke);
			g2d.setComposite(oldComposite);
			g2d.setColor(oldColor);
		}
	}

	private static void drawRadialGlow(Graphics2D g2d, int x, int y, Color color, int glowRadius, double pulse)
	{
		// Example: width 6 and pulse 1.0 give radius 25.2; the result is never below 4.
		float radius = (float) (glowRadius * 4.2 * pulse);
		if (radius < 4f)
		{
			radius = 4f;
		}
		Color core = withAlpha(blendTowardWhite(color, 0.55f), 160);
		Color mid = withAlpha(color, 70);
		RadialGradientPaint rgp = new RadialGradientPaint(
			x, y, radius,
			new float[] {0f, 0.45f, 1f},
			new Color[] {core, mid, withAlpha(color, 0)});
		g2d.setPaint(rgp);
		int d = Math.round(radius * 2f);
		// The ellipse is half as tall as it is wide and offset by d/4, so it is centred on y. For
		// d = 50 it fills (x-25, y-12, 50, 25).
		g2d.fillOval(x - d / 2, y - d / 4, d, d / 2);
	}

	/**
	 * Side-view flame: three stacked noise-displaced tapered columns (wide glow -> body ->
	 * bright core) plus a wavering line up to the tip; the width parameter drives how fat
	 * the column is.
	 */
	private static void drawFlame(Graphics2D g2d, int x, int y, Color color, int pixels, int glowRadius,
								  double time, int seed, double pulse)
	{
		// Stratum 1: wide, translucent colored glow.
		Polygon wide = buildFlamePolygon(x, y, pixels, glowRadius * 2.15, time, seed, 1.15);
		// Each layer's alpha is scaled by pulse, so for example the wide glow ranges from 41 to
		// 55.
		g2d.setColor(withAlpha(color, (int) (55 * pulse)));
		g2d.fillPolygon(wide);

		// Stratum 2: the body — solid colored fire, tapered bottom (wide) to tip (taper).
		Polygon body = buildFlamePolygon(x, y, pixels, glowRadius * 1.25, time + 0.17, seed + 11, 1.0);
		g2d.setColor(withAlpha(color, (int) (150 * pulse)));
		g2d.fillPolygon(body);

		// Stratum 3: hot, bright core — a shorter, tighter, whiter column toward the base.
		Polygon core = buildFlamePolygon(x, y, (int) (pixels * 0.72), glowRadius * 0.45, time + 0.31, seed + 23, 0.7);
		g2d.setColor(withAlpha(blendTowardWhite(color, 0.7f), (int) (210 * pulse)));
		g2d.fillPolygon(core);

		// Wavering bright line from the base up to the tip.
		g2d.setStroke(new BasicStroke(Math.max(1.5f, glowRadius * 0.35f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(withAlpha(blendTowardWhite(color, 0.85f), 180));
		// The line's top end sways at most 2 pixels sideways, since the ±2.4 offset is truncated
		// to an int.
		g2d.drawLine(x, y - 4, x + (int) (Math.sin(time * 9.0 + seed) * 2.4), y - pixels);
	}

	/**
	 * Builds a closed flame outline: 8 rows from the base up to height, each displaced
	 * sideways by time-based noise, left edge going up and right edge coming back down.
	 */
	private static Polygon buildFlamePolygon(int x, int baseY, int height, double halfWidth, double time, int seed, double taper)
	{
		// Progress is row / 7.0, so rows run from 0 to exactly 1 and the last row reaches full
		// height; the polygon has 16 points.
		final int segments = 8;
		int[] xs = new int[segments * 2];
		int[] ys = new int[segments * 2];
		for (int row = 0; row < segments; row++)
		{
			double progress = row / 7.0;
			double sway = Math.sin(time * 8.5 + seed * 0.013 + progress * 5.4) * (2.2 + progress * 4.5)
				+ Math.sin(time * 13.0 + progress * 7.0) * (0.8 + progress);
			// Width shrinks linearly with height, and the 1.2 floor stops the tip collapsing. For
			// example, halfWidth 7.5 with taper 1.0 gives about 0.375 at the top row, which is
			// raised to 1.2.
			double width = halfWidth * (1.05 - progress * taper) * (0.92 + 0.08 * Math.sin(time * 10.0 + progress * 4.0));
			if (width < 1.2)
			{
				width = 1.2;
			}
			int rowY = baseY - (int) (progress * height);
			// Left-edge points fill the arrays from the front and right-edge points from the back,
			// so the outline goes up one side and down the other without crossing.
			xs[row] = x + (int) (sway - width);
			ys[row] = rowY;
			xs[xs.length - 1 - row] = x + (int) (sway + width);
			ys[ys.length - 1 - row] = rowY;
		}
		return new Polygon(xs, ys, xs.length);
	}

	/** Small embers rising from the base, each with its own speed and phase, fading in then out. */
	private static void drawSparks(Graphics2D g2d, int x, int y, Color color, int pixels, int glowRadius, double time, int seed)
	{
		Color bright = blendTowardWhite(color, 0.8f);
		for (int spark = 0; spark < 12; spark++)
		{
			int sparkSeed = seed * 31 + spark * 9973;
			// Each spark gets a period between 0.55 and 0.99 seconds (sparkSeed % 45 / 100) and
			// its own phase offset, and % 1.0 restarts it at the base.
			double progress = (time / (0.55 + Math.abs(sparkSeed) % 45 / 100.0) + Math.abs(sparkSeed >> 3) % 1000 / 1000.0) % 1.0;
			int sparkX = x + (int) (Math.sin(time * 7.0 + spark * 1.8 + seed) * (1.6 + progress * (glowRadius + 4))) + Math.abs(sparkSeed >> 5) % 5 - 2;
			int sparkY = y - (int) (progress * pixels);
			int size = Math.max(1, (int) ((1.0 - progress) * (glowRadius * 0.7 + 2.5)));
			// Alpha rises over the first 12% of the climb and then falls with (1 - progress),
			// peaking at about 193 when progress is 0.12.
			int alpha = (int) ((1.0 - progress) * (progress < 0.12 ? progress / 0.12 : 1.0) * 220.0);
			// Every third spark uses the whitened colour.
			g2d.setColor(withAlpha(spark % 3 == 0 ? bright : color, alpha));
			g2d.fillOval(sparkX - size / 2, sparkY - size / 2, size, size);
		}
	}

	private static Color blendTowardWhite(Color color, float amount)
	{
		// Moves each channel toward 255 by the given fraction; for example, red 100 at 0.5 becomes
		// 100 + round(77.5) = 178.
		int red = color.getRed() + Math.round((255 - color.getRed()) * amount);
		int green = color.getGreen() + Math.round((255 - color.getGreen()) * amount);
		int blue = color.getBlue() + Math.round((255 - color.getBlue()) * amount);
		return new Color(clampChannel(red), clampChannel(green), clampChannel(blue));
	}

	private static Color withAlpha(Color color, int alpha)
	{
		// Alpha is clamped to 0..255, so callers may pass computed values outside that range.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), clampChannel(alpha));
	}

	private static int clampChannel(int value)
	{
		if (value < 0)
		{
			return 0;
		}
		if (value > 255)
		{
			return 255;
		}
		return value;
	}
}

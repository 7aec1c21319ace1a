/*
 * Builds an immutable snapshot of HD rendering options. fromGameState reads Client and FogHandler
 * statics, normalises text settings through trimUpper, and turns them into fog distances, quality,
 * shadow map size and sun/ambient strengths. The constructor derives the shadow flag from the map
 * size, so the two always agree, and fixes exposure, saturation and contrast. The static
 * draw-distance helpers give other callers the same clamped distance.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.Client;
import com.elrilix.client.FogHandler;

import java.util.Locale;

public final class HdSettings {

	private final int fogColour;
	private final float fogNear;
	private final float fogFar;
	private final boolean hdWater;
	private final DetailLevel quality;
	private final boolean shadowsEnabled;
	private final int shadowMapSize;
	private final float time;
	private final float lightDirX;
	private final float lightDirY;
	private final float lightDirZ;
	private final float drawDistance;
	private final float sunStrength;
	private final float ambientStrength;
	private final float exposure;
	private final float saturation;
	private final float contrast;

	public HdSettings(final int fogColour, final float fogNear, final float fogFar, final boolean hdWater,
			final DetailLevel quality, final boolean shadows, final int shadowMapSize, final float time,
			final float lightDirX, final float lightDirY, final float lightDirZ,
			final float drawDistance, final float sunStrength, final float ambientStrength) {
		this.fogColour = fogColour;
		this.fogNear = fogNear;
		this.fogFar = fogFar;
		this.hdWater = hdWater;
		this.quality = quality == null ? DetailLevel.HD : quality;
		// A shadows flag of false or a non-positive size both give size 0. shadowsEnabled is then
		// read from the size, so hasShadows never disagrees with getShadowMapSize.
		this.shadowMapSize = shadows && shadowMapSize > 0 ? shadowMapSize : 0;
		this.shadowsEnabled = this.shadowMapSize > 0;
		this.time = time;
		this.lightDirX = lightDirX;
		this.lightDirY = lightDirY;
		this.lightDirZ = lightDirZ;
		this.drawDistance = drawDistance;
		this.sunStrength = sunStrength;
		this.ambientStrength = ambientStrength;
		this.exposure = 1.15f;
		this.saturation = 1.12f;
		this.contrast = 1.04f;
	}

	public static HdSettings fromGameState() {
		final int fogColour = FogHandler.fogColour;
		float fogNear;
		float fogFar;
		final String depth = trimUpper(Client.hdFogDepthMode, "DYNAMIC");
		if ("STATIC".equals(depth)) {
			fogNear = 3100;
			fogFar = 3500;
		} else {
			// Dynamic fog ends at the draw distance times 128, plus any positive CameraPos2, and
			// starts at 70% of that. Distance 25 with CameraPos2 0 gives far 3200 and near 2240.
			fogFar = getEffectiveDrawDistance() * 128.0f + Math.max(0, Client.CameraPos2);
			fogNear = fogFar * 0.7f;
		}
		// The range setting is a percentage clamped to 25..200 and applied to both distances: 50
		// halves them, so 3200 becomes 1600.
		final int range = Math.max(25, Math.min(200, Client.hdFogRange));
		final float fogScale = range / 100.0f;
		fogNear *= fogScale;
		fogFar *= fogScale;
		final String fogMode = trimUpper(Client.fog, "SKY");
		final boolean fogOff = "OFF".equals(depth) || "OFF".equals(fogMode) || "OFF BLACK".equals(fogMode)
				|| "OFF WHITE".equals(fogMode);
		// Turning fog off overrides the scaled values with distances no scene reaches.
		if (fogOff) {
			fogNear = Float.MAX_VALUE / 2.0f;
			fogFar = Float.MAX_VALUE;
		}
		final boolean hdWater = Client.hdWater;
		// A HIGH quality setting forces HD; otherwise the world graphics mode decides.
		final DetailLevel quality = "HIGH".equals(trimUpper(Client.hdQuality, "MEDIUM"))
				? DetailLevel.HD : DetailLevel.parse(Client.worldGraphicsMode);
		final int shadowMap = shadowSizeFor(trimUpper(Client.hdShadows, "MEDIUM"));
		final boolean shadows = shadowMap > 0;
		final float[] lighting = lightingFor(trimUpper(Client.hdLighting, "MEDIUM"));
		// Each view distance step doubles the draw distance: 4 gives 16.
		final float drawDistance = 1 << Client.viewDistance;
		// Only the low 16 bits of the cycle count are used, so time runs from 0 to about 2184.5
		// and then wraps back to 0.
		final float time = (Client.loopCycle & 0xFFFF) / 30.0f;
		return new HdSettings(fogColour, fogNear, fogFar, hdWater, quality, shadows, shadowMap, time, 0.58f, -0.62f,
				0.4f, drawDistance, lighting[0], lighting[1]);
	}

	public static boolean isGroundSmoothingOn() {
		return Client.hdGroundSmoothing && DetailLevel.parse(Client.worldGraphicsMode) != DetailLevel.OFF;
	}

	public int getFogColour() {
		return this.fogColour;
	}

	public float getFogNear() {
		return this.fogNear;
	}

	public float getFogFar() {
		return this.fogFar;
	}

	public boolean isHdWater() {
		return this.hdWater;
	}

	public DetailLevel getQuality() {
		return this.quality;
	}

	public boolean hasShadows() {
		return this.shadowsEnabled;
	}

	public int getShadowMapSize() {
		return this.shadowMapSize;
	}

	public float getTime() {
		return this.time;
	}

	public float getLightDirX() {
		return this.lightDirX;
	}

	public float getLightDirY() {
		return this.lightDirY;
	}

	public float getLightDirZ() {
		return this.lightDirZ;
	}

	public float getDrawDistance() {
		return this.drawDistance;
	}

	public float getSunStrength() {
		return this.sunStrength;
	}

	public float getAmbientStrength() {
		return this.ambientStrength;
	}

	public float getExposure() {
		return this.exposure;
	}

	public float getSaturation() {
		return this.saturation;
	}

	public float getContrast() {
		return this.contrast;
	}

	public int getShadowTextureScale() {
		return this.shadowMapSize >= 4096 ? 2 : 1;
	}

	/**
	 * Non-positive settings fall back: render distance to 25, and HD distance to the render
	 * distance. The HD value is capped by the render distance and then raised to at least 8, so
	 * render distance 5 with HD distance 0 yields 8.
	 */
	public static int getHdDrawDistance() {
		final int configured = Client.renderDistance <= 0 ? 25 : Client.renderDistance;
		final int hdDistance = Client.hdDrawDistance <= 0 ? configured : Client.hdDrawDistance;
		return Math.max(8, Math.min(hdDistance, configured));
	}

	public static int getEffectiveDrawDistance() {
		if (Client.hdEnabled) {
			return getHdDrawDistance();
		}
		return Client.renderDistance <= 0 ? 25 : Client.renderDistance;
	}

	/**
	 * Unrecognised modes, including LOW and OFF, give 0, which the constructor reads as no
	 * shadows.
	 */
	public static int shadowSizeFor(final String mode) {
		if ("HIGH".equals(mode)) {
			return 4096;
		}
		if ("MEDIUM".equals(mode)) {
			return 2048;
		}
		return 0;
	}

	/**
	 * Null or blank input yields the fallback, so callers only ever compare against upper-case
	 * keywords.
	 */
	private static String trimUpper(final String value, final String fallback) {
		if (value == null || value.trim().isEmpty()) {
			return fallback;
		}
		return value.trim().toUpperCase(Locale.US);
	}

	private static float[] lightingFor(final String mode) {
		if ("OFF".equals(mode)) {
			return new float[] { 0.0f, 1.0f };
		}
		if ("LOW".equals(mode)) {
			return new float[] { 0.22f, 0.92f };
		}
		if ("MEDIUM".equals(mode)) {
			return new float[] { 0.35f, 0.88f };
		}
		// HIGH and any unrecognised mode share this pair. Each pair is {sun, ambient}.
		return new float[] { 0.78f, 0.62f };
	}

}

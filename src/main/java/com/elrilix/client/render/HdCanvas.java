/*
 * AWT-embedded OpenGL canvas that presents the HD view in two passes. renderScene stores the scene
 * inputs and runs paintGL, which has the offscreen renderer draw them directly. renderPixels runs
 * paintGL with a pixel array pending; that path blends the array over the back buffer through the
 * blitter and is the only path that calls swapBuffers. The rendered flag carries paintGL's outcome
 * back to the caller. Any failure or throwable sets failed for good, after which both passes
 * return false.
 */
package com.elrilix.client.render;

import com.elrilix.client.mesh.HdSettings;
import com.elrilix.client.render.scene.Model;
import com.elrilix.client.texture.model.TextureSnapshot;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.awt.AWTGLCanvas;
import org.lwjgl.opengl.awt.GLData;

final class HdCanvas extends AWTGLCanvas {
	private static final boolean profileEnabled = Boolean.getBoolean("elrilix.hdProfile");
	/**
	 * Clamped to at least 1 so the modulo in recordProfile never divides by zero; the default is
	 * 120 frames.
	 */
	private static final long profileInterval = Math.max(1L, Long.getLong("elrilix.hdProfileInterval", 120));

	private final OffscreenHdRenderer renderer = new OffscreenHdRenderer(false);
	private final FramebufferBlitter blitter = new FramebufferBlitter();

	private Model scene;
	private TextureSnapshot textures;
	private HdSettings settings;
	private int width;
	private int height;
	private boolean rendered;
	private int[] pixels;
	private int pixelWidth;
	private int pixelHeight;
	private boolean pixelsPending;
	private boolean failed;

	// Profiling accumulators (active only when elrilix.hdProfile=true)
	private long lastSubmitNanos;
	private long frameCount;
	private long worldSubmitNanos;
	private long uploadSwapNanos;
	private long totalNanos;

	HdCanvas() {
		super(createGlData());
		setIgnoreRepaint(true);
	}

	/**
	 * A forward-compatible core 3.3 context matches the version 330 shaders. Swap interval 0 means
	 * buffer swaps do not wait for vertical sync.
	 */
	static GLData createGlData() {
		GLData data = new GLData();
		data.majorVersion = 3;
		data.minorVersion = 3;
		data.profile = GLData.Profile.CORE;
		data.forwardCompatible = true;
		data.doubleBuffer = true;
		data.swapInterval = 0;
		return data;
	}

	boolean renderScene(int width, int height, Model scene, TextureSnapshot textures, HdSettings settings) {
		if (failed || !isDisplayable() || width <= 0 || height <= 0 || scene == null || textures == null || settings == null)
			return false;
		this.width = width;
		this.height = height;
		this.scene = scene;
		this.textures = textures;
		this.settings = settings;
		// Cleared first, so a render that never reaches paintGL's success path reports false.
		rendered = false;
		try {
			render();
			return rendered;
		} catch (Throwable ex) {
			failed = true;
			return false;
		}
	}

	boolean renderPixels(int[] pixels, int width, int height) {
		if (failed || !isDisplayable() || pixels == null || width <= 0 || height <= 0 || pixels.length < width * height)
			return false;
		this.pixels = pixels;
		this.pixelWidth = width;
		this.pixelHeight = height;
		pixelsPending = true;
		rendered = false;
		try {
			render();
			return rendered;
		} catch (Throwable ex) {
			failed = true;
			return false;
		} finally {
			// The pixel reference is dropped after every call, so the canvas does not keep the
			// caller's array.
			pixelsPending = false;
			this.pixels = null;
		}
	}

	boolean isFailed() {
		return failed || renderer.isDisabled();
	}

	boolean isReady() {
		return !isFailed() && renderer.isReady();
	}

	@Override
	public void initGL() {
		GL.createCapabilities();
	}

	@Override
	public void paintGL() {
		int viewportWidth = getFramebufferWidth();
		int viewportHeight = getFramebufferHeight();
		if (pixelsPending) {
			long submitStart = profileEnabled ? System.nanoTime() : 0;
			if (viewportWidth <= 0 || viewportHeight <= 0
					|| !blitter.blit(pixels, pixelWidth, pixelHeight, viewportWidth, viewportHeight)) {
				failed = true;
				return;
			}
			swapBuffers();
			rendered = true;
			if (profileEnabled)
				recordProfile(System.nanoTime() - submitStart);
			return;
		}
		if (scene == null || viewportWidth <= 0 || viewportHeight <= 0)
			return;
		long submitStart = profileEnabled ? System.nanoTime() : 0;
		if (!renderer.renderDirect(width, height, viewportWidth, viewportHeight, scene, textures, settings)) {
			failed = true;
			return;
		}
		if (profileEnabled)
			lastSubmitNanos = System.nanoTime() - submitStart;
		rendered = true;
	}

	private void recordProfile(long uploadSwapNanos) {
		frameCount++;
		worldSubmitNanos += lastSubmitNanos;
		this.uploadSwapNanos += uploadSwapNanos;
		totalNanos += lastSubmitNanos + uploadSwapNanos;
		if (frameCount % profileInterval == 0) {
			double toMs = 1_000_000.0;
			System.err.printf(
					"HD direct profile frames=%d size=%dx%d world-submit=%.3fms ui-upload-swap=%.3fms total=%.3fms%n",
					frameCount, width, height,
					worldSubmitNanos / (toMs * frameCount),
					this.uploadSwapNanos / (toMs * frameCount),
					totalNanos / (toMs * frameCount));
		}
	}

	void disposeGl() {
		// Without an initialized context there is nothing to free.
		if (!initCalled)
			return;
		runInContext(new Runnable() {
			@Override
			public void run() {
				// LWJGL binds capabilities per thread, so they are set on the context thread
				// before freeing and cleared afterwards.
				GL.createCapabilities();
				blitter.release();
				renderer.reset();
				GL.setCapabilities(null);
			}
		});
	}
}

/*
 * Routes each frame to one of the RenderMode paths and owns the optional OffscreenHdRenderer and
 * HdCanvas. isHdAllowed is the single gate: getRenderer, canUseDirectCanvas and isActive all
 * consult it. For the direct canvas, a caller runs drawToCanvas to attach, size and render the
 * scene, then drawBuffer to present pixels; drawBuffer consumes the canvasActive flag set by that
 * call. Without a scene from setScene, drawToCanvas and the GL branch of drawPixels do nothing.
 */
package com.elrilix.client.render;

import com.elrilix.client.Client;
import com.elrilix.client.mesh.HdSettings;
import com.elrilix.client.render.scene.Model;
import com.elrilix.client.texture.model.TextureRegistry;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;

/**
 * Picks one of four output paths from the elrilix.renderer property: plain software, a
 * contrast-only proof pass, offscreen OpenGL, or a direct GL canvas layered over the client.
 */
public final class GraphicsRenderer {

	private final RenderMode mode;
	/**
	 * True only when the property was missing, blank or "software". In SOFTWARE mode, HD then also
	 * needs Client.hdEnabled.
	 */
	private final boolean fallbackConfigured;
	private int width;
	private int height;
	private OffscreenHdRenderer renderer;
	/**
	 * Set for OPENGL without a renderer, or when lazy creation throws. Once set, it turns
	 * isHdAllowed off for the rest of this instance's life.
	 */
	private boolean disabled;
	private Model scene;
	private HdCanvas canvas;
	private boolean canvasDisabled;
	private boolean canvasActive;

	public GraphicsRenderer() {
		this(System.getProperty("elrilix.renderer"));
	}

	GraphicsRenderer(final String requestedMode) {
		// Only "opengl" builds its offscreen renderer up front. Other modes leave it null so
		// getRenderer creates it lazily.
		this(requestedMode,
				"opengl".equalsIgnoreCase(requestedMode) ? new OffscreenHdRenderer() : null);
	}

	/**
	 * With OPENGL and a null renderer the instance starts disabled, and getRenderer never creates
	 * one later because isHdAllowed is already false.
	 */
	GraphicsRenderer(final String requestedMode, final OffscreenHdRenderer renderer) {
		this.mode = parseMode(requestedMode);
		this.fallbackConfigured = isSoftwareMode(requestedMode);
		this.disabled = this.mode == RenderMode.OPENGL && renderer == null;
		this.renderer = renderer;
	}

	public boolean isActive() {
		return isHdAllowed()
				&& ((this.canvas != null && this.canvas.isReady())
				|| (this.renderer != null && this.renderer.isReady()));
	}

	public boolean isEnabled() {
		return isActive();
	}

	public void drawPixels(final int[] pixels, final int width, final int height) {
		if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height) {
			return;
		}
		this.width = width;
		this.height = height;
		// The proof mode rewrites colours in place and never touches GL. Only RGB is written back,
		// so each pixel's top byte ends up 0.
		if (this.mode == RenderMode.JAVA2D_PROOF) {
			final int length = width * height;
			for (int i = 0; i < length; i++) {
				final int c = pixels[i];
				pixels[i] = adjustContrast((c >>> 16) & 255) << 16
						| adjustContrast((c >>> 8) & 255) << 8
						| adjustContrast(c & 255);
			}
			return;
		}
		// Null when HD is not allowed, when creation fails, or when the renderer is disabled.
		final OffscreenHdRenderer active = getRenderer();
		if (active == null) {
			return;
		}
		// With no model set, or a model with no tiles and no models, the pixels are left
		// untouched.
		if (this.scene == null || this.scene.getTiles().isEmpty() && this.scene.getModels().isEmpty()) {
			return;
		}
		active.renderFrame(pixels, width, height, this.scene, TextureRegistry.getCurrent(),
				HdSettings.fromGameState());
	}

	public boolean drawToCanvas(final Client target, final int width, final int height) {
		// Cleared first, so a failed frame never leaves drawBuffer presenting a stale canvas.
		this.canvasActive = false;
		if (!canUseDirectCanvas(target) || width <= 0 || height <= 0
				|| this.scene == null || this.scene.getTiles().isEmpty() && this.scene.getModels().isEmpty()) {
			hideCanvas();
			return false;
		}
		try {
			if (!prepareCanvas(target, width, height)) {
				return false;
			}
			this.canvasActive = this.canvas.renderScene(width, height, this.scene,
					TextureRegistry.getCurrent(), HdSettings.fromGameState());
			if (!this.canvasActive) {
				// A false render disables the canvas for later frames only if the canvas reports
				// itself failed; otherwise the next frame tries again.
				this.canvasDisabled = this.canvas.isFailed();
				hideCanvas();
			}
			return this.canvasActive;
		} catch (final Throwable ignored) {
			this.canvasDisabled = true;
			hideCanvas();
			return false;
		}
	}

	/** Presents the given pixels on the direct canvas prepared by drawToCanvas. */
	public boolean drawBuffer(final int[] pixels, final int width, final int height) {
		// Presenting is allowed once per successful drawToCanvas, because the flag is cleared
		// below whatever the outcome.
		if (!this.canvasActive || this.canvas == null) {
			return false;
		}
		final boolean present = this.canvas.renderPixels(pixels, width, height);
		this.canvasActive = false;
		if (!present) {
			this.canvasDisabled = this.canvas.isFailed();
			hideCanvas();
		}
		return present;
	}

	public boolean canUseDirectCanvas(final Client target) {
		return isHdAllowed() && !Boolean.getBoolean("elrilix.hdDisableDirectCanvas")
				&& !this.canvasDisabled && target != null;
	}

	public boolean isCanvasActive() {
		return this.canvasActive;
	}

	public void hide() {
		hideCanvas();
	}

	public void release() {
		this.canvasActive = false;
		final HdCanvas old = this.canvas;
		this.canvas = null;
		if (old == null) {
			return;
		}
		// GL teardown errors are ignored, and removal from the parent is queued on the event
		// thread. The next drawToCanvas then creates a fresh canvas.
		try {
			old.disposeGl();
		} catch (final Throwable ignored) {
		}
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (old.getParent() != null) {
					old.getParent().remove(old);
				}
			}
		});
	}

	public boolean isAvailable() {
		return isHdAllowed();
	}

	public void setScene(final Model model) {
		this.scene = model;
	}

	private boolean isHdAllowed() {
		// JAVA2D_PROOF never uses HD, and a renderer that disabled itself blocks every mode.
		// Otherwise both OPENGL modes are allowed, and SOFTWARE is allowed only with the software
		// property and Client.hdEnabled.
		if (this.disabled || this.mode == RenderMode.JAVA2D_PROOF) {
			return false;
		}
		if (this.renderer != null && this.renderer.isDisabled()) {
			return false;
		}
		if (this.mode == RenderMode.OPENGL || this.mode == RenderMode.OPENGL_DIRECT) {
			return true;
		}
		return this.fallbackConfigured && Client.hdEnabled;
	}

	private boolean prepareCanvas(final Client target, final int width, final int height)
			throws InvocationTargetException, InterruptedException {
		if (this.canvas == null) {
			this.canvas = new HdCanvas();
		}
		final HdCanvas visibleCanvas = this.canvas;
		final Rectangle bounds = computeBounds(target, width, height);
		final Rectangle oldBounds = visibleCanvas.getBounds();
		// An attached, visible canvas with unchanged bounds needs no event-thread work.
		if (visibleCanvas.getParent() == target && visibleCanvas.isVisible()
				&& oldBounds.x == bounds.x && oldBounds.y == bounds.y
				&& oldBounds.width == bounds.width && oldBounds.height == bounds.height) {
			return visibleCanvas.isDisplayable();
		}
		// On first attachment the canvas goes in at index 0, in front of the client's other
		// children, and forwards its mouse, key and focus events to the client.
		final Runnable update = new Runnable() {
			public void run() {
				if (visibleCanvas.getParent() != target) {
					target.setLayout(null);
					target.add(visibleCanvas, 0);
					visibleCanvas.addMouseListener(target);
					visibleCanvas.addMouseMotionListener(target);
					visibleCanvas.addMouseWheelListener(target);
					visibleCanvas.addKeyListener(target);
					visibleCanvas.addFocusListener(target);
					target.requestGameKeyboardFocus(visibleCanvas);
				}
				visibleCanvas.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
				visibleCanvas.setVisible(true);
				target.validate();
			}
		};
		// invokeAndWait cannot be called from the event thread itself, so that case runs the
		// update directly. From any other thread, the caller blocks until the update finishes.
		if (EventQueue.isDispatchThread()) {
			update.run();
		} else {
			EventQueue.invokeAndWait(update);
		}
		return visibleCanvas.isDisplayable();
	}

	private static Rectangle computeBounds(final Client target, final int width, final int height) {
		// Each output dimension is at least 1. Stretched mode uses the stretched output size
		// instead of the component size.
		int outputWidth = Math.max(1, target.getWidth());
		int outputHeight = Math.max(1, target.getHeight());
		if (target.isStretchedEnabled()) {
			final Dimension outputSize = target.getStretchedOutputDimensions();
			outputWidth = Math.max(1, outputSize.width);
			outputHeight = Math.max(1, outputSize.height);
		}
		return ViewportLayout.computeViewport(target.isStretchedEnabled(),
				outputWidth, outputHeight, Client.isFixedScreen(), width, height);
	}

	private void hideCanvas() {
		this.canvasActive = false;
		final HdCanvas visibleCanvas = this.canvas;
		if (visibleCanvas == null || !visibleCanvas.isVisible()) {
			return;
		}
		final Runnable hide = new Runnable() {
			public void run() {
				visibleCanvas.setVisible(false);
			}
		};
		if (EventQueue.isDispatchThread()) {
			hide.run();
		} else {
			try {
				EventQueue.invokeAndWait(hide);
			} catch (final InterruptedException ignored) {
				// Restores the interrupt flag, which was cleared when invokeAndWait threw.
				Thread.currentThread().interrupt();
			} catch (final InvocationTargetException ignored) {
			}
		}
	}

	/**
	 * Creates the offscreen renderer on first use. If construction throws, HD is disabled for this
	 * instance.
	 */
	private OffscreenHdRenderer getRenderer() {
		if (!isHdAllowed()) {
			return null;
		}
		if (this.renderer == null) {
			try {
				this.renderer = new OffscreenHdRenderer();
			} catch (final Throwable ignored) {
				this.disabled = true;
				return null;
			}
		}
		if (this.renderer.isDisabled()) {
			return null;
		}
		return this.renderer;
	}

	private static boolean isSoftwareMode(final String requestedMode) {
		return requestedMode == null || requestedMode.trim().isEmpty()
				|| "software".equalsIgnoreCase(requestedMode.trim());
	}

	/**
	 * Matching ignores case but not surrounding spaces. Anything unrecognised, including null,
	 * becomes SOFTWARE.
	 */
	private static RenderMode parseMode(final String requestedMode) {
		if ("java2d".equalsIgnoreCase(requestedMode)) {
			return RenderMode.JAVA2D_PROOF;
		}
		if ("opengl".equalsIgnoreCase(requestedMode)) {
			return RenderMode.OPENGL;
		}
		if ("opengl-direct".equalsIgnoreCase(requestedMode)) {
			return RenderMode.OPENGL_DIRECT;
		}
		return RenderMode.SOFTWARE;
	}

	/**
	 * Pushes a channel 8% further from 128 using integer division, then clamps it to 0..255. 200
	 * becomes 205, and 20 becomes 12.
	 */
	private static int adjustContrast(final int value) {
		return Math.max(0, Math.min(255, 128 + (value - 128) * 108 / 100));
	}

	public enum RenderMode {
		SOFTWARE,
		JAVA2D_PROOF,
		OPENGL,
		OPENGL_DIRECT
	}

}

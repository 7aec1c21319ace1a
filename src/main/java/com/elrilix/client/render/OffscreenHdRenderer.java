/*
 * Renders a scene through OpenGL 3.3 core into an offscreen framebuffer. The result then goes one
 * of two ways: renderFrame, using a hidden GLFW window it creates, copies the colour attachment
 * into a caller's int array as 0xRRGGBB pixels, while renderDirect scales it onto the back buffer
 * of whatever context is current. Both entry points run the same chain: shaders and vertex layout,
 * framebuffer and optional shadow map, texture-array upload, mesh build, vertex upload, then the
 * shadow and scene passes. GL objects, native buffers and cache keys live in fields across frames,
 * so unchanged textures, terrain mesh and terrain vertex data are not sent again. Any failed step
 * or thrown error calls shutdown, which frees everything and sets disabled, after which both entry
 * points return false.
 */
package com.elrilix.client.render;

import com.elrilix.client.Client;
import com.elrilix.client.mesh.DetailLevel;
import com.elrilix.client.mesh.HdSettings;
import com.elrilix.client.mesh.MatrixMath;
import com.elrilix.client.mesh.MeshBuilder;
import com.elrilix.client.mesh.MeshData;
import com.elrilix.client.mesh.SmoothedMesh;
import com.elrilix.client.mesh.SpriteRemap;
import com.elrilix.client.render.scene.Model;
import com.elrilix.client.texture.model.Texture;
import com.elrilix.client.texture.model.TextureSnapshot;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.system.MemoryUtil;

/**
 * Renders the HD scene into an offscreen framebuffer and either reads it back
 * into a pixel array or blits it to the window's back buffer.
 */
final class OffscreenHdRenderer {

    /**
     * Read once from a system property; when true, renderFrame timestamps each stage and
     * logProfile prints running averages.
     */
    private static final boolean hdProfile = Boolean.getBoolean("elrilix.hdProfile");
    /**
     * Frames between profile lines, read from a system property with a default of 120 and clamped
     * to at least 1 so the modulo in logProfile can never divide by zero.
     */
    private static final long hdProfileInterval = Math.max(1L, Long.getLong("elrilix.hdProfileInterval", 120L));
    /**
     * True when this instance owns its hidden window and the GLFW lifetime: renderDirect then
     * refuses to run, and only a headless shutdown destroys the window, terminates GLFW and frees
     * the error callback.
     */
    private final boolean headless;

    /**
     * Light matrix sent when shadows are off; setLightMatrix copies it into matrixBuffer, so the
     * shared array is only read.
     */
    private static final float[] identityMatrix = {
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    };

    private GLFWErrorCallback errorCallback;
    /**
     * Handle of the hidden GLFW window created by initContext, or 0 when there is none.
     */
    private long window;
    /**
     * Created once in compileShaders; the vertex array records the 14-float attribute layout
     * pointing into this buffer.
     */
    private int vertexArray;
    private int vertexBuffer;
    /**
     * Linked in compileShaders; 0 means not yet linked or already deleted by shutdown.
     */
    private int sceneProgram;
    private int shadowProgram;
    /**
     * Offscreen target: an RGBA8 colour texture plus a 24-bit depth renderbuffer, rebuilt by
     * setupFramebuffer whenever the requested size differs from fbWidth and fbHeight.
     */
    private int framebuffer;
    private int colorTexture;
    private int depthBuffer;
    /**
     * Array texture of 128x128 RGBA8 layers; layer 0 is filled with white and layers from 1 up
     * hold palette textures.
     */
    private int textureArray;
    /**
     * Layer count the array was allocated with; a different palette limit reallocates it.
     */
    private int textureLayers;

    /**
     * Depth-only framebuffer and its depth texture, sized shadowSize square.
     */
    private int shadowFramebuffer;
    private int shadowMap;
    /**
     * Light-space matrix last used to draw the shadow map; null forces the next shadowed frame to
     * redraw it.
     */
    private float[] lightMatrix;
    /**
     * Frames left before the shadow map must be redrawn; decremented once for each shadowed frame
     * that reuses the map.
     */
    private int lightMatrixTtl;
    /**
     * Geometry key the current shadow map was drawn for; a different key from MeshData forces a
     * redraw.
     */
    private int lightMatrixKey = Integer.MIN_VALUE;

    /**
     * Size of the current offscreen framebuffer; both are 0 after releaseFramebuffer, so the next
     * setup always rebuilds.
     */
    private int fbWidth;
    private int fbHeight;
    /**
     * Native staging buffer for glReadPixels, reused across frames and reallocated only when a
     * frame needs more than readBufferCapacity ints.
     */
    private IntBuffer readBuffer;
    private int readBufferCapacity;
    /**
     * Native staging buffer for vertex floats; it grows to the largest frame seen and its layout
     * mirrors the VBO, with primary floats first.
     */
    private FloatBuffer vertexData;
    private int vertexDataCapacity;
    /**
     * Allocated VBO size in floats, not bytes; 0 before the first upload and after shutdown.
     */
    private int vboCapacity;
    /**
     * Bumped whenever the texture layer layout changes, because primary vertices carry layer
     * numbers written at upload time and must be sent again.
     */
    private int geometryVersion;
    /**
     * Key, primary float count and geometryVersion of the primary data now in the VBO; the
     * starting sentinels force the first upload.
     */
    private int uploadedVersion = Integer.MIN_VALUE;
    private int uploadedKey = Integer.MIN_VALUE;
    private int uploadedCount = -1;
    /**
     * 16-float native buffer for sending light matrices, allocated in compileShaders.
     */
    private FloatBuffer matrixBuffer;
    /**
     * Maps texture ids to array-texture layers; null until the first uploadPalette.
     */
    private SpriteRemap palette;

    /**
     * Terrain mesh cached against the MeshBuilder.hashScene value in terrainMeshKey, so it is
     * rebuilt only when that hash changes.
     */
    private SmoothedMesh terrainMesh;
    private int terrainMeshKey = Integer.MIN_VALUE;
    /**
     * Reusable storage passed to MeshData.buildWithBuildCache each frame; cleared in shutdown.
     */
    private final MeshData.BuildCache geometryBuffer = new MeshData.BuildCache();
    /**
     * GL_MAX_ARRAY_TEXTURE_LAYERS, queried once per context and passed to SpriteRemap.build as its
     * layer limit.
     */
    private int maxLayers;
    /**
     * Edge length of the current shadow map in texels; 0 when none exists.
     */
    private int shadowSize;

    /**
     * Uniform locations keyed by name; uniformLocation uses shadowUniforms for shadowProgram and
     * sceneUniforms for any other program.
     */
    private final Map<String, Integer> sceneUniforms = new HashMap<String, Integer>();
    private final Map<String, Integer> shadowUniforms = new HashMap<String, Integer>();

    /**
     * Texture snapshot version the palette was built from; a null snapshot uses Long.MIN_VALUE.
     */
    private long paletteKey = Long.MIN_VALUE;
    /**
     * Maps each texture id to the texture version last copied into its layer, so unchanged
     * textures are skipped.
     */
    private final Map<Integer, Long> layerKeys = new HashMap<Integer, Long>();

    /**
     * ready means shaders and vertex layout exist. disabled is set by shutdown and never cleared,
     * so a disabled instance stays unusable.
     */
    private boolean ready;
    private boolean disabled;
    /**
     * Running profile totals: frames counted and nanoseconds summed per stage since the first
     * profiled frame.
     */
    private long frameCount;
    private long textureNanos;
    private long meshNanos;
    private long uploadNanos;
    private long drawNanos;
    private long readbackNanos;
    private long totalNanos;

    /**
     * Defaults to headless mode, in which this instance owns its window and GLFW.
     */
    OffscreenHdRenderer() {
        this(true);
    }

    /**
     * renderDirect returns false at once unless headless is false.
     */
    OffscreenHdRenderer(boolean headless) {
        this.headless = headless;
    }

    /**
     * True once shaders are built and no shutdown has happened.
     */
    boolean isReady() {
        return ready && !disabled;
    }

    boolean isDisabled() {
        return disabled;
    }

    /**
     * Renders one frame offscreen and writes width*height pixels into rgb, top row first, with the
     * top byte of each int cleared. Returns false on bad arguments or when disabled; any later
     * failure shuts the renderer down for good. Stage order matters: uploadPalette can bump
     * geometryVersion, which uploadGeometry checks, and drawScene leaves the offscreen framebuffer
     * bound for readPixels.
     */
    boolean renderFrame(int[] rgb, int width, int height, Model model, TextureSnapshot textures, HdSettings hdFrame) {
        // rgb must hold at least width*height ints; a larger array is allowed, and only its first
        // width*height entries are written.
        if (rgb == null || width <= 0 || height <= 0 || rgb.length < width * height || disabled) {
            return false;
        }
        // Creates the hidden window and shaders on the first call only; later calls return at
        // once.
        if (!initContext(width, height)) {
            return false;
        }
        try {
            long profileStart = hdProfile ? System.nanoTime() : 0L;
            // Every GL call below needs this window's context current on the calling thread.
            GLFW.glfwMakeContextCurrent(window);
            if (!setupFramebuffer(width, height)) {
                shutdown();
                return false;
            }
            // The shadow map is set up only when shadows are requested; a size of 0 or less makes
            // setupShadowMap fail, which disables the renderer.
            if (hdFrame.hasShadows() && !setupShadowMap(hdFrame.getShadowMapSize())) {
                shutdown();
                return false;
            }
            // Timestamps are taken only when profiling, so System.nanoTime is not called
            // otherwise.
            long profileContext = hdProfile ? System.nanoTime() : 0L;
            uploadPalette(textures);
            long profileTextures = hdProfile ? System.nanoTime() : 0L;
            MeshData geometry = buildMesh(model, hdFrame);
            long profileMeshes = hdProfile ? System.nanoTime() : 0L;
            uploadGeometry(geometry, hdFrame);
            long profileUpload = hdProfile ? System.nanoTime() : 0L;
            drawScene(width, height, model, hdFrame, geometry);
            long profileDraw = hdProfile ? System.nanoTime() : 0L;
            // Reads from the framebuffer and read buffer that drawScene bound as its last step.
            readPixels(rgb, width, height);
            if (hdProfile) {
                logProfile(profileStart, profileContext, profileTextures, profileMeshes,
                           profileUpload, profileDraw, System.nanoTime(), geometry, width, height);
            }
            return true;
        } catch (Throwable t) {
            shutdown();
            return false;
        }
    }

    /**
     * Creates an invisible, undecorated, non-resizable GLFW window with a 3.3 core context, makes
     * it current, loads GL capabilities and compiles the shaders. The body runs once: ready
     * short-circuits later calls and disabled blocks them.
     */
    private boolean initContext(int width, int height) {
        if (disabled) {
            return false;
        }
        if (ready) {
            return true;
        }
        try {
            // GLFW errors are printed to standard error; the callback object is kept so shutdown
            // can free it.
            errorCallback = GLFWErrorCallback.createPrint(System.err);
            GLFW.glfwSetErrorCallback(errorCallback);
            if (!GLFW.glfwInit()) {
                shutdown();
                return false;
            }
            GLFW.glfwDefaultWindowHints();
            // These hints keep the window hidden and unfocused; it exists only to own a context.
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_FOCUSED, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_FOCUS_ON_SHOW, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
            // The window is at least 64x64, and its size does not bound the output, which is drawn
            // into the separately sized offscreen framebuffer.
            window = GLFW.glfwCreateWindow(Math.max(64, width), Math.max(64, height),
                                           "elrilix-hd-offscreen", 0L, 0L);
            if (window == 0L) {
                shutdown();
                return false;
            }
            GLFW.glfwMakeContextCurrent(window);
            // Swap interval 0, so nothing in this context waits on vertical sync.
            GLFW.glfwSwapInterval(0);
            // Binds LWJGL's GL function pointers to the context just made current; GL calls made
            // before this would fail.
            GL.createCapabilities();
            // compileShaders already shuts down on failure, so no second shutdown is needed here.
            if (!compileShaders()) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            shutdown();
            return false;
        }
    }

    /**
     * Makes the offscreen framebuffer current at the given size. The same size as last time reuses
     * the objects and only rebinds; any other size frees them and builds a new colour texture and
     * depth renderbuffer.
     */
    private boolean setupFramebuffer(int width, int height) {
        if (framebuffer != 0 && fbWidth == width && fbHeight == height) {
            GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
            GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);
            // The viewport is global state that renderShadowMap changes, so it is set again even
            // on reuse.
            GL11.glViewport(0, 0, width, height);
            return true;
        }
        releaseFramebuffer();
        framebuffer = GL30.glGenFramebuffers();
        colorTexture = GL11.glGenTextures();
        depthBuffer = GL30.glGenRenderbuffers();

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, colorTexture);
        // A null pointer allocates storage without uploading pixels; the clear in drawScene fills
        // it.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0,
                          GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        // Nearest filtering with no mip levels; this texture is only rendered to, read back or
        // blitted.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);

        GL30.glBindRenderbuffer(GL30.GL_RENDERBUFFER, depthBuffer);
        // 24-bit depth for the scene's depth test; it is only tested against, never sampled.
        GL30.glRenderbufferStorage(GL30.GL_RENDERBUFFER, GL14.GL_DEPTH_COMPONENT24, width, height);

        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
                                    GL11.GL_TEXTURE_2D, colorTexture, 0);
        GL30.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT,
                                       GL30.GL_RENDERBUFFER, depthBuffer);
        GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);

        // On an incomplete framebuffer, fbWidth and fbHeight stay 0, so no later call can take the
        // reuse path with these objects; the caller also shuts down.
        if (GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER) != GL30.GL_FRAMEBUFFER_COMPLETE) {
            return false;
        }
        fbWidth = width;
        fbHeight = height;
        GL11.glViewport(0, 0, width, height);
        return true;
    }

    /**
     * Ensures a square depth texture of the given size, attached to a depth-only framebuffer. An
     * existing map of the same size is kept. Otherwise the old one is released, which also drops
     * the cached light matrix, so the new map is drawn before use.
     */
    private boolean setupShadowMap(int size) {
        if (size <= 0) {
            return false;
        }
        if (shadowFramebuffer != 0 && shadowMap != 0 && shadowSize == size) {
            return true;
        }
        releaseShadowMap();
        shadowSize = size;
        shadowMap = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, shadowMap);
        // Depth format with no initial data; renderShadowMap clears and fills it.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL14.GL_DEPTH_COMPONENT24, size, size, 0,
                          GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, (ByteBuffer) null);
        // Nearest filtering, because sampleShadow compares raw depths itself over four taps.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        // Edges are clamped, and sampleShadow also treats coordinates outside 0..1 as fully lit.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        shadowFramebuffer = GL30.glGenFramebuffers();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, shadowFramebuffer);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT,
                                    GL11.GL_TEXTURE_2D, shadowMap, 0);
        // No colour attachment exists, so both draw and read buffers are set to none for the
        // framebuffer to count as complete.
        GL11.glDrawBuffer(GL11.GL_NONE);
        GL11.glReadBuffer(GL11.GL_NONE);
        // Leaves the shadow framebuffer bound; drawScene binds its own target before drawing.
        return GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER) == GL30.GL_FRAMEBUFFER_COMPLETE;
    }

    /**
     * Allocates the array texture with the given layer count, each layer 128x128, unless one with
     * that count already exists. Reallocation clears layerKeys because the new texture holds no
     * texture data, so uploadPalette sends every layer again.
     */
    private void setupTextureArray(int layers) {
        if (textureArray != 0 && textureLayers == layers) {
            return;
        }
        if (textureArray != 0) {
            GL11.glDeleteTextures(textureArray);
            textureArray = 0;
        }
        textureLayers = layers;
        layerKeys.clear();
        textureArray = GL11.glGenTextures();
        GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
        GL12.glTexImage3D(GL30.GL_TEXTURE_2D_ARRAY, 0, GL11.GL_RGBA8, 128, 128, textureLayers,
                          0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        // Trilinear minification with repeat wrapping; the water shading scales and scrolls UVs
        // past the 0..1 range and relies on repeat.
        GL11.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_MIN_FILTER,
                             GL11.GL_LINEAR_MIPMAP_LINEAR);
        GL11.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
        GL11.glTexParameteri(GL30.GL_TEXTURE_2D_ARRAY, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
        // Layer 0 is filled opaque white and mipmaps are built, so the texture is complete for the
        // mipmapped filter before any palette upload.
        fillTextureLayer(0);
        GL30.glGenerateMipmap(GL30.GL_TEXTURE_2D_ARRAY);
    }

    /**
     * Brings the array texture up to date with a texture snapshot. Nothing happens when the
     * snapshot version matches the last one. Otherwise the id-to-layer map is rebuilt and compared
     * with the previous one, and only layers whose texture version changed are sent again, unless
     * the layout moved.
     */
    private void uploadPalette(TextureSnapshot textures) {
        long textureKey = textures == null ? Long.MIN_VALUE : textures.getVersion();
        if (palette != null && textureKey == paletteKey) {
            return;
        }
        if (maxLayers <= 0) {
            // Queried lazily because it needs a current context; shutdown resets it to 0, so a new
            // context queries again.
            maxLayers = Math.max(1, GL11.glGetInteger(GL30.GL_MAX_ARRAY_TEXTURE_LAYERS));
        }
        SpriteRemap remap = SpriteRemap.build(textures, maxLayers);
        // The layout counts as changed when the layer count, the limit or any id's layer differs;
        // for example, id 7 moving from layer 3 to 4 changes it even when the count stays the
        // same.
        boolean layoutChanged = palette == null
            || remap.getCount() != palette.getCount()
            || remap.getLimit() != palette.getLimit();
        if (!layoutChanged && textures != null) {
            int[] ids = textures.getTextureIds();
            for (int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                if (palette.remap(id) != remap.remap(id)) {
                    layoutChanged = true;
                    break;
                }
            }
        }
        palette = remap;
        paletteKey = textureKey;
        // A changed limit reallocates the array, which clears layerKeys, so every texture is sent
        // again below.
        setupTextureArray(palette.getLimit());
        // Vertex data stores layer numbers, so a moved layout bumps geometryVersion to make
        // uploadGeometry send the primary vertices again too.
        if (layoutChanged) {
            layerKeys.clear();
            geometryVersion++;
        }

        // One native 128x128 scratch buffer is reused for each texture and freed in the finally
        // block even if an upload throws.
        IntBuffer scratch = MemoryUtil.memAllocInt(128 * 128);
        boolean uploaded = false;
        try {
            if (textures != null) {
                int[] ids = textures.getTextureIds();
                for (int i = 0; i < ids.length; ++i) {
                    int id = ids[i];
                    int layer = palette.remap(id);
                    // Ids mapped to layer 0 or below are not uploaded, so layer 0 keeps its white
                    // fill.
                    if (layer <= 0) {
                        continue;
                    }
                    Texture t = textures.getTexture(id);
                    // Only textures passing SpriteRemap.isStandardSize are copied, since the
                    // layers are fixed at 128x128.
                    if (!SpriteRemap.isStandardSize(t)) {
                        continue;
                    }
                    Long existing = layerKeys.get(id);
                    // Skipped when the layout is unchanged and this texture's version matches the
                    // one last copied into its layer.
                    if (!layoutChanged && existing != null && existing.longValue() == t.getVersion()) {
                        continue;
                    }
                    IntBuffer pixels = t.getMipLevel(0);
                    scratch.clear();
                    // Copies at most 128*128 pixels from mip level 0 into the scratch buffer.
                    while (pixels.hasRemaining() && scratch.hasRemaining()) {
                        scratch.put(pixels.get());
                    }
                    scratch.flip();
                    GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
                    // BGRA with UNSIGNED_INT_8_8_8_8_REV reads each int as 0xAARRGGBB, matching
                    // Java's packed ARGB.
                    GL12.glTexSubImage3D(GL30.GL_TEXTURE_2D_ARRAY, 0, 0, 0, layer, 128, 128, 1,
                                         GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, scratch);
                    layerKeys.put(Integer.valueOf(id), Long.valueOf(t.getVersion()));
                    uploaded = true;
                }
            }
            // Mipmaps are rebuilt once after all uploads rather than per layer, and only when
            // something was written or the layout changed.
            if (uploaded || layoutChanged) {
                GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
                GL30.glGenerateMipmap(GL30.GL_TEXTURE_2D_ARRAY);
            }
        } finally {
            MemoryUtil.memFree(scratch);
        }
    }

    /**
     * Returns this frame's MeshData, reusing the cached terrain mesh when the scene hash of model,
     * smoothing flag and detail level matches the last one. With no HdSettings, detail defaults to
     * HD and smoothing comes from Client.hdGroundSmoothing.
     */
    private MeshData buildMesh(Model model, HdSettings hdFrame) {
        DetailLevel detail = hdFrame == null ? DetailLevel.HD : hdFrame.getQuality();
        boolean smoothing = hdFrame == null ? Client.hdGroundSmoothing : HdSettings.isGroundSmoothingOn();
        int key = MeshBuilder.hashScene(model, smoothing, detail);
        if (terrainMesh == null || key != terrainMeshKey) {
            // A null model caches a null terrain mesh under its key.
            terrainMesh = model == null ? null : MeshBuilder.buildMesh(model, smoothing, detail);
            terrainMeshKey = key;
        }
        // Built every frame from the model and the cached terrain, with geometryBuffer reused for
        // storage.
        return MeshData.buildWithBuildCache(model, terrainMesh, geometryBuffer);
    }

    /**
     * The VBO holds the primary (terrain) vertices first and the secondary vertices right after
     * them. Primary data is rewritten only when its key, length or geometryVersion changes, or
     * when the buffer grows. Secondary data is rewritten every frame.
     */
    private void uploadGeometry(MeshData geometry, HdSettings hdFrame) {
        // Buffer calls below act on vertexBuffer, the buffer the vertex array's attributes point
        // into.
        GL30.glBindVertexArray(vertexArray);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexBuffer);
        int primaryFloats = geometry.getPrimaryLength();
        int secondaryFloats = geometry.getSecondaryLength();
        int totalFloats = primaryFloats + secondaryFloats;
        // At least 1 float, so native and GL allocations are never zero-sized.
        int staticFloats = Math.max(1, totalFloats);
        boolean growBuffer = staticFloats > vboCapacity;
        // Growing reallocates the VBO and discards its contents, so the primary block must be sent
        // again, just as for any change of key, length or geometryVersion.
        boolean uploadTerrain = growBuffer
            || geometry.getKey() != uploadedKey
            || primaryFloats != uploadedCount
            || geometryVersion != uploadedVersion;

        // The staging buffer is sized for primary plus secondary floats and only grows.
        if (vertexData == null || vertexDataCapacity < staticFloats) {
            if (vertexData != null) {
                MemoryUtil.memFree(vertexData);
            }
            vertexData = MemoryUtil.memAllocFloat(staticFloats);
            vertexDataCapacity = staticFloats;
        }
        vertexData.clear();
        if (growBuffer) {
            // Growth adds at least half the old capacity: 1000 floats needing 1200 become 1500,
            // and needing 2000 become 2000. The first allocation is exactly the requested size,
            // and the long math is capped at Integer.MAX_VALUE.
            vboCapacity = (int) Math.min(Integer.MAX_VALUE,
                                         vboCapacity <= 0 ? staticFloats
                                         : Math.max(staticFloats, vboCapacity + vboCapacity / 2L));
            // Size is in bytes, 4 per float; with no data supplied, the storage starts undefined.
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, vboCapacity * 4L, GL15.GL_STREAM_DRAW);
        }
        if (uploadTerrain && primaryFloats > 0) {
            fillVertices(vertexData, geometry.getPrimaryVertices(), primaryFloats, 0, 0,
                         geometry, hdFrame);
            // glBufferSubData sends from position to limit, so this slice is floats 0 up to
            // primaryFloats.
            vertexData.limit(primaryFloats);
            vertexData.position(0);
            GL15.glBufferSubData(GL15.GL_ARRAY_BUFFER, 0L, vertexData);
        }
        if (secondaryFloats > 0) {
            // clear only resets position and limit; fillVertices writes by absolute index, so the
            // secondary data lands at primaryFloats, mirroring its place in the VBO.
            vertexData.clear();
            // First secondary vertex index at 14 floats per vertex: 1400 primary floats put it at
            // vertex 100.
            int secondaryVertexBase = primaryFloats / 14;
            fillVertices(vertexData, geometry.getSecondaryVertices(), secondaryFloats,
                         primaryFloats, secondaryVertexBase, geometry, hdFrame);
            vertexData.limit(totalFloats);
            vertexData.position(primaryFloats);
            // Byte offset primaryFloats*4 places the secondary data right after the primary block.
            GL15.glBufferSubData(GL15.GL_ARRAY_BUFFER, primaryFloats * 4L, vertexData);
        }
        // Keys are recorded only when the primary block was sent, so a skipped upload keeps
        // matching the data already in the buffer.
        if (uploadTerrain) {
            uploadedKey = geometry.getKey();
            uploadedCount = primaryFloats;
            uploadedVersion = geometryVersion;
        }
    }

    /**
     * Copies the given number of floats from values into vertices at baseFloat by absolute index,
     * leaving the buffer position untouched. It then replaces float 11 of each 14-float vertex,
     * the texture id read by attribute 4, with that texture's array layer from the palette.
     */
    private void fillVertices(FloatBuffer vertices, float[] values, int floats,
                              int baseFloat, int baseVertexIndex, MeshData geometry, HdSettings hdFrame) {
        int i;
        for (i = 0; i < floats; ++i) {
            vertices.put(baseFloat + i, values[i]);
        }
        if (palette == null) {
            return;
        }
        // Trailing floats short of a full 14-float vertex are copied but get no layer rewrite.
        int vertexCount = floats / 14;
        for (int vertex = 0; vertex < vertexCount; ++vertex) {
            int texOffset = vertex * 14 + 11;
            // The float id is truncated toward zero by the cast.
            int raw = (int) values[texOffset];
            // Vertices whose index across the whole buffer is below the primary count pass their
            // id through the quality level's resolveId first; later vertices use the id as stored.
            // With a base of 100 and a primary count of 100, no secondary vertex is resolved.
            int id = baseVertexIndex + vertex < geometry.getPrimaryCount()
                ? hdFrame.getQuality().resolveId(raw) : raw;
            vertices.put(baseFloat + texOffset, palette.remap(id));
        }
    }

    /**
     * Draws the frame into the offscreen framebuffer: an optional shadow pass, then opaque,
     * overlay, translucent and water passes with the scene program. It leaves the offscreen
     * framebuffer bound for reading.
     */
    private void drawScene(int width, int height, Model model, HdSettings hdFrame, MeshData geometry) {
        Model.Camera camera = model == null ? null : model.getCamera();
        float[] shadowMatrix = identityMatrix;
        // Shadows need secondary geometry as well as the setting; otherwise the identity matrix is
        // used and uShadows is 0.
        boolean hasShadows = hdFrame.hasShadows() && geometry.getSecondaryCount() > 0;
        if (hasShadows) {
            // The shadow map is redrawn when there is no matrix, when the countdown has run out,
            // or when the geometry key changed. Otherwise the previous map and matrix are reused.
            boolean refreshShadow = lightMatrix == null || lightMatrixTtl <= 0
                || lightMatrixKey != geometry.getKey();
            if (refreshShadow) {
                float[] lo = new float[3];
                float[] hi = new float[3];
                // Scene bounds from the geometry, adjusted by MatrixMath.clampToCurve, feed the
                // light matrix built from the light direction.
                geometry.fillBounds(lo, hi);
                float[] scene = MatrixMath.clampToCurve(model, lo, hi);
                lightMatrix = MatrixMath.buildShadowMatrix(
                    hdFrame.getLightDirX(), hdFrame.getLightDirY(), hdFrame.getLightDirZ(),
                    scene[0], scene[1], scene[2], 2048f, hdFrame.getShadowMapSize());
                // Changes framebuffer, viewport, program and colour mask; everything below sets
                // its own state again.
                renderShadowMap(geometry, lightMatrix, hdFrame.getShadowMapSize());
                // A texture scale of 3 gives 2, so the map is redrawn, reused for two frames, then
                // redrawn on the third; a scale of 1 redraws it every frame.
                lightMatrixTtl = hdFrame.getShadowTextureScale() - 1;
                lightMatrixKey = geometry.getKey();
            } else {
                --lightMatrixTtl;
            }
            shadowMatrix = lightMatrix;
        }

        int fogColor = hdFrame.getFogColour();
        // Fog colour is packed as 0xRRGGBB: 0x8090A0 gives red 128/255 ≈ 0.502, green ≈ 0.565 and
        // blue ≈ 0.627.
        float fogRed = ((fogColor >>> 16) & 255) / 255f;
        float fogGreen = ((fogColor >>> 8) & 255) / 255f;
        float fogBlue = (fogColor & 255) / 255f;
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
        GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);
        GL11.glViewport(0, 0, width, height);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Culling stays off; the fragment shader drops back faces itself and flips non-terrain
        // normals toward the camera.
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Clearing to the fog colour makes empty pixels match fully fogged ones.
        GL11.glClearColor(fogRed, fogGreen, fogBlue, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        GL20.glUseProgram(sceneProgram);
        setCameraUniforms(camera);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uWidth"), width);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uHeight"), height);
        // Draw distance serves as the focal scale in the vertex shader's projection: clip x is
        // horizontal*uFocal/(uWidth/2).
        GL20.glUniform1f(uniformLocation(sceneProgram, "uFocal"), hdFrame.getDrawDistance());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uNear"), 50f);
        // The far plane is fog end plus 400, kept within 4000 to 65536: a fog end of 3000 gives
        // 4000, and one of 10000 gives 10400.
        GL20.glUniform1f(uniformLocation(sceneProgram, "uFar"),
                         Math.min(65536f, Math.max(hdFrame.getFogFar() + 400f, 4000f)));
        // The vertex shader marks a vertex as terrain when gl_VertexID is below this count.
        GL20.glUniform1i(uniformLocation(sceneProgram, "uTerrainVertices"), geometry.getPrimaryCount());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uHdTextures"),
                         hdFrame.getQuality().isEnabled() ? 1f : 0f);
        float lightLen = (float) Math.sqrt(hdFrame.getLightDirX() * hdFrame.getLightDirX()
                                           + hdFrame.getLightDirY() * hdFrame.getLightDirY()
                                           + hdFrame.getLightDirZ() * hdFrame.getLightDirZ());
        // A near-zero light direction is sent unscaled instead of being divided by almost zero.
        float invLightLen = lightLen > 0.0001f ? 1f / lightLen : 1f;
        GL20.glUniform3f(uniformLocation(sceneProgram, "uLightDir"),
                         hdFrame.getLightDirX() * invLightLen,
                         hdFrame.getLightDirY() * invLightLen,
                         hdFrame.getLightDirZ() * invLightLen);
        // Sun and ground colours are sRGB constants converted to linear for the shader's lighting
        // math.
        GL20.glUniform3f(uniformLocation(sceneProgram, "uSunColor"),
                         clampToLinear(1.00f), clampToLinear(0.96f), clampToLinear(0.88f));
        GL20.glUniform3f(uniformLocation(sceneProgram, "uGroundColor"),
                         clampToLinear(0.36f), clampToLinear(0.33f), clampToLinear(0.30f));
        // The sky tint follows the fog colour: a fog red of 0.5 gives 0.5*0.72+0.16 = 0.52 before
        // linearising.
        GL20.glUniform3f(uniformLocation(sceneProgram, "uSkyColor"),
                         clampToLinear(fogRed * 0.72f + 0.16f),
                         clampToLinear(fogGreen * 0.72f + 0.18f),
                         clampToLinear(fogBlue * 0.72f + 0.22f));
        GL20.glUniform1f(uniformLocation(sceneProgram, "uAmbient"), hdFrame.getAmbientStrength());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uSun"), hdFrame.getSunStrength());
        GL20.glUniform3f(uniformLocation(sceneProgram, "uFogColor"), fogRed, fogGreen, fogBlue);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uFogStart"), hdFrame.getFogNear());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uFogEnd"), hdFrame.getFogFar());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uTime"), hdFrame.getTime());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uShadows"), hasShadows ? 1f : 0f);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uMovingWater"), hdFrame.isHdWater() ? 1f : 0f);
        // Alpha mode 0 keeps every fragment; the overlay passes below switch it and then set it
        // back.
        GL20.glUniform1f(uniformLocation(sceneProgram, "uAlphaMode"), 0f);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uHasTextures"), 1f);
        // One shadow texel in UV units; max(1, ...) avoids division by zero when no size is set.
        GL20.glUniform1f(uniformLocation(sceneProgram, "uShadowTexel"), 1f / Math.max(1, hdFrame.getShadowMapSize()));
        GL20.glUniform1f(uniformLocation(sceneProgram, "uShadowDepthRange"), 4223f);
        GL20.glUniform1f(uniformLocation(sceneProgram, "uExposure"), hdFrame.getExposure());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uSaturation"), hdFrame.getSaturation());
        GL20.glUniform1f(uniformLocation(sceneProgram, "uContrast"), hdFrame.getContrast());
        // Point lights are sent only when getSunStrength() > 0. Their intensity is scaled by
        // min(1, getSunStrength() / 0.72), so 0.36 halves it.
        List<Model.PointLight> sceneLights = model == null || hdFrame.getSunStrength() <= 0f ? null : model.getPointLights();
        int lightTotal = sceneLights == null ? 0 : sceneLights.size();
        GL20.glUniform1i(uniformLocation(sceneProgram, "uPointLightCount"), lightTotal);
        for (int li = 0; li < lightTotal; ++li) {
            Model.PointLight light = sceneLights.get(li);
            // Array elements are set by name, such as "uPointPosition[2]", and each name is cached
            // separately by uniformLocation; the radius goes in w.
            GL20.glUniform4f(uniformLocation(sceneProgram, "uPointPosition[" + li + "]"),
                             light.getX(), light.getY(), light.getZ(), light.getRadius());
            int rgb = light.getColor();
            // The shifts select the red and green bytes, and srgbChannelToLinear masks to the low
            // 8 bits; the fourth component carries the scaled intensity.
            GL20.glUniform4f(uniformLocation(sceneProgram, "uPointColor[" + li + "]"),
                             srgbChannelToLinear(rgb >>> 16), srgbChannelToLinear(rgb >>> 8),
                             srgbChannelToLinear(rgb),
                             light.getIntensity() * Math.min(1f, hdFrame.getSunStrength() / 0.72f));
        }
        // The same matrix the shadow map was drawn with, so scene positions map to matching shadow
        // texels.
        setLightMatrix(sceneProgram, shadowMatrix);

        // Textures go on unit 0 and the shadow map on unit 1, with unit 0 left active. When
        // shadows are off, uShadows is 0 and sampleShadow returns before sampling unit 1.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
        GL20.glUniform1i(uniformLocation(sceneProgram, "uTextures"), 0);
        GL13.glActiveTexture(GL13.GL_TEXTURE1);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, shadowMap);
        GL20.glUniform1i(uniformLocation(sceneProgram, "uShadowMap"), 1);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);

        if (geometry.vertexCount() > 0) {
            GL30.glBindVertexArray(vertexArray);
            // Pass 0 discards water fragments; they are drawn later in the water pass.
            GL20.glUniform1f(uniformLocation(sceneProgram, "uPass"), 0f);
            GL11.glDepthMask(true);
            int primaryCount = geometry.getPrimaryCount();
            int primaryOffset = geometry.getFirstOffset();
            // Opaque draw of the first getFirstOffset vertices, writing depth.
            if (primaryOffset > 0) {
                GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, primaryOffset);
            }
            int overlayCount = geometry.getSecondaryCount();
            if (overlayCount > 0) {
                // Overlay vertices start at the primary count. A negative offset of 32 units pulls
                // them toward the camera, and LEQUAL lets coplanar fragments pass; alpha mode 1
                // keeps only fragments with vertex alpha of at least 0.999.
                GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
                GL11.glPolygonOffset(0f, -32f);
                GL11.glDepthFunc(GL11.GL_LEQUAL);
                GL20.glUniform1f(uniformLocation(sceneProgram, "uAlphaMode"), 1f);
                GL11.glDrawArrays(GL11.GL_TRIANGLES, primaryCount, overlayCount);
                // The same range is drawn again with alpha mode 2, keeping only translucent
                // fragments and blending them without depth writes so they do not hide one
                // another.
                if (geometry.isTranslucent()) {
                    GL11.glDepthMask(false);
                    GL20.glUniform1f(uniformLocation(sceneProgram, "uAlphaMode"), 2f);
                    GL11.glDrawArrays(GL11.GL_TRIANGLES, primaryCount, overlayCount);
                    GL11.glDepthMask(true);
                }
                // Restores the defaults so the water pass and the next frame start from normal
                // depth state.
                GL20.glUniform1f(uniformLocation(sceneProgram, "uAlphaMode"), 0f);
                GL11.glDepthFunc(GL11.GL_LESS);
                GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
            }
            if (geometry.hasSecondOffset()) {
                // Pass 1 keeps only water fragments, blended over the scene without writing depth.
                GL20.glUniform1f(uniformLocation(sceneProgram, "uPass"), 1f);
                GL11.glDepthMask(false);
                int waterCount = geometry.getSecondOffset();
                if (waterCount > 0) {
                    // Uses getFirstOffsetCopy as the first vertex and getSecondOffset as the
                    // count.
                    GL11.glDrawArrays(GL11.GL_TRIANGLES, geometry.getFirstOffsetCopy(), waterCount);
                }
                GL11.glDepthMask(true);
            }
        }
        // Leaves the offscreen colour attachment selected for glReadPixels.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
        GL11.glReadBuffer(GL30.GL_COLOR_ATTACHMENT0);
    }

    /**
     * Fills the depth-only shadow map from the light's view, drawing only vertices from the
     * primary count onward: overlay geometry up to getMaxCount, then the rest. The first
     * getPrimaryCount vertices are not drawn here.
     */
    private void renderShadowMap(MeshData geometry, float[] matrix, int size) {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, shadowFramebuffer);
        GL11.glDrawBuffer(GL11.GL_NONE);
        GL11.glViewport(0, 0, size, size);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
        // No colour buffer exists, and masking colour keeps the pass depth-only.
        GL11.glColorMask(false, false, false, false);
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

        GL20.glUseProgram(shadowProgram);
        setLightMatrix(shadowProgram, matrix);
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
        GL20.glUniform1i(uniformLocation(shadowProgram, "uTextures"), 0);
        // With no array texture, the shader skips its texture alpha test.
        GL20.glUniform1f(uniformLocation(shadowProgram, "uHasTextures"), textureArray != 0 ? 1f : 0f);

        int primaryCount = geometry.getPrimaryCount();
        // The ranges come from three counts: primary 100, max 160 and 200 vertices in total give
        // 60 overlay vertices from index 100 and 40 more from index 160.
        int overlayCount = geometry.getMaxCount() - primaryCount;
        int waterCount = geometry.vertexCount() - geometry.getMaxCount();
        if (overlayCount > 0 || waterCount > 0) {
            GL30.glBindVertexArray(vertexArray);
            if (overlayCount > 0) {
                // Positive polygon offsets push stored depths away from the light, reducing
                // surfaces shadowing themselves; the second range uses a smaller offset.
                GL11.glPolygonOffset(2f, 4f);
                GL11.glDrawArrays(GL11.GL_TRIANGLES, primaryCount, overlayCount);
            }
            if (waterCount > 0) {
                GL11.glPolygonOffset(1f, 2f);
                GL11.glDrawArrays(GL11.GL_TRIANGLES, geometry.getMaxCount(), waterCount);
            }
        }
        // Colour writes must be restored before the scene pass, since glClear and the draws there
        // honour the colour mask.
        GL11.glColorMask(true, true, true, true);
        GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
    }

    /**
     * The camera stores orientation as sines and cosines in 16.16 fixed point, so 32768 becomes
     * 0.5. With no camera, the view sits at the origin with zero yaw and pitch.
     */
    private void setCameraUniforms(Model.Camera camera) {
        if (camera != null) {
            GL20.glUniform3f(uniformLocation(sceneProgram, "uCameraPos"), camera.getX(), camera.getY(), camera.getZ());
            GL20.glUniform1f(uniformLocation(sceneProgram, "uYawSin"), camera.getYawSin() / 65536f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uYawCos"), camera.getYawCos() / 65536f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uPitchSin"), camera.getPitchSin() / 65536f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uPitchCos"), camera.getPitchCos() / 65536f);
        } else {
            GL20.glUniform3f(uniformLocation(sceneProgram, "uCameraPos"), 0f, 0f, 0f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uYawSin"), 0f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uYawCos"), 1f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uPitchSin"), 0f);
            GL20.glUniform1f(uniformLocation(sceneProgram, "uPitchCos"), 1f);
        }
    }

    /**
     * Copies 16 floats into the native matrixBuffer and sends them untransposed, so they are read
     * in OpenGL's column-major order. Needs compileShaders to have allocated matrixBuffer first.
     */
    private void setLightMatrix(int program, float[] matrix) {
        matrixBuffer.clear();
        matrixBuffer.put(matrix);
        matrixBuffer.flip();
        GL20.glUniformMatrix4fv(uniformLocation(program, "uLightMatrix"), false, matrixBuffer);
    }

    /**
     * Adds this frame's stage times to the totals and, every hdProfileInterval frames, prints
     * averages in milliseconds. Dividing nanoseconds by frames*1,000,000 gives ms per frame, so
     * 240,000,000 ns over 120 frames prints 2.000. Time spent before afterContext appears only in
     * the total.
     */
    private void logProfile(long start, long afterContext, long afterTextures,
                            long afterMeshes, long afterUpload, long afterDraw,
                            long afterReadback, MeshData geom, int width, int height) {
        frameCount++;
        textureNanos += afterTextures - afterContext;
        meshNanos += afterMeshes - afterTextures;
        uploadNanos += afterUpload - afterMeshes;
        drawNanos += afterDraw - afterUpload;
        readbackNanos += afterReadback - afterDraw;
        totalNanos += afterReadback - start;
        if (frameCount % hdProfileInterval == 0L) {
            double perFrameUs = frameCount * 1_000_000d;
            System.err.printf("HD profile frames=%d size=%dx%d vertices=%d texture=%.3fms mesh=%.3fms upload=%.3fms draw=%.3fms readback=%.3fms total=%.3fms%n",
                frameCount, width, height, geom.vertexCount(),
                textureNanos / perFrameUs, meshNanos / perFrameUs,
                uploadNanos / perFrameUs, drawNanos / perFrameUs,
                readbackNanos / perFrameUs, totalNanos / perFrameUs);
        }
    }

    /**
     * Renders with whatever context is current, at window size, then blits the result to the back
     * buffer at drawable size, without reading pixels back or profiling. An 800x600 window with a
     * 1600x1200 drawable stretches each rendered pixel over a 2x2 block.
     */
    boolean renderDirect(int windowWidth, int windowHeight, int drawableWidth, int drawableHeight,
                         Model model, TextureSnapshot textures, HdSettings hdFrame) {
        if (headless || windowWidth <= 0 || windowHeight <= 0
            || drawableWidth <= 0 || drawableHeight <= 0 || disabled) {
            return false;
        }
        try {
            // Shaders and vertex layout are built on the first call; once ready, compileShaders
            // returns at once.
            if (!compileShaders()) {
                shutdown();
                return false;
            }
            if (!setupFramebuffer(windowWidth, windowHeight)) {
                shutdown();
                return false;
            }
            if (hdFrame.hasShadows() && !setupShadowMap(hdFrame.getShadowMapSize())) {
                shutdown();
                return false;
            }
            uploadPalette(textures);
            MeshData geometry = buildMesh(model, hdFrame);
            uploadGeometry(geometry, hdFrame);
            drawScene(windowWidth, windowHeight, model, hdFrame, geometry);
            blitToTarget(windowWidth, windowHeight, drawableWidth, drawableHeight);
            return true;
        } catch (Throwable t) {
            shutdown();
            return false;
        }
    }

    /**
     * Copies the colour attachment to the default framebuffer's back buffer, scaling from source
     * to destination size with nearest filtering. It then binds framebuffer 0 for both reading and
     * drawing, so later drawing goes to the window.
     */
    private void blitToTarget(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, framebuffer);
        GL11.glReadBuffer(GL30.GL_COLOR_ATTACHMENT0);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
        GL11.glDrawBuffer(GL11.GL_BACK);
        GL30.glBlitFramebuffer(0, 0, srcWidth, srcHeight, 0, 0, dstWidth, dstHeight,
                               GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
    }

    /**
     * Builds both programs, the vertex array and buffer with their attribute layout, and the
     * matrix buffer, once per context; ready marks success. If either program fails to link, the
     * renderer shuts down.
     */
    private boolean compileShaders() {
        if (disabled) {
            return false;
        }
        if (ready) {
            return true;
        }
        sceneProgram = linkProgram(SCENE_VERTEX, SCENE_FRAGMENT, true);
        shadowProgram = linkProgram(SHADOW_VERTEX, SHADOW_FRAGMENT, false);
        if (sceneProgram == 0 || shadowProgram == 0) {
            shutdown();
            return false;
        }
        vertexArray = GL30.glGenVertexArrays();
        vertexBuffer = GL15.glGenBuffers();
        GL30.glBindVertexArray(vertexArray);
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vertexBuffer);
        // 14 floats per vertex: position, normal, colour, uv, texture layer, flags, alpha
        int stride = 14 * 4;
        GL20.glEnableVertexAttribArray(0);
        // Byte offsets step through the 14 floats as 0, 12, 24, 36, 44, 48 and 52; attribute 4 at
        // byte 44 is float 11, the slot fillVertices rewrites with a layer.
        GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, stride, 0L);
        GL20.glEnableVertexAttribArray(1);
        GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, false, stride, 12L);
        GL20.glEnableVertexAttribArray(2);
        GL20.glVertexAttribPointer(2, 3, GL11.GL_FLOAT, false, stride, 24L);
        GL20.glEnableVertexAttribArray(3);
        GL20.glVertexAttribPointer(3, 2, GL11.GL_FLOAT, false, stride, 36L);
        GL20.glEnableVertexAttribArray(4);
        GL20.glVertexAttribPointer(4, 1, GL11.GL_FLOAT, false, stride, 44L);
        GL20.glEnableVertexAttribArray(5);
        GL20.glVertexAttribPointer(5, 1, GL11.GL_FLOAT, false, stride, 48L);
        GL20.glEnableVertexAttribArray(6);
        GL20.glVertexAttribPointer(6, 1, GL11.GL_FLOAT, false, stride, 52L);
        matrixBuffer = MemoryUtil.memAllocFloat(16);
        ready = true;
        return true;
    }

    /**
     * Masks to the low 8 bits, then applies gamma 2.2: 128 gives about 0.22.
     */
    private static float srgbChannelToLinear(int channel) {
        return (float) Math.pow((channel & 255) / 255.0f, 2.2);
    }

    /**
     * Clamps to 0..1 before gamma 2.2, so 1.2 becomes 1 and -0.1 becomes 0.
     */
    private static float clampToLinear(float value) {
        return (float) Math.pow(Math.max(0.0f, Math.min(1.0f, value)), 2.2);
    }

    /**
     * Reads the whole framebuffer into rgb as width*height pixels.
     */
    private void readPixels(int[] rgb, int width, int height) {
        readPixelsInto(rgb, width, height, width * height);
    }

    private void readPixelsInto(int[] rgb, int width, int height, int pixelCount) {
        // The buffer only grows; smaller frames reuse the larger allocation.
        if (readBuffer == null || readBufferCapacity < pixelCount) {
            if (readBuffer != null) {
                MemoryUtil.memFree(readBuffer);
            }
            readBuffer = MemoryUtil.memAllocInt(pixelCount);
            readBufferCapacity = pixelCount;
        }
        readBuffer.clear();
        // Each int arrives as 0xAARRGGBB, like Java packed ARGB, with rows ordered bottom-up.
        GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, readBuffer);
        copyFlippedRows(readBuffer, rgb, width, height);
    }

    // GL rows start at the bottom; copy them top-down and drop the alpha byte
    private void copyFlippedRows(IntBuffer source, int[] destination, int width, int height) {
        // Output row y comes from GL row height-1-y: with a height of 3, output row 0 takes GL row
        // 2.
        for (int y = 0; y < height; ++y) {
            int sourceRow = (height - 1 - y) * width;
            int destRow = y * width;
            source.position(sourceRow);
            source.get(destination, destRow, width);
            for (int x = 0; x < width; ++x) {
                // Clears alpha, leaving 0xRRGGBB.
                destination[destRow + x] &= 16777215;
            }
        }
    }

    /**
     * Looks up and caches a uniform location per name; -1 for an absent uniform is cached too, and
     * GL ignores uniform calls at location -1.
     */
    private int uniformLocation(int program, String name) {
        // Any program other than shadowProgram uses the scene cache.
        Map<String, Integer> cache = program == shadowProgram ? shadowUniforms : sceneUniforms;
        Integer location = cache.get(name);
        if (location == null) {
            location = Integer.valueOf(GL20.glGetUniformLocation(program, name));
            cache.put(name, location);
        }
        return location.intValue();
    }

    /**
     * Compiles both stages, binds attribute locations to the indices compileShaders sets up, and
     * links. The shadow program binds only the attributes its vertex shader declares, while
     * bindAll adds normal, colour and the fragment output. Returns 0 on failure, with the log
     * printed.
     */
    private int linkProgram(String vSource, String fSource, boolean bindAll) {
        int vShader = compileShader(GL20.GL_VERTEX_SHADER, vSource);
        int fShader = compileShader(GL20.GL_FRAGMENT_SHADER, fSource);
        if (vShader == 0 || fShader == 0) {
            return 0;
        }
        int program = GL20.glCreateProgram();
        GL20.glAttachShader(program, vShader);
        GL20.glAttachShader(program, fShader);
        // Locations must be bound before linking to take effect.
        GL20.glBindAttribLocation(program, 0, "aPos");
        GL20.glBindAttribLocation(program, 3, "aUv");
        GL20.glBindAttribLocation(program, 4, "aTex");
        GL20.glBindAttribLocation(program, 5, "aWater");
        GL20.glBindAttribLocation(program, 6, "aAlpha");
        if (bindAll) {
            GL20.glBindAttribLocation(program, 1, "aNormal");
            GL20.glBindAttribLocation(program, 2, "aColor");
            GL30.glBindFragDataLocation(program, 0, "fragColor");
        }
        GL20.glLinkProgram(program);
        // Deleting after linking only flags the shaders; they stay attached to the program until
        // it is deleted.
        GL20.glDeleteShader(vShader);
        GL20.glDeleteShader(fShader);
        if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == 0) {
            System.err.println(GL20.glGetProgramInfoLog(program));
            GL20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Returns a compiled shader, or 0 after printing its info log.
     */
    private static int compileShader(int type, String source) {
        int shader = GL20.glCreateShader(type);
        GL20.glShaderSource(shader, source);
        GL20.glCompileShader(shader);
        if (GL20.glGetShaderi(shader, GL20.GL_COMPILE_STATUS) == 0) {
            System.err.println(GL20.glGetShaderInfoLog(shader));
            GL20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Fills one layer with -1, every bit set, which is opaque white in BGRA; the scratch buffer is
     * freed even if the upload throws.
     */
    private void fillTextureLayer(int layer) {
        IntBuffer white = MemoryUtil.memAllocInt(128 * 128);
        try {
            for (int i = 0; i < 128 * 128; ++i) {
                white.put(-1);
            }
            white.flip();
            GL11.glBindTexture(GL30.GL_TEXTURE_2D_ARRAY, textureArray);
            GL12.glTexSubImage3D(GL30.GL_TEXTURE_2D_ARRAY, 0, 0, 0, layer, 128, 128, 1,
                                 GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, white);
        } finally {
            MemoryUtil.memFree(white);
        }
    }

    /**
     * Deletes whichever offscreen framebuffer objects exist and zeros their handles and the size,
     * so calling it twice is harmless and the next setup rebuilds.
     */
    private void releaseFramebuffer() {
        if (framebuffer != 0) {
            GL30.glDeleteFramebuffers(framebuffer);
            framebuffer = 0;
        }
        if (colorTexture != 0) {
            GL11.glDeleteTextures(colorTexture);
            colorTexture = 0;
        }
        if (depthBuffer != 0) {
            GL30.glDeleteRenderbuffers(depthBuffer);
            depthBuffer = 0;
        }
        fbWidth = 0;
        fbHeight = 0;
    }

    /**
     * Also forgets the light matrix, its countdown and its key, so a new map is drawn before any
     * reuse.
     */
    private void releaseShadowMap() {
        if (shadowFramebuffer != 0) {
            GL30.glDeleteFramebuffers(shadowFramebuffer);
            shadowFramebuffer = 0;
        }
        if (shadowMap != 0) {
            GL11.glDeleteTextures(shadowMap);
            shadowMap = 0;
        }
        shadowSize = 0;
        lightMatrix = null;
        lightMatrixTtl = 0;
        lightMatrixKey = Integer.MIN_VALUE;
    }

    /**
     * Same as shutdown: the instance is disabled afterwards and both render methods return false.
     */
    void reset() {
        shutdown();
    }

    /**
     * Frees every GL object and native buffer and resets the upload caches. The flags are set
     * first, so the instance stays disabled even if a delete throws. Only headless instances
     * destroy their window, terminate GLFW and free the error callback; otherwise the window and
     * GLFW are left running.
     */
    private void shutdown() {
        disabled = true;
        ready = false;
        try {
            releaseFramebuffer();
            releaseShadowMap();
            if (sceneProgram != 0) {
                GL20.glDeleteProgram(sceneProgram);
                sceneProgram = 0;
            }
            if (shadowProgram != 0) {
                GL20.glDeleteProgram(shadowProgram);
                shadowProgram = 0;
            }
            if (vertexBuffer != 0) {
                GL15.glDeleteBuffers(vertexBuffer);
                vertexBuffer = 0;
            }
            vboCapacity = 0;
            uploadedKey = Integer.MIN_VALUE;
            uploadedCount = -1;
            uploadedVersion = Integer.MIN_VALUE;
            terrainMesh = null;
            terrainMeshKey = Integer.MIN_VALUE;
            geometryBuffer.clear();
            maxLayers = 0;
            if (vertexArray != 0) {
                GL30.glDeleteVertexArrays(vertexArray);
                vertexArray = 0;
            }
            if (textureArray != 0) {
                GL11.glDeleteTextures(textureArray);
                textureArray = 0;
            }
            if (readBuffer != null) {
                MemoryUtil.memFree(readBuffer);
                readBuffer = null;
            }
            if (vertexData != null) {
                MemoryUtil.memFree(vertexData);
                vertexData = null;
                vertexDataCapacity = 0;
            }
            if (matrixBuffer != null) {
                MemoryUtil.memFree(matrixBuffer);
                matrixBuffer = null;
            }
            if (headless && window != 0L) {
                GLFW.glfwDestroyWindow(window);
                window = 0L;
            }
            if (headless) {
                GLFW.glfwTerminate();
            }
        } catch (Throwable ignored) {
            // shutdown must never throw
        }
        // Freed outside the try, so the callback is released even if the cleanup above threw.
        if (headless && errorCallback != null) {
            errorCallback.free();
            errorCallback = null;
        }
    }

    /**
     * Projects vertices from camera uniforms instead of a matrix. The position relative to the
     * camera is rotated by yaw, then pitch, and w is set to depth so the divide gives perspective;
     * clipZ maps depth uNear to -1 and uFar to +1 after the divide. Example: width 800, focal 512
     * and horizontal 100 at depth 1000 give x = 100*512/400/1000 = 0.128. aWater packs flags: bit
     * 0 water, bits 1-2 projectile quality, bit 3 dynamic, so 11 gives 1, 1 and 1.
     */
    private static final String SCENE_VERTEX =
        "#version 330\n" +
        "in vec3 aPos;\n" +
        "in vec3 aNormal;\n" +
        "in vec3 aColor;\n" +
        "in vec2 aUv;\n" +
        "in float aTex;\n" +
        "in float aWater;\n" +
        "in float aAlpha;\n" +
        "uniform vec3 uCameraPos;\n" +
        "uniform float uYawSin;\n" +
        "uniform float uYawCos;\n" +
        "uniform float uPitchSin;\n" +
        "uniform float uPitchCos;\n" +
        "uniform float uWidth;\n" +
        "uniform float uHeight;\n" +
        "uniform float uFocal;\n" +
        "uniform float uNear;\n" +
        "uniform float uFar;\n" +
        "uniform int uTerrainVertices;\n" +
        "uniform mat4 uLightMatrix;\n" +
        "flat out int vTerrain;\n" +
        "out vec3 vWorldPos;\n" +
        "out vec3 vNormal;\n" +
        "out vec3 vColor;\n" +
        "out vec2 vUv;\n" +
        "out float vDepth;\n" +
        "out float vTex;\n" +
        "out float vWater;\n" +
        "out float vAlpha;\n" +
        "flat out float vProjectileQuality;\n" +
        "flat out float vDynamic;\n" +
        "out vec4 vLightPos;\n" +
        "void main() {\n" +
        "  vTerrain = gl_VertexID < uTerrainVertices ? 1 : 0;\n" +
        "  vec3 rel = aPos - uCameraPos;\n" +
        "  float horizontal = rel.z * uYawSin + rel.x * uYawCos;\n" +
        "  float forward = rel.z * uYawCos - rel.x * uYawSin;\n" +
        "  float depth = rel.y * uPitchSin + forward * uPitchCos;\n" +
        "  float vertical = rel.y * uPitchCos - forward * uPitchSin;\n" +
        "  vLightPos = uLightMatrix * vec4(aPos, 1.0);\n" +
        "  float depthRange = max(uFar - uNear, 1.0);\n" +
        "  float clipZ = ((uFar + uNear) / depthRange) * depth - (2.0 * uFar * uNear) / depthRange;\n" +
        "  float clipX = horizontal * uFocal / (uWidth * 0.5);\n" +
        "  float clipY = -vertical * uFocal / (uHeight * 0.5);\n" +
        "  float packedFlags = floor(aWater + 0.5);\n" +
        "  gl_Position = vec4(clipX, clipY, clipZ, depth);\n" +
        "  vWorldPos = aPos;\n" +
        "  vNormal = aNormal;\n" +
        "  vColor = aColor;\n" +
        "  vUv = aUv;\n" +
        "  vDepth = depth;\n" +
        "  vTex = aTex;\n" +
        "  vWater = mod(packedFlags, 2.0);\n" +
        "  vAlpha = aAlpha;\n" +
        "  vProjectileQuality = mod(floor(packedFlags / 2.0), 4.0);\n" +
        "  vDynamic = mod(floor(packedFlags / 8.0), 2.0);\n" +
        "}\n";

    /**
     * Lights in linear space, then tonemaps with a filmic curve scaled by uExposure, converts to
     * sRGB, grades saturation and contrast, mixes in fog and adds a small dither. Fragments are
     * discarded by facing, by alpha mode (1 keeps vertex alpha of at least 0.999, 2 keeps the
     * rest) and by pass (0 drops water, 1 keeps only water). Water uses scrolling texture samples
     * and summed waves for its normal. sampleShadow averages four taps and fades to lit near the
     * map edge; fog is off when uFogStart exceeds 1e20.
     */
    private static final String SCENE_FRAGMENT =
        "#version 330\n" +
        "flat in int vTerrain;\n" +
        "uniform float uHdTextures;\n" +
        "in vec3 vWorldPos;\n" +
        "in vec3 vNormal;\n" +
        "in vec3 vColor;\n" +
        "in vec2 vUv;\n" +
        "in float vDepth;\n" +
        "in float vTex;\n" +
        "in float vWater;\n" +
        "in float vAlpha;\n" +
        "flat in float vProjectileQuality;\n" +
        "flat in float vDynamic;\n" +
        "in vec4 vLightPos;\n" +
        "uniform vec3 uCameraPos;\n" +
        "uniform vec3 uLightDir;\n" +
        "uniform vec3 uSunColor;\n" +
        "uniform vec3 uGroundColor;\n" +
        "uniform vec3 uSkyColor;\n" +
        "uniform float uAmbient;\n" +
        "uniform float uSun;\n" +
        "uniform int uPointLightCount;\n" +
        "uniform vec4 uPointPosition[16];\n" +
        "uniform vec4 uPointColor[16];\n" +
        "uniform vec3 uFogColor;\n" +
        "uniform float uFogStart;\n" +
        "uniform float uFogEnd;\n" +
        "uniform float uTime;\n" +
        "uniform float uShadows;\n" +
        "uniform float uMovingWater;\n" +
        "uniform float uPass;\n" +
        "uniform float uAlphaMode;\n" +
        "uniform float uExposure;\n" +
        "uniform float uSaturation;\n" +
        "uniform float uContrast;\n" +
        "uniform sampler2DArray uTextures;\n" +
        "uniform sampler2D uShadowMap;\n" +
        "uniform float uHasTextures;\n" +
        "uniform float uShadowTexel;\n" +
        "uniform float uShadowDepthRange;\n" +
        "uniform float uWidth;\n" +
        "uniform float uHeight;\n" +
        "out vec4 fragColor;\n" +
        "vec3 srgb2lin(vec3 c) {\n" +
        "  return pow(max(c, vec3(0.0)), vec3(2.2));\n" +
        "}\n" +
        "vec3 lin2srgb(vec3 c) {\n" +
        "  return pow(max(c, vec3(0.0)), vec3(1.0 / 2.2));\n" +
        "}\n" +
        "vec3 localLighting(vec3 normal) {\n" +
        "  vec3 result = vec3(0.0);\n" +
        "  for (int index = 0; index < uPointLightCount; index++) {\n" +
        "    vec3 delta = uPointPosition[index].xyz - vWorldPos;\n" +
        "    float distanceSquared = dot(delta, delta);\n" +
        "    float radius = uPointPosition[index].w;\n" +
        "    if (distanceSquared >= radius * radius) continue;\n" +
        "    float distanceToLight = sqrt(distanceSquared);\n" +
        "    float falloff = max(1.0 - distanceToLight / uPointPosition[index].w, 0.0);\n" +
        "    float facing = max(dot(normal, delta / max(distanceToLight, 0.001)), 0.0);\n" +
        "    result += uPointColor[index].rgb * uPointColor[index].a * falloff * falloff * (0.15 + 0.85 * facing);\n" +
        "  }\n" +
        "  return result;\n" +
        "}\n" +
        "vec3 acesFilm(vec3 x) {\n" +
        "  x *= uExposure;\n" +
        "  return clamp((x * (2.51 * x + 0.03)) / (x * (2.43 * x + 0.59) + 0.14), 0.0, 1.0);\n" +
        "}\n" +
        "vec3 grade(vec3 c) {\n" +
        "  float luma = dot(c, vec3(0.2126, 0.7152, 0.0722));\n" +
        "  c = mix(vec3(luma), c, uSaturation);\n" +
        "  return clamp((c - 0.5) * uContrast + 0.5, 0.0, 1.0);\n" +
        "}\n" +
        "float pow5Fast(float x) {\n" +
        "  float x2 = x * x;\n" +
        "  return x2 * x2 * x;\n" +
        "}\n" +
        "float pow32Fast(float x) {\n" +
        "  float x2 = x * x;\n" +
        "  float x4 = x2 * x2;\n" +
        "  float x8 = x4 * x4;\n" +
        "  float x16 = x8 * x8;\n" +
        "  return x16 * x16;\n" +
        "}\n" +
        "float pow64Fast(float x) {\n" +
        "  float x32 = pow32Fast(x);\n" +
        "  return x32 * x32;\n" +
        "}\n" +
        "float pow256Fast(float x) {\n" +
        "  float x64 = pow64Fast(x);\n" +
        "  float x128 = x64 * x64;\n" +
        "  return x128 * x128;\n" +
        "}\n" +
        "float dither() {\n" +
        "  vec2 p = fract(gl_FragCoord.xy * vec2(0.1031, 0.1030));\n" +
        "  p += dot(p, p.yx + 33.33);\n" +
        "  return (fract((p.x + p.y) * p.x) - 0.5) / 255.0;\n" +
        "}\n" +
        "float sampleShadow(float ndotl) {\n" +
        "  if (uShadows < 0.5) {\n" +
        "    return 1.0;\n" +
        "  }\n" +
        "  vec3 ndc = vLightPos.xyz / max(vLightPos.w, 1e-4);\n" +
        "  vec2 uv = ndc.xy * 0.5 + 0.5;\n" +
        "  float depth = ndc.z * 0.5 + 0.5;\n" +
        "  if (uv.x <= 0.0 || uv.x >= 1.0 || uv.y <= 0.0 || uv.y >= 1.0 || depth > 1.0) {\n" +
        "    return 1.0;\n" +
        "  }\n" +
        "  float slopeBias = mix(1.50, 0.50, ndotl);\n" +
        "  if (vDynamic > 0.5) slopeBias = mix(0.90, 0.25, ndotl);\n" +
        "  float bias = slopeBias / max(uShadowDepthRange, 1.0);\n" +
        "  vec2 taps[4] = vec2[](\n" +
        "    vec2(-0.611, -0.354), vec2(0.354, -0.611),\n" +
        "    vec2(0.611, 0.354), vec2(-0.354, 0.611));\n" +
        "  float radius = uShadowTexel * 2.25;\n" +
        "  float lit = 0.0;\n" +
        "  for (int i = 0; i < 4; i++) {\n" +
        "    vec2 tap = taps[i];\n" +
        "    float closest = texture(uShadowMap, uv + tap * radius).r;\n" +
        "    lit += (depth - bias) <= closest ? 1.0 : 0.0;\n" +
        "  }\n" +
        "  lit *= 0.25;\n" +
        "  vec2 border = min(uv, vec2(1.0) - uv);\n" +
        "  float edge = clamp(min(border.x, border.y) * 10.0, 0.0, 1.0);\n" +
        "  return mix(1.0, lit, edge);\n" +
        "}\n" +
        "float fogAmount() {\n" +
        "  if (uFogStart > 1.0e20) return 0.0;\n" +
        "  float span = max(uFogEnd - uFogStart, 1.0);\n" +
        "  float linear = clamp((vDepth - uFogStart) / span, 0.0, 1.0);\n" +
        "  float shaped = linear * linear * (3.0 - 2.0 * linear);\n" +
        "  float horizon = 1.0 - abs(normalize(vWorldPos - uCameraPos).y);\n" +
        "  return clamp(shaped + (1.0 - shaped) * linear * horizon * 0.04, 0.0, 1.0);\n" +
        "}\n" +
        "vec3 fogTint() {\n" +
        "  vec3 viewRay = normalize(vWorldPos - uCameraPos);\n" +
        "  float toSun = max(dot(viewRay, uLightDir), 0.0);\n" +
        "  float toSun2 = toSun * toSun;\n" +
        "  float toSun4 = toSun2 * toSun2;\n" +
        "  float scatter = toSun4 * toSun4 * toSun2 * 0.16 * uSun;\n" +
        "  return clamp(uFogColor + vec3(1.0, 0.96, 0.88) * scatter, 0.0, 1.0);\n" +
        "}\n" +
        "vec3 sampleAlbedo(vec2 uv, float alphaCut) {\n" +
        "  vec3 albedo = vColor;\n" +
        "  if (vTerrain == 1 && vWater < 0.5 && uHdTextures < 0.5) return albedo;\n" +
        "  if (uHasTextures > 0.5 && vTex >= 1.0) {\n" +
        "    vec4 sampled = texture(uTextures, vec3(uv, vTex));\n" +
        "    if (alphaCut == 0.0) {\n" +
        "      vec3 covered = sampled.rgb / max(sampled.a, 0.0001);\n" +
        "      albedo = mix(vColor, covered * mix(vec3(1.0), vColor, 0.40), sampled.a);\n" +
        "    } else if (sampled.a <= alphaCut) {\n" +
        "      if (alphaCut > 0.0) discard;\n" +
        "    } else {\n" +
        "      albedo = sampled.rgb * mix(vec3(1.0), vColor, 0.40);\n" +
        "    }\n" +
        "  }\n" +
        "  return albedo;\n" +
        "}\n" +
        "void main() {\n" +
        "  if (!gl_FrontFacing) discard;\n" +
        "  if (uAlphaMode > 0.5 && uAlphaMode < 1.5 && vAlpha < 0.999) discard;\n" +
        "  if (uAlphaMode > 1.5 && vAlpha >= 0.999) discard;\n" +
        "  if (uPass < 0.5 && vWater > 0.5) discard;\n" +
        "  if (uPass > 0.5 && vWater < 0.5) discard;\n" +
        "  vec3 n = normalize(vNormal);\n" +
        "  if (vTerrain == 0 && dot(n, uCameraPos - vWorldPos) < 0.0) n = -n;\n" +
        "  vec3 light = uLightDir;\n" +
        "  vec3 viewDir = normalize(uCameraPos - vWorldPos);\n" +
        "  float hemi = clamp(0.5 - n.y * 0.5, 0.0, 1.0);\n" +
        "  vec3 sunLin = uSunColor;\n" +
        "  vec3 ambientLin = mix(uGroundColor, uSkyColor, hemi) * uAmbient * 1.6;\n" +
        "  if (vWater > 0.5) {\n" +
        "    float waveTime = uMovingWater > 0.5 ? uTime : 0.0;\n" +
        "    vec2 flow = vec2(0.0);\n" +
        "    if (uMovingWater > 0.5) {\n" +
        "      flow = vec2(uTime * 0.028, uTime * 0.017);\n" +
        "    }\n" +
        "    vec2 uv1 = vUv * 0.22 + flow;\n" +
        "    vec2 uv2 = vUv * 0.11 + vec2(-flow.y, flow.x) * 0.65;\n" +
        "    vec3 detail1 = sampleAlbedo(uv1, 0.0);\n" +
        "    vec3 detail2 = sampleAlbedo(uv2, 0.0);\n" +
        "    vec3 cacheWater = mix(detail1, detail2, 0.45);\n" +
        "    vec2 waveUv = vWorldPos.xz / 280.0 + flow * 1.8;\n" +
        "    float w1 = sin(waveUv.x * 4.1 + waveUv.y * 2.7 + waveTime * 0.9);\n" +
        "    float w2 = cos(waveUv.x * 2.3 - waveUv.y * 3.6 + waveTime * 0.6);\n" +
        "    float w3 = sin((waveUv.x + waveUv.y) * 6.2 + waveTime * 1.4);\n" +
        "    float w4 = cos(waveUv.x * 9.7 - waveUv.y * 8.1 + waveTime * 2.1);\n" +
        "    vec3 wn = normalize(vec3(0.0, -1.0, 0.0) + vec3(w1 + w3 * 0.4 + w4 * 0.22, 0.0, w2 + w4 * 0.18) * 0.16);\n" +
        "    vec3 waterTint = srgb2lin(vec3(0.04, 0.34, 0.25));\n" +
        "    vec3 albedo = mix(waterTint, srgb2lin(cacheWater), 0.42);\n" +
        "    float ndotl = max(dot(wn, light), 0.0);\n" +
        "    float shadow = sampleShadow(ndotl);\n" +
        "    vec3 directional = sunLin * uSun * ndotl * shadow;\n" +
        "    vec3 h = normalize(light + viewDir);\n" +
        "    float specDot = max(dot(wn, h), 0.0);\n" +
        "    float specTight = pow256Fast(specDot) * 1.4;\n" +
        "    float specBroad = pow64Fast(specDot) * 0.20;\n" +
        "    float cosV = clamp(dot(viewDir, wn), 0.0, 1.0);\n" +
        "    float fresnel = 0.03 + 0.97 * pow5Fast(1.0 - cosV);\n" +
        "    vec3 sky = mix(uSkyColor, srgb2lin(vec3(0.30, 0.56, 0.52)), 0.45);\n" +
        "    vec3 env = sky;\n" +
        "    vec3 lit = mix(albedo, albedo * (ambientLin + directional), 0.30);\n" +
        "    lit *= 0.82 + 0.18 * shadow;\n" +
        "    lit += albedo * localLighting(wn);\n" +
        "    vec3 surface = mix(lit, env, clamp(fresnel * 2.2, 0.0, 0.55));\n" +
        "    surface += sunLin * (specTight + specBroad) * (0.25 + 0.75 * shadow) * uSun;\n" +
        "    vec3 mapped = grade(lin2srgb(acesFilm(surface)));\n" +
        "    vec3 color = mix(mapped, fogTint(), fogAmount());\n" +
        "    float alpha = clamp(max(vAlpha, 0.88 + fresnel * 0.10), 0.0, 1.0);\n" +
        "    fragColor = vec4(color + dither(), alpha);\n" +
        "    return;\n" +
        "  }\n" +
        "  vec3 albedo = srgb2lin(sampleAlbedo(vUv, 0.05));\n" +
        "  float ndotl = max(dot(n, light), 0.0);\n" +
        "  float shadow = sampleShadow(ndotl);\n" +
        "  vec3 directional = sunLin * uSun * ndotl * shadow;\n" +
        "  vec3 wrap = sunLin * uSun * 0.10 * max(dot(n, light) * 0.5 + 0.5, 0.0);\n" +
        "  vec3 h = normalize(light + viewDir);\n" +
        "  float sheen = pow32Fast(max(dot(n, h), 0.0)) * 0.05 * uSun * clamp(vTex, 0.0, 1.0);\n" +
        "  vec3 lightAmt = ambientLin + directional + wrap * shadow;\n" +
        "  vec3 lit = mix(albedo, albedo * lightAmt, 0.42);\n" +
        "  lit += sunLin * sheen * shadow;\n" +
        "  lit *= 0.68 + 0.32 * shadow;\n" +
        "  lit += albedo * localLighting(n);\n" +
        "  if (vProjectileQuality > 0.5) {\n" +
        "    float rimBase = 1.0 - clamp(abs(dot(n, viewDir)), 0.0, 1.0);\n" +
        "    float rim = rimBase * rimBase;\n" +
        "    float pulse = 0.88 + 0.12 * sin(uTime * 7.0);\n" +
        "    float luma = dot(albedo, vec3(0.2126, 0.7152, 0.0722));\n" +
        "    vec3 glowColor = max(albedo, vec3(luma * 0.55));\n" +
        "    lit += glowColor * pulse * (0.55 + rim * 0.90);\n" +
        "  }\n" +
        "  vec3 mapped = grade(lin2srgb(acesFilm(lit)));\n" +
        "  vec3 color = mix(mapped, fogTint(), fogAmount());\n" +
        "  fragColor = vec4(color + dither(), clamp(vAlpha, 0.0, 1.0));\n" +
        "}\n";

    /**
     * Transforms positions by the light matrix alone and passes UV, layer, the water bit and
     * vertex alpha on for the fragment tests.
     */
    private static final String SHADOW_VERTEX =
        "#version 330\n" +
        "in vec3 aPos;\n" +
        "in vec2 aUv;\n" +
        "in float aTex;\n" +
        "in float aWater;\n" +
        "in float aAlpha;\n" +
        "uniform mat4 uLightMatrix;\n" +
        "out vec2 vUv;\n" +
        "out float vTex;\n" +
        "out float vWater;\n" +
        "out float vAlpha;\n" +
        "void main() {\n" +
        "  gl_Position = uLightMatrix * vec4(aPos, 1.0);\n" +
        "  vUv = aUv;\n" +
        "  vTex = aTex;\n" +
        "  vWater = mod(floor(aWater + 0.5), 2.0);\n" +
        "  vAlpha = aAlpha;\n" +
        "}\n";

    /**
     * Writes no colour, so only depth survives. A fragment is kept only when it is not water, has
     * vertex alpha of at least 0.999 and, when textured, has a texel alpha above 0.05, the same
     * cutoff the scene shader uses for non-water surfaces.
     */
    private static final String SHADOW_FRAGMENT =
        "#version 330\n" +
        "in vec2 vUv;\n" +
        "in float vTex;\n" +
        "in float vWater;\n" +
        "in float vAlpha;\n" +
        "uniform sampler2DArray uTextures;\n" +
        "uniform float uHasTextures;\n" +
        "void main() {\n" +
        "  if (vWater > 0.5 || vAlpha < 0.999) {\n" +
        "    discard;\n" +
        "  }\n" +
        "  if (uHasTextures > 0.5 && vTex >= 1.0) {\n" +
        "    if (texture(uTextures, vec3(vUv, vTex)).a <= 0.05) {\n" +
        "      discard;\n" +
        "    }\n" +
        "  }\n" +
        "}\n";
}

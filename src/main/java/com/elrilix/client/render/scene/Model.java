package com.elrilix.client.render.scene;

import com.elrilix.client.Client;
import com.elrilix.client.GlRenderTarget;
import com.elrilix.client.Landscape;
import com.elrilix.client.ModelCache;
import com.elrilix.client.Node;
import com.elrilix.client.PointData;
import com.elrilix.client.RenderTarget;
import com.elrilix.client.WallObject;
import com.elrilix.client.SceneTile;
import com.elrilix.client.SpotAnimation;
import com.elrilix.client.InteractiveObject;
import com.elrilix.client.Texture;
import com.elrilix.client.mesh.ChunkBufferCache;
import com.elrilix.client.mesh.ChunkBuffers;
import com.elrilix.client.mesh.HdMarkerPicker;
import com.elrilix.client.mesh.SmoothingMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the HD renderer draws in one frame: the camera, the ground tiles of the current plane
 * (tiles), the placed models that have geometry (models) and at most 16
 * point lights. Coordinates are fine units: x east, y the height (growing downward), z north.
 */
public final class Model {

	/**
	 * The ground's HSL colour, a grass green: the map's floor colours belong to the scene
	 * renderer's map format, which is not read.
	 */
	static final int GROUND_COLOUR = 16 << 10 | 2 << 7 | 48;

	private static final ChunkBufferCache chunks = new ChunkBufferCache();
	private static List<Face2> groundTiles;
	private static int groundKey;

	private final Camera camera;
	private final List<Face2> tiles;
	private final List<Face> models;
	private final List<PointLight> lights;

	public Model(Camera camera, List<Face2> tiles, List<Face> models, List<PointLight> lights) {
		this.camera = camera;
		this.tiles = tiles;
		this.models = models;
		this.lights = lights;
	}

	/**
	 * The scene as the client holds it now. The tiles are built again only when the plane or its
	 * heights change.
	 */
	public static Model fromGameState(Client client) {
		int plane = client.plane;
		int[][] heights = client.intGroundArray[plane];
		int key = 31 * Arrays.deepHashCode(heights) + plane;
		if (groundTiles == null || key != groundKey) {
			List<Face2> ground = new ArrayList<>(104 * 104);
			for (int x = 0; x < 104; x++) {
				for (int y = 0; y < 104; y++) {
					ground.add(new Face2(plane, x, y, heights[x][y], heights[x + 1][y], heights[x + 1][y + 1],
							heights[x][y + 1], GROUND_COLOUR));
				}
			}
			groundTiles = ground;
			groundKey = key;
		}
		List<Face> models = new ArrayList<>();
		Landscape landscape = client.landScape;
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				WallObject wall = landscape.getWallObject(plane, x, y);
				SceneTile decoration = landscape.getWallDecoration(x, y, plane);
				InteractiveObject object = landscape.getInteractiveObject(x, y, plane);
				PointData ground = landscape.getGroundDecoration(y, x, plane);
				if (wall != null) {
					addModel(models, client, wall.model, x, y);
					addModel(models, client, wall.secondModel, x, y);
				}
				addModel(models, client, decoration == null ? null : decoration.model, x, y);
				addModel(models, client, object == null ? null : object.model, x, y);
				addModel(models, client, ground == null ? null : ground.model, x, y);
			}
		}
		List<PointLight> lights = new ArrayList<>();
		SmoothingMode mode = SmoothingMode.parse(Client.hdProjectiles);
		for (Node node = client.spotanims.getFirst(); node != null; node = client.spotanims.getNext()) {
			SpotAnimation spot = (SpotAnimation) node;
			if (spot.plane == plane) {
				HdMarkerPicker.insertSorted(lights, HdMarkerPicker.createOverlay(spot, spot.x, spot.z, spot.y, mode),
						client.xCameraPos, client.yCameraPos, 16);
			}
		}
		for (Node node = client.projectiles.getFirst(); node != null; node = client.projectiles.getNext()) {
			GlRenderTarget projectile = (GlRenderTarget) node;
			if (projectile.plane == plane) {
				HdMarkerPicker.insertSorted(lights, HdMarkerPicker.createOverlay(projectile, projectile.startX,
						projectile.startZ, projectile.startY, mode), client.xCameraPos, client.yCameraPos, 16);
			}
		}
		Camera camera = new Camera(client.xCameraPos, Client.zCameraPos, client.yCameraPos, Client.xCameraCurve & 2047,
				Client.yCameraCurve & 2047, key, plane);
		return new Model(camera, groundTiles, models, lights);
	}

	/**
	 * Adds a scene entry's model at its tile's centre when it has geometry, and asks for the
	 * textures it uses.
	 */
	private static void addModel(List<Face> models, Client client, RenderTarget target, int tileX, int tileY) {
		if (!(target instanceof ModelCache)) {
			return;
		}
		ModelCache model = (ModelCache) target;
		boolean translucent = false;
		for (int face = 0; face < model.faceCount; face++) {
			if (model.textureIds != null && face < model.textureIds.length && model.textureIds[face] >= 0) {
				Texture.getTexture(model.textureIds[face]);
			}
			translucent |= model.alphas != null && face < model.alphas.length && model.alphas[face] != 0;
		}
		int x = tileX * 128 + 64;
		int z = tileY * 128 + 64;
		models.add(new Face(x, client.getLand(client.plane, z, x), z, chunks.getOrCreate(model), translucent));
	}

	public Camera getCamera() {
		return camera;
	}

	public List<Face2> getTiles() {
		return tiles;
	}

	public List<Face> getModels() {
		return models;
	}

	public List<PointLight> getPointLights() {
		return lights;
	}

	/**
	 * The eye and its turn: yaw and pitch in 2048 steps a turn; sines and cosines scaled by 65536.
	 */
	public static final class Camera {

		private final int x;
		private final int y;
		private final int z;
		private final int yaw;
		private final int pitch;
		private final int groundKey;
		private final int plane;

		public Camera(int x, int y, int z, int yaw, int pitch, int groundKey, int plane) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.yaw = yaw;
			this.pitch = pitch;
			this.groundKey = groundKey;
			this.plane = plane;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		public int getYawSin() {
			return ModelCache.sine[yaw];
		}

		public int getYawSine() {
			return getYawSin();
		}

		public int getYawCos() {
			return ModelCache.cosine[yaw];
		}

		public int getYawCosine() {
			return getYawCos();
		}

		public int getPitchSin() {
			return ModelCache.sine[pitch];
		}

		public int getPitchSine() {
			return getPitchSin();
		}

		public int getPitchCos() {
			return ModelCache.cosine[pitch];
		}

		public int getPitchCosine() {
			return getPitchCos();
		}

		/**
		 * Changes whenever the tiles do, so the ground mesh is built again.
		 */
		public int getGroundKey() {
			return groundKey;
		}

		/**
		 * The plane the placed models stand on.
		 */
		public int getPlane() {
			return plane;
		}
	}

	/**
	 * A placed model: where it stands, its turn and its geometry.
	 */
	public static final class Face {

		private final int x;
		private final int y;
		private final int z;
		private final ChunkBuffers chunkBuffers;
		private final boolean translucent;

		public Face(int x, int y, int z, ChunkBuffers chunkBuffers, boolean translucent) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.chunkBuffers = chunkBuffers;
			this.translucent = translucent;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		/**
		 * Scene models come turned already.
		 */
		public int getRotation() {
			return 0;
		}

		public ChunkBuffers getChunkBuffers() {
			return chunkBuffers;
		}

		public boolean isTranslucent() {
			return translucent;
		}

		/**
		 * Above 0 only for projectiles' glow, which placed models do not have.
		 */
		public int getSmoothingLevel() {
			return 0;
		}
	}

	/**
	 * One ground tile: its plane, its place in tiles, its corner heights and its HSL colour.
	 */
	public static final class Face2 {

		private final int plane;
		private final int x;
		private final int z;
		private final int swHeight;
		private final int seHeight;
		private final int neHeight;
		private final int nwHeight;
		private final int colour;

		public Face2(int plane, int x, int z, int swHeight, int seHeight, int neHeight, int nwHeight, int colour) {
			this.plane = plane;
			this.x = x;
			this.z = z;
			this.swHeight = swHeight;
			this.seHeight = seHeight;
			this.neHeight = neHeight;
			this.nwHeight = nwHeight;
			this.colour = colour;
		}

		public int getPlane() {
			return plane;
		}

		public int getX() {
			return x;
		}

		public int getZ() {
			return z;
		}

		/**
		 * -1: the ground has no texture.
		 */
		public int getTextureId() {
			return -1;
		}

		public int getSwHeight() {
			return swHeight;
		}

		public int getSeHeight() {
			return seHeight;
		}

		public int getNeHeight() {
			return neHeight;
		}

		public int getNwHeight() {
			return nwHeight;
		}

		public int getSwColour() {
			return colour;
		}

		public int getSeColour() {
			return colour;
		}

		public int getNeColour() {
			return colour;
		}

		public int getNwColour() {
			return colour;
		}

		public int getBaseColour() {
			return colour;
		}

		/**
		 * Null: every tile is a plain square.
		 */
		public FaceGroup getFaceGroup() {
			return null;
		}
	}

	/**
	 * A shaped tile's triangles, vertices in fine units.
	 */
	public interface FaceGroup {

		int[] getVerticesX();

		int[] getVerticesY();

		int[] getVerticesZ();

		int[] getTrianglesA();

		int[] getTrianglesB();

		int[] getTrianglesC();

		int[] getColoursA();

		int[] getColoursB();

		int[] getColoursC();

		int[] getTextureIds();

		int[] getFlags();
	}

	/**
	 * A light with its colour (0xRRGGBB), reach and strength.
	 */
	public static final class PointLight {

		private final int x;
		private final int y;
		private final int z;
		private final int color;
		private final float radius;
		private final float intensity;

		public PointLight(int x, int y, int z, int color, float radius, float intensity) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.color = color;
			this.radius = radius;
			this.intensity = intensity;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		public int getColor() {
			return color;
		}

		public float getRadius() {
			return radius;
		}

		public float getIntensity() {
			return intensity;
		}
	}
}

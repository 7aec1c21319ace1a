package com.elrilix.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A model's geometry as the HD renderer reads it (mesh.ChunkBuffers copies the arrays): vertices,
 * triangles with their corner colours, textures and draw priorities. A scene entry may hold one as
 * its model.
 */
public class ModelCache extends RenderTarget {

	/**
	 * One full turn in 2048 steps, scaled by 65536.
	 */
	public static final int[] sine = new int[2048];
	public static final int[] cosine = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			sine[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024));
			cosine[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024));
		}
	}

	/**
	 * The models read so far, by model id. The cache's model files have no decoder here (they
	 * belong to the scene renderer, which this client does not hold), so none is read yet.
	 */
	private static final Map<Integer, ModelCache> models = new HashMap<>();

	public int vertexCount;
	public int[] xCoords;
	public int[] yCoords;
	public int[] zCoords;
	public int faceCount;
	/**
	 * The triangles' vertex indices: corner A, B and C.
	 */
	public int[] trianglesA;
	public int[] trianglesB;
	public int[] trianglesC;
	/**
	 * The triangles' HSL colours at corner A, B and C; C of -1 shades the face with A alone.
	 */
	public int[] coloursA;
	public int[] coloursB;
	public int[] coloursC;
	/**
	 * Each triangle's texture id, -1 for none.
	 */
	public int[] textureIds;
	/**
	 * Each triangle's texture-mapping triangle (the low 8 bits count).
	 */
	public int[] mappingTriangles;
	/**
	 * The texture-mapping triangles' vertex indices P, M and N.
	 */
	public int mappingCount;
	public int[] mappingP;
	public int[] mappingM;
	public int[] mappingN;
	/**
	 * Each triangle's alpha: 0 opaque, 255 not drawn.
	 */
	public int[] alphas;
	/**
	 * Each triangle's render type: bit 0 flat shaded, bit 1 textured, -1 hidden.
	 */
	public int[] renderTypes;
	/**
	 * Each triangle's draw priority 0 to 11; without them every triangle has defaultPriority.
	 */
	public int[] priorities;
	public byte defaultPriority;
	/**
	 * Triangles whose corners are pushed 2 units outward.
	 */
	public boolean[] flags;

	/**
	 * The model read under this id, or null while it is not.
	 */
	public static ModelCache load(int id) {
		synchronized (models) {
			return models.get(id);
		}
	}

	/**
	 * Forgets the model read under this id.
	 */
	public static void release(int id) {
		synchronized (models) {
			models.remove(id);
		}
	}
}

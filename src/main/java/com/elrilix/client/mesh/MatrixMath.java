/*
 * Float geometry for rendering: a camera-based clamp between two points, and a light-space matrix
 * for shadow mapping built from lookAt, ortho and multiply. All matrices are 16-element
 * column-major arrays.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.render.scene.Model;

public final class MatrixMath {

	/**
	 * Starts from the x/z midpoint of the two points, at previous's height. When the model's
	 * camera has pitch sine above 1024 and the point lies above the camera's y, x and z are
	 * replaced by the camera-projected position, kept at most previous and at least vertices. Both
	 * arrays need at least three elements.
	 */
	public static float[] clampToCurve(final Model model, final float[] vertices, final float[] previous) {
		float x = (vertices[0] + previous[0]) * 0.5f;
		final float y = previous[1];
		float z = (vertices[2] + previous[2]) * 0.5f;
		final Model.Camera camera = model == null ? null : model.getCamera();
		if (camera != null && camera.getPitchSine() > 1024 && y > camera.getY()) {
			final float travel = (y - camera.getY()) * camera.getPitchCosine() / camera.getPitchSine();
			final float lateral = camera.getX() - travel * camera.getYawSine() / 65536.0f;
			final float vertical = camera.getZ() + travel * camera.getYawCosine() / 65536.0f;
			x = Math.max(vertices[0], Math.min(previous[0], lateral));
			z = Math.max(vertices[2], Math.min(previous[2], vertical));
		}
		return new float[] { x, y, z };
	}

	public static float[] buildShadowMatrix(final float directionX, final float directionY, final float directionZ,
			final float cameraX, final float cameraY, final float cameraZ, final float radius, final int mapSize) {
		float dirX = directionX;
		float dirY = directionY;
		float dirZ = directionZ;
		float dirLength = (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		// A near-zero direction is replaced by a fixed downward-leaning one, so the division below
		// never divides by zero.
		if (dirLength < 1.0e-5f) {
			dirX = 0.35f;
			dirY = -0.82f;
			dirZ = 0.43f;
			dirLength = (float) Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		}
		dirX /= dirLength;
		dirY /= dirLength;
		dirZ /= dirLength;

		// The light sits at least 128 units from the camera along the direction, which also keeps
		// lookAt's eye and target apart.
		final float lightDistance = Math.max(128.0f, radius);
		final float[] light = lookAt(cameraX + dirX * lightDistance, cameraY + dirY * lightDistance,
				cameraZ + dirZ * lightDistance, cameraX, cameraY, cameraZ);
		// Snapping the view translation to whole shadow texels keeps shadow edges steady as the
		// camera moves. Radius 1024 with a 2048 map gives a texel of 1.0.
		final float texel = (lightDistance * 2.0f) / Math.max(1, mapSize);
		light[12] = Math.round(light[12] / texel) * texel;
		light[13] = Math.round(light[13] / texel) * texel;
		// The depth range reaches 128 units past the far side of the box around the camera.
		return multiply(ortho(-lightDistance, lightDistance, -lightDistance, lightDistance, 1.0f,
				lightDistance * 2.0f + 128.0f), light);
	}

	/**
	 * Builds a view matrix with the eye looking at the target and +Y as up. When forward is
	 * parallel to Y, as for a light straight overhead, +X is used instead so the side vector is
	 * not zero. Eye and target must differ, or forward divides by zero.
	 */
	static float[] lookAt(final float eyeX, final float eyeY, final float eyeZ,
			final float targetX, final float targetY, final float targetZ) {
		float forwardX = targetX - eyeX;
		float forwardY = targetY - eyeY;
		float forwardZ = targetZ - eyeZ;
		float forwardLength = (float) Math.sqrt(forwardX * forwardX + forwardY * forwardY + forwardZ * forwardZ);
		forwardX /= forwardLength;
		forwardY /= forwardLength;
		forwardZ /= forwardLength;

		float upX = 0.0f;
		float upY = 1.0f;
		float upZ = 0.0f;
		float sideX = forwardY * upZ - forwardZ * upY;
		float sideY = forwardZ * upX - forwardX * upZ;
		float sideZ = forwardX * upY - forwardY * upX;
		float sideLength = (float) Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
		if (sideLength < 1.0e-5f) {
			upX = 1.0f;
			upY = 0.0f;
			upZ = 0.0f;
			sideX = forwardY * upZ - forwardZ * upY;
			sideY = forwardZ * upX - forwardX * upZ;
			sideZ = forwardX * upY - forwardY * upX;
			sideLength = (float) Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
		}
		sideX /= sideLength;
		sideY /= sideLength;
		sideZ /= sideLength;

		upX = sideY * forwardZ - sideZ * forwardY;
		upY = sideZ * forwardX - sideX * forwardZ;
		upZ = sideX * forwardY - sideY * forwardX;

		final float[] out = new float[16];
		out[0] = sideX;
		out[1] = upX;
		out[2] = -forwardX;
		out[3] = 0.0f;

		out[4] = sideY;
		out[5] = upY;
		out[6] = -forwardY;
		out[7] = 0.0f;

		out[8] = sideZ;
		out[9] = upZ;
		out[10] = -forwardZ;
		out[11] = 0.0f;

		out[12] = -(sideX * eyeX + sideY * eyeY + sideZ * eyeZ);
		out[13] = -(upX * eyeX + upY * eyeY + upZ * eyeZ);
		out[14] = forwardX * eyeX + forwardY * eyeY + forwardZ * eyeZ;
		out[15] = 1.0f;
		return out;
	}

	static float[] ortho(final float left, final float right, final float bottom, final float top,
			final float near, final float far) {
		final float[] out = new float[16];
		out[0] = 2.0f / (right - left);
		out[5] = 2.0f / (top - bottom);
		out[10] = -2.0f / (far - near);
		out[12] = -(right + left) / (right - left);
		out[13] = -(top + bottom) / (top - bottom);
		out[14] = -(far + near) / (far - near);
		out[15] = 1.0f;
		return out;
	}

	/**
	 * Returns a times b for column-major matrices, so b's transform is applied to a point first.
	 */
	static float[] multiply(final float[] a, final float[] b) {
		final float[] out = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				out[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2]
						+ a[12 + r] * b[c * 4 + 3];
			}
		}
		return out;
	}

}

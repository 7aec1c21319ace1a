/*
 * Decides which renderables get an orange point light, and keeps a capped, nearest-first list of
 * such lights around an origin. createOverlay produces a candidate or null, and insertSorted
 * decides whether and where that candidate enters the list.
 */
package com.elrilix.client.mesh;

import com.elrilix.client.GlRenderTarget;
import com.elrilix.client.RenderTarget;
import com.elrilix.client.SpotAnimation;
import com.elrilix.client.TextureKind;
import com.elrilix.client.render.scene.Model;

import java.util.List;

public final class HdMarkerPicker {

	private static final int ORANGE = 0xFF8030;

	/**
	 * Returns null unless the mode has a positive radius and the target is either a GlRenderTarget
	 * whose graphic maps to one of four texture kinds or an unfinished SpotAnimation with a listed
	 * id.
	 */
	public static Model.PointLight createOverlay(final RenderTarget renderable, final int x, final int y, final int z,
			final SmoothingMode p) {
		if (p == null || p.getRadius() <= 0) {
			return null;
		}
		boolean orange = false;
		if (renderable instanceof GlRenderTarget) {
			final TextureKind kind = TextureKind.byId(((GlRenderTarget) renderable).graphicId);
			orange = (kind == TextureKind.byId(100) || kind == TextureKind.byId(127)
					|| kind == TextureKind.byId(130) || kind == TextureKind.byId(156));
		} else if (renderable instanceof SpotAnimation) {
			final SpotAnimation sp = (SpotAnimation) renderable;
			if (!sp.finished) {
				switch (sp.id) {
					case 99:
					case 101:
					case 126:
					case 128:
					case 129:
					case 131:
					case 155:
					case 157:
						orange = true;
						break;
					default:
						break;
				}
			}
		}
		return orange ? new Model.PointLight(x, y, z, ORANGE, p.getDistance(), p.getWeight()) : null;
	}

	/**
	 * Assumes the list is already ordered by x/z squared distance from (ox, oz) and keeps at most
	 * min(budget, 16) entries, with ties placed after existing lights. With cap 2 and distances
	 * [4, 9], a candidate at 5 goes to index 1 and 9 is dropped, giving [4, 5]. A candidate at 10
	 * is discarded.
	 */
	public static void insertSorted(final List<Model.PointLight> list, final Model.PointLight candidate, final int ox,
			final int oz, final int budget) {
		final int cap = Math.max(0, Math.min(budget, 16));
		if (candidate == null || cap == 0) {
			return;
		}
		final double cd = squaredDistance(candidate, ox, oz);
		int idx = 0;
		while (idx < list.size() && squaredDistance(list.get(idx), ox, oz) <= cd) {
			idx++;
		}
		if (idx >= cap) {
			return;
		}
		while (list.size() >= cap) {
			list.remove(list.size() - 1);
		}
		list.add(idx, candidate);
	}

	private static double squaredDistance(final Model.PointLight p, final int ox, final int oz) {
		final double dx = (double) p.getX() - ox;
		final double dz = (double) p.getZ() - oz;
		return dx * dx + dz * dz;
	}

}

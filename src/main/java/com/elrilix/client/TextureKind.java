package com.elrilix.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A graphic's kind, one instance per graphic id (a projectile's graphicId), so kinds compare by
 * identity.
 */
public final class TextureKind {

	private static final Map<Integer, TextureKind> kinds = new HashMap<>();

	public final int id;

	private TextureKind(int id) {
		this.id = id;
	}

	public static synchronized TextureKind byId(int id) {
		return kinds.computeIfAbsent(id, TextureKind::new);
	}
}

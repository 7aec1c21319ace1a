package com.elrilix.client.texture.model;

import com.elrilix.client.TextureSource;

/**
 * One entry of a texture slot table: the slot index and where its texture comes from.
 */
public final class TextureSlot {

	private final int index;
	private final TextureSource source;

	public TextureSlot(int index, TextureSource source) {
		this.index = index;
		this.source = source;
	}
}

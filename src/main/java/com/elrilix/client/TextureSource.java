package com.elrilix.client;

/**
 * Where a texture slot takes its texture from; TextureRegistry.setSlots is handed an array of them.
 */
public class TextureSource {
}

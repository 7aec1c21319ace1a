package com.elrilix.client;

/**
 * Something the scene can draw: an object, a projectile, a spot animation or an entity.
 */
public abstract class RenderTarget extends Node {
}

/*
 * Holds a render target with a timestamp, offsets and a flags byte.
 */
package com.elrilix.client;

public final class PointData {
  public long timestamp;
  public RenderTarget model;
  int offsetX;
  int offsetY;
  int offsetZ;
  byte flags;
}

/*
 * Holds one widget node's data: box, rect, wall, decoration and item-list references, a parent
 * link, size and offsets, visibility and scroll state, plus start and end indexes fixed at
 * construction. Only the constructor has code; every other value is assigned by callers.
 */
package com.elrilix.client;

public final class InterfaceWidget extends Node {

    public final InteractiveObject[] interactiveObjects;
    final int startIndex;
    final int endIndex;
    final int id;
    final int[] childOffsets;
    public Bounds box;
    public Bounds rect;
    public WallObject wallObject;
    public SceneTile wallDecoration;
    public PointData groundDecoration;
    public GroundItemList itemList;
    public InterfaceWidget parent;
    int width;
    int height;
    int xOffset;
    int yOffset;
    boolean hidden;
    boolean clickable;
    boolean scrollable;
    int scrollPosition;
    int scrollHeight;
    int contentWidth;
    int contentHeight;

    /**
     * The first argument sets both id and width. interactiveObjects and childOffsets always have five slots.
     */
    public InterfaceWidget(int id, int startIndex, int endIndex) {
        interactiveObjects = new InteractiveObject[5];
        childOffsets = new int[5];
        width = id;
        this.id = id;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}

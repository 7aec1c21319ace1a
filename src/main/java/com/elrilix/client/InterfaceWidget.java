package com.elrilix.client;

public final class InterfaceWidget extends Node {

    public final InteractiveObject[] children;
    final int startIndex;
    final int endIndex;
    final int id;
    final int[] childOffsets;
    public Bounds box;
    public Bounds rect;
    public WallObject textLabel;
    public SceneTile imageLabel;
    public PointData button;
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
     * The first argument sets both id and width. children and childOffsets always have five slots.
     */
    public InterfaceWidget(int i, int j, int k) {
        children = new InteractiveObject[5];
        childOffsets = new int[5];
        width = i;
        id = i;
        startIndex = j;
        endIndex = k;
    }
}

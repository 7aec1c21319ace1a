/*
 * Keeps animation frames in a static cache, frameCache[file][slot], and decodes files into it.
 * initCache creates empty rows, and loadFrames parses one file's bytes into a row of FrameSet
 * objects that share one Skeleton. getFrame splits a packed id into file and frame, remaps some
 * files through resolveFrameId and reads the cached entry. While a row still has zero length,
 * getFrame requests that file through Client.onDemandFetcher and returns null, so frames come back
 * only after loadFrames has filled the row. initCache must run before anything loads, and
 * clearCache drops everything.
 */
package com.elrilix.client;

public final class FrameSet {
    /**
     * Every row starts as a zero-length array, which isLoaded and getFrame read as not loaded.
     * Files numbered 7000 and up have no row.
     */
    public static void initCache(int fileCount) {
        frameCache = new FrameSet[7000][0];
    }

    /**
     * Turns true as soon as loadFrames installs a row, even if the file held no frames or its
     * parse stopped partway.
     */
    public static boolean isLoaded(int sequenceId) {
        return frameCache != null && sequenceId >= 0 && sequenceId < frameCache.length
                && frameCache[sequenceId] != null && frameCache[sequenceId].length > 0;
    }

        /**
         * Afterwards isLoaded is false and loadFrames returns at once. getFrame's cache access
         * throws into its catch and yields null.
         */
        public static void clearCache() {
            frameCache = null;
        }

        public static FrameSet getFrame(int frameId) {
        if(frameId == 0) {
            return null;
        } else {
            try {
                // The high bits of the id select the file, the low 16 bits the frame within it.
                String hex = Integer.toHexString(frameId);
                // Example: 0x075F0003 is hex "75f0003", giving file 0x75f, which is 1887, and
                // frame 3. An id of four hex digits or fewer leaves nothing to parse here, so the
                // parse throws and the catch returns null.
                int file = Integer.parseInt(hex.substring(0, hex.length() - 4), 16);
                int frame = Integer.parseInt(hex.substring(hex.length() - 4), 16);
                // From here on, frameId holds the resolved file index, while the full packed id
                // goes into the widget search. In the example, a hit in one of the 1887 widgets
                // turns it into 4000.
                frameId = resolveFrameId(file, frameId);
                // A file still in its zero-length state is requested with request(1, file) and
                // reported as absent for now. A later call finds the frame once loadFrames has
                // filled the row.
                if(frameId < frameCache.length && frameCache[frameId].length == 0) {
                    Client.onDemandFetcher.request(1, frameId);
                    return null;
                }
                if(frameId > frameCache.length - 1) {
                    return null;
                }
                // Frame numbers beyond the row give null, and so do slots the file never filled.
                if(frame > frameCache[frameId].length - 1) {
                    return null;
                }
                return frameCache[frameId][frame];
            }   catch(Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Frames of files 1887 and 1893 listed in certain widgets are served from files 4000 and 4002 instead.
    private static int resolveFrameId(int fileId, int packedId) {
        // Widgets are checked in the order listed, and the first one whose ids contain packedId
        // wins. Each listed widget must exist with a non-null ids array, or the lookup throws into
        // getFrame's catch. Any other file, or no hit, returns the file part unchanged.
        boolean found = false;
        int replacementId = 0;
        int widgetId = 0;
        // For file 1887, the widgets are tried in the order 11021, 11020, 11018, 11017, 11026,
        // 11031, 11030, 11029, 11028 and 11027, and a hit in any of them maps to file 4000.
        if (fileId == 1887) {
            if (found == false) {
                replacementId = 4000;
                widgetId = 11021;
                // The match compares the whole packed id, not the frame part, so 0x075F0003 itself
                // must appear in the widget's ids.
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11020;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11018;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11017;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11026;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11031;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11030;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11029;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11028;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4000;
                widgetId = 11027;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
        } else if (fileId == 1893) {
            // For file 1893, the widgets 11019, then 11025 down to 11022, map a hit to file 4002.
            if (found == false) {
                replacementId = 4002;
                widgetId = 11019;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4002;
                widgetId = 11025;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4002;
                widgetId = 11024;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4002;
                widgetId = 11023;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
            if (found == false) {
                replacementId = 4002;
                widgetId = 11022;
                for (int index = 0; index < Widget.interfaceCache[widgetId].ids.length; index++) {
                    if (Widget.interfaceCache[widgetId].ids[index] == packedId) {
                        fileId = replacementId;
                        found = true;
                        break;
                    }
                }
            }
        }

        return fileId;
    }

    public static boolean isNoneId(int id) {
        return id == -1;
    }

    /**
     * Number of transforms in this frame, equal to the length of each of the four arrays below.
     */
    public int frameCount;
    /**
     * Holds the skeleton bone index of each transform, strictly ascending within a frame. xValues,
     * yValues and zValues hold that transform's values at the same position.
     */
    public int[] transformIndices;
    public int[] xValues;
    public int[] yValues;
    public int[] zValues;
    /**
     * Every frame loaded from one file shares the same instance.
     */
    public Skeleton skeleton;
    /**
     * Indexed first by file, then by slot. loadFrames replaces whole rows.
     */
    public static FrameSet[][] frameCache;

    private FrameSet() {
    }

    public static void loadFrames(int sequenceId, byte[] data) {
        if (data == null) {
            return;
        }

        // Out-of-range ids and a cleared or uninitialized cache are ignored, and nothing is
        // loaded.
        if (sequenceId < 0 || frameCache == null || sequenceId >= frameCache.length) {
            return;
        }

        try {
            PacketBuffer buffer = new PacketBuffer(data);
            // Only two bytes are checked before the Skeleton is read. An exception from its
            // further reads goes to the catch below, with no row installed.
            if (!buffer.canRead(2)) {
                return;
            }
            Skeleton base = new Skeleton(buffer);

            if (!buffer.canRead(2)) {
                return;
            }
            // After the skeleton comes a frame count, then for each frame an unsigned-short slot,
            // an unsigned-byte bone count and one flags byte per bone. Each nonzero flags byte is
            // followed by its values.
            int count = buffer.readUnsignedShort();

            // The row is installed before any frame is parsed. Every early return below therefore
            // leaves the frames stored so far in place and isLoaded true. Slots must be under
            // 5000.
            frameCache[sequenceId] = new FrameSet[5000];
            // These scratch arrays are shared by all frames of the file, and each frame's
            // transforms are copied out at the end. More than 500 transforms in one frame marks
            // that frame malformed.
            int[] transformIndices = new int[500];
            int[] xValues = new int[500];
            int[] yValues = new int[500];
            int[] zValues = new int[500];

            // The counter only counts frames. The slot read from the data decides where each frame
            // is stored, and a repeated slot overwrites the earlier frame.
            for (int frameId = 0; frameId < count; frameId++) {
                if (!buffer.canRead(3)) {
                    return;
                }

                int slot = buffer.readUnsignedShort();
                if (slot < 0 || slot >= frameCache[sequenceId].length) {
                    return;
                }

                FrameSet file = new FrameSet();
                file.skeleton = base;

                int boneCount = buffer.readUnsignedByte();
                // Each bone number indexes boneTypes, so boneCount may not exceed the skeleton's
                // bone count.
                if (boneCount < 0 || boneCount > base.boneTypes.length) {
                    return;
                }
                // lastTransformIndex is the next free scratch position. lastValidTransformIndex is
                // the last bone recorded, and it bounds the backward search below.
                int lastTransformIndex = 0;
                int lastValidTransformIndex = -1;
                boolean malformedFrame = false;

                for (int bone = 0; bone < boneCount; bone++) {
                    if (!buffer.canRead(1)) {
                        malformedFrame = true;
                        break;
                    }
                    int flags;
                    // A zero flags byte leaves the bone out. Bits 1, 2 and 4 mark that x, y and z
                    // values are present.
                    if ((flags = buffer.readUnsignedByte()) > 0) {
                        // A non-origin bone needs the nearest preceding origin bone inserted first.
                        if (base.boneTypes[bone] != 0) {
                            // Example: boneTypes [0, 2, 3] with flags 0, 1, 0 skips bone 0. At
                            // bone 1 it walks back to bone 0 and records it with zero values, then
                            // records bone 1 with x read and y and z defaulted, so
                            // transformIndices ends as [0, 1].
                            for (int transformIndex = bone - 1; transformIndex > lastValidTransformIndex; transformIndex--) {
                                if (base.boneTypes[transformIndex] != 0) continue;
                                if (lastTransformIndex >= transformIndices.length) {
                                    malformedFrame = true;
                                    break;
                                }

                                transformIndices[lastTransformIndex] = transformIndex;
                                xValues[lastTransformIndex] = 0;
                                yValues[lastTransformIndex] = 0;
                                zValues[lastTransformIndex] = 0;
                                lastTransformIndex++;
                                // Only the nearest origin bone is inserted, and only if it lies
                                // after the last recorded bone.
                                break;
                            }
                            if (malformedFrame) {
                                break;
                            }
                        }

                        if (lastTransformIndex >= transformIndices.length) {
                            malformedFrame = true;
                            break;
                        }
                        transformIndices[lastTransformIndex] = bone;

                        int defaults = 0;
                        // Axes without data default to 0, or to 0x80 for bones of type 3.
                        if (base.boneTypes[bone] == 3) {
                            defaults = 0x80;
                        }

                        if ((flags & 1) != 0) {
                            if (!buffer.canRead(2)) {
                                malformedFrame = true;
                                break;
                            }
                            xValues[lastTransformIndex] = buffer.readSignedSmart();
                        } else {
                            xValues[lastTransformIndex] = defaults;
                        }

                        if ((flags & 2) != 0) {
                            if (!buffer.canRead(2)) {
                                malformedFrame = true;
                                break;
                            }
                            yValues[lastTransformIndex] = buffer.readSignedSmart();
                        } else {
                            yValues[lastTransformIndex] = defaults;
                        }

                        if ((flags & 4) != 0) {
                            if (!buffer.canRead(2)) {
                                malformedFrame = true;
                                break;
                            }
                            zValues[lastTransformIndex] = buffer.readSignedSmart();
                        } else {
                            zValues[lastTransformIndex] = defaults;
                        }

                        // Later searches stop at this bone, so an origin bone is never inserted
                        // twice in one frame.
                        lastValidTransformIndex = bone;
                        lastTransformIndex++;
                    }
                }

                // A malformed frame ends the whole load. That frame is not stored, and the frames
                // after it are never read.
                if (malformedFrame) {
                    return;
                }

                // Copies exactly lastTransformIndex entries into right-sized arrays, which frees
                // the scratch space for the next frame.
                file.frameCount = lastTransformIndex;
                file.transformIndices = new int[lastTransformIndex];
                file.xValues = new int[lastTransformIndex];
                file.yValues = new int[lastTransformIndex];
                file.zValues = new int[lastTransformIndex];

                for (int transformIndex = 0; transformIndex < lastTransformIndex; transformIndex++) {
                    file.transformIndices[transformIndex] = transformIndices[transformIndex];
                    file.xValues[transformIndex] = xValues[transformIndex];
                    file.yValues[transformIndex] = yValues[transformIndex];
                    file.zValues[transformIndex] = zValues[transformIndex];
                }

                frameCache[sequenceId][slot] = file;
            }

        } catch (Exception e) {
            // Failures are silent unless DebugFlags.debugEnabled is set. Whatever was stored
            // before the failure remains.
            if (DebugFlags.debugEnabled) {
                MiscUtils.print("Failed to load OSRS frames file " + sequenceId + " (" + data.length + " bytes)");
                e.printStackTrace();
            }
        }
    }
}

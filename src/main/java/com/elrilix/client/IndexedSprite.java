package com.elrilix.client;

public final class IndexedSprite extends Drawable
{

    /**
     * Reads frame i of sprite s. The .dat entry holds pixel bytes, and index.dat holds the
     * dimensions and layout of each frame.
     */
    public IndexedSprite(FileArchive archive, String s, int i)
    {
        byte[] spriteData = archive.getFile(s + ".dat");
        PacketBuffer spriteBuffer = new PacketBuffer(spriteData);
        PacketBuffer indexBuffer = new PacketBuffer(archive.getFile("index.dat"));
        // The first short of the .dat entry is the offset of this sprite's record in index.dat.
        indexBuffer.position = spriteBuffer.readUnsignedShort();
        fullWidth = indexBuffer.readUnsignedShort();
        fullHeight = indexBuffer.readUnsignedShort();
        int paletteSize = indexBuffer.readUnsignedByte();
        frameStarts = new int[paletteSize];
        // Slot 0 is left at zero and only paletteSize - 1 values are read.
        for(int k = 0; k < paletteSize - 1; k++)
            frameStarts[k + 1] = indexBuffer.readMedium();

        // Skips earlier frames. Each frame record is 7 bytes: two offset bytes, width, height and
        // a layout byte. The pixel data moves forward by width * height.
        for(int l = 0; l < i; l++)
        {
            indexBuffer.position += 2;
            spriteBuffer.position += indexBuffer.readUnsignedShort() * indexBuffer.readUnsignedShort();
            indexBuffer.position++;
        }

        offsetX = indexBuffer.readUnsignedByte();
        offsetY = indexBuffer.readUnsignedByte();
        width = indexBuffer.readUnsignedShort();
        height = indexBuffer.readUnsignedShort();
        int j1 = indexBuffer.readUnsignedByte();
        int k1 = width * height;
        pixels = new byte[k1];
        // Layout 0 is row-major and layout 1 is column-major. Any other value leaves every pixel
        // zero.
        if(j1 == 0)
        {
            for(int i1 = 0; i1 < k1; i1++)
                pixels[i1] = spriteBuffer.readByte();

            return;
        }
        if(j1 == 1)
        {
            for(int l1 = 0; l1 < width; l1++)
            {
                for(int i2 = 0; i2 < height; i2++)
                    pixels[l1 + i2 * width] = spriteBuffer.readByte();

            }

        }
    }

    /**
     * Each pixel lands at half its full-canvas position, e.g. offsetX 3 with column 4 goes to
     * column 3. Pixels that collide keep the last one written.
     */
    public void scaleHalf()
    {
        fullWidth /= 2;
        fullHeight /= 2;
        byte[] abyte0 = new byte[fullWidth * fullHeight];
        int i = 0;
        for(int j = 0; j < height; j++)
        {
            for(int k = 0; k < width; k++)
                abyte0[(k + offsetX >> 1) + (j + offsetY >> 1) * fullWidth] = pixels[i++];

        }

        pixels = abyte0;
        width = fullWidth;
        height = fullHeight;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Pads a trimmed frame into the full canvas at its offsets. It does nothing when the frame is
     * already full size.
     */
    public void expandToFullSize()
    {
        if(width == fullWidth && height == fullHeight)
            return;
        byte[] abyte0 = new byte[fullWidth * fullHeight];
        int i = 0;
        for(int j = 0; j < height; j++)
        {
            for(int k = 0; k < width; k++)
                abyte0[k + offsetX + (j + offsetY) * fullWidth] = pixels[i++];

        }

        pixels = abyte0;
        width = fullWidth;
        height = fullHeight;
        offsetX = 0;
        offsetY = 0;
    }

    public byte[] pixels;
    public final int[] frameStarts;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int fullWidth;
    public int fullHeight;
}

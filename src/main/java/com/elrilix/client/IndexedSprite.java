/*
 * Decodes one frame of a palette-indexed sprite from a FileArchive into a byte array of colour
 * indexes. The frame covers only width by height pixels, placed at offsetX, offsetY inside a
 * fullWidth by fullHeight canvas. scaleHalf and expandToFullSize both rewrite pixels to the canvas
 * size and reset the offsets to zero.
 */
package com.elrilix.client;

public final class IndexedSprite extends Drawable
{

    /**
     * Reads one frame of the named sprite. The .dat entry holds pixel bytes, and index.dat holds the
     * dimensions and layout of each frame.
     */
    public IndexedSprite(FileArchive archive, String name, int frame)
    {
        byte[] spriteData = archive.getFile(name + ".dat");
        PacketBuffer spriteBuffer = new PacketBuffer(spriteData);
        PacketBuffer indexBuffer = new PacketBuffer(archive.getFile("index.dat"));
        // The first short of the .dat entry is the byte position of this sprite's header inside
        // index.dat.
        indexBuffer.position = spriteBuffer.readUnsignedShort();
        fullWidth = indexBuffer.readUnsignedShort();
        fullHeight = indexBuffer.readUnsignedShort();
        int paletteSize = indexBuffer.readUnsignedByte();
        // Slot 0 stays 0 and each later slot takes one medium, so a paletteSize of 4 reads three
        // values.
        frameStarts = new int[paletteSize];
        for(int k = 0; k < paletteSize - 1; k++)
            frameStarts[k + 1] = indexBuffer.readMedium();

        // Skips earlier frames. Each frame header takes 7 bytes in index.dat, and its pixels take
        // width times height bytes in the .dat entry.
        for(int l = 0; l < frame; l++)
        {
            indexBuffer.position += 2;
            spriteBuffer.position += indexBuffer.readUnsignedShort() * indexBuffer.readUnsignedShort();
            indexBuffer.position++;
        }

        offsetX = indexBuffer.readUnsignedByte();
        offsetY = indexBuffer.readUnsignedByte();
        width = indexBuffer.readUnsignedShort();
        height = indexBuffer.readUnsignedShort();
        int layout = indexBuffer.readUnsignedByte();
        int pixelCount = width * height;
        pixels = new byte[pixelCount];
        if(layout == 0)
        {
            for(int i = 0; i < pixelCount; i++)
                pixels[i] = spriteBuffer.readByte();

            return;
        }
        // Layout 1 stores pixels column by column. Any layout other than 0 or 1 leaves every pixel
        // 0.
        if(layout == 1)
        {
            for(int x = 0; x < width; x++)
            {
                for(int y = 0; y < height; y++)
                    pixels[x + y * width] = spriteBuffer.readByte();

            }

        }
    }

    public void scaleHalf()
    {
        fullWidth /= 2;
        fullHeight /= 2;
        byte[] resized = new byte[fullWidth * fullHeight];
        int i = 0;
        // Each pixel lands at half its canvas position, so with offsetX 2 a pixel at k 3 goes to
        // column 2. Pixels that share a cell overwrite each other, and the later one wins.
        for(int j = 0; j < height; j++)
        {
            for(int k = 0; k < width; k++)
                resized[(k + offsetX >> 1) + (j + offsetY >> 1) * fullWidth] = pixels[i++];

        }

        pixels = resized;
        width = fullWidth;
        height = fullHeight;
        offsetX = 0;
        offsetY = 0;
    }

    public void expandToFullSize()
    {
        if(width == fullWidth && height == fullHeight)
            return;
        byte[] resized = new byte[fullWidth * fullHeight];
        int i = 0;
        for(int j = 0; j < height; j++)
        {
            for(int k = 0; k < width; k++)
                resized[k + offsetX + (j + offsetY) * fullWidth] = pixels[i++];

        }

        pixels = resized;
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

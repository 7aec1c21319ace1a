/*
 * Keeps a static table of 678 textures, each stored as eight square mipmap levels from 128 by 128
 * down to 1 by 1. loadTexture decodes raw RGB bytes, applies the current gamma, fills the base
 * level and derives the smaller levels. It then stamps a load counter and, unless ColourHelper
 * excludes the slot, registers a model copy with TextureRegistry. getTexture returns the cached
 * entry, or returns null and asks the on-demand fetcher for file type 4.
 */
package com.elrilix.client;

import com.elrilix.client.mesh.ColourHelper;
import com.elrilix.client.texture.model.TextureRegistry;

public final class Texture
{
    private Texture()
    {
        mipmaps = new int[8][];
    }

    public static final Texture getTexture(int id)
    {
        // Out-of-range ids and id 154 give null without sending any request.
        if(textures == null || id < 0 || id >= textures.length || id == 154)
        {
            return null;
        } else
        {
            if(textures[id] == null)
            {
                if(Client.onDemandFetcher != null)
                    Client.onDemandFetcher.requestFile(4, id);
                return null;
            } else
            {
                return textures[id];
            }
        }
    }
    
    public static final void loadTexture(int index, byte[] bytes)
    {
        if(index < 0 || index >= 678 || bytes == null)
            return;
        if(textures == null){
            textures = new Texture[678];
        }
        Texture texture = textures[index]=new Texture();
        PacketBuffer in = new PacketBuffer(bytes);

        int width = in.readUnsignedShort();
        int height = in.readUnsignedShort();
        

        // The base level is 128 by 128 whatever the stored size, and cells that are never written
        // stay 0.
        texture.mipmaps[0] = new int[16384];

        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int pixel = in.readRgb();
                
                // small textures are doubled up to fill the 128x128 base level
                if (!(width > 64) && !(height > 64)) {
                    int dX = x << 1;
                    int dY = y << 1;
                    texture.setPixel(dX, dY, pixel);
                    texture.setPixel(dX + 1, dY, pixel);
                    texture.setPixel(dX + 1, dY + 1, pixel);
                    texture.setPixel(dX, dY + 1, pixel);
                } else {
                    // A texture wider or taller than 64 is copied 1:1, and setPixel drops anything
                    // past 127, so a 200 by 100 texture is cropped to 128 by 100.
                    texture.setPixel(x, y, pixel);
                }
            }
        }

        texture.generateMipmaps();
        // Each load takes the next counter value, and buildData passes it to the model texture.
        lastUsed[index] = ++counter;
        if (!ColourHelper.isExcluded(index))
            TextureRegistry.register(texture.buildData(index));
    }

    private com.elrilix.client.texture.model.Texture buildData(int slot) {
        return new com.elrilix.client.texture.model.Texture(slot, lastUsed[slot], mipmaps);
    }
    
    private void setPixel(int x, int y, int pixel)
    {
        if (x < 128 && y < 128)
        {
            // The gamma in effect at load time is baked into the stored pixels; a later setGamma
            // does not touch textures already loaded.
            mipmaps[0][x + (y << 7)] = gammaCorrect(pixel, gamma);
        }
    }
    
    public static void setGamma(double gamma) {
        Texture.gamma = gamma;
    }
    
    private static int gammaCorrect(int rgb, double gamma) {
        //works by assuming gamma is a power function
        //the rgb value is normalised 0-1, then raised to a power based on gamma
        //then converted back to 0-255, re-assembled, and returned
        int r = rgb >>> 16;
        int g = rgb >>> 8 & 0xff;
        int b = rgb & 0x000000ff;

        // Channels are divided by 256, not 255, so with gamma 1 a value of 255 becomes 0.996 and
        // maps back to 255.
        double rD = r / ((double) 0x100);
        double gD = g / ((double) 0x100);
        double bD = b / ((double) 0x100);

        rD = Math.pow(rD, gamma);
        gD = Math.pow(gD, gamma);
        bD = Math.pow(bD, gamma);

        r = (int) (rD * 0x100);
        g = (int) (gD * 0x100);
        b = (int) (bD * 0x100);
        return (r << 16) | (g << 8) | b;
    }
    
    private void generateMipmaps() {
        // Level i is 128 >> i pixels square, so size starts at 64 and halves each pass until it
        // reaches 1 at level 7.
        int size = 64;
        for (int i = 1; i < 8; i++) {
            int[] last = mipmaps[i - 1];
            int[] current = mipmaps[i] = new int[size * size];
            
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    double rT = 0D;
                    double gT = 0D;
                    double bT = 0D;
                    int noPixels = 0;
                    
                    // These pick the 2x2 block whose top-left corner is (2x, 2y) in the previous
                    // level, which is 2 * size wide; adding size << 1 moves down one row.
                    int[] pixels = new int[]{
                        last[(x + (y * size << 1)) << 1],
                        last[(x + (y * size << 1)) << 1 | 1],
                        last[((x + (y * size << 1)) << 1) + (size << 1)],
                        last[((x + (y * size << 1)) << 1) + (size << 1) + 1],
                    };
                    
                    // Pixels equal to 0 are skipped. A block of four zeros stays 0, and a block
                    // with one non-zero pixel keeps that pixel's colour.
                    for (int rgb : pixels) {
                        if (rgb != 0) {
                            double r = ((rgb >> 16) & 0xff) / 255D;
                            double g = ((rgb >> 8) & 0xff) / 255D;
                            double b = (rgb & 0xff) / 255D;
                            //gamma transformation (input to texture mapping)
                            rT += r * r;
                            gT += g * g;
                            bT += b * b;
                            noPixels++;
                        }
                    }

                    if (noPixels != 0) {
                        // Root mean square: red values of 1.0 and 0.5 from two counted pixels give
                        // sqrt(1.25 / 2) ≈ 0.79, which is stored as 202.
                        rT = Math.sqrt(rT / noPixels);
                        gT = Math.sqrt(gT / noPixels);
                        bT = Math.sqrt(bT / noPixels);
                        current[x + (y * size)] = (Math.round(0xff * (float) rT) << 16) | (Math.round(0xff * (float) gT) << 8) | (Math.round(0xff * (float) bT));
                    }
                }
            }

            size >>= 1;
        }
    }
    public final int[][] mipmaps;
    private static Texture[] textures = new Texture[678];
    private static final long[] lastUsed = new long[678];
    private static long counter;
    private static double gamma;

}

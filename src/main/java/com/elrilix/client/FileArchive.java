/*
 * Reads an archive whose header gives the body's uncompressed and compressed sizes, followed by a
 * table of entries. Each entry holds a name hash, an unpacked size and a packed size. When the two
 * header sizes differ, the constructor inflates the whole body up front and getFile later copies
 * each entry out raw. Otherwise getFile inflates each entry on its own. Entry offsets are worked
 * out once, so a lookup only scans the hash table.
 */
package com.elrilix.client;

final class FileArchive
{

    public FileArchive(byte data[])
    {
        PacketBuffer stream = new PacketBuffer(data);
        int uncompressedSize = stream.readMedium();
        int compressedSize = stream.readMedium();
        if(compressedSize != uncompressedSize)
        {
            byte tmpBuffer[] = new byte[uncompressedSize];
            ByteUtil.decompress(tmpBuffer, uncompressedSize, data, compressedSize, 6);
            dataBuffer = tmpBuffer;
            stream = new PacketBuffer(dataBuffer);
            decompressed = true;
        } else
        {
            dataBuffer = data;
            decompressed = false;
        }
        totalFiles = stream.readUnsignedShort();
        fileNameHash = new int[totalFiles];
        fileSize = new int[totalFiles];
        compressedFileSize = new int[totalFiles];
        fileOffset = new int[totalFiles];
        // Each table entry is taken as 10 bytes, so the first file starts right after the table.
        // For example, with a table starting at s, three files and packed sizes 100, 50 and 20,
        // the offsets are s+30, s+130 and s+180.
        int offset = stream.position + totalFiles * 10;
        for(int index = 0; index < totalFiles; index++)
        {
            fileNameHash[index] = stream.readInt();
            fileSize[index] = stream.readMedium();
            compressedFileSize[index] = stream.readMedium();
            fileOffset[index] = offset;
            offset += compressedFileSize[index];
        }

    }

    public byte[] getFile(String name)
    {
        byte[] file = null;
        int hash = 0;
        name = name.toUpperCase();
        // entries are looked up by a hash of the upper-cased name
        for(int i = 0; i < name.length(); i++)
            hash = hash * 61 + name.charAt(i) - 32;

        // For "AB" the hash is (65-32)*61 + (66-32) = 2047, and int overflow wraps. The first
        // entry with an equal hash is returned, and a name with no match gives null.
        for(int fileIndex = 0; fileIndex < totalFiles; fileIndex++)
        {
            if(fileNameHash[fileIndex] == hash)
            {
                if(file == null)
                    file = new byte[fileSize[fileIndex]];
                if(!decompressed)
                    ByteUtil.decompress(file, fileSize[fileIndex], dataBuffer,
                            compressedFileSize[fileIndex], fileOffset[fileIndex]);
                else
                    System.arraycopy(dataBuffer, fileOffset[fileIndex], file, 0, fileSize[fileIndex]);
                return file;
            }
        }

        return null;
    }

    private final byte dataBuffer[];
    private final int totalFiles;
    private final int fileNameHash[];
    private final int fileSize[];
    private final int compressedFileSize[];
    private final int fileOffset[];
    private final boolean decompressed;
}

package com.elrilix.client;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One index of the cache store: main_file_cache.idxN lists the files of index N, and their bytes
 * sit in main_file_cache.dat, which every index shares.
 *
 * An idx entry is 6 bytes: the file size (3 bytes) and its first sector (3 bytes). The dat file is
 * cut into 520-byte sectors, each an 8-byte header (file id, 2 bytes; chunk number, 2 bytes;
 * next sector, 3 bytes; store id, 1 byte) followed by up to 512 bytes of the file.
 */
public final class FileStore {

    private static final int SECTOR_SIZE = 520;
    private static final int HEADER_SIZE = 8;

    private final RandomAccessFile dataFile;
    private final RandomAccessFile indexFile;
    private final int storeId;

    /**
     * storeId is the byte every sector header of this index carries: the index number plus one,
     * so 1 for main_file_cache.idx0.
     */
    public FileStore(RandomAccessFile dataFile, RandomAccessFile indexFile, int storeId) {
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.storeId = storeId;
    }

    /**
     * Returns the stored bytes of the file as they are (archives keep their own compression), or
     * null when the index has no such file or a sector header does not belong to it.
     */
    public byte[] read(int fileId) {
        // The stores share one dat file and so one file pointer.
        synchronized (dataFile) {
            try {
                if ((long) fileId * 6 + 6 > indexFile.length()) {
                    return null;
                }
                byte[] entry = new byte[6];
                indexFile.seek(fileId * 6L);
                indexFile.readFully(entry);
                int size = ((entry[0] & 0xff) << 16) + ((entry[1] & 0xff) << 8) + (entry[2] & 0xff);
                int sector = ((entry[3] & 0xff) << 16) + ((entry[4] & 0xff) << 8) + (entry[5] & 0xff);
                if (sector <= 0 || sector > dataFile.length() / SECTOR_SIZE) {
                    return null;
                }
                byte[] file = new byte[size];
                byte[] header = new byte[HEADER_SIZE];
                int read = 0;
                for (int chunk = 0; read < size; chunk++) {
                    dataFile.seek((long) sector * SECTOR_SIZE);
                    dataFile.readFully(header);
                    int sectorFile = ((header[0] & 0xff) << 8) + (header[1] & 0xff);
                    int sectorChunk = ((header[2] & 0xff) << 8) + (header[3] & 0xff);
                    int nextSector = ((header[4] & 0xff) << 16) + ((header[5] & 0xff) << 8) + (header[6] & 0xff);
                    int sectorStore = header[7] & 0xff;
                    if (sectorFile != (fileId & 0xffff) || sectorChunk != chunk || sectorStore != storeId) {
                        return null;
                    }
                    int length = Math.min(size - read, SECTOR_SIZE - HEADER_SIZE);
                    dataFile.readFully(file, read, length);
                    read += length;
                    sector = nextSector;
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

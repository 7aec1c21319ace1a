package com.elrilix.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public final class ByteUtil {

    /**
     * Archives store bzip2 data without its four-byte "BZh1" file header, so the header is put
     * back in front before the data is handed to the bzip2 reader.
     */
    private static final byte[] BZIP2_HEADER = { 'B', 'Z', 'h', '1' };

    private ByteUtil() {
    }

    /**
     * Unpacks inLength bytes of in, starting at inOffset, into the first outLength bytes of out.
     */
    public static void decompress(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
        InputStream data = new SequenceInputStream(new ByteArrayInputStream(BZIP2_HEADER),
                new ByteArrayInputStream(in, inOffset, inLength));
        try (InputStream bzip2 = new BZip2CompressorInputStream(data)) {
            bzip2.readNBytes(out, 0, outLength);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Compresses byte arrays to GZIP format and expands them back, entirely in memory.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩与解压
 */
public final class ZjscztGZipUtils {

    private ZjscztGZipUtils() {
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the GZIP stream in the try block writes the trailer before toByteArray. Reading
        // bos any earlier would return an incomplete archive.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
            gzip.write(data);
        }
        return bos.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The input must be GZIP data, or the constructor throws ZipException. The loop copies up
        // to 4096 bytes at a time until read reports the end of the stream.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                bos.write(buffer, 0, n);
            }
        }
        return bos.toByteArray();
    }
}

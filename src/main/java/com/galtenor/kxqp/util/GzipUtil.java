package com.galtenor.kxqp.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of request text; the compressed bytes are returned as Base64 (no line breaks) so they stay
 * text for the XOR step that follows.
 */
public class GzipUtil {

    public static String compressString(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

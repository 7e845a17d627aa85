/*
 * encrypt and decrypt are other names for the plain Base64 pair. Only decrypt catches malformed
 * input.
 */
package com.galtenor.kxqp.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 form of the API bodies and headers: UTF-8 text to Base64 (with line breaks, as
 * Base64.DEFAULT writes them) and back.
 */
public class Base64Util {

    public static String encodeBase64(String text) {
        // DEFAULT adds a newline every 76 characters and one at the end, so code that compares or
        // embeds the result must allow for them.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeBase64(String text) {
        // Base64.decode throws IllegalArgumentException on bad input. decrypt turns that into
        // null, while decodeBase64 lets it pass to the caller.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String encrypt(String text) {
        return encodeBase64(text);
    }

    /** Null where the text isn't Base64, so that the caller's parse finds nothing. */
    public static String decrypt(String text) {
        try {
            return decodeBase64(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

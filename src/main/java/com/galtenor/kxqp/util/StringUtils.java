package com.galtenor.kxqp.util;

/**
 * String utility methods
 */
public final class StringUtils {
    /**
     * Get text or empty string
     */
    public static String getTextOrEmpty(AppIconLoader.IconRequest request) {
        String text = request.getIconPath();
        // A null icon path comes back as an empty string, never null.
        return text != null ? text : "";
    }
}

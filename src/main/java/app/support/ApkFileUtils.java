/*
 * Reads the system display's density and pixel size once, when the class is first loaded, into
 * static constants.
 */
package app.support;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics that DeviceInfo reads (density and size in pixels), taken from the system display.
 */
class ApkFileUtils {
    static final float density;
    static final int screenWidth;
    static final int screenHeight;

    static {
        // These are the system's metrics rather than an app context's, and the final fields are
        // never refreshed, so a later rotation leaves width and height as first read.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}

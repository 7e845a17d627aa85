package com.galtenor.kxqp.util;

import android.app.Activity;
import android.view.WindowManager;

import app.resources2.ResourceIds;

public class StatusBarUtil {
    private static final int translucentViewId = ResourceIds.statusbarutil_translucent_view;
    private static final int fakeStatusBarViewId = ResourceIds.statusbarutil_fake_status_bar_view;

    /**
     * Calculate the color with a darken factor based on a color and a darken alpha.
     */
    private static int darkenColor(int baseColor, int alpha) {
        // Zero alpha returns the color untouched, including its original alpha byte; every other
        // path forces full opacity.
        if (alpha == 0) {
            return baseColor;
        }
        // Alpha is a darkening amount in 0..255; 112 gives a factor of about 0.561, so a channel
        // of 200 becomes 112.
        float a = 1.f - alpha / 255.f;
        int r = baseColor >> 16 & 0xff;
        int g = baseColor >> 8 & 0xff;
        int b = baseColor & 0xff;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating.
        r = (int) (r * a + 0.5);
        g = (int) (g * a + 0.5);
        b = (int) (b * a + 0.5);
        // The result is always fully opaque regardless of the input's alpha byte.
        return 0xff << 24 | (r << 16) | (g << 8) | b;
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Uses a fixed darkening of 112 out of 255.
        applyStatusBarColor(activity, statusColor, 112);
    }

    /**
     * Lets the window draw the system bar background and sets the status bar
     * to the given color, darkened by the given alpha.
     */
    public static void applyStatusBarColor(Activity activity, int baseColor, int alpha) {
        // The system only paints the color from setStatusBarColor while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A translucent status bar would ignore the color, so the flag is cleared first.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(darkenColor(baseColor, alpha));
    }
}

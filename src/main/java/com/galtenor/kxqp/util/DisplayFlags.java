package com.galtenor.kxqp.util;

import vip.VipManager;

import android.content.Context;

/**
 * Cached flag bits loaded from the user info.
 */
public class DisplayFlags {

    /**
     * Null means not loaded yet; the first flag read fills it from the user info.
     */
    private static Integer cachedFlags = null;

    /**
     * Feature 1 check
     */
    public static boolean hasFlag1(int flags) {
        // Each check tests a single bit, so any combination of bits can be set at once.
        return (flags & 1) == 1;
    }

    /**
     * Feature 1 check
     */
    public static boolean hasFlag1(Context context) {
        return hasFlag1(getCachedFlags(context));
    }

    /**
     * Feature 16 check
     */
    public static boolean hasFlag16(int flags) {
        return (flags & 16) == 16;
    }

    /**
     * Feature 16 check
     */
    public static boolean hasFlag16(Context context) {
        return hasFlag16(getCachedFlags(context));
    }

    /**
     * Feature 4 check
     */
    public static boolean hasFlag4(int flags) {
        return (flags & 4) == 4;
    }

    /**
     * Feature 4 check
     */
    public static boolean hasFlag4(Context context) {
        return hasFlag4(getCachedFlags(context));
    }

    /**
     * Feature 2 check
     */
    public static boolean hasFlag2(int flags) {
        return (flags & 2) == 2;
    }

    /**
     * Feature 2 check
     */
    public static boolean hasFlag2(Context context) {
        return hasFlag2(getCachedFlags(context));
    }

    /**
     * Feature 8 check
     */
    public static boolean hasFlag8(int flags) {
        return (flags & 8) == 8;
    }

    /**
     * Feature 8 check
     */
    public static boolean hasFlag8(Context context) {
        return hasFlag8(getCachedFlags(context));
    }

    /**
     * App Flags Getter
     */
    public static int getFlags(Context context) {
        return getCachedFlags(context);
    }

    /**
     * Reads the flags from the stored user info.
     *
     * @param context Context
     */
    private static int loadFlags(Context context) {
        return VipManager.getUserInfo(context).getLocalVipStatus();
    }
    
    /**
     * Returns the cached flags, loading them on first use.
     */
    private static int getCachedFlags(Context context) {
        // Not synchronized, so two threads on first use may both load; both store the same stored
        // value.
        if (cachedFlags == null) {
            cachedFlags = loadFlags(context);
        }
        return cachedFlags;
    }
    
    /**
     * Flags updater
     */
    public static void updateFlags(Context context, int newFlags) {
        // The comparison unboxes the cache, so calling this before any load or cacheFlags throws a
        // NullPointerException.
        if (cachedFlags != newFlags) {
            cacheFlags(newFlags);
            // The persisted status is written only when the value actually changes.
            VipManager.setLocalVipStatus(context, newFlags);
        }
    }
    
    /**
     * Flags cacher
     */
    public static void cacheFlags(int newFlags) {
        // Changes only the in-memory value; nothing is persisted here.
        cachedFlags = newFlags;
    }
}

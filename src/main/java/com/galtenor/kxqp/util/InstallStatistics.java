/*
 * Records install milestones under the "statistic_flag" preference group: the time of first entry,
 * and the start time of the first add while the first_add flag holds. Results are memoized in
 * static fields, so recordFirstInTime must run before isFirstAdd is first evaluated for it to
 * return true.
 */
package com.galtenor.kxqp.util;

import android.content.Context;

import app.prefs.SpManager;

public class InstallStatistics {

    /**
     * Null means the preference has not been read yet; after the first read the cached value is
     * returned.
     */
    protected static Boolean firstInTimeCached = null;
    protected static Boolean firstAddCached = null;

    public static void recordFirstAddStartTime(Context context) {
        if (isFirstAdd(context)) {
            // While isFirstAdd stays true, each call overwrites the stored start time.
            SpManager.putLong2(context, "statistic_flag", "first_add_start_time", System.currentTimeMillis());
        }
    }

    public static void recordFirstInTime(Context context) {
        SpManager.putLong2(context, "statistic_flag", "first_in_time", System.currentTimeMillis());
        firstInTimeCached = true;
    }

    /**
     * first_add标记仍为true且已记录过first_in_time时返回true, 结果会缓存
     */
    public static boolean isFirstAdd(Context context) {
        if (firstAddCached != null) {
            return firstAddCached;
        }
        // An absent first_add key counts as true, so only clearFirstAdd makes this false.
        firstAddCached = SpManager.getBoolean(context, "statistic_flag", "first_add", true)
                && hasFirstInTime(context);
        return firstAddCached;
    }

    public static boolean hasFirstInTime(Context context) {
        if (firstInTimeCached != null) {
            return firstInTimeCached;
        }
        // A stored 0, which is also the default, counts as never recorded.
        firstInTimeCached = SpManager.getLong(context, "statistic_flag", "first_in_time", 0L) != 0;
        return firstInTimeCached;
    }

    /**
     * 清除isFirstAdd标记
     */
    public static void clearFirstAdd(Context context) {
        SpManager.putBoolean2(context, "statistic_flag", "first_add", false);
        firstAddCached = false;
    }
}

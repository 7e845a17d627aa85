/*
 * Tracks two integer counters for each app, keyed by an app id and package name, saved in the
 * "statistic" preference store and mirrored in two in-memory maps. A single lazily created
 * instance holds the application context used for every store access. Reads check the map first
 * and fall back to the store, with 0 when nothing is saved. Writes update the map and then the
 * store. getPathCategory turns the main counter into a category. resetPath writes the static
 * default count back, then clears that default, so later calls see 3 again unless setDefaultCount
 * is called.
 */
package com.galtenor.kxqp.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.prefs.SpManager;

public class PathStatistics {
    private Map<String, Integer> pathCountCache = new HashMap<>();
    private Map<String, Integer> path1CountCache = new HashMap<>();
    private final Context appContext;
    private static PathStatistics instance;
    private static String sessionKey;
    private static int resetFlag;
    private static int defaultCount;
    public static String getSessionKey() {
        return sessionKey;
    }


    /**
     * Synchronized so that concurrent first calls create one instance; the context passed by any
     * later call is ignored.
     */
    public static synchronized PathStatistics getInstance(Context context){
        if (instance == null) {
            instance = new PathStatistics(context);
        }

        return instance;
    }

    private PathStatistics(Context context) {

        // Only the application context is kept, so the instance does not hold on to whichever
        // context first created it.
        appContext = context.getApplicationContext();
    }

    public static int getDefaultCount() {
        // Zero counts as unset, so a default of 0, such as the one resetPath leaves behind, yields
        // 3.
        if (defaultCount == 0) {
            defaultCount = 3;
        }

        return defaultCount;
    }

    public static void setSessionKey(String sessionKey) {
        PathStatistics.sessionKey = sessionKey;
    }

    public static void setDefaultCount(int defaultCount) {
        PathStatistics.defaultCount = defaultCount;
    }

    public int getPathCategory(int appId, String packageName) {
        int count = getPathCount(appId, packageName);
        // Only the exact counts 2, 4 and 7 map to categories 4, 3 and 2; any other value, for
        // example 0 or 5, gives 1.
        switch (count) {
            case 2: {
                return 4;
            }
            case 4: {
                return 3;
            }
            case 7: {
                return 2;
            }
            default: {
                return 1;
            }
        }

    }
    public int getPathCount(int appId, String packageName) {
        String pathKey = buildPathKey(appId, packageName);
        Integer path = pathCountCache.get(pathKey);
        // On a miss the count is read from the store under "add_path_" plus the key, or 0 when
        // nothing is stored there.
        if (path == null) {
            int count = loadPathCount(pathKey);
            pathCountCache.put(pathKey, path);
            return count;
        } else {
            return path;
        }
    }

    public int getPath1Count(int appId, String packageName) {
        String pathKey = buildPathKey(appId, packageName);
        Integer path1 = path1CountCache.get(pathKey);
        if (path1 == null) {
            int count = loadPath1Count(pathKey);
            path1CountCache.put(pathKey, path1);
            return count;
        } else {
            return path1;
        }
    }

    public int loadPath1Count(String pathKey) {
        return SpManager.getInt(appContext, "statistic", "add_path1_" + pathKey, 0);
    }

    public int loadPathCount(String pathKey) {
        return SpManager.getInt(appContext, "statistic", "add_path_" + pathKey, 0);
    }

    public int getStoredPathCount(int appId, String packageName) {
        String pathKey = buildPathKey(appId, packageName);
        // The default of -1 instead of 0 lets hasStoredPath tell a missing entry from a stored 0.
        return SpManager.getInt(appContext, "statistic", "add_path_" + pathKey, -1);
    }

    public String buildPathKey(int appId, String packageName) {
        // For app id 7 and package "a.b" this gives "7_a.b", which is saved in the store as
        // "add_path_7_a.b".
        return appId + "_" + packageName;
    }

    public boolean hasStoredPath(int appId, String packageName) {
        return getStoredPathCount(appId, packageName) != -1;
    }

    public void savePath1Count(String pathKey, int count) {
        SpManager.putInt2(appContext, "statistic", "add_path1_" + pathKey, count);
    }

    public void savePathCount(String pathKey, int count) {
        // Writes only when the value differs from the stored one, which is read with a default of
        // 0. Saving 0 for a key that was never written therefore leaves it absent, and
        // hasStoredPath stays false.
        if (count != loadPathCount(pathKey)) {
            SpManager.putInt2(appContext, "statistic", "add_path_" + pathKey, count);
        }
    }

    public void resetPath(int appId, String packageName) {
        setPathCount(appId, packageName, getDefaultCount());
        // Clearing the default makes the next getDefaultCount call return 3.
        setDefaultCount(0);
        if (resetFlag == 1) {
            setPath1Count(appId, packageName, resetFlag);
            resetFlag = 0;
        }

    }

    public void setPathCount(int appId, String packageName, int path) {
        String pathKey = buildPathKey(appId, packageName);
        pathCountCache.put(pathKey, path);
        savePathCount(pathKey, path);
    }

    public void setPath1Count(int appId, String packageName, int path) {
        String pathKey = buildPathKey(appId, packageName);
        path1CountCache.put(pathKey, path);
        savePath1Count(pathKey, path);
    }


}

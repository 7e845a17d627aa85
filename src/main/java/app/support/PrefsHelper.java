/*
 * Reads and writes strings in the "hello" preferences file, which StatsUtil.getNewUserVersion also
 * reads.
 */
package app.support;

import android.content.Context;

public class PrefsHelper {
    public static String getPref(Context context, String key) {
        // A missing key reads as "".
        return context.getSharedPreferences("hello", Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    public static void putPref(Context context, String key, String value) {
        // commit writes synchronously; its success result is discarded.
        context.getSharedPreferences("hello", Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }
}

package app.support;

import android.content.Context;

public class PrefsHelper {
    public static String getPref(Context context, String key) {
        // A missing key reads as "". Mode 4 is MODE_MULTI_PROCESS.
        return context.getSharedPreferences("hello", 4).getString(key, "");
    }

    public static void putPref(Context context, String key, String value) {
        context.getSharedPreferences("hello", 4).edit().putString(key, value).commit();
    }
}

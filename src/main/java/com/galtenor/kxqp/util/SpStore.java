/*
 * Wraps one named SharedPreferences file, opened with MODE_MULTI_PROCESS, behind accessors that
 * tolerate a missing store. If open receives a null Context, prefs stays null and every method
 * degrades: reads return the default or false, and writes do nothing. putString2 and remove write
 * with apply, which is asynchronous and returns no result. clearAll uses commit and returns
 * whether the clear was saved.
 */
package com.galtenor.kxqp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description SharedPreferences工具
 */
public class SpStore {

    private SharedPreferences prefs;

    /**
     * A null context leaves prefs null, and each method checks for that before use.
     */
    private SpStore(Context context, String fileName) {
        if (context == null) {
            return;
        }
        prefs = context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
    }

    public static SpStore open(Context context, String fileName) {
        return new SpStore(context, fileName);
    }

    /**
     * 清除当前SharedPreferences下所有数据
     *
     * @return true代表成功。
     */
    public boolean clearAll() {
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        return editor.commit();
    }

    public String getString(String key, String defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.contains(key);
    }

    /**
     * Returns this for chaining, even when nothing was written.
     */
    public SpStore putString2(String key, String value) {
        if (prefs == null) {
            return this;
        }
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public void remove(String key) {
        // The contains check avoids opening an editor for a key that is absent.
        if (contains(key)) {
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(key);
                editor.apply();
            }
        }
    }

}

/*
 * Returns a random UUID string kept in the device_token preferences under token. The first call
 * creates and stores it; later calls return the stored one.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device token of the statistics SDK (app.support.DeviceInfo.getDeviceToken): made once and kept.
 */
public class DeviceUtils {

    /**
     * Synchronized on the class, so two first calls cannot each generate and store a different
     * token. apply() updates the in-memory preferences at once, so the next call sees the token
     * before the disk write finishes.
     */
    public static synchronized String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_token", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}

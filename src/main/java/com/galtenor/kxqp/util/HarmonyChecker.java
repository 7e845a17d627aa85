/*
 * A single static check that reads the OS brand by reflection, so the vendor class need not be
 * present at compile time.
 */
package com.galtenor.kxqp.util;

import android.content.Context;

/**
 * Tells whether an app's APK runs under HarmonyOS: there the system keeps the native libraries
 * of installed apps apart from the APK, so their architecture is read from the installed app.
 */
public class HarmonyChecker {

    /**
     * True when the device's system is HarmonyOS (its build brand, read through the vendor's
     * BuildEx class, is "harmony"); false on any other system.
     */
    public static boolean isHarmonyApp(Context context, String apkPath) {
        // Any failure, such as the class or method being absent on other devices, yields false
        // instead of an exception.
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}

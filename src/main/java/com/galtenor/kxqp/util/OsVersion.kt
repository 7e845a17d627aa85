/*
 * Answers API-level questions by comparing Build.VERSION.SDK_INT on each call. isSupported and
 * isSupportedVersion return true on every device.
 */
package com.galtenor.kxqp.util

import android.os.Build

object OsVersion {
    /**
     * Returns the object itself, for callers that reach it through an instance.
     */
    val instance: OsVersion get() = this

    fun isAndroid7OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    fun isAndroid8OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    // the "/data/app/<pkg>-N/base.apk" layout came with Android 5.0
    fun usesNewApkLayout(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    fun isAndroid10OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    fun isAndroid11OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    @JvmStatic
    fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    // some callers read these two as properties
    @get:JvmName("android13OrLater")
    val isAndroid13OrLater: Boolean get() = isAndroid13OrLater()
    /**
     * Without JvmName, this property's JVM getter would be named isAndroid11OrLater() and clash
     * with the function of the same signature.
     */
    @get:JvmName("android11OrLater")
    val isAndroid11OrLater: Boolean get() = isAndroid11OrLater()
    fun isAndroid14OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    @JvmStatic
    fun isSupported(): Boolean = true
    @JvmStatic
    fun isSupportedVersion(): Boolean = true
}

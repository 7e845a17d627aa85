package com.galtenor.kxqp.util

import android.os.Build

object OsVersion {
    /**
     * Each check compares SDK_INT with the named version code, so it holds for that release and
     * any later one.
     */
    fun isAndroid7OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    fun isAndroid8OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    fun isAndroid10OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    fun isAndroid11OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    @JvmStatic
    fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    fun isAndroid14OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    /**
     * Both support checks always return true, whatever the device version.
     */
    fun isSupported(): Boolean = true
    @JvmStatic
    fun isSupportedVersion(): Boolean = true
}

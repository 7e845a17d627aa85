/*
 * Fixes the version seen on first use. The value is cached in memory and loaded from preferences,
 * and if none is stored yet, AppChannelInfo's version is written once.
 */
package com.galtenor.kxqp.util

import android.content.Context
import appinfo.AppChannelInfo
import app.prefs.SpManager

/**
 * 新用户版本管理
 */
object NewUserVersion {

    private var version = -1

    /**
     * -1 means the value has not been read yet in this process; 0 means nothing is stored.
     */
    private fun loadVersion(context: Context): Int {
        if (version == -1) {
            version = SpManager.getInt(context, "hello", "new_user_version", 0)
        }
        if (version == 0) {
            version = AppChannelInfo.getVersion(context)
            SpManager.putInt(context, "hello", "new_user_version", version)
        }
        return version
    }

    @JvmStatic
    fun isEnabled(context: Context): Boolean = true
    fun getVersion(context: Context): Int = loadVersion(context)
    fun refreshVersion(context: Context) { loadVersion(context) }
}

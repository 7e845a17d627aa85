/*
 * Keeps one android id per clone space. checkFakeDeviceInfo reuses the stored id or makes a new
 * one, hands it to the engine, and marks the space checked only when the engine accepts it.
 * recheckFakeDeviceInfo repeats this only for unchecked spaces, and clearFakeCheck removes the
 * mark.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.packages.ApplicationBridge
import app.prefs.SpManager
import java.util.UUID

/**
 * Gives each clone space its own device identity (an android id of its own), kept in
 * "fake_device_info" and handed to the engine for the space. A space is checked once; clearing
 * the check makes the next launch hand it over again.
 */
object FakeDeviceManager2 {

    private const val SP_FILE = "fake_device_info"

    @JvmStatic
    fun checkFakeDeviceInfo(context: Context, uid: Int) {
        var androidId = SpManager.getString(context, SP_FILE, "android_id_$uid", "")
        if (androidId.isEmpty()) {
            // Takes the hex digits of a random UUID without dashes, cut to 16 characters. The id
            // is stored before the engine call, so a refused handover reuses the same id on the
            // next try.
            androidId = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            SpManager.putString(context, SP_FILE, "android_id_$uid", androidId)
        }
        val result = ApplicationBridge.getInstance().applyConfigMap(uid, mapOf("android_id" to androidId))
        if (result >= 0) {
            SpManager.putBoolean(context, SP_FILE, "checked_$uid", true)
        }
    }

    @JvmStatic
    fun recheckFakeDeviceInfo(context: Context, uid: Int) {
        if (!SpManager.getBoolean(context, SP_FILE, "checked_$uid", false)) {
            checkFakeDeviceInfo(context, uid)
        }
    }

    @JvmStatic
    fun clearFakeCheck(context: Context, uid: Int) {
        SpManager.removeKey(context, SP_FILE, "checked_$uid")
    }
}

/*
 * check reads the engine's package info for the clone and joins its version code and last update
 * time into one string. It compares that string with the one stored per space and package in
 * vm_flag_config. Only when they differ does it store the new string and set the engine flag.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings
import app.packages.ApplicationBridge
import app.prefs.SpManager

/**
 * Keeps a clone's compiled code in step with its package: when the version the engine holds for
 * the clone differs from the one seen at the last check, the engine's per-app flag 8 (compile the
 * app's code again on its next start) is set. A fresh install clears that flag right after its
 * check, since the engine compiles a new install anyway.
 */
object CompileChecker {

    private const val SP_FILE = "vm_flag_config"
    private const val FLAG_RECOMPILE = 8L

    @JvmStatic
    fun check(uid: Int, packageName: String) {
        val bridge = ApplicationBridge.getInstance()
        // A package that the engine does not hold for that space is skipped.
        val info = bridge.getPackageInfoInternal(uid, packageName, 0) ?: return
        // Including lastUpdateTime means that an update keeping the same version code still counts
        // as a change.
        val version = "${info.longVersionCode}/${info.lastUpdateTime}"
        val key = "compiled_${uid}_$packageName"
        // The first check of a clone finds the empty default, so it always stores the version and
        // sets the flag.
        if (version != SpManager.getString(AppSettings.app, SP_FILE, key, "")) {
            SpManager.putString(AppSettings.app, SP_FILE, key, version)
            bridge.setLongFlag(uid, packageName, FLAG_RECOMPILE, true)
        }
    }
}

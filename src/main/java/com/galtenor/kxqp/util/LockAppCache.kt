/*
 * Every change reads the whole stored set and writes back a new set with one key added or removed;
 * isLocked tests membership.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.prefs.SpManager
import appinfo.AppInfo

/**
 * The clones under the app lock, kept as their unique keys (package and uid) in the "lock_app"
 * preferences beside the lock code.
 */
object LockAppCache {

    private fun lockedKeys(context: Context): Set<String> =
        SpManager.getStringSet(context, "lock_app", "locked_apps", emptySet())

    @JvmStatic
    fun isLocked(context: Context, appInfo: AppInfo): Boolean =
        lockedKeys(context).contains(appInfo.uniqueKey)

    @JvmStatic
    fun lockApp(context: Context, appInfo: AppInfo) {
        // Set plus and minus build new sets, so locking a key twice or unlocking an absent one
        // leaves the stored set as it was.
        SpManager.putStringSet2(context, "lock_app", "locked_apps", lockedKeys(context) + appInfo.uniqueKey)
    }

    @JvmStatic
    fun unlockApp(context: Context, appInfo: AppInfo) {
        SpManager.putStringSet2(context, "lock_app", "locked_apps", lockedKeys(context) - appInfo.uniqueKey)
    }
}

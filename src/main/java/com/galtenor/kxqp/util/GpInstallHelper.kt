/*
 * Stores package name to uid in the "gp_install" preferences; a package counts as pending while a
 * uid of 0 or more is stored for it.
 */
package com.galtenor.kxqp.util

import android.content.Context

/**
 * Apps the user was sent to the store to install before cloning: each is kept with the clone space
 * it is meant for, until its install is handled.
 */
object GpInstallHelper {
    private const val SP_NAME = "gp_install"

    /**
     * A missing key reads as -1, so a package that was never added is not pending.
     */
    @JvmStatic
    fun isPending(context: Context, packageName: String): Boolean =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(packageName, -1) >= 0

    @JvmStatic
    fun add(context: Context, uid: Int, packageName: String) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(packageName, uid).apply()
    }
}

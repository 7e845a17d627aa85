package com.galtenor.kxqp.util

import android.content.Context
import android.os.Build

/**
 * OBB rules for clones. From Android 11 an app writes no other app's Android/obb, so the store
 * inside the engine gets the host's obb directory, and a game whose apk and obb the host keeps
 * (MultiAppManager's cache) gets its obb and external storage redirected there.
 */
object ObbUtil {

    @JvmStatic
    fun needRedirectVendingObb(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @JvmStatic
    fun needRedirectStorage(context: Context, packageName: String): Boolean {
        return MultiAppManager.isPackageCached(context, packageName)
    }

    /** The installer provider keeps the apks it takes in the host's external files. */
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        return context.getExternalFilesDir("gpApp") != null
    }

    /** Any package but the host itself can be installed into a clone space. */
    @JvmStatic
    fun isPackageSupported(context: Context, packageName: String): Boolean {
        return packageName != context.packageName
    }
}

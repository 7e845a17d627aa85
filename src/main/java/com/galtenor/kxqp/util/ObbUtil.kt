/*
 * Checks that the add and start flows run before a game goes into a clone space: the Android
 * version rule for the store's obb, the host cache for storage redirection, and checkObb, which
 * answers through exactly one of two callbacks.
 */
package com.galtenor.kxqp.util

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import app.resources.StringResources
import java.io.File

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
        // getExternalFilesDir returns null when shared storage is unavailable, and then there is
        // no place for the apks.
        return context.getExternalFilesDir("gpApp") != null
    }

    /**
     * Before a clone of a game with obb data on the host is added or started: from Android 11 only
     * an app with all-files access reads another app's Android/obb, so without it the user is asked
     * to open that setting, and the add or start stops there (onCancel); else it goes on (onProceed).
     */
    @JvmStatic
    fun checkObb(context: Context, packageName: String, onProceed: () -> Unit, onCancel: () -> Unit) {
        // No dialog is shown when access is not needed, and onProceed runs at once on the caller's
        // thread.
        if (!needObbAccess(context, packageName)) {
            onProceed()
            return
        }
        DialogUtil.createSimpleDialog(
            context, context.getString(StringResources.dialog_obb_content), false,
            context.getString(StringResources.dialog_obb_cancel), context.getString(StringResources.dialog_obb_open),
            object : DialogUtil.ButtonListener {
                override fun onLeftClick(dialog: Dialog) {
                    dialog.dismiss()
                    onCancel()
                }

                override fun onRightClick(dialog: Dialog) {
                    dialog.dismiss()
                    // FLAG_ACTIVITY_NEW_TASK lets the settings page open from a context that is
                    // not an activity.
                    context.startActivity(
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    // Opening the settings page still cancels the flow; the add or start has to be
                    // asked for again after access is granted.
                    onCancel()
                }
            }).show()
    }

    private fun needObbAccess(context: Context, packageName: String): Boolean {
        // Access is needed only from Android 11, without all-files access, and when the package's
        // obb folder lists at least one entry. An absent or unreadable folder lists null, so no
        // dialog is shown.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
                && File(Environment.getExternalStorageDirectory(), "Android/obb/$packageName").list()?.isNotEmpty() == true
    }

    /** Any package but the host itself can be installed into a clone space. */
    @JvmStatic
    fun isPackageSupported(context: Context, packageName: String): Boolean {
        return packageName != context.packageName
    }
}

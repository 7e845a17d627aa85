/*
 * getDeviceCategory sorts the device by the launcher's pin support and by its brand and model.
 * getShortcutPermissionInfo maps the same brand_model key to a permission page, which
 * isActivityExists can check before the page is opened.
 */
package com.galtenor.kxqp.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutManagerCompat
import app.context.AppSettings

/**
 * What a device lets the app do with desktop shortcuts. Category 1: it can't pin shortcuts at all;
 * 0: pinning needs no permission of the vendor (the prompt is never shown); -1: the vendor's
 * security app gates it, and [getShortcutPermissionInfo] names that app's permission page.
 */
object ShortcutPermissionUtil {

    /** Brand prefixes of the brand_model key, with the page where their shortcut permission is set. */
    private val permissionPages = linkedMapOf(
        "xiaomi" to ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"),
        "redmi" to ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"),
        "vivo" to ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"),
        "huawei" to ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"),
        "honor" to ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"),
        "oppo" to ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity")
    )

    /**
     * Matches by prefix in insertion order: a key matches an entry when it starts with that brand,
     * the first match wins, and no match gives null.
     */
    @JvmStatic
    fun getShortcutPermissionInfo(deviceInfo: String): ComponentName? =
        permissionPages.entries.firstOrNull { deviceInfo.startsWith(it.key) }?.value

    @JvmStatic
    fun isActivityExists(context: Context, packageName: String, className: String): Boolean {
        val intent = Intent().setClassName(packageName, className)
        // Only an activity that resolves and is exported counts, since another app's unexported
        // activity cannot be started.
        return intent.resolveActivityInfo(context.packageManager, 0)?.exported == true
    }

    @JvmStatic
    fun getDeviceCategory(): Int {
        val context = AppSettings.getApp()
        // Without pin support the brand does not matter, so category 1 is returned first.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return 1
        // Joins brand and model with an underscore, lower-cased and with spaces removed; for
        // example, "Acme" and "X 1" give "acme_x1".
        val key = (Build.BRAND + "_" + Build.MODEL).trim().lowercase().replace(" ", "")
        return if (getShortcutPermissionInfo(key) != null) -1 else 0
    }
}

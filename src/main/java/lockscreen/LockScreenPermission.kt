/*
 * Acts as both a permission group and its only handler. isRequired limits the group to the brands
 * that BrandMatcher matches. getStatus reads the app op by reflection, and getRequestIntent opens
 * the system permission editor for this package when one resolves.
 */
package lockscreen

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import app.devicematch.BrandMatcher
import app.permission.PermissionGroup
import app.permission.PermissionHandler
import com.galtenor.kxqp.util.ActivityGuard2

/**
 * Showing a clone's screens over the lock screen. Only MIUI puts this behind a permission of its
 * own (app op 10020); on other devices no handler applies and the group is left out.
 */
class LockScreenPermission : PermissionHandler, PermissionGroup {

    override val id: Int = 4

    override val permissions: List<PermissionHandler>
        get() = listOf(this)

    override val isRequired: Boolean
        get() = BrandMatcher.isBrand("Xiaomi", "Redmi")

    // 2 allowed, 1 refused, 0 when the op can't be read
    override fun getStatus(context: Context): Int {
        return try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The int-op overload is looked up by reflection, and any failure here or in the
            // invoke falls to the catch, which gives 0.
            val checkOp = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
            val mode = checkOp.invoke(appOpsManager, 10020, Process.myUid(), context.packageName) as Int
            // Every mode other than MODE_ALLOWED, MODE_DEFAULT included, counts as refused.
            if (mode == AppOpsManager.MODE_ALLOWED) 2 else 1
        } catch (e: Throwable) {
            0
        }
    }

    override fun getRequestIntent(context: Context): Intent {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.packageName)
        // Falls back to getSettingsIntent when no activity resolves the editor action.
        return if (ActivityGuard2.canResolveIntent(context, intent)) intent else getSettingsIntent(context)
    }
}

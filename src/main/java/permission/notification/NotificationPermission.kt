/*
 * Reports whether the app may post notifications and builds the settings intent for changing that.
 * getStatus returns 2 when enabled, 1 when disabled and 0 when the answer cannot be obtained.
 * Unlike its DefaultPermission parent, the permission is marked as required.
 */
package permission.notification

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings
import function.IntentSupplier

class NotificationPermission : DefaultPermission() {

    // 2 = enabled, 1 = disabled, 0 = could not be determined
    override fun getStatus(context: Context): Int {
        // Before Android N there is no areNotificationsEnabled, so the app-ops check is reached by
        // reflection; any failure, including a missing method or field, yields 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return try {
                val appOpsMgr = (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                val cls = AppOpsManager::class.java
                val checkOpNoThrowMethod = cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)
                val opPostNotificationValue = cls.getDeclaredField("OP_POST_NOTIFICATION")
                val value = opPostNotificationValue.get(Int::class.java) as Int
                val invoke = checkOpNoThrowMethod.invoke(appOpsMgr, value, Process.myUid(), context.packageName) as Int
                if (invoke == AppOpsManager.MODE_ALLOWED) 2 else 1
            } catch (e: Throwable) {
                0
            }
        }
        // The branch above always returns, so this runs only on N and later; a null service gives
        // 0.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        return notificationManager?.let {
            if (it.areNotificationsEnabled()) 2 else 1
        } ?: 0
    }

    override fun getRequestIntent(context: Context): Intent {
        return buildIntent(context, listOf(IntentSupplier {
            // On O and later the public settings action and package extra are used; earlier
            // versions get the action as a literal string with package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                }
            } else {
                Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", context.packageName)
                    putExtra("app_uid", Process.myUid())
                }
            }
        }))
    }

    override val isRequired: Boolean = true

}

/*
 * Checks and requests a vendor permission that is needed only on devices matching the "RedMi"
 * brand. getStatus reads an app op through reflection and returns 2 when it is allowed and 1
 * otherwise. If anything fails, it falls back to the base class's 0. getRequestIntent passes two
 * candidate security-center screens, in order, to the inherited buildIntent.
 */
package app.permission2

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process
import app.devicematch.BrandMatcher
import function.IntentSupplier
import java.lang.reflect.Method
import java.util.Arrays

class MiuiPermissionChecker : PermissionVendorBase() {

    override fun getStatus(context: Context): Int {
        try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val opsClass: Class<*> = appOpsManager.javaClass
            // Looks up checkOpNoThrow(int, int, String) by reflection; if it is absent, the
            // exception is caught below.
            val managerMethod: Method = opsClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            // Checks op code 10021 for this process's uid and the app's own package.
            val result = managerMethod.invoke(appOpsManager, 10021, Process.myUid(), context.packageName)
            val status = result as? Int
            // A result that is not an Int skips this mapping and ends at the base status.
            status?.let {
                return if (it == AppOpsManager.MODE_ALLOWED) {
                    2
                } else {
                    1
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return super.getStatus(context)
    }

    override fun getRequestIntent(context: Context): Intent? {
        // Both suppliers set the package as "extra_pkgname" and differ only in the target
        // activity, PermissionsEditorActivity first.
        val list = Arrays.asList(
                IntentSupplier {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", context.packageName)
                    intent
                },
                IntentSupplier {
                    val intent = Intent()
                    intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                    )
                    intent.putExtra("extra_pkgname", context.packageName)
                    intent
                }
        )
        return buildIntent(context, list)
    }

    override val isRequired: Boolean get() {
        return BrandMatcher.isBrand("RedMi")
    }
}

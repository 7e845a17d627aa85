/*
 * Default permission handler and group: status 0, the generic settings intent, never required, id
 * 8. Each read of permissions builds a new Vivo and Miui checker.
 */
package app.permission2

import android.content.Context
import android.content.Intent
import app.permission.PermissionGroup
import app.permission.PermissionHandler

open class PermissionVendorBase : PermissionHandler, PermissionGroup {

    override fun getStatus(context: Context): Int {
        return 0
    }

    override val permissions: List<PermissionHandler> get() {
        return listOf(
            VivoPermissionChecker(),
            MiuiPermissionChecker()
        )
    }

    override fun getRequestIntent(context: Context): Intent? {
        return getSettingsIntent(context)
    }

    override val isRequired: Boolean get() {
        return false
    }

    override val id: Int get() {
        return 8
    }
}

/*
 * Base permission handler that is also a group: it reports id 1 and status 0, is not required,
 * uses getSettingsIntent as its request intent, and lists one newly created NotificationPermission
 * on each access.
 */
package permission.notification

import android.content.Context
import android.content.Intent
import app.permission.PermissionGroup
import app.permission.PermissionHandler

open class DefaultPermission : PermissionHandler, PermissionGroup {

    override val id: Int = 1

    override fun getStatus(context: Context): Int = 0

    override val isRequired: Boolean = false

    override fun getRequestIntent(context: Context): Intent = getSettingsIntent(context)

    override val permissions: List<PermissionHandler> get() = listOf(NotificationPermission())
}

/*
 * Groups device-specific settings handlers under one PermissionHandler that is optional and
 * reports status 0, with its request intent coming from getSettingsIntent. Subclasses override
 * isRequired by manufacturer or model, and some supply their own intent.
 */
package oem.settings

import android.content.Context
import android.content.Intent
import app.permission.PermissionGroup
import app.permission.PermissionHandler

open class BaseOemSettings :
    PermissionHandler,
    PermissionGroup {
    /**
     * A fresh list of six handlers is built on every read, so no instances are shared between
     * calls.
     */
    override val permissions: List<PermissionHandler>
        get() = listOf(
            NotificationChannelSettings(),
            HuaweiSettings(),
            OppoAutoStartSettings(),
            OppoSettings(),
            VivoX21Settings(),
            VivoSettings()
        )
    override val id: Int = 2

    override val isRequired: Boolean
        get() = false

    override fun getStatus(context: Context): Int = 0

    override fun getRequestIntent(context: Context): Intent? = getSettingsIntent(context)
}

/*
 * Requires settings on OPPO or realme devices running Android O or later. The request intent is
 * taken from NotificationPermission and passed to buildIntent through one supplier.
 */
package oem.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import app.devicematch.ManufacturerMatcher
import permission.notification.NotificationPermission
import function.IntentSupplier

class OppoAutoStartSettings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            ManufacturerMatcher.isManufacturer("OPPO", "realme")

    /**
     * A new NotificationPermission is created on each call, and its intent may be null.
     */
    private fun buildOppoIntent(context: Context): Intent? =
        NotificationPermission().getRequestIntent(context)

    override fun getRequestIntent(context: Context): Intent? = buildIntent(
        context,
        listOf(
            IntentSupplier { buildOppoIntent(context) }
        )
    )
}

/*
 * Sends HUAWEI devices on Android O or later to the settings page of the lb_miscellaneous
 * notification channel and reports that channel's importance as a status. getStatus reads the
 * channel from NotificationManager. getRequestIntent passes buildChannelIntent to buildIntent
 * through a single supplier.
 */
package oem.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import app.devicematch.ManufacturerMatcher
import function.IntentSupplier

class NotificationChannelSettings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && ManufacturerMatcher.isManufacturer("HUAWEI")

    /**
     * Returns null below Android O, where the channel settings action does not exist. The channel
     * id here must match the one getStatus looks up.
     */
    private fun buildChannelIntent(context: Context): Intent? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Intent().apply {
                action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS"
                addCategory("android.intent.category.DEFAULT")
                putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                putExtra(
                    "android.provider.extra.CHANNEL_ID",
                    "lb_miscellaneous"
                )
            }
        }
        return null
    }

    /**
     * Falls back to the base status 0 when the service cast fails, the channel does not exist or
     * the device is below Android O.
     */
    override fun getStatus(context: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                // The as? cast yields null instead of throwing, and the ?. call that follows then
                // leaves the channel null.
                as? NotificationManager
            val channel =
                notificationManager?.getNotificationChannel("lb_miscellaneous")
            return if (channel != null) {
                // 2 when the channel has high importance, 1 otherwise
                if (channel.importance == NotificationManager.IMPORTANCE_HIGH) {
                    2
                } else {
                    1
                }
            } else {
                super.getStatus(context)
            }
        }

        return super.getStatus(context)
    }

    override fun getRequestIntent(context: Context): Intent? = buildIntent(
        context,
        listOf(IntentSupplier { buildChannelIntent(context) })
    )
}

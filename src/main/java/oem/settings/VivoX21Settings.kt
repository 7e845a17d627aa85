/*
 * Requires settings only when the model matches vivo x21. The request uses the intent that
 * NotificationPermission provides, wrapped in a single supplier for buildIntent.
 */
package oem.settings

import android.content.Context
import android.content.Intent
import app.devicematch.ModelMatcher
import permission.notification.NotificationPermission
import function.IntentSupplier

// Only required on Vivo X21
class VivoX21Settings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = ModelMatcher.isModel("vivo x21")

    /**
     * A new NotificationPermission is created per call.
     */
    private fun buildVivoIntent(context: Context): Intent? =
        NotificationPermission().getRequestIntent(context)

    override fun getRequestIntent(context: Context): Intent? = buildIntent(
        context,
        listOf(IntentSupplier { buildVivoIntent(context) })
    )
}

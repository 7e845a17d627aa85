/*
 * Shows exactly one toast for a failed BillingResult and does nothing for a successful one. The
 * text is either the raw debug message or a string resource chosen from the response code.
 */
package sku

import android.content.Context
import android.text.TextUtils
import app.resources.StringResources
import billing.BillingResult
import com.galtenor.kxqp.util.ToastUtil

/**
 * Tells the user why a purchase or a product query did not go through: the billing's own message
 * when it has one, else a message for the response code.
 */
object PurchaseErrorHandler {
    @JvmStatic
    fun handle(context: Context, result: BillingResult) {
        if (result.isSuccess()) return
        // isEmpty treats null and an empty string alike, so both fall through to the code mapping.
        if (!TextUtils.isEmpty(result.debugMessage())) {
            ToastUtil.showToastSafe(context, result.debugMessage())
            return
        }
        val message = when (result.responseCode()) {
            BillingResult.NETWORK_ERROR -> StringResources.network_error
            BillingResult.SERVICE_ERROR -> StringResources.billing_unavailable
            BillingResult.EMPTY -> StringResources.billing_item_unavailable
            // Cancelled and open failures share one hint. Any code not listed here, including an
            // unknown value, gets the internal-error text.
            BillingResult.CANCELED, BillingResult.OPEN_FAILED -> StringResources.launch_billing_fail_hint
            else -> StringResources.billing_internal_error
        }
        ToastUtil.showResToast(context, message)
    }
}

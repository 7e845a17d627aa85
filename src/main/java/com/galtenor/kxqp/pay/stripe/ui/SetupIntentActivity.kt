/*
 * Shows the Stripe PaymentSheet for a setup request that a caller stored in the shared map, under
 * the same number it passes as the "time_stamp" extra. The caller must add the entry before
 * starting the activity. onCreate takes that entry out of the map and presents the sheet with the
 * request's setup intent, customer id and ephemeral key. When the sheet reports a result, the
 * request's callback receives it and the activity finishes. With no matching entry, the activity
 * finishes at once.
 */
package com.galtenor.kxqp.pay.stripe.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.galtenor.kxqp.model.SetupIntent
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.LogUtil
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import x3.Logger

class SetupIntentActivity : ComponentActivity() {

    companion object {
        // Pending setup requests, keyed by the "time_stamp" extra of the launching intent
        val pendingRequests: MutableMap<Long, PendingSetup> = HashMap()
        fun consumePendingRequest(intent: Intent): PendingSetup? {
            // A missing extra reads as 0, so only an entry stored under key 0 would match.
            val timestamp = intent.getLongExtra("time_stamp", 0)
            // Removing the entry makes each request one-shot: a later onCreate with the same
            // timestamp, such as after recreation, finds nothing and finishes.
            return pendingRequests.remove(timestamp)
        }

        private fun handlePaymentResult(
            pendingSetup: PendingSetup,
            activity: SetupIntentActivity,
            paymentSheetResult: PaymentSheetResult
        ) {
            Logger.log(
                "StripeBilling",
                "init: onPaymentSheetResult: paymentSheetResult = $paymentSheetResult",
            )
            // The caller's callback gets the raw result, whether completed, canceled or failed.
            pendingSetup.onResult(paymentSheetResult)
            // Closes this activity once the sheet has reported its result.
            activity.finish()
        }
    }

    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // The elvis branch runs only when no pending request matched the intent.
        consumePendingRequest(intent)?.let { pendingSetup ->
            runCatching {
                val callback = PaymentSheetResultCallback {
                    handlePaymentResult(
                        pendingSetup,
                        this,
                        it,
                    )
                }

                // Any exception thrown while building or presenting the sheet is caught by
                // runCatching and only logged.
                PaymentSheet(this, callback).presentWithSetupIntent(
                    pendingSetup.setupIntent.setupIntent,
                    PaymentSheet.Configuration(
                        merchantDisplayName = PackageInfoUtils.getCurrentAppLabel(mContext),
                        customer = PaymentSheet.CustomerConfiguration(
                            id = pendingSetup.setupIntent.customer,
                            ephemeralKeySecret = pendingSetup.setupIntent.ephemeralKey
                        ),
                        allowsDelayedPaymentMethods = true
                    )
                )
            }.onFailure {
                LogUtil.logError(
                    "StripeBilling",
                    "presentWithSetupIntent: ",
                    it,
                )
            }

        } ?: run { finish() }

    }

    /**
     * Pairs the setup intent data with the callback that receives the sheet's result.
     */
    class PendingSetup(
        val setupIntent: SetupIntent,
        val onResult: (PaymentSheetResult) -> Unit,
    ) {
    }

}

/*
 * Stand-in for Stripe's PaymentSheet (a billing service, not rebuilt). No payment page is shown and
 * no card is charged: a sheet answers Canceled, so a user stays unpaid. Only a test's own call to
 * [setNextResult] makes the next sheet answer otherwise (for one sheet).
 */
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class PaymentSheet(
    private val activity: ComponentActivity,
    private val callback: PaymentSheetResultCallback
) {

    class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String
    )

    /**
     * Typed Any here; Stripe gives these fields their own configuration types.
     */
    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val googlePay: Any? = null,
        val primaryButtonColor: Any? = null,
        val defaultBillingDetails: Any? = null,
        val shippingDetails: Any? = null,
        val allowsDelayedPaymentMethods: Boolean = false
    )

    /**
     * Answers on the main thread, after the caller returns, as a sheet closed by the user would.
     */
    fun presentWithSetupIntent(setupIntentClientSecret: String, configuration: Configuration) {
        val result = takeNextResult()
        Handler(Looper.getMainLooper()).post {
            if (!activity.isDestroyed) callback.onPaymentSheetResult(result)
        }
    }

    companion object {
        private var nextResult: PaymentSheetResult = PaymentSheetResult.Canceled

        /** For tests only: the answer of the next sheet shown. */
        @JvmStatic
        @Synchronized
        fun setNextResult(result: PaymentSheetResult) {
            nextResult = result
        }

        @Synchronized
        private fun takeNextResult(): PaymentSheetResult =
            nextResult.also { nextResult = PaymentSheetResult.Canceled }
    }
}

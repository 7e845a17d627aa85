/*
 * Stand-in for Stripe's PaymentSheetResult (a billing service, not rebuilt): how a payment sheet
 * ended.
 */
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult() {
        override fun toString() = "Completed"
    }

    object Canceled : PaymentSheetResult() {
        override fun toString() = "Canceled"
    }

    class Failed(val error: Throwable) : PaymentSheetResult() {
        override fun toString() = "Failed(error=$error)"
    }
}

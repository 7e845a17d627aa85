/*
 * Stand-in for Stripe's PaymentSheetResultCallback (a billing service, not rebuilt).
 */
package com.stripe.android.paymentsheet

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}

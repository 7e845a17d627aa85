/*
 * Stand-in for Stripe's PaymentConfiguration (a billing service, not rebuilt): keeps the
 * publishable key that the app hands over before it shows a payment sheet.
 */
package com.stripe.android

import android.content.Context

object PaymentConfiguration {
    @Volatile
    var publishableKey: String? = null
        private set

    @JvmStatic
    fun init(context: Context, publishableKey: String) {
        // Memory only; Stripe also persists the key.
        this.publishableKey = publishableKey
    }
}

/*
 * Always answers with the Stripe type, so SubscriptionHelper.create given this value picks
 * StripeBilling.
 */
package app.sku

/**
 * The payment type the catalogue's current SKU ids belong to: Stripe (3); PayPal (4) has its
 * own entries.
 */
class PaymentPlatformProvider private constructor() {

    fun currentPlatform(): Int = SubscriptionHelper.PAYMENT_STRIPE

    companion object {
        val instance: PaymentPlatformProvider by lazy { PaymentPlatformProvider() }
    }
}

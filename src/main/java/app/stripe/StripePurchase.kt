/*
 * Builds the purchase record by copying the bought StripeProduct's id, price text, amount and
 * currency. Title, subtitle and description are empty and there is no trial. Each instance draws
 * its own purchaseId in ProductInfo.
 */
package app.stripe

import billing.ProductInfo

/**
 * A subscription made on the server through Stripe, for the product bought.
 */
class StripePurchase(
    product: StripeProduct
) : ProductInfo() {
    override val productId: String = product.productId
    override val displayPrice: String = product.displayPrice
    override val price: Double = product.price
    override val currencyCode: String = product.currencyCode
    override val description: String = ""
    override val title: String = ""
    override val subtitle: String = ""
    override val trialMillis: Long = 0
}

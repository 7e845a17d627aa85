/*
 * Converts a server StripeProductDetail into the shared product fields, all computed once at
 * construction. For unitAmount 999 and currency "usd", price is 9.99 and displayPrice is "USD"
 * followed by PriceFormatter's text for 9.99. microsAmount is about 9,990,000, and currencyCode
 * stays "usd".
 */
package app.stripe

import billing.ProductDetails
import com.galtenor.kxqp.model.StripeProductDetail
import com.galtenor.kxqp.util.PriceFormatter

/**
 * A Stripe price as the pay screens show it; the server gives the amount in cents.
 */
class StripeProduct(
    val detail: StripeProductDetail
) : ProductDetails() {
    override val productId: String = detail.id
    override val price: Double = detail.unitAmount / 100.0
    override val displayPrice: String = detail.currency.uppercase() + PriceFormatter.format(price)
    override val microsAmount: Double = price * 1_000_000
    override val currencyCode: String = detail.currency
    override val description: String = ""
}

/*
 * The shared product shape the pay screens read; skuId and priceText forward to productId and
 * displayPrice.
 */
package billing

/**
 * A product that a billing offers (a Stripe price or a PayPal plan), as the pay screens show it.
 */
abstract class ProductDetails {
    /**
     * skuId and priceText read these through getters on each access; a stored base-class
     * initializer would run before the subclass sets them.
     */
    abstract val productId: String
    abstract val displayPrice: String
    abstract val price: Double
    /**
     * The price in millionths of the currency unit; for example, StripeProduct turns 9.99 into
     * about 9,990,000.
     */
    abstract val microsAmount: Double
    abstract val currencyCode: String
    abstract val description: String

    /** The id the SKU catalogue lists, the product id. */
    val skuId: String get() = productId

    /** The price shown on a card. */
    val priceText: String get() = displayPrice

    /** Stripe prices and PayPal plans have no base plan. */
    open val basePlanId: String = ""
}

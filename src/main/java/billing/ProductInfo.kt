/*
 * The shared purchase shape. skuId forwards to productId. purchaseId is a UUID drawn when the
 * object is built, so it stays fixed for that object, while two purchase objects for one product
 * get different ids.
 */
package billing

import java.util.UUID

/**
 * A purchase made through a billing: the product bought and the id the acknowledgement sends.
 */
abstract class ProductInfo {
    abstract val productId: String
    abstract val displayPrice: String
    abstract val price: Double
    abstract val currencyCode: String
    abstract val description: String
    abstract val title: String
    abstract val subtitle: String
    abstract val trialMillis: Long

    /** The id the SKU catalogue lists, the product id. */
    val skuId: String get() = productId

    /** Neither billing hands back an order id, so each purchase gets its own id here. */
    val purchaseId: String = UUID.randomUUID().toString()
}

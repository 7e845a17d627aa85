package app.billing

import billingdata.BillingResult
import billingdata.ProductDetails

/**
 * Receives a billing result together with the queried product details.
 */
interface ProductDetailsListener {
    fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails>
    )
}

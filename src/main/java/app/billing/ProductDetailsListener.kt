/*
 * Receives a billing result with a nullable list of product details.
 */
package app.billing

import billing.BillingResult
import billing.ProductDetails

interface ProductDetailsListener {
    fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails>?
    )
}

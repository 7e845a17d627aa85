/*
 * Receives a billing result with a nullable list of updated purchases.
 */
package app.billing

import billing.BillingResult
import billing.ProductInfo

interface PurchasesUpdateListener {
    fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseDetails: List<ProductInfo>?
    )
}

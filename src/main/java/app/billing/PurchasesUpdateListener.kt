package app.billing

import billingdata.BillingResult
import billingdata.ProductInfo

/**
 * Receives a billing result together with the purchases it covers.
 */
interface PurchasesUpdateListener {
    fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseDetails: List<ProductInfo>
    )
}

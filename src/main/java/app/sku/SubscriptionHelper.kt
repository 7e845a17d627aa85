/*
 * Wraps one PaymentService chosen in create. query and purchase pass the call straight to that
 * billing. Each listener's answer is reposted through ThreadUtil.runOnMainThread, so callers
 * receive results on the main thread and may touch views there. ManagePage, returned by open,
 * sends subscription management to the support request form.
 */
package app.sku

import android.app.Activity
import android.content.Context
import app.billing.ProductDetailsListener
import app.billing.PurchasesUpdateListener
import app.billing2.StripeBilling
import app.paypal.PaypalPurchaser
import billing.BillingResult
import billing.PaymentService
import billing.ProductDetails
import billing.ProductInfo
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.ZendeskHelper

/**
 * Runs queries and purchases on the billing of a payment type (3 Stripe, 4 PayPal) and hands
 * their answers to the caller on the main thread.
 */
class SubscriptionHelper private constructor(private val billing: PaymentService) {

    /** Products of the billing among [productIds]; an empty list when it has none. */
    fun query(productIds: List<String>, callback: (BillingResult, List<ProductDetails>) -> Unit) {
        billing.queryProductList(productIds, object : ProductDetailsListener {
            override fun onProductDetailsResponse(
                billingResult: BillingResult,
                productDetails: List<ProductDetails>?
            ) {
                // A null product list from the billing becomes an empty list, so this callback
                // never sees null.
                ThreadUtil.runOnMainThread { callback(billingResult, productDetails.orEmpty()) }
            }
        })
    }

    fun purchase(
        activity: Activity,
        productDetail: ProductDetails,
        callback: (BillingResult, List<ProductInfo>?) -> Unit
    ) {
        billing.launchBillingFlow(activity, productDetail, object : PurchasesUpdateListener {
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchaseDetails: List<ProductInfo>?
            ) {
                // Unlike query, the purchase list is passed on unchanged, so the callback must
                // handle null.
                ThreadUtil.runOnMainThread { callback(billingResult, purchaseDetails) }
            }
        })
    }

    /**
     * Subscription management goes through a support request, as the pay screen's hint
     * "Subscription Management" does.
     */
    class ManagePage {
        fun show(activity: Activity) {
            ZendeskHelper.openRequestForm(activity)
        }
    }

    companion object {
        const val PAYMENT_STRIPE = 3
        const val PAYMENT_PAYPAL = 4

        /**
         * Any value other than 4 falls to Stripe; for example, 3 and an unknown 0 both give
         * StripeBilling. Each billing gets the application context, never the caller's activity.
         */
        @JvmStatic
        fun create(context: Context, payment: Int): SubscriptionHelper = SubscriptionHelper(
            if (payment == PAYMENT_PAYPAL) {
                PaypalPurchaser.getInstance(context.applicationContext)
            } else {
                StripeBilling.getInstance(context.applicationContext)
            }
        )

        /**
         * The context is not used; each call returns a new ManagePage.
         */
        @JvmStatic
        fun open(context: Context): ManagePage = ManagePage()
    }
}

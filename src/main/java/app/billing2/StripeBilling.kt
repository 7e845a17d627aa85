/*
 * Implements PaymentService on top of Stripe's PaymentSheet and StripeBackend. A purchase runs as
 * a chain: fetch a setup intent, configure Stripe with its publishable key, open BlockActivity as
 * a host, and present the sheet. Only after the sheet completes does it ask the server to create
 * the subscription. Failures along the chain reach the PurchasesUpdateListener with a null
 * purchase list. Product queries fetch every product detail from the server and keep only the
 * requested ids.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.billing.ProductDetailsListener
import app.billing.PurchasesUpdateListener
import billing.BillingResult
import billing.ProductDetails
import billing.PaymentService
import com.stripe.android.PaymentConfiguration
import app.stripe.StripeProduct
import app.stripe.StripePurchase
import com.galtenor.kxqp.model.SetupIntent
import com.galtenor.kxqp.model.StripeProductDetail
import com.galtenor.kxqp.ui.BlockActivity
import com.galtenor.kxqp.util.ArgLazy
import com.galtenor.kxqp.util.PackageInfoUtils
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

class StripeBilling(context: Context) : PaymentService() {
    override fun launchBillingFlow(activity: Activity, productDetail: ProductDetails, purchaseListener: PurchasesUpdateListener) {
        val billing = this
        // If the setup-intent request fails, the flow stops here with no sheet shown, and the
        // listener gets a service error or a network error.
        StripeBackend.requestSetupIntent({ setupIntent ->
            launchPaymentSheet(activity, billing, productDetail, purchaseListener, setupIntent)
        }, { billingResult ->
            reportPurchaseError(purchaseListener, billingResult)
        })
    }

    /**
     * Launch the Payment Sheet and handle the result
     */
    private fun launchPaymentSheet(
        activity: Activity,
        billing: StripeBilling,
        productDetail: ProductDetails,
        purchaseListener: PurchasesUpdateListener,
        setupIntent: SetupIntent
    ) {
        // The publishable key arrives with each setup intent, so Stripe is configured again for
        // every purchase, before the sheet below is built.
        PaymentConfiguration.init(activity, setupIntent.publishableKey)
        // PaymentSheet needs a FragmentActivity host, so the sheet is created in BlockActivity's
        // onCreate callback rather than on the caller's activity.
        BlockActivity.startWithOnCreate(activity) { blockActivity ->
            confirmSetupIntent(billing, setupIntent, productDetail, purchaseListener, blockActivity)
        }
    }

    /**
     * Confirm the setup intent
     */
    private fun confirmSetupIntent(
        billing: StripeBilling,
        intent: SetupIntent,
        productDetail: ProductDetails,
        purchaseListener: PurchasesUpdateListener,
        blockActivity: FragmentActivity
    ) {
        // Exceptions from building or presenting the sheet are captured by runCatching instead of
        // propagating into BlockActivity's onCreate.
        runCatching {
            // The display name is the app label, and the customer and ephemeral key come from the
            // setup intent response.
            PaymentSheet(blockActivity) { paymentSheetResult ->
                onPaymentSheetResult(productDetail, purchaseListener, blockActivity, paymentSheetResult)
            }
                .presentWithSetupIntent(
                    intent.setupIntent,
                    PaymentSheet.Configuration(
                        PackageInfoUtils.getCurrentAppLabel(blockActivity),
                        PaymentSheet.CustomerConfiguration(intent.customer, intent.ephemeralKey),
                        null,
                        null,
                        null,
                        null,
                        true
                    )
                )
        }
    }

    /**
     * Called when the payment sheet result is received
     */
    private fun onPaymentSheetResult(
        productDetail: ProductDetails,
        purchaseListener: PurchasesUpdateListener,
        blockActivity: FragmentActivity,
        paymentSheetResult: PaymentSheetResult
    ) {
        "init: onPaymentSheetResult: paymentSheetResult = $paymentSheetResult"
        // The subscription is created only when the sheet returns Completed.
        if (paymentSheetResult.isSuccess()) {
            StripeBackend.requestSubscription(
                productDetail.productId,
                { onSubscriptionCreated(productDetail, purchaseListener, it) },
                { reportSubscriptionError(purchaseListener, it) }
            )
        } else {
            // Any other outcome goes straight to the listener, so Canceled becomes canceled and
            // Failed becomes error.
            purchaseListener.onPurchasesUpdated(paymentSheetResult.toResultStatus(), null)
        }
        // The host activity finishes in both branches without waiting for the subscription request
        // to answer.
        blockActivity.finish()
    }

    /**
     * Called when the subscription is created
     */
    private fun onSubscriptionCreated(
        productDetail: ProductDetails,
        purchaseListener: PurchasesUpdateListener,
        it: BillingResult
    ) {
        // A purchase can only be built from a StripeProduct, so any other ProductDetails type is
        // reported as an error even though the subscription was created.
        if (productDetail is StripeProduct) {
            purchaseListener.onPurchasesUpdated(
                BillingResult.ok(),
                listOf(StripePurchase(productDetail))
            )
        } else {
            purchaseListener.onPurchasesUpdated(
                BillingResult.error(),
                null
            )
        }
    }

    /**
     * Called when there is an error creating the subscription
     */
    private fun reportSubscriptionError(purchaseListener: PurchasesUpdateListener, it: BillingResult) {
        purchaseListener.onPurchasesUpdated(it, null)
    }

    /**
     * Called when there is an error loading the purchase
     */
    private fun reportPurchaseError(purchaseListener: PurchasesUpdateListener, it: BillingResult) {
        purchaseListener.onPurchasesUpdated(it, null)
    }

    override fun queryProductList(productIdList: List<String>, queryProductListener: ProductDetailsListener) {
        "queryProductList: productIdList = $productIdList"
        // The server returns its whole product list, and the requested ids are applied as a filter
        // afterwards.
        StripeBackend.requestProductDetails(
            { onProductDetailsLoaded(queryProductListener, productIdList, it) },
            { reportProductDetailsError(queryProductListener, it) }
        )
    }

    /**
     * This is called when the product details are loaded and return if it's successful.
     */
    private fun onProductDetailsLoaded(
        listener: ProductDetailsListener,
        productIds: List<String>,
        productDetails: List<StripeProductDetail>
    ) {
        val responseCode: BillingResult
        val mutableList: List<StripeProduct>?
        if (productDetails.isEmpty()) {
            responseCode = BillingResult.error()
            mutableList = null
        } else {
            responseCode = BillingResult.ok()
            // For example, details for A, B and C with requested ids [B, D] give ok with a list
            // holding only B, and no match at all gives ok with an empty list, not an error.
            mutableList = productDetails.map(::StripeProduct).filter { productIds.contains(it.productId) }
        }
        listener.onProductDetailsResponse(responseCode, mutableList)
    }

    /**
     * This is called when there is an error loading the product details.
     */
    private fun reportProductDetailsError(listener: ProductDetailsListener, it: BillingResult) {
        listener.onProductDetailsResponse(it, null)
    }

    /**
     * The companion passes the constructor reference to ArgLazy along with the two extension
     * functions below.
     */
    companion object : ArgLazy<StripeBilling, Context>(::StripeBilling) {
        /**
         * 将 PaymentSheetResult 转换为 BillingResult
         */
        fun PaymentSheetResult?.toResultStatus(): BillingResult {
            // The mapping covers null and Completed, Canceled and Failed, and any other result
            // falls to error.
            return when (this) {
                null -> BillingResult.error()
                PaymentSheetResult.Completed -> {
                    BillingResult.ok()
                }
                PaymentSheetResult.Canceled -> {
                    BillingResult.canceled()
                }
                is PaymentSheetResult.Failed -> {
                    BillingResult.error()
                }
                else -> BillingResult.error()
            }
        }

        /**
         * 判断 PaymentSheetResult 是否成功的扩展函数
         */
        fun PaymentSheetResult.isSuccess(): Boolean {
            // Only Completed counts, so Canceled and Failed both return false.
            return this == PaymentSheetResult.Completed
        }
    }
}

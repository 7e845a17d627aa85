/*
 * Base of the two billings that SubscriptionHelper.create chooses between. A caller starts a query
 * or a purchase and gets the answer later through the listener it passed, not as a return value.
 */
package billing

import android.app.Activity
import app.billing.ProductDetailsListener
import app.billing.PurchasesUpdateListener

/**
 * A billing (Stripe, PayPal): queries the products it sells and runs a purchase, each answered
 * through its listener.
 */
abstract class PaymentService {
    abstract fun launchBillingFlow(
        activity: Activity,
        productDetail: ProductDetails,
        purchaseListener: PurchasesUpdateListener
    )

    abstract fun queryProductList(
        productIdList: List<String>,
        queryProductListener: ProductDetailsListener
    )
}

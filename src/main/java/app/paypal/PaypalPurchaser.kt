/*
 * Runs a PayPal purchase as a PaymentService. launchBillingFlow fetches the pay info and then
 * starts BlockActivity. That activity's first onResume opens the PayPal href in an external
 * viewer, and a later onResume or its onDestroy shows the wait dialog and starts polling. Two
 * AtomicBooleans created for each purchase tie these callbacks together so that polling starts at
 * most once. queryProductList fetches the server's product list and narrows it to the requested
 * ids. Every outcome reaches the caller through onPurchasesUpdated or onProductDetailsResponse.
 */
package app.paypal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import billing.PaymentService
import app.billing.ProductDetailsListener as ProductQueryListener
import app.billing.PurchasesUpdateListener as PurchaseListener
import billing.ProductDetails
import billing.BillingResult as PurchaseResult
import com.galtenor.kxqp.model.PayPalPayInfo
import com.galtenor.kxqp.model.PaypalProductDetail
import com.galtenor.kxqp.ui.BlockActivity
import com.galtenor.kxqp.util.ArgLazy
import app.payment.PaypalProductItem
import app.payment.PaypalProductSnapshot
import app.context.AppSettings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * PayPal 结算服务
 */
class PaypalPurchaser(context: Context) : PaymentService(){

    /**
     * The companion is built from the constructor reference. It also holds the helper functions,
     * which receive all of their state as parameters.
     */
    companion object : ArgLazy<PaypalPurchaser, Context>(
        ::PaypalPurchaser
    ) {

        /**
         * 从服务器获取pay_info，并开始paypal结算页
         */
        private fun onPayInfoReceived(
            productDetail: ProductDetails,
            activity: Activity,
            purchaseListener: PurchaseListener,
            purchaser: PaypalPurchaser,
            paypalPayInfo: PayPalPayInfo
        ) {
            // The cast smart-casts productDetail for the rest of the function. It throws
            // ClassCastException if any other ProductDetails type is passed.
            productDetail as PaypalProductItem
            // Turns true on the first onResume, and only resumes after that may start polling.
            val closed = AtomicBoolean(false)
            // Cleared by whichever path starts polling first, resume or destroy, so startPaypal
            // runs at most once per purchase.
            val shouldShowWaitDialogAgain = AtomicBoolean(true)
            val startPaypal = {
                launchPaypalCheckout(activity, productDetail, purchaseListener)
            }
            // onResume may fire more than once: the first call opens the PayPal URL, and a
            // later one starts polling and finishes the activity.
            BlockActivity.startWithCallbacks(
                activity, onResume = {
                    openPaypalUrl(
                        closed,
                        shouldShowWaitDialogAgain,
                        startPaypal,
                        purchaser,
                        paypalPayInfo,
                        purchaseListener,
                        it
                    )
                },
                onDestroy = {
                    onDismissRetry(shouldShowWaitDialogAgain, startPaypal, it)
                }
            )
        }

        private fun onDismissRetry(
            shouldShowWaitDialogAgain: AtomicBoolean,
            startPaypal: () -> Unit,
            it: FragmentActivity
        ) {
            // If the activity is destroyed before a later onResume has started polling, polling
            // starts here instead. getAndSet makes this path and the one in openPaypalUrl
            // exclusive.
            if (shouldShowWaitDialogAgain.getAndSet(false)) {
                startPaypal.invoke()
            }
        }

        private fun launchPaypalCheckout(
            activity: Activity,
            productDetail: ProductDetails,
            purchaseListener: PurchaseListener
        ) {
            // The wait dialog goes up before polling, so it stays visible for the whole poll of up
            // to fifteen minutes.
            PaypalBillingUtil.showWaitDialog(activity)
            PaypalBillingUtil.getPaypalPayResult(
                activity,
                (productDetail as PaypalProductItem).productId,
                {
                    // Success gives the listener ok() and a one-item list holding a
                    // PaypalProductSnapshot of the bought item.
                    notifySuccess(purchaseListener, productDetail)
                },
                {
                    // A poll that ends without confirmed VIP is reported as canceled, with no
                    // purchases.
                    notifyCancel(purchaseListener)
                }
            )
        }

        private fun notifySuccess(
            purchaseListener: PurchaseListener,
            productDetail: ProductDetails
        ) {
            purchaseListener.onPurchasesUpdated(
                PurchaseResult.ok(),
                listOf(PaypalProductSnapshot(productDetail as PaypalProductItem))
            )
        }

        private fun notifyCancel(
            purchaseListener: PurchaseListener
        ) {
            purchaseListener.onPurchasesUpdated(PurchaseResult.canceled(), null)
        }

        private fun openPaypalUrl(
            closed: AtomicBoolean,
            shouldShowWaitDialogAgain: AtomicBoolean,
            startPaypal: () -> Unit,
            purchaser: PaypalPurchaser,
            payInfo: PayPalPayInfo,
            purchaseListener: PurchaseListener,
            it: FragmentActivity
        ) {
            // 首次回调打开PayPal页，之后的回调开始等待支付结果并关闭页面
            if (closed.getAndSet(true) && shouldShowWaitDialogAgain.getAndSet(false)) {
                // Reached on a resume after the first one while polling has not yet started.
                // Polling starts here and the blocking activity closes.
                startPaypal.invoke()
                it.finish()
            } else {
                // On the first onResume, closed.getAndSet returns false, so && short-circuits
                // without touching shouldShowWaitDialogAgain and the URL opens here. Any
                // exception, such as no app that can view the href, becomes openFailed().
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = Uri.parse(payInfo.href)
                    intent.data = uri
                    it.startActivity(intent)
                    // The launch time is recorded only after startActivity returned without
                    // throwing.
                    AppSettings.billingLaunchTime.record(System.currentTimeMillis())
                }.onFailure {
                    purchaseListener.onPurchasesUpdated(PurchaseResult.openFailed(), null)
                }
            }
        }

        private fun notifyError(
            purchaseListener: PurchaseListener,
            it: PurchaseResult
        ) {
            // The listener always gets error() and no purchases.
            purchaseListener.onPurchasesUpdated(PurchaseResult.error(), null)
        }

        private fun onProductDetailsLoaded(
            queryProductListener: ProductQueryListener,
            productIdList: List<String>,
            sProductDetails: List<PaypalProductDetail>
        ) {
            // An empty server list is reported as empty() rather than ok().
            if (sProductDetails.isEmpty()) {
                queryProductListener.onProductDetailsResponse(PurchaseResult.empty(), null)
            } else {
                // Example: the server returns A, B and C while productIdList is [B, D], so the
                // listener gets ok() with only B. If nothing matches, the result is still ok()
                // with an empty list.
                queryProductListener.onProductDetailsResponse(
                    PurchaseResult.ok(),
                    sProductDetails
                        .map { PaypalProductItem(it) }
                        .filter { productIdList.contains(it.productId) }
                )
            }
        }

        private fun onProductDetailsError(
            queryProductListener: ProductQueryListener,
            it: PurchaseResult
        ) {
            // The PurchaseResult from PaypalBillingUtil passes through unchanged, so the listener
            // can tell error() from networkError().
            queryProductListener.onProductDetailsResponse(it, null)
        }

    }

    /**
     * 获取PayPal付款方式
     */
    override fun launchBillingFlow(
        activity: Activity,
        productDetail: ProductDetails,
        purchaseListener: PurchaseListener
    ) {
        // productDetail.productId is sent as the plan id. On success the flow continues in
        // onPayInfoReceived, and on failure notifyError runs.
        PaypalBillingUtil.getPaypalPayInfo(
            productDetail.productId,
            onNext = {
                onPayInfoReceived(productDetail, activity, purchaseListener, this, it)
            },
            onError = {
                notifyError(purchaseListener, it)
            }
        )
    }

    /**
     * 查询PayPal支持的单品
     */
    override fun queryProductList(
        productIdList: List<String>,
        queryProductListener: ProductQueryListener
    ) {
        StringBuilder().apply {
            append("queryProductList: ")
            append("productIdList = ")
            append(productIdList)
        }
        // The list is fetched from the server on every query, with no caching here.
        PaypalBillingUtil.getProductDetails(
            onNext = {
                onProductDetailsLoaded(queryProductListener, productIdList, it)
            },
            onError = {
                onProductDetailsError(queryProductListener, it)
            }
        )
    }

}

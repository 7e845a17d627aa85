/*
 * Sends three billing requests to the server through ApiClient.defaultService: a setup intent, a
 * subscription and the product details. Each public request method first goes through
 * runOffMainThread. Its private counterpart then passes the service call to CallbackBinder.bind,
 * together with a success callback and an error callback. A success callback forwards data only
 * when the response reports success and otherwise reports a service error. An error callback turns
 * any Throwable into a network error.
 */
package app.billing2

import android.os.Looper
import billing.BillingResult
import app.network.ApiClient
import ext.CallbackBinder
import app.sku.SkuCatalog
import com.galtenor.kxqp.model.SetupIntent
import com.galtenor.kxqp.model.StripeProductDetail
import com.galtenor.kxqp.util.ThreadPools
import org.json.JSONObject

object StripeBackend {
    /**
     * Request a setup intent from the server
     */
    fun requestSetupIntent(onNext: (SetupIntent) -> Unit, onError: (BillingResult) -> Unit) {
        // Setup intents are requested with an empty JSON body, so the server gets no purchase
        // details at this step.
        runOffMainThread{
            createSetupIntent(onNext, onError)
        }
    }

    /**
     * Create a setup intent in the server
     */
    private fun createSetupIntent(
        onNext: (SetupIntent) -> Unit,
        onError: (BillingResult) -> Unit
    ) {
        // The callback classes are open and are subclassed here as anonymous objects with empty
        // bodies, so each bind call gets fresh instances bound to this request's onNext and
        // onError.
        CallbackBinder.bind(
            ApiClient.defaultService.createSetupIntent(JSONObject()),
            object : SetupIntentCallback(onNext, onError) {

            },
            object : SetupIntentErrorCallback(onError) {

            }
        )
    }

    /**
     * Request a subscription from the server
     */
    fun requestSubscription(
        productId: String, onNext: (BillingResult) -> Unit,
        onError: (BillingResult) -> Unit
    ) {
        runOffMainThread{
            // The product id from the caller is sent as the price id, so the two must be the same
            // string for the server and SkuCatalog to match it.
            createSubscription(productId, onNext, onError)
        }
    }

    /**
     * Create a subscription in the server
     */
    private fun createSubscription(
        priceId: String,
        onNext: (BillingResult) -> Unit,
        onError: (BillingResult) -> Unit
    ) {
        val paramsJson = JSONObject().also { paramsJson ->
            paramsJson.put("price_id", priceId)
            // free_trial is 3 when SkuCatalog reports this id as a free SKU, and 0 for every other
            // id.
            paramsJson.put("free_trial", if (SkuCatalog.instance.isFreeSku(priceId)) 3 else 0)
        }
        CallbackBinder.bind(
            ApiClient.defaultService.createSubscription(paramsJson),
            object : SubscriptionCallback(onNext, onError) {

            },
            object : SubscriptionErrorCallback(onError) {

            }
        )
    }


    /**
     * Request product details from the server
     */
    fun requestProductDetails(onNext: (List<StripeProductDetail>) -> Unit, onError: (BillingResult) -> Unit) {
        runOffMainThread{
            getProductDetails(onNext, onError)
        }
    }

    /**
     * Get product details from the server
     */
    private fun getProductDetails(
        onNext: (List<StripeProductDetail>) -> Unit,
        onError: (BillingResult) -> Unit
    ) {
        CallbackBinder.bind(
            ApiClient.defaultService.getProductDetails(JSONObject()),
            object : ProductDetailsCallback(onNext, onError) {

            },
            object : ProductDetailsErrorCallback(onError) {

            }
        )
    }

    /**
     * Runs the task right away unless called on the main thread, where it is handed to ThreadPools
     */
    private fun runOffMainThread(runnable: Runnable) {
        // Looper.myLooper() returns null on a thread that has no looper, so such threads also run
        // the task inline, and only the main thread hands work to ThreadPools.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runnable.run()
        } else {
            ThreadPools.execute(runnable)
        }
    }
}

package app.billing2

import billing.BillingResult
import io.reactivex.functions.Consumer as c_2

/**
 * A callback class that handles the error for product details
 */
open class ProductDetailsErrorCallback(
    private val onError: (BillingResult) -> Unit
) : c_2<Throwable> {
    /**
     * Handle the error for product details
     */
    override fun accept(it: Throwable) {
        "getProductDetails: onError: throwable = $it"
        // Every throwable becomes networkError, and the throwable itself is not passed on.
        onError(BillingResult.networkError())
    }
}

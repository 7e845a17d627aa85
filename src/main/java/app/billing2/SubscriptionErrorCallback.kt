package app.billing2

import billing.BillingResult
import io.reactivex.functions.Consumer as c_2

/**
 * Define the callback to handle the error of creating subscription API.
 */
open class SubscriptionErrorCallback(
    private val onError: (BillingResult) -> Unit
) : c_2<Throwable> {
    /**
     * Handle the error of creating subscription API.
     */
    override fun accept(it: Throwable) {
        "createSubscription: onError: throwable = $it"
        // Every throwable becomes networkError, and the throwable itself is not passed on.
        onError(BillingResult.networkError())
    }
}

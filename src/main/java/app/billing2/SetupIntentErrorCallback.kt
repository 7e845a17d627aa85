package app.billing2

import billing.BillingResult
import io.reactivex.functions.Consumer as c_2

/**
 * Define the error callback to handle the error of creating setup intent API.
 */
open class SetupIntentErrorCallback(
    private val onError: (BillingResult) -> Unit
) : c_2<Throwable> {
    /**
     * Handle the error of creating setup intent API.
     */
    override fun accept(it: Throwable) {
        "createSetupIntent: onError: throwable = $it"
        // Every throwable is reported as networkError, and the throwable itself is not passed on.
        onError(BillingResult.networkError())
    }
}

package app.billing2

import billing.BillingResult
import com.galtenor.kxqp.model.ResponseData
import io.reactivex.functions.Consumer as c_2

/**
 * Define the callback to handle the response of creating subscription API.
 */
open class SubscriptionCallback(
    private val onNext: (BillingResult) -> Unit,
    private val onError: (BillingResult) -> Unit
) : c_2<ResponseData<Any>> {
    /**
     * Handle the response of creating subscription API.
     */
    override fun accept(it: ResponseData<Any>) {
        "createSubscription: onSuccess: responseData = $it"
        // Only the success flag is read. The response data is ignored.
        if (it.isSuccess()) {
            onNext(BillingResult.ok())
        } else {
            onError(BillingResult.serviceError())
        }
    }
}

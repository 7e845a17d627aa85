package app.billing2

import billing.BillingResult
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.SetupIntent
import io.reactivex.functions.Consumer as c_2

/**
 * Define the callback to handle the response of creating setup intent API.
 */
open class SetupIntentCallback(
    private val onNext: (SetupIntent) -> Unit,
    private val onError: (BillingResult) -> Unit
) : c_2<ResponseData<SetupIntent>> {
    /**
     * Handle the response of creating setup intent API.
     */
    override fun accept(it: ResponseData<SetupIntent>) {
        "createSetupIntent: onSuccess: responseData = $it"
        // A response that is not successful maps to serviceError. Thrown failures use networkError
        // in the error callback.
        if (it.isSuccess()) {
            onNext(it.data)
        } else {
            onError(BillingResult.serviceError())
        }
    }
}

package app.billing2

import billing.BillingResult
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.StripeProductDetail
import io.reactivex.functions.Consumer as c_2

/**
 * A callback class that handles the response for product details
 */
open class ProductDetailsCallback(
    private val onNext: (List<StripeProductDetail>) -> Unit,
    private val onError: (BillingResult) -> Unit
) : c_2<ResponseData<List<StripeProductDetail>>> {
    /**
     * Handle the response for product details
     */
    override fun accept(it: ResponseData<List<StripeProductDetail>>) {
        "getProductDetails: onSuccess: responseData = $it"
        // Data is passed through unchanged. An empty list is turned into an error later by
        // onProductDetailsLoaded.
        if (it.isSuccess()) {
            onNext(it.data)
        } else {
            onError(BillingResult.serviceError())
        }
    }
}

/*
 * Wraps a PayPal plan as ProductDetails; every value is computed once, when the object is built.
 */
package app.payment

import billing.ProductDetails
import com.galtenor.kxqp.model.PaypalProductDetail
import com.galtenor.kxqp.util.PriceFormatter

class PaypalProductItem(
    val plan: PaypalProductDetail
) : ProductDetails() {

    override val productId: String = plan.id
    override val displayPrice: String =
        plan.currency.uppercase() + PriceFormatter.format(plan.unitAmount)
    override val price: Double = plan.unitAmount
    /**
     * For example, a unitAmount of 4.99 gives about 4990000 micros; this is a floating-point
     * product and is not rounded.
     */
    override val microsAmount: Double = price * 1_000_000
    override val currencyCode: String = plan.currency
    override val description: String = ""
}

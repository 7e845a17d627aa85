/*
 * Takes a fixed copy of a PaypalProductItem's id, price and currency as ProductInfo. Its text
 * fields are left blank and it has no trial period.
 */
package app.payment

import billing.ProductInfo
import com.galtenor.kxqp.model.PaypalProductDetail

class PaypalProductSnapshot(
    productDetail: PaypalProductItem
) : ProductInfo() {

    private val plan: PaypalProductDetail = productDetail.plan
    override val productId: String = productDetail.productId
    override val displayPrice: String = productDetail.displayPrice
    override val price: Double = productDetail.price
    override val currencyCode: String = productDetail.currencyCode
    override val description: String = ""
    override val title: String = ""
    override val subtitle: String = ""
    override val trialMillis: Long = 0
}

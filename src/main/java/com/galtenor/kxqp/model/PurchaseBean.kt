package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 购买信息
 */
class PurchaseBean {
    @c_2("productId") val productId: String? = null //sku商品id
    /**
     * skuType defaults to 0 when the JSON omits it, while productId and purchaseToken stay null.
     */
    @c_2("skuType") val skuType = 0
    @c_2("purchaseToken") val purchaseToken: String? = null //购买token

    override fun toString(): String {
        return "PurchasesBean{" +
                "productId='" + productId + '\'' +
                ", skuType=" + skuType +
                ", purchaseToken='" + purchaseToken + '\'' +
                '}'
    }
}

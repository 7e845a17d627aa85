/*
 * Gson model of one purchase: product id, sku type and purchase token, all read-only and left at
 * their defaults unless Gson fills them.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * 购买信息
 */
class PurchaseBean {
    @SerializedName("productId") val productId: String? = null //sku商品id
    @SerializedName("skuType") val skuType = 0
    @SerializedName("purchaseToken") val purchaseToken: String? = null //购买token

    override fun toString(): String {
        return "PurchasesBean{" +
                "productId='" + productId + '\'' +
                ", skuType=" + skuType +
                ", purchaseToken='" + purchaseToken + '\'' +
                '}'
    }
}

/*
 * Gson model of a product's id, currency and unit amount; the amount is a Double here, unlike the
 * Int in StripeProductDetail.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class PaypalProductDetail(@SerializedName("id") val id: String,
                             @SerializedName("currency") val currency: String,
                               @SerializedName("unit_amount") val unitAmount:Double) {
    override fun toString(): String {
        return "StripeProductDetail(id='$id', currency='$currency', unitAmount=$unitAmount)"
    }
}

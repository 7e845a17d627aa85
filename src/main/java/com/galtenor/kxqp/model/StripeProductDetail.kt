/*
 * Gson model of a product's id, currency and unit amount, with the amount held as an Int rather
 * than a Double.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class StripeProductDetail(@SerializedName("id") val id: String,
                             @SerializedName("currency") val currency: String,
                             @SerializedName("unit_amount") val unitAmount:Int) {
    override fun toString(): String {
        return "StripeProductDetail(id='$id', currency='$currency', unitAmount=$unitAmount)"
    }
}

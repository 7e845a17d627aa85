package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * unitAmount is a Double here, unlike the Int amount in StripeProductDetail.
 */
data class PaypalProductDetail(@c_2("id") val id: String,
                             @c_2("currency") val currency: String,
                               @c_2("unit_amount") val unitAmount:Double) {
    /**
     * The printed name says StripeProductDetail, so log lines alone do not tell the two types
     * apart.
     */
    override fun toString(): String {
        return "StripeProductDetail(id='$id', currency='$currency', unitAmount=$unitAmount)"
    }
}

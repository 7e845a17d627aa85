package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

data class StripeProductDetail(@c_2("id") val id: String,
                             @c_2("currency") val currency: String,
                             @c_2("unit_amount") val unitAmount:Int) {
    override fun toString(): String {
        return "StripeProductDetail(id='$id', currency='$currency', unitAmount=$unitAmount)"
    }
}

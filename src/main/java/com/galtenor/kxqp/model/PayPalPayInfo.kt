package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * href is filled from the JSON key "link", not "href".
 */
data class PayPalPayInfo(@c_2("link") val href:String) {
    override fun toString(): String {
        return "PayPalPayInfo(href='$href')"
    }
}

/*
 * Gson model carrying one link string, read from the JSON key link.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class PayPalPayInfo(@SerializedName("link") val href:String) {
    override fun toString(): String {
        return "PayPalPayInfo(href='$href')"
    }
}

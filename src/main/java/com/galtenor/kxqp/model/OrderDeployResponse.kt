/*
 * Gson model grouping three nullable sections of an order response, with value equality written by
 * hand over those same three fields.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class OrderDeployResponse {
    @SerializedName("allPrice") var allSku: AllSku? = null
    @SerializedName("current") var currSku: CurrSku? = null
    @SerializedName("payUiConfig") var payUiConfig: PayUiConfig? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The classes must match exactly, so an instance of any subclass is never equal to this
        // one.
        if (OrderDeployResponse::class.java != other?.javaClass) {
            return false
        }
        other as OrderDeployResponse
        if (allSku != other.allSku) {
            return false
        }
        if (currSku != other.currSku) {
            return false
        }
        if (payUiConfig != other.payUiConfig) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each null field counts as 0, and the running value is multiplied by 31 before the next
        // field is added, covering the same fields equals compares.
        var result = allSku?.hashCode() ?: 0
        result = 31 * result + (currSku?.hashCode() ?: 0)
        result = 31 * result + (payUiConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderDeployResponse(allSku=$allSku, currSku=$currSku, payUiConfig=$payUiConfig)"
    }
}

/*
 * VipStatus extended with a Gson-read acknowledge flag; only the value 1 counts as acknowledged,
 * so a missing field reads false.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class AcknowledgeVipStatus : VipStatus() {

    @SerializedName("acknowledge")
    private var acknowledge: Int = 0

    fun isAcknowledged(): Boolean = acknowledge == 1

    override fun toString(): String {
        return "AcknowledgeVipStatus(acknowledge=$acknowledge, rights=$rights)"
    }
}

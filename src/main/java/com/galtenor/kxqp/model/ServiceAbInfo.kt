/*
 * Gson model for A/B test data: the set of group names from abVersion and a nullable tzNew
 * integer.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * 海外付费ab测试信息
 */
class ServiceAbInfo {
    @SerializedName("abVersion") val abGroupList: Set<String>? = null
    @SerializedName("tzNew") val serviceNewUser: Int? = null
    override fun toString(): String {
        return "ServiceAbInfo(abGroupList=$abGroupList, serviceNewUser=$serviceNewUser)"
    }
}

package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 海外付费ab测试信息
 */
class ServiceAbInfo {
    /**
     * Parsed into a Set, so duplicate group names from the server collapse into one entry.
     */
    @c_2("abVersion") val abGroupList: Set<String>? = null
    @c_2("tzNew") val serviceNewUser: Int? = null
    override fun toString(): String {
        return "ServiceAbInfo(abGroupList=$abGroupList, serviceNewUser=$serviceNewUser)"
    }
}

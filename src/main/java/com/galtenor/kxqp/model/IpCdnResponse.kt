/*
 * Gson model whose only public part is the list read from key default.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class IpCdnResponse(
    @SerializedName("version") private val version: Int,
    @SerializedName("default") val defaultInfoList: List<IpCdnInfo>
)

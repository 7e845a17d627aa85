package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only defaultInfoList is exposed; version is parsed but kept private.
 */
data class IpCdnResponse(
    @c_2("version") private val version: Int,
    @c_2("default") val defaultInfoList: List<IpCdnInfo>
)

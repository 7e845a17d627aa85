package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Data class with all four fields non-null; the certificate host is held apart from host for
 * certificate checking.
 */
data class IpCdnInfo(
    @c_2("host")
    private val host: String,
    @c_2("cdn")
    private val cdn: String,
    @c_2("ip")
    private val ip: String,
    @c_2("certificate_host")
    private val certificateHost: String
) {
    fun getCdn(): String = cdn

    fun getCertificateHost(): String = certificateHost

    fun getHost(): String = host

    fun getIp(): String = ip

}

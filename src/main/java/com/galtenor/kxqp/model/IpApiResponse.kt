/*
 * Gson model holding a country string and a list of IP API entries, each pairing a URL with a list
 * of keys. Both outer fields default to empty values, so a response missing these keys yields ""
 * and an empty list rather than null.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class IpApiResponse {

    @SerializedName("ip_country")
    private var ipCountry: String = ""

    @SerializedName("ip_api_list")
    private var ipApis: List<IpApi> = emptyList()

    fun getIpApis(): List<IpApi> = ipApis

    fun getIpCountry(): String = ipCountry

    override fun toString(): String {
        return "IpApiResponse(ipCountry='$ipCountry', ipApis=$ipApis)"
    }

    /**
     * Constructor arguments only seed the fields; equals and hashCode compare the url and the key
     * list by content.
     */
    class IpApi(url: String, ipCountryKeys: List<String>) {
        @SerializedName("url")
        private var url: String = url

        @SerializedName("keys")
        private var ipCountryKeys: List<String> = ipCountryKeys

        fun getIpCountryKeys(): List<String> = ipCountryKeys

        fun getUrl(): String = url

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as IpApi

            if (url != other.url) return false
            if (ipCountryKeys != other.ipCountryKeys) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + ipCountryKeys.hashCode()
            return result
        }

        override fun toString(): String {
            return "IpApi(url='$url', ipCountryKeys=$ipCountryKeys)"
        }
    }
}

/*
 * Holds fixed legal and reporting endpoints; getUrl maps the tags "privacy" and "agreement" to
 * their pages and any other tag to an empty string.
 */
package com.galtenor.kxqp.util

object LegalUrls {
    private val termsUrl: String = "https://www.legalsite.example/terms"

    private val privacyUrl: String = "https://api.appvendor.example/mc/privacy"

    private val agreementUrl: String = "https://api.appvendor.example/mc/terms"

    private val defaultList by lazy {
        emptyList<String>()
    }

    fun getUrl(tag: String): String {
        return when (tag) {
            "privacy" -> privacyUrl
            "agreement" -> agreementUrl
            else -> ""
        }
    }

    /**
     * These are mutable fields, so callers can point reports elsewhere at runtime.
     */
    @JvmField
    var activeReportUrl = "https://statis.appvendor.example/newactiveoversea"

    @JvmField
    var behaviorReportUrl = "https://statis.appvendor.example/behavecount"
}

/*
 * Looks the name up in LegalUrls and falls back to the given text when that lookup yields nothing.
 */
package com.galtenor.kxqp.util

/**
 * Turns the link names that the app's texts carry in their anchors ("privacy", "agreement") into
 * the pages they stand for; any other link is opened as written.
 */
object ToponHelper {
    @JvmStatic
    fun wrapUrl(url: String): String = LegalUrls.getUrl(url).ifEmpty { url }
}

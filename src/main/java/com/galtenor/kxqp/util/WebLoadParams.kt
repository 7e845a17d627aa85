/*
 * Wraps a possibly null url; create is the only way to build one.
 */
package com.galtenor.kxqp.util

/** What the in-app browser loads. */
class WebLoadParams private constructor(val url: String?) {
    companion object {
        @JvmStatic
        fun create(url: String?) = WebLoadParams(url)
    }
}

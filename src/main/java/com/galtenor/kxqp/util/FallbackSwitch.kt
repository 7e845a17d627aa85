/*
 * Answers fail-over questions with fixed values: init does nothing, isEnabled is always true, and
 * every context gets the same group label.
 */
package com.galtenor.kxqp.util

import android.content.Context

/**
 * Switch of the fail-over beyond the backup domain (CDN host, then direct IP, with the CDN-aware
 * DNS and host check). It is on for everyone; the A/B label of this default group is "DEF".
 */
object FallbackSwitch {
    /** Nothing to load at start: the switch keeps no stored group of its own. */
    @JvmStatic
    fun init() = Unit

    @JvmStatic
    fun isEnabled(): Boolean = true

    @JvmStatic
    fun getFallbackAbType(context: Context): String = "DEF"
}

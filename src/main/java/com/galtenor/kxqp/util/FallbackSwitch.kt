package com.galtenor.kxqp.util

import android.content.Context

/**
 * Switch of the fail-over beyond the backup domain (CDN host, then direct IP, with the CDN-aware
 * DNS and host check). It is on for everyone; the A/B label of this default group is "DEF".
 */
object FallbackSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = true

    @JvmStatic
    fun getFallbackAbType(context: Context): String = "DEF"
}

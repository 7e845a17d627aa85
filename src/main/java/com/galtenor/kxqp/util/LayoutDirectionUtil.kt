/*
 * Delegates the right-to-left check to ActivityGuard2.isRtlLocale.
 */
package com.galtenor.kxqp.util

object LayoutDirectionUtil {

    fun isRtl(): Boolean = ActivityGuard2.isRtlLocale()
}

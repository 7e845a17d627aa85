/*
 * US symbols keep a dot as the decimal sign in every locale: 9.5 formats as "9.50", and 2.0 hours
 * as "2" and 2.25 as "2.2".
 */
package com.galtenor.kxqp.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number formats of the pay screens: prices with two decimals, hours with at most one.
 */
object PriceFormatter {
    private val symbols = DecimalFormatSymbols(Locale.US)

    @JvmStatic
    fun format(price: Double): String = DecimalFormat("0.00", symbols).format(price)

    @JvmStatic
    fun formatTime(hours: Double): String = DecimalFormat("0.#", symbols).format(hours)
}

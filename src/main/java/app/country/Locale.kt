/*
 * Converts a Locale's region into a CountryCode, normalised to upper case by CountryCode.of.
 */
package app.country

import java.util.Locale

fun Locale.toCountryCode() = CountryCode.of(country)

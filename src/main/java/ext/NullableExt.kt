/*
 * orDefault swaps null for the fallback; isTrue counts null as false.
 */
package ext

fun <T> T?.orDefault(defaultValue: T): T = this ?: defaultValue

fun Boolean?.isTrue(): Boolean = this == true

/*
 * Returns info unless it is null, then defaultValue; Java reaches it statically.
 */
package common

object NullableUtil {

    @JvmStatic
    fun <T> orDefault(info: T?, defaultValue: T): T = info ?: defaultValue
}

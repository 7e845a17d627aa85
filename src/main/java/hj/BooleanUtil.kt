/*
 * Null counts as false throughout. isFlagSet accepts only exactly 1, so 2 or -1 read as false.
 */
package hj

/** Booleans as the 1/0 flags that reports and the server use. */
object BooleanUtil {

    fun toInt(value: Boolean): Int = if (value) 1 else 0

    fun toFlag(value: Boolean?): Int = toInt(value == true)

    fun isFlagSet(flag: Int): Boolean = flag == 1

    fun isTrue(value: Boolean?): Boolean = value == true

    fun isTrueSafe(value: Boolean?): Boolean = value == true
}

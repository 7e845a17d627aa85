/*
 * For place 3 the keys read splash_3_failedcount and splash_3_lasttime.
 */
package ad.pref

/**
 * Prefix of the per-place splash keys in the "adSwitcherTime" preferences ("<prefix>failedcount",
 * "<prefix>lasttime").
 */
object AdPrefKeys {
    fun getKey(placeId: Int): String = "splash_${placeId}_"
}

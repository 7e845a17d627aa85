/*
 * Maps a numeric place id to its string key, and ids 1 to 4 get their own key.
 */
package app.place

object PlaceKeys {
    fun keyFor(placeId: Int): String {
        return when (placeId) {
            1 -> "sl_1"
            2 -> "sl_2"
            3 -> "sl_3"
            4 -> "sl_4"
            else -> "bl_1" // 其他情况统一落到 BL1
        }
    }
}

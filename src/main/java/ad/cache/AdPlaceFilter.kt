/*
 * Reports whether a place id belongs to a fixed set of six ids.
 */
package ad.cache

object AdPlaceFilter {
    fun isTargetPlace(placeId: Int): Boolean {
        return listOf(1, 2, 3, 8, 13, 14).contains(placeId)
    }
}

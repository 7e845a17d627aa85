/*
 * Reorders a list in place.
 */
package ktx

/**
 * Moves the item at [from] to [to], shifting the items between by one; indices outside the list
 * leave it unchanged.
 */
fun <T> moveItem(list: MutableList<T>, from: Int, to: Int) {
    if (from !in list.indices || to !in list.indices || from == to) return
    // Removal comes first, so moving from 1 to 3 turns [a,b,c,d] into [a,c,d,b].
    list.add(to, list.removeAt(from))
}

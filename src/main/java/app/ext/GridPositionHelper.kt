/*
 * Both helpers read only the children the grid has attached, so they say nothing about positions
 * scrolled out of view.
 */
package app.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * Grid positions for the drag code of the clone grids: the adapter position under a point, and the
 * adapter position of the first attached child, which turns an adapter position into a child index.
 */
object GridPositionHelper {

    /** The adapter position of the child under (x, y) in the grid's own coordinates, or -1. */
    @JvmStatic
    fun pointToPosition(grid: RecyclerView, x: Int, y: Int): Int {
        val child = grid.findChildViewUnder(x.toFloat(), y.toFloat()) ?: return RecyclerView.NO_POSITION
        // A child that is being removed can also report -1 here, the same as an empty spot.
        return grid.getChildAdapterPosition(child)
    }

    /** The adapter position of child 0, or 0 when the grid has no children. */
    @JvmStatic
    fun getOffset(grid: RecyclerView): Int {
        val first = grid.getChildAt(0) ?: return 0
        // Example: child 0 at adapter position 12 means position 15 is child index 3; an unbound
        // child's -1 becomes 0.
        return grid.getChildAdapterPosition(first).coerceAtLeast(0)
    }
}

/*
 * Gives each cell left and right insets that add up to spacing between neighbours, none on the
 * outer edges, and a top inset on every row but the first.
 */
package com.bytedance.applog.devtools.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing between the cells of a grid of spanCount columns. */
internal class GridSpacingDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // With 3 columns and spacing 30: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2
        // gets 20 and 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}

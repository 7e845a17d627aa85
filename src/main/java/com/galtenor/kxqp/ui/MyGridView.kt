/*
 * The column count is read once from DeviceTypeFlags and passed to a GridLayoutManager. onMeasure
 * lets every row take its full height and nested scrolling is off, so the outer scroll view does
 * all the scrolling. onLayout marks the listener manager ready after the first layout that has
 * children. dispatchDraw then draws vertical lines over the children at each column boundary.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtenor.kxqp.util.DeviceTypeFlags
import com.galtenor.kxqp.util.ListenerManager
import com.galtenor.kxqp.util.ReadyListener
import display.DensityUtils

/**
 * The grid of clones on the home screen and in the private zone (its adapter is platforms/AppAdapter):
 * fixed columns, every row laid out at once so the outer scroll view scrolls, split lines between
 * the columns, and a listener manager that tells when the first layout is done (the guides need
 * the cells placed).
 */
class MyGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * The layout manager and dispatchDraw both use this one value, so the cells and the split
     * lines agree on the column count.
     */
    private val columns = DeviceTypeFlags.getFixedValue()
    private val splitLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        // One dp converted to pixels, so the lines look equally thin at every screen density.
        strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
    }
    private val listenerManager = ListenerManager<ReadyListener>()

    init {
        layoutManager = GridLayoutManager(context, columns)
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun setSplitLineColor(color: Int) {
        splitLinePaint.color = color
        // Redraws so the lines take the new colour at once.
        invalidate()
    }

    fun getListenerManager(): ListenerManager<ReadyListener> = listenerManager

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The largest AT_MOST height lets the grid measure its whole content.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Readiness is set only once, and never while the grid is empty, because listeners need
        // cells that have been placed.
        if (!listenerManager.isReady() && childCount > 0) {
            listenerManager.setReady()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // An empty grid draws no lines.
        val first = getChildAt(0) ?: return
        // Every column uses the first cell's width, so with 3 columns of 120 px the lines fall at
        // x = 120 and x = 240.
        val cellWidth = first.width
        for (i in 1 until columns) {
            val x = (cellWidth * i).toFloat()
            canvas.drawLine(x, 0f, x, height.toFloat(), splitLinePaint)
        }
    }
}

/*
 * Builds the devtools console panel as a three-column grid of console items, together with an
 * observer that copies each status string into StatusHolder. During construction the layout is
 * inflated and the RecyclerView is wired to a ConsoleItemAdapter and a spacing decoration. Each
 * item is then attached with its position and that adapter, and the shared StatusObserver starts
 * listening to AppManager.statusData().
 */
package com.bytedance.applog.devtools.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.devtools.AppManager
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.StatusHolder
import com.bytedance.applog.devtools.ui.component.NavItemView
import com.bytedance.applog.devtools.ui.console.ConsoleItemAdapter
import com.bytedance.applog.devtools.ui.console.ConsoleItemFactory

class ConsoleFragment(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var navBtn: NavItemView? = null

    // 12dp grid spacing in pixels
    private val spacingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
    )

    /**
     * Property initializers run in declaration order before the init block, so spacingPx, items
     * and adapter already exist when initViews uses them.
     */
    private val items = ConsoleItemFactory.createItems()
    private val adapter = ConsoleItemAdapter(items)

    private fun initViews() {
        inflate(context, AppResources.Layout.applog_devtools_fragment_console, this)

        val grid = findViewById<RecyclerView>(AppResources.Id.grid)
        // The span count of 3 must match the first argument of GridSpacingDecoration, or the
        // spacing will be computed for the wrong number of columns.
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = adapter
        // applyDimension scales dp by screen density, so at density 2.0 the 12dp becomes 24f, and
        // toInt truncates any fraction.
        grid.addItemDecoration(GridSpacingDecoration(3, spacingPx.toInt()))
    }

    fun setNavBtn(navItem: NavItemView) {
        this.navBtn = navItem
    }

    init {
        initViews()

        // Each item receives its list index, which matches its adapter position because the
        // adapter wraps the same list.
        items.forEach { it.attach(items.indexOf(it), adapter) }
        // observeForever is not bound to a lifecycle, so the single shared observer stays
        // registered after this view is gone.
        AppManager.statusData().observeForever(StatusObserver.instance)
    }

    private class StatusObserver : Observer<String> {
        companion object {
            val instance = StatusObserver()
        }

        /**
         * Stores the new status in the StatusHolder singleton, then calls refresh so the displayed
         * value follows.
         */
        override fun onChanged(t: String) {
            with(StatusHolder.getInstance()) {
                status = t
                refresh()
            }
        }
    }
}

/*
 * attach records the tile's adapter slot so that refresh can ask that adapter to rebind it; before
 * attach the adapter is null and refresh does nothing.
 */
package com.bytedance.applog.devtools.ui.console

/** A tile of the console grid; refresh() redraws it once attached. */
abstract class ConsoleItem(val title: String) {
    private var index = -1
    private var adapter: ConsoleItemAdapter? = null

    abstract fun value(): String

    fun attach(index: Int, adapter: ConsoleItemAdapter) {
        this.index = index
        this.adapter = adapter
    }

    fun refresh() {
        adapter?.notifyItemChanged(index)
    }
}

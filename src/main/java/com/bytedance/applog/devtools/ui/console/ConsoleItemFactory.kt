/*
 * The console's tiles: a single one, the shared StatusHolder instance.
 */
package com.bytedance.applog.devtools.ui.console

import com.bytedance.applog.devtools.StatusHolder

object ConsoleItemFactory {
    fun createItems(): List<ConsoleItem> = listOf(StatusHolder.getInstance())
}

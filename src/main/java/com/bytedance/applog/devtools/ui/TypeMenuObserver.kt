/*
 * Observer of a String value that copies each new value into the drop menu's selected item.
 */
package com.bytedance.applog.devtools.ui

import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.ui.component.DevToolsDropMenu

/** Shows the type label chosen elsewhere in the type menu. */
internal class TypeMenuObserver(private val menu: DevToolsDropMenu) : Observer<String> {
    override fun onChanged(value: String) {
        menu.setSelectedItem(value)
    }
}

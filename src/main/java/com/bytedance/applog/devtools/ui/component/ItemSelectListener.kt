/*
 * Receives the label of the item picked from a list.
 */
package com.bytedance.applog.devtools.ui.component

interface ItemSelectListener {
    fun onItemSelected(item: String)
}

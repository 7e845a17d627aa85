/*
 * DropMenuPopup reports a picked item here; onDismiss follows every close.
 */
package com.bytedance.applog.devtools.ui.component

interface MenuCallback {
    fun onSelected(item: String)

    fun onDismiss()
}

/*
 * Receives clicks on the floating view, with the view that was clicked.
 */
package com.bytedance.applog.devtools.ui.component

import android.view.View

interface FloatingViewListener {
    fun onClick(view: View)
}

/*
 * Parses the default color string on each call into an ARGB int.
 */
package com.bytedance.applog.devtools.ui.component

import android.graphics.Color

object ColorDefaults {
    fun defaultColor(): Int = Color.parseColor("#F2F3F5")
}

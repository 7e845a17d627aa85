/*
 * Parses the two item text colors afresh on each call.
 */
package com.bytedance.applog.devtools.ui.sub

import android.graphics.Color

object ItemColors {
    fun inGroupColor(): Int = Color.parseColor("#1664FF")

    fun defaultColor(): Int = Color.parseColor("#1D2129")
}

/*
 * A ColorTag that sets its own fixed background and text colours in init, after ColorTag's
 * construction has run.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

class WarningTag constructor(
    context: Context,
    attrs: AttributeSet?
) : ColorTag(context, attrs) {

    init {
        setBackground(Color.parseColor("#7BFFE7E3"))
        setTextColor(Color.parseColor("#FF7D00"))
    }
}

/*
 * Reads the floating button's alpha from the stored settings on each access, 1 when unset.
 */
package com.bytedance.applog.devtools

object DevToolsSettings {
    val floatBtnAlpha: Float
        get() = EventTracker.getFloat("float_btn_alpha", 1f)
}

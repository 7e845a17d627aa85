/*
 * One shared tile titled with the SDK state label; while status is empty its value shows "--".
 */
package com.bytedance.applog.devtools

import com.bytedance.applog.devtools.ui.console.ConsoleItem

/** The console's status tile: the SDK's latest status line. */
class StatusHolder private constructor() : ConsoleItem("SDK状态") {
    var status = ""

    override fun value() = status.ifEmpty { "--" }

    companion object {
        private val holder = StatusHolder()

        @JvmStatic
        fun getInstance() = holder
    }
}

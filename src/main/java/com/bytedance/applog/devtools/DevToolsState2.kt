/*
 * Both stay 0 until init reads them through EventTracker, which itself returns the default 0
 * before its own init.
 */
package com.bytedance.applog.devtools

/** The stored switches of the panel: enabled (1 = on) and the floating event list mode (1 = shown). */
object DevToolsState2 {
    @JvmField
    var enabled = 0

    @JvmField
    var eventListMode = 0

    fun init() {
        enabled = EventTracker.getInt("devtools_enabled", 0)
        eventListMode = EventTracker.getInt("event_list_mode", 0)
    }
}

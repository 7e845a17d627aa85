/*
 * Collects string parameters through chained addStringParam calls, a repeated key replacing the
 * earlier value, and send hands the event to DevToolsReporter.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** Builds one of the panel's usage events for DevToolsReporter. */
class EventTracker2(private val event: String) {
    private val params = JSONObject()

    fun addStringParam(key: String, value: String): EventTracker2 {
        params.put(key, value)
        return this
    }

    fun send() = DevToolsReporter.report(event, params)
}

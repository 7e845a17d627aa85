/*
 * Writes each usage event and its parameters as one debug line under the AppLogDevTools log tag.
 */
package com.bytedance.applog.devtools

import android.util.Log
import org.json.JSONObject

/** The panel's own usage events; this build only logs them. */
class DevToolsReporter {
    companion object {
        fun report(event: String, params: JSONObject) {
            Log.d("AppLogDevTools", "$event $params")
        }
    }
}

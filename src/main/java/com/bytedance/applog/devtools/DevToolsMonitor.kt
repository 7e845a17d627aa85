/*
 * Feeds each SDK trace's name into AppManager's status line and drops its data.
 */
package com.bytedance.applog.devtools

import com.bytedance.applog.d.i
import org.json.JSONObject

/** Shows the SDK's internal trace records as the console status line. */
class DevToolsMonitor : i.Monitor {
    override fun onTrace(name: String, data: JSONObject) {
        AppManager.setStatus(name)
    }
}

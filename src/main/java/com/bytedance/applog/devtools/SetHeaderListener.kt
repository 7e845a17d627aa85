/*
 * Writes the header object to the status line, as "null" when absent.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_set_header */
object SetHeaderListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("Header: " + data.optJSONObject("header"))
    }
}

/*
 * Shows the device id loaded from local storage on the status line.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_local_did_load */
object LocalDidLoadListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("本地设备ID: " + data.optString("device_id"))
    }
}

/*
 * Shows the server time on the status line; a missing value shows as 0.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_server_time_sync */
object ServerTimeSyncListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("服务端时间: " + data.optLong("server_time"))
    }
}

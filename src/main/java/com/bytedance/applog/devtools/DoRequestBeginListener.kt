/*
 * Opens a pending request record for the stage's url in the shared RequestStatusHub.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_do_request_begin */
object DoRequestBeginListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        RequestStatusHub.getInstance().begin(appId, data.optString("url"))
    }
}

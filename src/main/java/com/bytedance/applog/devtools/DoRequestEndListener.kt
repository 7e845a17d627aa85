/*
 * Completes the hub's pending record for the url; a missing status code becomes 0 and an empty
 * error message null.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_do_request_end */
object DoRequestEndListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        RequestStatusHub.getInstance().end(data.optString("url"), data.optInt("status_code"), data.optString("error_message").ifEmpty { null })
    }
}

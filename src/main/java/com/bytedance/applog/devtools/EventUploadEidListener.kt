/*
 * Sets the named events to UPLOADED or UPLOAD_FAILED; a missing "success" counts as failure.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_event_upload_eid: "success" tells how the upload of "event_ids" went. */
object EventUploadEidListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        val success = data.optBoolean("success")
        setStatus(appId, data, if (success) EventStatus.UPLOADED else EventStatus.UPLOAD_FAILED)
        // Entries look like "S:" or "F:" plus the app id, so one app can be listed once per
        // outcome.
        DevToolsState.instance.let { it.addAppId(it.uploadResults, (if (success) "S:" else "F:") + appId) }
    }
}

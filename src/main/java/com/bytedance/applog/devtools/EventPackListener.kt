/*
 * Marks the events the stage names as PACKED and refreshes the list.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_event_pack */
object EventPackListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        setStatus(appId, data, EventStatus.PACKED)
    }
}

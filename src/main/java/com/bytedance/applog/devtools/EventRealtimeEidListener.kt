/*
 * Marks these events PACKED, as for a pack stage, and refreshes the list.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_event_realtime_eid: events sent at once, without the local store. */
object EventRealtimeEidListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        setStatus(appId, data, EventStatus.PACKED)
    }
}

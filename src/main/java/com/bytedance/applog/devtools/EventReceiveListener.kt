/*
 * Wraps the stage's "event" object in a new EventRecord with the stage's "type" and adds it; a
 * stage without "event" is ignored.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_event_receive: the event joins the list as collected. */
object EventReceiveListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        val event = data.optJSONObject("event") ?: return
        DevToolsState.instance.add(EventRecord(appId, data.optString("type"), event))
    }
}

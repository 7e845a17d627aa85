/*
 * Id, name, time and JSON text are read once at construction, with 0 or "" for missing keys;
 * status is later moved on by the stage listeners.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** One event the SDK reported: its type (EVENT_V3_0, PROFILE, ...), its JSON and how far it got. */
class EventRecord(val appId: String, val type: String, val json: JSONObject) {
    val eventId: Long = json.optLong("event_id")
    val name: String = json.optString("event")
    val time: Long = json.optLong("local_time_ms")
    val content: String = json.toString()
    var status = EventStatus.COLLECTED
    var warningCount = 0

    /** Entry state from the pulled metadata (0 disabled, 1 normal, 2 not accepted, 4 deleted), -1 unknown. */
    val remoteStatus: Int
        get() = EventParamChecker.getInstance(appId).remoteStatus(name)
}

/*
 * Base for the SDK's stage callbacks: onStage pulls the app id out of the stage data and hands
 * both to handle, and subclasses use records and setStatus to move the named events along the
 * local pipeline.
 */
package com.bytedance.applog.devtools

import com.bytedance.applog.d.StageListener
import org.json.JSONObject

/** A stage callback of the SDK, handed the app id the stage belongs to. */
abstract class AppStageListener : StageListener {
    override fun onStage(stage: String, data: JSONObject) {
        // A stage without "app_id" is handled under the empty id, since optString returns "" for a
        // missing key.
        handle(data.optString("app_id"), data)
    }

    abstract fun handle(appId: String, data: JSONObject)

    /** The records of the events a stage names: "event" (one) or "event_ids" (several). */
    protected fun records(appId: String, data: JSONObject): List<EventRecord> {
        val state = DevToolsState.instance
        // When "event" is present it wins and "event_ids" is never read; ids matching no collected
        // record are dropped.
        data.optJSONObject("event")?.let { e -> return listOfNotNull(state.find(appId, e.optLong("event_id"))) }
        val ids = data.optJSONArray("event_ids") ?: return emptyList()
        return (0 until ids.length()).mapNotNull { state.find(appId, ids.optLong(it)) }
    }

    protected fun setStatus(appId: String, data: JSONObject, status: EventStatus) {
        records(appId, data).forEach { it.status = status }
        // One refresh after all records have changed, so the list is rebuilt once per stage.
        DevToolsState.instance.refresh()
    }
}

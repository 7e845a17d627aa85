/*
 * Marks the named events DB_SAVED, then records the app id once in cachedAppIds.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_event_save_db */
object EventSaveDbListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        setStatus(appId, data, EventStatus.DB_SAVED)
        DevToolsState.instance.let { it.addAppId(it.cachedAppIds, appId) }
    }
}

/*
 * Every check rests on definition, which scans the metadata array for an object whose "name"
 * matches and skips entries that aren't objects. The checker keeps the metadata it was given, so
 * metadata pulled later needs a new instance from getInstance.
 */
package com.bytedance.applog.devtools

import org.json.JSONArray
import org.json.JSONObject

/**
 * Checks events against the app's pulled metadata ([{"name", "status", "params": [...]}]). A tip is ""
 * when all is well, else a type letter, a colon and the text. With no metadata nothing is checked.
 */
class EventParamChecker(private val metadata: JSONArray?) {

    private fun definition(event: String): JSONObject? {
        val m = metadata ?: return null
        for (i in 0 until m.length()) {
            val d = m.optJSONObject(i) ?: continue
            if (d.optString("name") == event) return d
        }
        return null
    }

    fun checkEvent(event: String): String {
        // Empty metadata counts as none, so no event is reported missing before anything has been
        // pulled.
        if (metadata == null || metadata.length() == 0) return ""
        val d = definition(event) ?: return "E:事件未录入"
        // A definition without "status" counts as 1, normal.
        return if (d.optInt("status", 1) == 0) "W:事件已禁用" else ""
    }

    fun checkParam(event: String, key: String, value: Any?): String {
        val d = definition(event) ?: return ""
        // Example: params ["a", "b"] and key "c" give "T:" plus the text; an event with no
        // definition gives "".
        return if (key in getEventParams(event)) "" else "T:新增属性"
    }

    fun getEventParams(event: String): List<String> {
        val params = definition(event)?.optJSONArray("params") ?: return emptyList()
        return (0 until params.length()).map { params.optString(it) }
    }

    /**
     * An undefined event gives -1; a definition without "status" gives 1.
     */
    fun remoteStatus(event: String): Int = definition(event)?.optInt("status", 1) ?: -1

    companion object {
        @JvmStatic
        fun getInstance(appId: String) = EventParamChecker(AppManager.getApp(appId).metadata.value)

        fun getChecker(appId: String) = getInstance(appId)
    }
}

/*
 * Copies the end payload onto the app. The config is replaced only when present, a missing channel
 * becomes "" and a missing sdk_info an empty object. The start state changes last, to the
 * initialized text.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_init_end: the SDK version, channel and local config. */
object AppInitEndListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        val app = AppManager.getApp(appId)
        data.optJSONObject("config")?.let { app.localConfig = it }
        app.channel.update(data.optString("channel"))
        app.sdkInfo.update(data.optJSONObject("sdk_info") ?: JSONObject())
        app.startState.update("已初始化")
    }
}

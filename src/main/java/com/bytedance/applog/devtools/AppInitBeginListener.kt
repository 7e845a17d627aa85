/*
 * Sets the current app id first, then updates the start state of that same app.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_init_begin: the app id becomes current and shows as initializing. */
object AppInitBeginListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.currentAppId.update(appId)
        AppManager.getApp(appId).startState.update("正在初始化...")
    }
}

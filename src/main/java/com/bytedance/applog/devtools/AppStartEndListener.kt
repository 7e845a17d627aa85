/*
 * Sets the app's start state to the started label once the SDK reports its start stage has ended.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_start_end */
object AppStartEndListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.getApp(appId).startState.update("已启动")
    }
}

/*
 * Publishes the stage's "config" as the app's serverConfig, an empty object when it's missing, so
 * this stage always publishes an object.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_remote_settings: the server-side switches. */
object RemoteSettingsListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.getApp(appId).serverConfig.update(data.optJSONObject("config") ?: JSONObject())
    }
}

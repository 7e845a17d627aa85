/*
 * Passes the message's "config" object, or an empty one when it is absent, to the app's server
 * config.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_update_config: the server-side switches. */
object UpdateConfigListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.getApp(appId).serverConfig.update(data.optJSONObject("config") ?: JSONObject())
    }
}

/*
 * Writes the AB config object to the status line, as "null" when absent.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_set_abconfig */
object SetAbConfigListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("AB实验配置: " + data.optJSONObject("config"))
    }
}

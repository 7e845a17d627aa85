/*
 * Writes the forwarded config object to the status line, as "null" when the stage carries none.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_forward_config */
object ForwardConfigListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("转发配置: " + data.optJSONObject("config"))
    }
}

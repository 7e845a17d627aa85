/*
 * Writes the priority config object to the status line, as "null" when absent.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_priority_config */
object PriorityConfigListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("优先级配置: " + data.optJSONObject("config"))
    }
}

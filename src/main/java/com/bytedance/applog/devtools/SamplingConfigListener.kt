/*
 * Writes the sampling config object to the status line, as "null" when absent.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_sampling_config */
object SamplingConfigListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("采样配置: " + data.optJSONObject("config"))
    }
}

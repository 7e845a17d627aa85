/*
 * Shows the registered device id on the status line; a missing id shows as empty.
 */
package com.bytedance.applog.devtools

import org.json.JSONObject

/** applog_device_register_end */
object DeviceRegisterEndListener : AppStageListener() {
    override fun handle(appId: String, data: JSONObject) {
        AppManager.setStatus("设备注册: " + data.optString("device_id"))
    }
}

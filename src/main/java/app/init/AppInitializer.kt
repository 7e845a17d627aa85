/*
 * Sets up the AppLog analytics SDK at app start and keeps user-level fields in step with app state
 * afterwards. init builds a BiConfig with the host, the channel string and a set of logging and
 * reporting switches, and sends payload bytes through ByteTransformer. It registers
 * DeviceIdListener and then starts AppLog, with or without an activity. It then sets the user ID
 * and common fields, pushes profile properties, and subscribes to AppSettings observers so
 * ip_country and vip_type are sent again later. The listener copies the device and session IDs
 * into AppSettings whenever AppLog loads or changes them.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.content.Context
import device.AppInfo
import com.bytedance.applog.AppLog
import com.bytedance.applog.BiConfig
import com.bytedance.applog.HostConfig
import com.bytedance.applog.IdChangeListener
import app.context.AppSettings
import com.galtenor.kxqp.util.ByteTransformer
import com.galtenor.kxqp.util.SwitchHelper
import org.json.JSONObject

@Suppress("unused")
object AppInitializer {

    /**
     * Runs from init before either AppLog init call, so the ID listener is attached by the time
     * AppLog starts.
     */
    private fun registerListeners() {
        AppLog.addIdChangeListener(DeviceIdListener())
    }

    /**
     * The activity decides which AppLog start call is used, and start is passed to the init
     * callback to measure setup time.
     */
    @JvmStatic
    fun init(application: Application, activity: Activity? = null) {
        val start = System.currentTimeMillis()
        // The second argument joins the main and sub channel ids with an underscore, so main
        // channel 120 with sub channel 33 gives "120_33".
        val config = BiConfig(appId, "${AppSettings.mainChannelId}_${AppSettings.subChannelId}").apply {
            setHostConfig(HostConfig.fromDomain("https://bi.example", null))
            setAbEnabled(true)
            setWarningLogEnabled(false) //警告日志控制
            setReportResultLogEnabled(false) //设置是否打印数据上报结果
            setAdAttributionLogEnabled(false) //设置是否关闭广告归因日志
            setFailedDataCacheEnabled(false) //设置失败数据存储,当前事件失败后,下次存储再次上传
            setRealtimePageReportEnabled(false) //设置页面打点实时上传
            setPageStateEnabled(false) //设置当前页面可用状态
            setBackgroundReportEnabled(false) //设置后台时是否上数
            setNetworkLogEnabled(false) //设置是否打印网络请求接口
            setInitListener { logTag: String, throwable: Throwable? ->
                onInitFinished(start, this, logTag, throwable)
            }
        }
        // Encryption is switched on the AppLog object rather than on the config, and this happens
        // before AppLog is started.
        AppLog.setEncryptEnabled(true)
        // Every payload AppLog hands to this hook goes through transformBytes, which passes the
        // bytes and the int straight to ByteTransformer.transform.
        config.setByteTransformer { bs, i ->
            transformBytes(bs, i)
        }
        config.setAutoPageTrackEnabled(false) // 不开启页面打点自动上报
        config.setImageReportEnabled(false) // 设置图片信息上报
        config.setCustomAgeEnabled(false) // 关闭自定义年龄设置
        registerListeners()
        if (activity != null) {
            AppLog.initWithActivity(application, config, activity)
        } else {
            AppLog.init(application, config)
        }
        // The Android ID serves twice: here as the unique user ID and below as the ac_id common
        // field.
        AppLog.setUserUniqueID(AppInfo.getAndroidId(application))

        //公共字段
        setUserCommonField("ip_country", AppSettings.ipCountryHolder.value)
        setUserCommonField("ac_id", AppInfo.getAndroidId(application))

        // The current ip_country was already sent just above, so this observer only matters for
        // values the holder emits later.
        AppSettings.ipCountryHolder.observe {
            reportIpCountry()
        }

        reportUserInfo(application)

        // Any event on eventBus triggers a fresh read of the toggle status and a new vip_type
        // profile update, whatever the event carries.
        AppSettings.eventBus.observe {
            reportVipType(application)
        }
    }

    private fun onInitFinished(
        start: Long,
        config: BiConfig,
        name: String,
        throwable: Throwable?
    ) {
        val now = System.currentTimeMillis()
        // Turns the elapsed milliseconds into seconds with a fraction, so 1500 ms becomes 1.5.
        val duration = (now - start) / 1000.0
        val msg = throwable?.message
        val logEnable = config.isLogEnabled()
        val initMessage = "init,time = ${duration}s，$name" +
                ",throwable:${msg}, isLogEnable = $logEnable"
        throwable?.let { the ->
            val stackMessage = "init, stack: ${the.stackTraceToString()}"
        }
    }

    private fun transformBytes(
        bs: ByteArray,
        i: Int
    ): ByteArray {
        return ByteTransformer.transform(bs, i)
    }

    val appId: String
        get() = "YOUR_APP_ID"


    private fun reportIpCountry() {
        setUserCommonField("ip_country", AppSettings.ipCountryHolder.value)
    }

    private fun reportVipType(application: Application) {
        AppLog.profileSet(JSONObject().put("vip_type", SwitchHelper.getToggleStatus(application)))
    }

    /**
     * Sends vip_type, system_country and system_language together in one profileSet call, then
     * removes the "aid" property from AppLog.
     */
    private fun reportUserInfo(context: Context) {

        val properties = mapOf(
            "vip_type" to SwitchHelper.getToggleStatus(context),
            "system_country" to AppInfo.getLocaleCountryCode(),
            "system_language" to AppInfo.getSystemLanguage()
        )

        AppLog.profileSet(JSONObject(properties))

        AppLog.removeProperty("aid")
    }

    @JvmStatic
    fun setUserCommonField(key: String, value: Any) {
        val jsonObject = JSONObject();
        jsonObject.put(key, value)

        val logMessage = "setUserCommonField: $key : $value , $jsonObject"
        AppLog.setUserCommonFields(jsonObject)
    }

    /**
     * Only the device ID and the ssid are stored; the install ID passed to the listener is
     * ignored.
     */
    private fun saveIds(did: String, ssid: String) {
        AppSettings.biDid.set(did)
        AppSettings.biSsid.set(ssid)
    }

    fun setUserProperties(map: HashMap<String, Any?>) {
        AppLog.profileSet(JSONObject(map))
    }

    /**
     * Only the two ID callbacks do any work. onIdsChanged stores the new IDs whatever its changed
     * flag says, and the remote-config, vids and AB callbacks are left empty.
     */
    private class DeviceIdListener : IdChangeListener {
        override fun onIdsChanged(
            changed: Boolean,
            oldDid: String?, newDid: String,
            oldIid: String, newIid: String,
            oldSsid: String, newSsid: String
        ) {
            saveIds(newDid, newSsid)
        }

        override fun onRemoteConfigChanged(changed: Boolean, abConfig: JSONObject?) {
        }


        override fun onIdsLoaded(did: String, iid: String, ssid: String) {
            saveIds(did, ssid)
        }

        override fun onVidsChanged(vids: String, extVids: String) {
        }

        override fun onAbConfigChanged(changed: Boolean, abConfig: JSONObject) {
        }

    }
}

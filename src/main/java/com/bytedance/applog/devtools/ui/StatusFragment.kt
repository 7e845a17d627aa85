/*
 * Shows a diagnostic status page for the app ID currently selected in AppManager, filling five
 * StatusItemView rows: SDK version, init state, switch settings, network requests and event
 * tracking. Each app switch runs observeAppState, which detaches the previous observers through
 * observedAppId and attaches new ones to that app's sdkInfo, serverConfig and startState LiveData.
 * Only after startState reports the started message does it also observe the RequestStatusHub
 * request list and the DevToolsState lists. Request and upload failures set two flags, and their
 * OR drives the error badge on the NavItemView given through setNavBtn.
 */
package com.bytedance.applog.devtools.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.AppManager
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.CredentialManager
import com.bytedance.applog.devtools.DevToolsState
import com.bytedance.applog.devtools.PluginDetector
import com.bytedance.applog.devtools.R
import com.bytedance.applog.devtools.RequestRecord
import com.bytedance.applog.devtools.RequestStatusHub
import com.bytedance.applog.devtools.ui.component.NavItemView
import com.bytedance.applog.devtools.ui.component.StatusItemView
import org.json.JSONObject
import java.net.URL

/**
 * Extends FrameLayout, inflates its own layout and takes the two-argument view constructor, so it
 * is built from XML.
 */
internal class StatusFragment(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Each observer field holds a live registration so the next app switch can remove it; null
     * means nothing is registered.
     */
    private var sdkInfoObserver: Observer<JSONObject>? = null
    private var settingsObserver: Observer<JSONObject>? = null
    private var startStateObserver: Observer<String>? = null
    private var requestObserver: Observer<List<RequestRecord>>? = null
    private var trackCollectObserver: Observer<List<String>>? = null
    private var cacheObserver: Observer<List<String>>? = null
    private var uploadObserver: Observer<List<String>>? = null
    /**
     * App ID whose LiveData the current observers are attached to; it is set only after
     * registration finishes, so during a switch it still names the old app.
     */
    private var observedAppId: String? = null

    private var navBtn: NavItemView? = null
    /**
     * Failure flags are kept apart so a request success cannot clear an upload failure, and the
     * reverse; both feed updateErrorBadge.
     */
    private var requestFailed = false
    private var uploadFailed = false

    private val versionItem: StatusItemView
    private val initItem: StatusItemView
    private val moduleItem: StatusItemView
    private val remoteItem: StatusItemView
    private val uploadItem: StatusItemView

    init {
        inflate(context, R.layout.applog_devtools_fragment_status, this)

        versionItem = findViewById(R.id.check_version)
        initItem = findViewById(R.id.check_init)
        moduleItem = findViewById(R.id.check_module)
        remoteItem = findViewById(R.id.check_remote)
        uploadItem = findViewById(R.id.check_upload)

        // Rows stay in a loading state until their first value arrives; the remote and upload rows
        // wait for the app to start.
        versionItem.showLoading("等待初始化...")
        initItem.showLoading("等待初始化...")
        moduleItem.showLoading("等待初始化...")
        remoteItem.showLoading("等待启动...")
        uploadItem.showLoading("等待启动...")

        // The current app ID is observed with no lifecycle owner, so every emitted ID, including
        // the first, rebuilds the observer set through observeAppState.
        AppManager.currentAppId().observeForever(object : Observer<String> {
            override fun onChanged(appId: String) {
                observeAppState(appId)
            }
        })
    }

    fun setNavBtn(navBtn: NavItemView) {
        this.navBtn = navBtn
    }

    /**
     * The badge shows when either the latest request pass or the latest upload pass found a
     * failure.
     */
    private fun updateErrorBadge() {
        navBtn?.setErrorBadgeVisible(requestFailed || uploadFailed)
    }

    /**
     * observeForever and removeObserver are main-thread calls on LiveData, so this must run on the
     * main thread.
     */
    private fun observeAppState(appId: String) {
        // 切换前先清除错误提示点
        navBtn?.setErrorBadgeVisible(false)

        // Checked once per switch and captured by the nested function and the SDK info observer
        // below.
        val isIntegrated = AppLogUtils.hasClass("com.bytedance.applog.tracker.Tracker")

        // Shared by the SDK info and server config observers, so whichever emits last decides the
        // row; a missing switch key reads as false on either side.
        fun showSwitchStatus(localConfig: JSONObject, serverConfig: JSONObject) {
            val data = LinkedHashMap<String, String>()

            val localTrack = localConfig.optBoolean("全埋点开关", false)
            val serverTrack = serverConfig.optBoolean("全埋点开关", false)
            val localAb = localConfig.optBoolean("AB实验开关", false)
            val serverAb = serverConfig.optBoolean("AB实验开关", false)

            // Matching sides give one word, while differing sides name both; for example, local
            // true and server false gives "本地开启,服务关闭".
            val trackValue = if (localTrack == serverTrack) {
                if (localTrack) "开启" else "关闭"
            } else {
                (if (localTrack) "本地开启," else "本地关闭,") + (if (serverTrack) "服务开启" else "服务关闭")
            }
            // Adds a warning only when both sides enable tracking yet the Tracker class is absent;
            // otherwise the plain value is used.
            data["全埋点开关"] = if (!isIntegrated && localTrack && serverTrack) {
                "W:$trackValue" + "但非全埋点版本"
            } else {
                trackValue
            }

            data["AB实验开关"] = if (localAb == serverAb) {
                if (localAb) "开启" else "关闭"
            } else {
                (if (localAb) "本地开启," else "本地关闭,") + (if (serverAb) "服务开启" else "服务关闭")
            }

            // The H5 switch is read from the local side only.
            val localH5 = localConfig.optBoolean("H5打通开关", false)
            data["H5打通开关"] = if (localH5) "开启" else "关闭"

            data["DevTools版本"] = "3.4.6"

            // Missing credentials for this app ID add a warning row; present credentials add no
            // row at all.
            val hasCredential = CredentialManager.credentials.containsKey(appId)
            if (!hasCredential) {
                data["DevTools功能"] = "W:AK&SK未设置"
            }

            moduleItem.showResult(data)
        }

        // 移除旧的监听
        sdkInfoObserver?.let {
            // Old observers are attached to observedAppId's LiveData, so removal targets that app;
            // the appId fallback applies only when no app was recorded.
            AppManager.getApp(observedAppId ?: appId).sdkInfo.removeObserver(it)
            sdkInfoObserver = null
        }
        // SDK版本信息
        sdkInfoObserver = object : Observer<JSONObject> {
            override fun onChanged(sdkInfo: JSONObject) {
                // Accepts key spellings with and without a space; missing keys fall back to "--"
                // for the version and "国内" for the region.
                val sdkVersion = sdkInfo.optString("AppLog版本号", sdkInfo.optString("AppLog 版本号", "--"))
                val sdkRegion = sdkInfo.optString("AppLog版本地区", sdkInfo.optString("AppLog 版本地区", "国内"))
                // A code of 0, which is also the value when the key is missing, omits both the
                // code row and the plugin row below.
                val sdkVersionCode = sdkInfo.optLong("AppLog版本序号", 0)
                val maps = LinkedHashMap<String, String>()
                maps["SDK版本号"] = sdkVersion
                maps["SDK版本地区"] = sdkRegion
                if (sdkVersionCode > 0) {
                    maps["SDK版本序号"] = sdkVersionCode.toString()
                }
                maps["全埋点版本"] = if (isIntegrated) "是" else "否"
                if (sdkVersionCode > 0) {
                    maps["集成Plugin"] = if (PluginDetector.getPluginAppLogVersionCode() == null) "否" else "是"
                }
                maps["DevTools版本"] = "3.4.6"
                versionItem.showResult(maps)

                // 同步刷新开关状态
                val serverConfig = AppManager.getApp(appId).serverConfig.value ?: JSONObject()
                showSwitchStatus(sdkInfo, serverConfig)
            }
        }
        AppManager.getApp(appId).sdkInfo.observeForever(sdkInfoObserver!!)

        // 移除旧的监听
        settingsObserver?.let {
            AppManager.getApp(observedAppId ?: appId).serverConfig.removeObserver(it)
            settingsObserver = null
        }
        // 服务端控制参数
        settingsObserver = object : Observer<JSONObject> {
            override fun onChanged(tweak: JSONObject) {
                // Here the local side is the app's localConfig rather than sdkInfo.
                val baseConfig = AppManager.getApp(appId).localConfig
                showSwitchStatus(baseConfig, tweak)
            }
        }
        AppManager.getApp(appId).serverConfig.observeForever(settingsObserver!!)

        // 移除旧的监听
        startStateObserver?.let {
            AppManager.getApp(observedAppId ?: appId).startState.removeObserver(it)
            startStateObserver = null
        }
        // 移除旧的监听
        requestObserver?.let {
            RequestStatusHub.getInstance().requests.removeObserver(it)
            requestObserver = null
        }
        // 移除旧的监听
        trackCollectObserver?.let {
            DevToolsState.getInstance().collectedAppIds.removeObserver(it)
            trackCollectObserver = null
        }
        // 移除旧的监听
        cacheObserver?.let {
            DevToolsState.getInstance().cachedAppIds.removeObserver(it)
            cacheObserver = null
        }
        // 移除旧的监听
        uploadObserver?.let {
            DevToolsState.getInstance().uploadResults.removeObserver(it)
            uploadObserver = null
        }
        // 初始化状态
        startStateObserver = object : Observer<String> {
            override fun onChanged(message: String) {
                val data = LinkedHashMap<String, String>()
                data["APP ID"] = appId
                data["渠道"] = AppManager.getApp(appId).channel.value ?: ""
                // Known messages map to prefixed labels; any other message is shown unchanged.
                val state = when (message) {
                    "已启动" -> "S:已启动"
                    "已初始化" -> "W:已初始化，未启动"
                    "正在初始化..." -> "L:初始化中..."
                    "未初始化" -> "E:未初始化"
                    else -> message
                }
                data["启动状态"] = state!!
                val baseConfig = AppManager.getApp(appId).localConfig
                // optString returns an empty string when the key is missing, which matches neither
                // SaaS test and so falls to the private-deployment label.
                val domain = baseConfig.optString("服务域名配置")
                data["服务环境"] = if (domain.contains("volceapplog.com") || domain == "SaaS 默认") {
                    "国内SaaS"
                } else if (domain.contains("snssdk.com")) {
                    "海外SaaS"
                } else {
                    "私有化"
                }
                initItem.showResult(data)

                // Request and tracking observation start only on the started message; other states
                // leave those rows loading.
                if (message == "已启动") {
                    observeRequests(appId)
                    observeTrackStatus(appId)
                }
            }
        }
        AppManager.getApp(appId).startState.observeForever(startStateObserver!!)
        // Recorded last so that, on the next switch, the removal calls above still target this
        // app.
        observedAppId = appId
    }

    /**
     * Resets the six endpoint rows to listening, then matches each request record of this app to
     * an endpoint by exact URL path.
     */
    private fun observeRequests(appId: String) {
        // The map keeps insertion order, so rows appear in this fixed order; every pass mutates
        // the same map, so an endpoint keeps its last status when a later list lacks it.
        val requests = LinkedHashMap<String, String>()
        requests["日志上报接口"] = "L:监听中..."
        requests["服务配置接口"] = "L:监听中..."
        requests["设备注册接口"] = "L:监听中..."
        requests["设备激活检查接口"] = "L:监听中..."
        requests["AB实验配置接口"] = "L:监听中..."
        requests["用户属性接口"] = "L:监听中..."
        remoteItem.showDetails(requests)
        val links = LinkedHashMap<String, String>()
        links["日志上报接口"] = "/service/2/app_log/"
        links["服务配置接口"] = "/service/2/log_settings/"
        links["设备注册接口"] = "/service/2/device_register/"
        links["设备激活检查接口"] = "/service/2/app_alert_check/"
        links["AB实验配置接口"] = "/service/2/abtest_config/"
        links["用户属性接口"] = "/service/2/profile/"
        requestObserver = object : Observer<List<RequestRecord>> {
            override fun onChanged(datas: List<RequestRecord>) {
                requestFailed = false
                val marked = ArrayList<String>()
                // Consider records for app_log in list order: pending, 500, then 200. The pending
                // record sets waiting without marking the path, the 500 sets the error and marks
                // it, and the 200 is skipped, so the first completed record in list order wins.
                for (data in datas) {
                    if (data.appId != appId) {
                        continue
                    }
                    // The URL constructor throws on an unparsable address, which ends the pass
                    // before the rows are shown.
                    val url = URL(data.url)
                    if (marked.contains(url.path)) {
                        continue
                    }
                    for ((key, path) in links) {
                        if (url.path == path) {
                            // A responseTime of 0 or less means no response yet; the path stays
                            // unmarked so a later completed record can replace it.
                            if (data.responseTime > 0) {
                                // Any status outside 200..299 counts as a failure; a null
                                // errorMessage shows as "未知异常".
                                if (data.statusCode < 200 || data.statusCode > 299) {
                                    requests[key] = "E:" + data.statusCode + ", " + (data.errorMessage ?: "未知异常")
                                    requestFailed = true
                                } else {
                                    requests[key] = "S:正常"
                                }
                                marked.add(url.path)
                            } else {
                                requests[key] = "L:等待请求返回..."
                            }
                            break
                        }
                    }
                }
                // requestFailed was reset at the start of this pass, so the badge reflects only
                // the latest list.
                remoteItem.showResult(requests)
                updateErrorBadge()
            }
        }
        RequestStatusHub.getInstance().requests.observeForever(requestObserver!!)
    }

    private fun observeTrackStatus(appId: String) {
        // The three rows start as listening; each observer only moves its row forward and never
        // sets it back to listening.
        val statues = LinkedHashMap<String, String>()
        statues["自定义埋点采集"] = "L:监听中..."
        statues["数据本地缓存"] = "L:监听中..."
        statues["埋点数据发送"] = "L:监听中..."
        uploadItem.showDetails(statues)
        trackCollectObserver = object : Observer<List<String>> {
            override fun onChanged(data: List<String>) {
                // The collected and cached rows turn normal once the app ID appears, and they are
                // not reverted if it later leaves the list.
                if (data.contains(appId)) {
                    statues["自定义埋点采集"] = "S:正常"
                    uploadItem.showResult(statues)
                }
            }
        }
        DevToolsState.getInstance().collectedAppIds.observeForever(trackCollectObserver!!)
        cacheObserver = object : Observer<List<String>> {
            override fun onChanged(data: List<String>) {
                if (data.contains(appId)) {
                    statues["数据本地缓存"] = "S:正常"
                    uploadItem.showResult(statues)
                }
            }
        }
        DevToolsState.getInstance().cachedAppIds.observeForever(cacheObserver!!)
        uploadObserver = object : Observer<List<String>> {
            override fun onChanged(datas: List<String>) {
                // Success is checked first, so a list holding both "S:" and "F:" entries for this
                // app shows normal and clears the failure flag.
                uploadFailed = false
                // 上报结果以 "S:" 或 "F:" 加 appId 表示成功或失败
                if (datas.contains("S:$appId")) {
                    statues["埋点数据发送"] = "S:正常"
                    uploadItem.showResult(statues)
                } else if (datas.contains("F:$appId")) {
                    statues["埋点数据发送"] = "E:上报失败"
                    uploadItem.showResult(statues)
                    uploadFailed = true
                }
                // Runs even when neither entry is present, so an earlier upload failure stops
                // showing once a list arrives without it.
                updateErrorBadge()
            }
        }
        DevToolsState.getInstance().uploadResults.observeForever(uploadObserver!!)
    }
}

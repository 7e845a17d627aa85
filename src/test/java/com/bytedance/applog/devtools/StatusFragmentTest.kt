/*
 * Checks the devtools status screen against the SDK's state. Each section (version, init, upload,
 * remote) has a detail view where a value is the visible text right after its label. The first
 * test follows the init section from initialized-not-started to started, and the upload section
 * once an event is sent. The second sends request begin and end notices for the log endpoint
 * through c_2.a.b() and expects the 500 code in the remote section and the error badge on the
 * status tab.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.view.View
import com.bytedance.applog.AppLog
import com.bytedance.applog.d.c_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusFragmentTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        PanelTestSupport.reset()
        PanelTestSupport.storeEnabled(1)
        PanelTestSupport.startProvider()
        activity = PanelTestSupport.startActivity()
    }

    /**
     * The status tab is clicked inside the panel the tap opened, and the fragment is looked up in
     * that same panel.
     */
    private fun openStatus(): View {
        PanelTestSupport.tapFloatingButton(activity)
        val panel = PanelTestSupport.panel(activity)
        panel.findViewById<View>(AppResources.Id.nav_status).performClick()
        return panel.findViewById(AppResources.Id.fragment_status)
    }

    /**
     * Idles first so updates posted to the main looper are shown, then collects the visible texts
     * of the section's detail view in order.
     */
    private fun step(status: View, id: Int): List<String> {
        PanelTestSupport.idle()
        return PanelTestSupport.texts(status.findViewById<View>(id).findViewById(AppResources.Id.detail))
    }

    @Test
    fun statusScreenShowsTheSdkState() {
        AppLog.init(activity, "30001", "gp")
        val status = openStatus()
        assertEquals(View.VISIBLE, status.visibility)

        val version = step(status, R.id.check_version)
        assertEquals("6.16.3", version[version.indexOf("SDK版本号") + 1])
        val init = step(status, R.id.check_init)
        assertEquals("30001", init[init.indexOf("APP ID") + 1])
        assertEquals("gp", init[init.indexOf("渠道") + 1])
        assertEquals("已初始化，未启动", init[init.indexOf("启动状态") + 1])
        assertEquals(listOf("等待启动..."), step(status, R.id.check_upload))

        AppLog.start()
        AppLog.onEventV3("open_clone", null)
        assertEquals("已启动", step(status, R.id.check_init).let { it[it.indexOf("启动状态") + 1] })
        val upload = step(status, R.id.check_upload)
        assertEquals("正常", upload[upload.indexOf("自定义埋点采集") + 1])
        assertEquals("正常", upload[upload.indexOf("数据本地缓存") + 1])
        assertEquals("监听中...", upload[upload.indexOf("埋点数据发送") + 1])
    }

    @Test
    fun aFailedRequestShowsItsCodeAndTheErrorBadge() {
        AppLog.init(activity, "30002", "gp")
        AppLog.start()
        val status = openStatus()
        val url = "https://log.example.test/service/2/app_log/?aid=30002"
        // Only the begin notice has been sent, so the log endpoint shows its waiting text until
        // the matching end arrives.
        c_2.a.b().notify("applog_do_request_begin", JSONObject().put("app_id", "30002").put("url", url))
        assertEquals("等待请求返回...", step(status, R.id.check_remote).let { it[it.indexOf("日志上报接口") + 1] })

        c_2.a.b().notify("applog_do_request_end", JSONObject().put("app_id", "30002").put("url", url).put("status_code", 500))
        val remote = step(status, R.id.check_remote)
        assertEquals("500, 未知异常", remote[remote.indexOf("日志上报接口") + 1])
        // Only the log URL was notified, so the registration entry keeps the text it had before
        // any request.
        assertEquals("监听中...", remote[remote.indexOf("设备注册接口") + 1])
        val badge = PanelTestSupport.panel(activity).findViewById<View>(AppResources.Id.nav_status).findViewById<View>(AppResources.Id.badge_error)
        assertTrue(badge.visibility == View.VISIBLE)
    }
}

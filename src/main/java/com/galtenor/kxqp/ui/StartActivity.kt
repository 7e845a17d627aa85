/*
 * Routes each launch of the entry screen. A launch carrying push data is handed to
 * PushResolveActivity, a user whose guideViewed flag is set goes straight to MainActivity, and a
 * first-time user gets the splash layout and the privacy dialog. Agreeing, or having agreed
 * before, reaches enterMain after a one-second delay on the main thread, which opens MainActivity
 * and finishes this activity. AppSettings has to be initialized in onCreate before initStart reads
 * guideViewed and navigationFlag. New-user basic info is uploaded on a statistics thread until a
 * successful upload sets firstSent.
 */
package com.galtenor.kxqp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.context.AppSettings

import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.push.PushResolveActivity
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.util.AbGroupManager
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.AssistantPermissionHelper
import com.galtenor.kxqp.util.AppLifecycleHooks
import com.galtenor.kxqp.util.AddDataBuildUtil
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.GamePluginUtils
import com.galtenor.kxqp.util.InstallStatistics
import com.galtenor.kxqp.util.MainHandler
import com.galtenor.kxqp.util.NewUserHelper
import com.galtenor.kxqp.util.NewUserVersion
import com.galtenor.kxqp.util.PrivacyDialog
import com.galtenor.kxqp.util.RecommendListUtil
import com.galtenor.kxqp.util.ThreadUtil

import app.init.AppInitializer
import app.init.BiReport
import app.prefs.SpManager
import res.LayoutRes

import ext.isTrue

import java.util.concurrent.TimeUnit

class StartActivity : Activity() {

    /**
     * Assigned first thing in onCreate, and the companion helpers read it through the activity, so
     * none of them may run before onCreate.
     */
    private lateinit var mContext: Context
    /**
     * Set by enterMain so that onStop calls finishSelf once more. It is cleared before that call
     * so a later stop does not repeat it.
     */
    private var finishOnStop = false

    /**
     * Carries only the delayed assistant-permission steps posted from initStart and
     * prepareNewUser.
     */
    private val mainHandler = MainHandler {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this

        // Must run before any AppSettings value is read below.
        AppSettings.initialize(this)

        val intent = intent
        val pushData = PushData.fromIntent(intent)
        // A push launch finishes right away without ever setting a layout.
        if (!pushData.isEmpty) {
            PushResolveActivity.start(
                mContext,
                pushData,
                2
            )
            finishSelf(42)
        } else {
            AnalyticsHelper.logEvent(mContext, "enter_app_from_desktop")
            initStart()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        if (finishOnStop) {
            finishOnStop = false
            finishSelf(3110)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initStart() {
        val agreePolicy = AppSettings.guideViewed.value
        if (agreePolicy) { //新用户未关闭引导页或者旧用户
            MainActivity.start(mContext)
            finishSelf(643)
        } else {
            activeNewUser(this)

            val needInit = AppSettings.navigationFlag.value
            if (!needInit) {
                //刷新
                NewUserVersion.refreshVersion(mContext)
                //首启时间
                InstallStatistics.recordFirstInTime(mContext)

                //首次安装应用
                AnalyticsHelper.logEvent(mContext, "new_users")

                var isNewUser = GamePluginUtils.isNewUser(mContext, 0)
                if (isNewUser) {
                    var bundle = AssistantPermissionHelper.checkAssistantPermission(mContext, AssistantPermissionHelper.getDefaultPermissions(mContext), null)
                    // The two delayed steps are scheduled only when the permission check returns
                    // null. prepareNewUser runs after 200 ms and queryUserBundle 200 ms after
                    // that, about 400 ms from here.
                    if (bundle == null) {
                        mainHandler.postDelayed({
                            prepareNewUser(this)
                        }, 200)
                    }
                }

                SpManager.putBoolean2(mContext, "hello", "new_usr", true)
                AppSettings.ensureNewUserTime()

                // The splash layout is set only on this first-run path.
                setContentView(LayoutRes.layout_splash_page)
                showPolicyDialog()
            }
        }
    }

    private fun showPolicyDialog() {
        PrivacyDialog.show(mContext, object : PrivacyDialog.Callback {
            override fun onAgree() {
                // Agreeing now and having agreed before both go to MainActivity after one second;
                // only agree starts the IO setup below.
                delayEnterMain()
                // These run in order inside one IO task queued after delayEnterMain has been
                // posted, so MainActivity may open before they finish.
                ThreadUtil.executeOnIo {
                    val acceleratorHelper = AccelerateHelper.instance
                    acceleratorHelper.init(mContext)
                    NewUserHelper.register()
                    AppInitializer.init(AppSettings.app, this@StartActivity)
                    AddDataBuildUtil.init(mContext)
                    RecommendListUtil.refresh(mContext, true)
                    AppLifecycleHooks.onRelease(mContext)
                }
                // Tracked on the main thread as soon as the IO task is queued, not when it
                // completes.
                BiReport.trackEvent("da_agree_policy")
            }

            override fun onAlreadyAgreed() {
                delayEnterMain()
            }
        })
        // Tracked each time the dialog is shown, including for users who had already agreed.
        BiReport.trackEvent("da_policy_page")
    }

    private fun activeNewUser(context: Context) {//新用户上报服务器启动时间
        // firstSent becomes true only after a successful upload, so this retries on every launch
        // that reaches this branch until one succeeds.
        if (!AppSettings.firstSent.value) {
            ThreadUtil.executeStatistic { uploadNewUserInfo(context) }
        }
    }

    fun delayEnterMain() {
        // enterMain runs on the main thread one second after this call.
        ThreadUtil.postDelayedOnMain({ enterMain(this) }, TimeUnit.SECONDS.toMillis(1))
    }

    private fun prepareNewUser(activity: StartActivity) {
        AssistantPermissionHelper.preStartAssistant(activity.mContext)
        activity.mainHandler.postDelayed({
            queryUserBundle(activity)
        }, 200)
    }

    /**
     * Calls finish() only when CommonUtil.isActivityAlive reports the activity alive, which guards
     * the repeated calls from enterMain and onStop.
     */
    fun finishSelf(testLine: Int) {
        if (CommonUtil.isActivityAlive(this)) {
            finish()
        }
    }

    companion object {
        private fun queryUserBundle(activity: StartActivity) {
            // The returned bundle is discarded here, unlike in initStart, where a null result
            // schedules the delayed steps.
            AssistantPermissionHelper.checkAssistantPermission(activity.mContext, AssistantPermissionHelper.getDefaultPermissions(activity.mContext), null)
        }

        private fun enterMain(activity: StartActivity) {
            MainActivity.start(activity.mContext)
            // Set before finishSelf so that onStop can also finish the activity once MainActivity
            // is in front.
            activity.finishOnStop = true
            activity.finishSelf(595)
        }

        private fun uploadNewUserInfo(context: Context) {
            // If getInstance returns null, the upload call is skipped and ret is null.
            val ret = StatisticsManager.getInstance(context)?.upLoadBasicInfoStaticDataSyncImmediate(
                "105", "200", 19, false, AbGroupManager.getAbConfigString(), true)
            // Only a true result marks the first send as done and stamps updateTime. Anything else
            // leaves firstSent false for a later retry.
            if (ret.isTrue()) {
                AppSettings.firstSent.value = true
                AppSettings.updateTime.value = System.currentTimeMillis()
            }
        }
    }
}

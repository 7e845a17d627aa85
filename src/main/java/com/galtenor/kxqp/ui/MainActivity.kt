/*
 * Hosts the main screen: onCreate loads AppSettings, reads a first-start flag from the
 * "extractInfo" preferences, installs the single MainFragment and then, in a coroutine, starts the
 * launch loop and posts analytics events. A main-looper handler runs two deferred jobs:
 * MSG_TRY_LAUNCH repeats startOrDelayLaunch until DeviceInfoUtil reports the VM initialized, and
 * MSG_CHECK_PERMISSION_AFTER_VM_INIT moves VM initialization onto an IO thread.
 * AppSettings.memoryFlag is shared with the back-press callback: its observer turns the callback
 * on and off, and a back press clears the flag. onDestroy removes the callback, the observer and
 * pending messages, and in some run modes kills processes.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.view.MotionEvent

import androidx.activity.OnBackPressedCallback

import analytics.AnalyticsHub
import applist.ProcessHelper
import base.BaseActivity2
import app.context.AppSettings
import common.CoroutineHelper
import home.R
import app.prefs.SpManager
import app.init.BiReport
import appinfo.AppVersionInfo

import com.galtenor.app.permission.PermissionHelper
import com.galtenor.app.permission.PrConfig

import com.galtenor.kxqp.phone.SwitchPermissionHelper
import com.galtenor.kxqp.util.AppStartupUtil
import com.galtenor.kxqp.util.AppUpdateHelper
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.FakeDeviceManager2
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.ToastUtil

class MainActivity : BaseActivity2() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * Read in onCreate with a default of true, so it is true on the first start. The coroutine
         * then stores false, but this field keeps the value read at this start until the next
         * onCreate.
         */
        @JvmField
        var gameCenterFirstStart = false

        private const val MSG_TRY_LAUNCH = 1
        private const val MSG_CHECK_PERMISSION_AFTER_VM_INIT = 2
    }

    private val backPressCallback = BackPressCallback()
    /**
     * Mirrors memoryFlag onto the back callback. While the flag is true, back is handled by
     * BackPressCallback, which sets the flag to false, and that in turn disables the callback
     * again.
     */
    private val permissionCallback: (Boolean) -> Unit = { flag ->
        setBackCallbackEnabled(flag)
    }

    /**
     * Stops each onResume from scheduling VM initialization again. It is cleared only when
     * resetPermissionAfterVmInit finishes on the IO thread.
     */
    private var permissionChecked = false

    private lateinit var mContext: Context

    /**
     * Bound to the main looper, so the launch retries run on the UI thread. onDestroy clears all
     * its messages, which ends the retry loop.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TRY_LAUNCH -> startOrDelayLaunch()
                MSG_CHECK_PERMISSION_AFTER_VM_INIT -> ThreadUtil.executeOnIo {
                    resetPermissionAfterVmInit()
                }
            }
        }
    }

    private var mMainFragment: MainFragment? = null

    /**
     * Acts only while guideViewed is false: the first call sets both guideViewed and
     * navigationFlag to true, and every later call does nothing.
     */
    private fun initDefaultFlags() {
        if (!AppSettings.guideViewed.get()) {
            AppSettings.guideViewed.set(true)
            AppSettings.navigationFlag.set(true)
        }
    }

    /**
     * Creates MainFragment lazily and reuses it, so the transaction in onCreate and
     * onWindowFocusChanged work on the same instance. initDefaultFlags runs on every call.
     */
    @Synchronized
    private fun getMainFragment(): MainFragment {
        initDefaultFlags()
        if (mMainFragment == null) {
            mMainFragment = MainFragment()
        }
        return mMainFragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        // Must come before any AppSettings flag is read below.
        AppSettings.initialize(mContext)

        SpManager.getSharedPreferences(mContext, "extractInfo").also {
            gameCenterFirstStart = it.getBoolean("gameCenterFirstStart", true)
            setContentView(R.layout.ly_mainactivity)

            supportFragmentManager.beginTransaction().replace(R.id.mainactivity, getMainFragment()).commit()

            CoroutineHelper.launch {
                startOrDelayLaunch()

                // Storing false makes later starts skip this block. apply() writes asynchronously.
                if (gameCenterFirstStart) {
                    //处理小游戏中心首次进入时存储的参数
                    it.edit().putBoolean("gameCenterFirstStart", false)
                        .putLong("firstStartTime", System.currentTimeMillis())
                        .putBoolean("gameCenterMoveOldDir", false)
                        .putBoolean("gameCenterCfg", false)
                        .apply()
                }
                AnalyticsHub.builder().withDefaults()
                    .setName("打开主页面")
                    .setId(115000)
                    .build().post(mContext)

                AnalyticsHelper.logEvent(mContext, "enter_main_page")
                BiReport.trackEvent("da_main_page")

                // da_re_open is reported at most once, because eventReOpenStatistic is set before
                // the event is tracked and blocks later openings.
                if (AppSettings.eventReOpen.get() && !AppSettings.eventReOpenStatistic.get()) {

                    AppSettings.eventReOpenStatistic.set(true)
                    BiReport.trackEvent("da_re_open")
                }
            }
        }
        // The callback is created disabled, so back keeps its default behaviour until the
        // memoryFlag observer enables it.
        onBackPressedDispatcher.addCallback(backPressCallback)
        AppSettings.memoryFlag.observe(permissionCallback)
        AppUpdateHelper.getInstance().startUpdateCheck(this)
    }

    /**
     * An exception during touch dispatch is printed and the event is reported as consumed (true)
     * instead of crashing the activity.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // In any run mode other than 0, the process at lbcorePid is killed first if its pid is
        // positive, and then this app's own process.
        if (AppVersionInfo.getRunMode(mContext) != 0) {
            val lbcorePid = ProcessHelper.getInstance().lbcorePid

            if (lbcorePid > 0) {
                Process.killProcess(lbcorePid)
            }
            Process.killProcess(Process.myPid())
        }
        handler.removeCallbacksAndMessages(null)
        backPressCallback.remove()
        AppSettings.memoryFlag.removeObserver(permissionCallback)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it rather than the one that first
        // created the activity.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Permission is requested on every resume, and each result goes to handlePermissionResult.
        PermissionHelper.requestPermission(mContext) { permissionResult: PrConfig.PrResult ->
            handlePermissionResult(permissionResult)
        }
        // Example: on the first resume with the VM not ready, the flag is set and the job is
        // posted after 10 ms. Resumes that come before the IO work clears the flag are skipped.
        if (!DeviceInfoUtil.isVmInitialized() && !permissionChecked) {
            permissionChecked = true
            // Drops any pending copy, so at most one check is queued.
            handler.removeMessages(MSG_CHECK_PERMISSION_AFTER_VM_INIT)
            handler.sendEmptyMessageDelayed(MSG_CHECK_PERMISSION_AFTER_VM_INIT, 10)
        }
        AppStartupUtil.scheduleServiceStart(this)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Runs on an IO thread through executeOnIo. It checks again because the VM may have become
     * ready in the meantime, then clears permissionChecked so a later resume can schedule another
     * check.
     */
    private fun resetPermissionAfterVmInit() {
        if (!DeviceInfoUtil.isVmInitialized()) {
            DeviceInfoUtil.initVm(mContext)
        }
        permissionChecked = false
    }

    // Retries every 500 ms until the VM is initialized
    private fun startOrDelayLaunch() {
        // Once the VM is ready, checkFakeDeviceInfo is called with 0 and no message is re-posted,
        // which ends the loop. An exception in either branch is printed and no retry follows.
        try {
            if (DeviceInfoUtil.isVmInitialized()) {
                FakeDeviceManager2.checkFakeDeviceInfo(mContext, 0)
            } else {
                val message = handler.obtainMessage(MSG_TRY_LAUNCH)
                handler.sendMessageDelayed(message, 500)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change, whether focus is gained or lost.
        getMainFragment().playLastUseAnimation()
    }

    private fun setBackCallbackEnabled(enabled: Boolean) {
        backPressCallback.isEnabled = enabled
    }

    private class BackPressCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            AppSettings.memoryFlag.value = false
        }
    }

    /**
     * A result that is neither granted nor denied does nothing. Both handled cases send event id
     * 100000, with value 1 for granted and 2 for denied.
     */
    private fun handlePermissionResult(permissionResult: PrConfig.PrResult) {
        if (permissionResult.isGranted) {
            AnalyticsHub.builder().withDefaults()
                .setName("主界面权限允许")
                .setId(100000)
                .setValue(1)
                .build().send(mContext)
            SwitchPermissionHelper.reportPermissionState(true)
        } else if (permissionResult.isDenied) {
            ToastUtil.showResToast(mContext, R.string.permission_string)
            AnalyticsHub.builder().withDefaults()
                .setName("主界面权限拒绝")
                .setId(100000)
                .setValue(2)
                .build().send(mContext)
            SwitchPermissionHelper.reportPermissionState(false)
        }
    }
}

/*
 * Starts a cloned app from several entry points, each of which builds an AppConfig and passes it
 * to startApp. startApp first runs a chain of main-thread checks: install state, package
 * permission, tip, switch dialog, OBB and low-API dialog. The launch continues off the main thread
 * only when every check passes. There a locked app opens LockAppActivity, and a due splash ad
 * defers the launch until the ad closes. Otherwise a start animation may show before
 * dispatchLaunch hands 64-bit apps to the companion package and others to ClonedAppManager. A
 * shared delayed runnable on the main looper dismisses the animation dialog.
 */
package com.galtenor.kxqp.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import ad.cache.NewAdStatisticUtil
import ad.cache.SplashAdManager
import app.applist.ClonedAppManager
import app.prefs.SpManager
import appinfo.AppInfo
import com.galtenor.app.permission.PermissionHelper
import com.galtenor.kxqp.ShortCutActivity
import com.galtenor.kxqp.phone.SwitchPermissionHelper
import com.galtenor.kxqp.ui.LockAppActivity
import adcallback.SplashFetchCallback
import callback.ActionCallback
import java.util.Objects
import java.util.concurrent.TimeUnit

object AppLauncher {

    /**
     * Together with delayedRunnable, this keeps at most one dismissal of the start animation
     * pending, because scheduleDelayedRefresh removes the old one before posting.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {}
    private val delayedRunnable = Runnable { flushPendingTasks() }

    /**
     * A fixed snapshot of a builder. showAd, toLock and running are Lazy, so each check runs at
     * most once per launch and only on the code path that reads it.
     */
    private class AppConfig(
        val context: Context,
        val appInfo: AppInfo,
        val placeId: Int,
        val useAnim: Boolean,
        val useAd: Boolean,
        val autoStart: Boolean,
        val isPrivate: Boolean,
        val showAd: Lazy<Boolean>,
        val toLock: Lazy<Boolean>,
        val running: Lazy<Boolean>,
        val refer: String
    ) {
        constructor(builder: AppConfigBuilder) : this(
            builder.context,
            builder.appInfo,
            builder.placeId,
            builder.isUseAnim,
            builder.isUseAd,
            builder.isAutoStart,
            builder.isPrivate,
            builder.showAd,
            builder.toLock,
            builder.running,
            builder.refer
        )

        override fun toString(): String {
            return "Config(context=$context, appInfo=$appInfo, placeId=$placeId, useAnim=$useAnim, useAd=$useAd, autoStart=$autoStart, isPrivate=$isPrivate, showAd=$showAd, toLock=$toLock, running=$running, refer='$refer')"
        }
    }

    private fun flushPendingTasks() {
        StartAnimationDialog.getInstance().dismiss()
    }

    /**
     * Launches whatever the auto-start flag says; autoStartIfEnabled is the entry that checks the
     * flag first.
     */
    @JvmStatic
    fun autoStartApp(context: Context, uid: Int, packageName: String, refer: String) {
        "autoStartApp: uid = $uid packageName = $packageName"
        val appEntity = AppEntityFactory.getOrCreateAppEntity(context, uid, packageName)
        launchApp(context, appEntity, refer)
    }

    private fun startAppFlow(context: Context?, appInfo: AppInfo?, refer: String) {
        // A null context or appInfo makes !! throw; the exception is caught here, so the launch is
        // dropped after the trace is printed. This entry turns ads off and the animation on, so
        // startAppInternal always shows the animation and never fetches a splash ad.
        val config = try {
            AppConfigBuilder()
                .withContext(context!!)
                .withAppInfo(appInfo!!)
                .withPlaceId(2)
                .withUseAd(false)
                .withUseAnim(true)
                .withAutoStart(true)
                .withRefer(refer)
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // The reports below are sent whether or not the check chain started by startApp lets the
        // launch go ahead.
        startApp(config)
        AppStartReporter.reportStart(context, appInfo)
        AppStartReporter.reportRefer(context, appInfo, refer)
        // The automatic start happens only once
        if (isAutoStartEnabled(context)) {
            clearAutoStartFlag(context)
        }
    }

    @JvmStatic
    fun autoStartIfEnabled(context: Context, uid: Int, packageName: String, refer: String) {
        if (isAutoStartEnabled(context)) {
            autoStartApp(context, uid, packageName, refer)
        }
    }

    /**
     * Resumes the launch once the splash ad closes. onShown does nothing, so an ad that never
     * closes never launches the app.
     */
    private class AutoStartCallback(private val config: AppConfig) : SplashFetchCallback {
        override fun onShown() {}

        override fun onFinished() {
            dispatchLaunch(config)
        }
    }

    /**
     * In both branches the method ends with callback.onStart(), which continues through
     * launchAfterBundle. When the assistant is ready, a null bundle from the first check leads to
     * preStartAssistant and one more check.
     */
    private fun prepareAppBundle(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        if (AssistantPermissionHelper.isAssistantReady(context)) {
            var bundle = AssistantPermissionHelper.checkAssistantPermission(context, AssistantPermissionHelper.buildPermissionList(context, appInfo.appPackageName), null)
            "onResult: bundle = $bundle"
            if (bundle == null) {
                AssistantPermissionHelper.preStartAssistant(context)
                bundle = AssistantPermissionHelper.checkAssistantPermission(context, AssistantPermissionHelper.buildPermissionList(context, appInfo.appPackageName), null)
                "onResult: bundle1 = $bundle"
            }
            callback.onStart()
        } else {
            callback.onStart()
        }
    }

    /**
     * Restarting the timer keeps only the latest dismissal. Two launches 30 s apart dismiss the
     * animation 100 s (100,000 ms) after the second, that is 130 s after the first.
     */
    private fun scheduleDelayedRefresh() {
        mainHandler.removeCallbacks(delayedRunnable)
        mainHandler.postDelayed(delayedRunnable, TimeUnit.SECONDS.toMillis(100.toLong()))
    }

    @JvmStatic
    fun isAutoStartEnabled(context: Context): Boolean {
        // The flag defaults to true, so auto-start stays on until startAppFlow clears it.
        return SpManager.getBoolean(context, "sundry_config", "auto_start_flag", true)
    }

    /**
     * doReportLaunch hands the app to ClonedAppManager.startAppWithStartBean, so this is the step
     * that actually starts the app; it runs off the main thread.
     */
    private fun reportLaunch(config: AppConfig) {
        runOffMainThread { doReportLaunch(config) }
    }

    private fun doReportLaunch(config: AppConfig) {
        // installFirst follows autoStart, which only startAppFlow sets to true among the builders
        // here. source carries the refer tag, such as "click_icon" or "shortcut".
        ClonedAppManager.getInstance().startAppWithStartBean(
            config.context,
            ClonedAppManager.StartBean()
                .setUserId(config.appInfo.uid)
                .setPackageName(config.appInfo.appPackageName)
                .setApkPath(config.appInfo.path)
                .setUseDummyActivity(true)
                .setInstallFirst(config.autoStart)
                .setSource(config.refer)
        )
    }

    /**
     * Runs the task inline when already off the main looper; otherwise it goes to
     * ThreadUtil.execute2.
     */
    private fun runOffMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runnable.run()
        } else {
            ThreadUtil.execute2(runnable)
        }
    }

    /**
     * The mirror of runOffMainThread: inline on the main looper, otherwise handed to
     * ThreadUtil.runOnMainThread. Dialogs and activity starts in the check chain go through here.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            ThreadUtil.runOnMainThread(runnable)
        }
    }

    /**
     * Only a ShortCutActivity that is still alive is finished; any other context, or a finished
     * activity, is left alone. Every failed check ends here, and so does a shortcut launch of an
     * app that is already running.
     */
    private fun finishShortcutActivity(context: Context) {
        if (context is ShortCutActivity && CommonUtil.isActivityAlive(context)) {
            context.finish()
        }
    }

    private fun clearAutoStartFlag(context: Context) {
        SpManager.putBoolean2(context, "sundry_config", "auto_start_flag", false)
    }

    /**
     * Uses the same singleton dialog that flushPendingTasks dismisses; it can be cancelled and is
     * shown without animation.
     */
    private fun showStartAnimation(context: Context, appInfo: AppInfo) {
        StartAnimationDialog.getInstance()
            .setAppInfo(appInfo)
            .setCancelable(true)
            .setAnimated(false)
            .show(context)
    }

    /**
     * startAppAsync is the ActionCallback that the check chain calls only after all checks pass.
     */
    private fun startApp(config: AppConfig) {
        "startApp: $config"
        runWithPermissionCheck(config) { startAppAsync(config) }
    }

    private fun startAppAsync(config: AppConfig) {
        runOffMainThread {
            startAppInternal(config)
        }
    }

    private fun startAppInternal(config: AppConfig) {
        // The lock check comes first, so a locked app opens LockAppActivity without recording ad
        // events or starting the launch. toLock is always false for private launches.
        if (config.toLock.value) {
            startLockAppActivity(config)
            return
        }

        if (config.useAd) {
            NewAdStatisticUtil.trackEvent(config.context, 1, config.placeId)
        }

        // showAd is evaluated only when useAd is true. For example, an icon click (ads on) at
        // splash time tracks events 1 and 6, shows the animation and waits for the ad. Launches
        // from startAppFlow and the private zone have ads off and skip both.
        if (config.useAd && config.showAd.value) {
            NewAdStatisticUtil.trackEvent(config.context, 6, config.placeId)
            runOnMainThread { openAppWithAd(config) }
            // The launch continues once the splash ad is closed
            SplashAdManager.fetchSplashAd(config.context, config.placeId, AutoStartCallback(config))
            return
        }

        // running is queried only when useAnim is false. An icon click or shortcut on an app that
        // is already running skips the animation, while startAppFlow launches always show it. In
        // both cases dispatchLaunch follows.
        if (config.useAnim || !config.running.value) {
            runOnMainThread { openAppDirect(config) }
        }

        dispatchLaunch(config)
    }

    /**
     * Same as openAppDirect: both show the start animation and schedule its dismissal.
     */
    private fun openAppWithAd(config: AppConfig) {
        openAppAndSchedule(config.context, config.appInfo)
    }

    private fun openAppDirect(config: AppConfig) {
        openAppAndSchedule(config.context, config.appInfo)
    }

    /**
     * A private launch whose APK is neither installed nor served by a ready assistant stops at the
     * unsupported dialog and never reaches the callback. Other private launches go straight to the
     * permission chain; non-private ones must pass AppInstallChecker.checkAndRun first.
     */
    private fun runWithPermissionCheck(config: AppConfig, callback: ActionCallback) {
        val context = config.context
        val appInfo = config.appInfo

        if (config.isPrivate) {
            val path = appInfo.path
            if (!ApkCopyUtil.isInstalledApk(context, path) && !AssistantPermissionHelper.isAssistantReady(context)) {
                runOnMainThread { installApp(context, appInfo) }
            } else {
                runOnMainThread { startAppWithCallback(context, appInfo, callback) }
            }
        } else {
            runOnMainThread { prepareAppThenStart(context, appInfo, callback) }
        }
    }

    private fun startAppWithCallback(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        checkPermissionAndStart(context, appInfo, callback)
    }

    private fun installApp(context: Context, appInfo: AppInfo) {
        AppInstallChecker.showDefaultUnsupportedDialog(context, appInfo, null)
    }

    private fun prepareAppThenStart(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        AppInstallChecker.getInstance()
            .checkAndRun(context, appInfo) {
                startAppAfterPrepare(context, appInfo, callback)
            }
    }

    private fun startAppAfterPrepare(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        checkPermissionAndStart(context, appInfo, callback)
    }

    // Each check below either continues the chain or closes the shortcut activity
    private fun checkPermissionAndStart(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        // The chain runs in a fixed order: package permission, start tip, switch dialog, OBB,
        // low-API dialog. Each step is reached only from the success branch of the one before.
        PermissionHelper.requestPackagePermission(
            context,
            appInfo.uid,
            appInfo.appPackageName,
            { onPermissionGranted(context, appInfo, callback) },
            { finishOnPermissionDenied(context) }
        )
    }

    private fun onPermissionGranted(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        StartAppTipHelper.showTipForAppInfo(
            context,
            appInfo,
            { checkExtraThenStart(context, appInfo, callback) },
            { finishOnNoObb(context) }
        )
    }

    private fun checkExtraThenStart(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        SwitchPermissionHelper.checkToShowDialog(
            context,
            appInfo.appPackageName,
            { checkObbThenStart(context, appInfo, callback) },
            { finishOnNoPlugin(context) }
        )
    }

    private fun checkObbThenStart(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        ObbUtil.checkObb(
            context,
            appInfo.appPackageName,
            { startAppAfterChecks(context, appInfo, callback) },
            { finishOnDenied(context) }
        )
    }

    /**
     * This is the last check; its success branch calls the callback from startApp, which resumes
     * with startAppAsync.
     */
    private fun startAppAfterChecks(context: Context, appInfo: AppInfo, callback: ActionCallback) {
        LowApiNotifier.showLowApiDialog(
            context,
            appInfo,
            { invokeCallback(callback) },
            { finishOnNoAd(context) }
        )
    }

    private fun invokeCallback(callback: ActionCallback) {
        callback.onStart()
    }

    /**
     * The five finish handlers below behave the same way: each closes the shortcut activity
     * through finishShortcutActivity.
     */
    private fun finishOnNoAd(context: Context) {
        finishShortcutActivity(context)
    }

    private fun finishOnDenied(context: Context) {
        finishShortcutActivity(context)
    }

    private fun finishOnNoPlugin(context: Context) {
        finishShortcutActivity(context)
    }

    private fun finishOnNoObb(context: Context) {
        finishShortcutActivity(context)
    }

    private fun finishOnPermissionDenied(context: Context) {
        finishShortcutActivity(context)
    }

    /**
     * Both the direct path and AutoStartCallback.onFinished end here, so with an ad the launch
     * proper waits until the ad closes.
     */
    private fun dispatchLaunch(config: AppConfig) {
        runOffMainThread { launchByArch(config) }
    }

    /**
     * Work for 64-bit apps stays on the current worker thread; other apps go back to the main
     * thread for the assistant bundle check.
     */
    private fun launchByArch(config: AppConfig) {
        if (config.appInfo.isArm64) {
            startPermissionActivity(config)
        } else {
            runOnMainThread { checkBundleAndLaunch(config) }
        }
    }

    private fun checkBundleAndLaunch(config: AppConfig) {
        prepareAppBundle(config.context, config.appInfo) { launchAfterBundle(config) }
    }

    /**
     * A shortcut launch (placeId 3) of an app that is already running also closes
     * ShortCutActivity. running is cached by its Lazy, so if startAppInternal already read it, the
     * value comes from that earlier moment.
     */
    private fun launchAfterBundle(config: AppConfig) {
        reportLaunch(config)
        if (config.placeId == 3 && config.running.value) {
            finishShortcutActivity(config.context)
        }
    }

    // 64-bit apps are started through the companion ".b64" package
    private fun startPermissionActivity(config: AppConfig) {
        val intent = Intent()
        intent.setComponent(ComponentName("${config.context.packageName}.b64", "com.galtenor.kxqp.sdk.PermissionRequestActivity"))
        intent.setPackage("${config.context.packageName}.b64")
        intent.setFlags(268435456)
        intent.putExtra("from", 2)
        intent.putExtra("type", 2)
        intent.putExtra("path", config.appInfo.path)
        intent.putExtra("pkg", config.appInfo.appPackageName)
        intent.putExtra("uid", config.appInfo.uid)
        intent.putExtra("isPrivate", config.isPrivate)
        // If the companion package is missing, startActivity throws; the exception is only
        // printed, so the launch stops without notice.
        try {
            config.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses placeId 2 with ads left on, so startAppInternal may show a splash ad for icon clicks.
     */
    @JvmStatic
    fun onIconClick(context: Context?, appInfo: AppInfo?) {
        runOffMainThread { handleIconClick(context, appInfo) }
    }

    private fun handleIconClick(context: Context?, appInfo: AppInfo?) {
        val config = try {
            AppConfigBuilder()
                .withContext(context!!)
                .withAppInfo(appInfo!!)
                .withPlaceId(2)
                .withRefer("click_icon")
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        startApp(config)
        // The launch mode is reported as false here and true for shortcuts; recordLaunchEntry gets
        // 1 here and 2 for shortcuts.
        AppStartReporter.reportLaunchMode(context, appInfo, false)
        AppStartReporter.reportRefer(context, appInfo, "click_icon")
        BaseFilter.recordLaunchEntry(1)
    }

    /**
     * The launch path ends here. The extras carry the app's path, icon, package, uid and 64-bit
     * flag, plus whether the launch came from a shortcut (placeId 3).
     */
    private fun startLockAppActivity(config: AppConfig) {
        val intent = Intent(config.context, LockAppActivity::class.java)
        intent.`package` = config.context.packageName
        val bundle = Bundle()
        bundle.putString("path", config.appInfo.path)
        bundle.putString("iconPath", config.appInfo.iconPathValue)
        bundle.putString("packageName", config.appInfo.appPackageName)
        bundle.putInt("uid", config.appInfo.uid)
        bundle.putBoolean("arm64", config.appInfo.isArm64)
        bundle.putBoolean("fromShortCut", config.placeId == 3)
        intent.putExtras(bundle)
        config.context.startActivity(intent)
    }

    @JvmStatic
    fun openPrivateZone(context: Context?, appInfo: AppInfo?) {
        runOffMainThread { handlePrivateZone(context, appInfo) }
    }

    /**
     * Ads are off and isPrivate is true, so toLock is always false and runWithPermissionCheck
     * takes the private branch; placeId keeps its default of 2.
     */
    private fun handlePrivateZone(context: Context?, appInfo: AppInfo?) {
        val config = try {
            AppConfigBuilder()
                .withContext(context!!)
                .withAppInfo(appInfo!!)
                .withUseAd(false)
                .withPrivate(true)
                .withRefer("private_zone")
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        startApp(config)
        AppStartReporter.reportRefer(context, appInfo, "private_zone")
    }

    @JvmStatic
    fun openShortcut(context: Context?, appInfo: AppInfo?) {
        runOffMainThread { handleShortcut(context, appInfo) }
    }

    /**
     * Shortcut launches use placeId 3, which launchAfterBundle and startLockAppActivity test for.
     */
    private fun handleShortcut(context: Context?, appInfo: AppInfo?) {
        val config = try {
            AppConfigBuilder()
                .withContext(context!!)
                .withAppInfo(appInfo!!)
                .withPlaceId(3)
                .withRefer("shortcut")
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        startApp(config)
        AppStartReporter.reportLaunchMode(context, appInfo, true)
        AppStartReporter.reportRefer(context, appInfo, "shortcut")
        BaseFilter.recordLaunchEntry(2)
    }

    /**
     * Builds an auto-start config (autoStart true, ads off, animation on) and clears the
     * auto-start flag afterwards.
     */
    fun launchApp(context: Context?, appInfo: AppInfo?, refer: String) {
        runOffMainThread { startAppFlow(context, appInfo, refer) }
    }

    /**
     * Each call restarts the 100-second dismissal timer.
     */
    fun openAppAndSchedule(context: Context, appInfo: AppInfo) {
        showStartAnimation(context, appInfo)
        scheduleDelayedRefresh()
    }

    /**
     * Defaults: placeId 2, ads on, no animation, no auto-start, not private, refer "unknown".
     * context and appInfo must be set before build, which overwrites the three Lazy fields.
     */
    private open class AppConfigBuilder {
        lateinit var context: Context
        lateinit var appInfo: AppInfo
        var placeId: Int = 2
            private set
        var isUseAnim: Boolean = false
            private set
        var isUseAd: Boolean = true
            private set
        var isAutoStart: Boolean = false
            private set
        var isPrivate: Boolean = false
            private set
        lateinit var showAd: Lazy<Boolean>
        lateinit var toLock: Lazy<Boolean>
        lateinit var running: Lazy<Boolean>
        var refer: String = "unknown"
            private set

        fun build(): AppConfig {
            // Reading an unset lateinit property throws before requireNonNull runs. Every caller
            // wraps build in a try/catch that drops the launch.
            Objects.requireNonNull(context)
            Objects.requireNonNull(appInfo)
            // The checks are evaluated only when first needed
            running = lazy { checkRunning(this@AppConfigBuilder) }
            // The lambdas capture this builder, so they see its state when first evaluated. No
            // caller here changes a builder after build.
            showAd = lazy { checkShowAd(this@AppConfigBuilder) }
            toLock = lazy { checkToLock(this@AppConfigBuilder) }
            return AppConfig(this)
        }

        private fun checkRunning(builder: AppConfigBuilder): Boolean {
            return ClonedAppManager.getInstance()
                .isProcessRunning(builder.appInfo.appPackageName, builder.appInfo.uid)
        }

        private fun checkShowAd(builder: AppConfigBuilder): Boolean {
            return SplashAdManager.isSplashTime(builder.context, builder.placeId)
        }

        /**
         * Short-circuit order: a private app is never locked, and LockAppCache is consulted only
         * while the shield switch is active.
         */
        private fun checkToLock(builder: AppConfigBuilder): Boolean {
            return !builder.isPrivate &&
                SwitchHelper.isShieldActive(builder.context) &&
                LockAppCache.isLocked(builder.context, builder.appInfo)
        }

        fun withUseAnim(useAnim: Boolean): AppConfigBuilder {
            this.isUseAnim = useAnim
            return this
        }

        fun withUseAd(useAd: Boolean): AppConfigBuilder {
            this.isUseAd = useAd
            return this
        }

        fun withContext(context: Context): AppConfigBuilder {
            this.context = context
            return this
        }

        fun withAppInfo(appInfo: AppInfo): AppConfigBuilder {
            this.appInfo = appInfo
            return this
        }

        fun withAutoStart(autoStart: Boolean): AppConfigBuilder {
            this.isAutoStart = autoStart
            return this
        }

        fun withPlaceId(placeId: Int): AppConfigBuilder {
            this.placeId = placeId
            return this
        }

        fun withPrivate(isPrivate: Boolean): AppConfigBuilder {
            this.isPrivate = isPrivate
            return this
        }

        fun withRefer(refer: String): AppConfigBuilder {
            this.refer = refer
            return this
        }
    }
}

/*
 * Android application class that, in every process, runs native and startup hooks, picks one
 * AppDelegate by process name and forwards later lifecycle callbacks to it. The delegate is chosen
 * once in attachBaseContext, so onCreate, onConfigurationChanged, onTrimMemory and onLowMemory
 * rely on the framework calling attachBaseContext first. Processes that are neither the main nor
 * the clone process also get their own WebView data directory.
 */
package com.galtenor.kxqp.app

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import base.BaseApplication
import com.galtenor.kxqp.nat.NativeHelper
import com.galtenor.kxqp.util.CommonUtil
import config.BaseConfig
import app.lifecycle.AppDelegate
import app.lifecycle.MainAppDelegate
import app.lifecycle.PluginAppDelegate
import app.lifecycle.SdkAppDelegate
import startup.AppStartup

class KXQPApplication : BaseApplication() {

    /**
     * Assigned only in attachBaseContext; any callback that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFakeApplication: AppDelegate

    override fun attachBaseContext(base: Context) {
        NativeHelper.onAttachBaseContext(base)
        super.attachBaseContext(base)
        BaseConfig.logDebug = false
        AppStartup.onAttach(this)

        val processName = CommonUtil.getProcessName()
        val isClone = CommonUtil.isCloneProcess()

        // 非主进程的 WebView 需要使用单独的数据目录
        if (!isClone && !CommonUtil.isMainProcess()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.P) {
                    // setDataDirectorySuffix exists only from API 28, and apps targeting 28 or
                    // higher may not share one WebView data directory across processes, so each
                    // such process uses its own name as the suffix.
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }
        // Chosen after super.attachBaseContext, so the delegate receives this application already
        // attached along with the raw base context.
        mFakeApplication = delegateFor(processName)
        mFakeApplication.attachBaseContext(this, base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mFakeApplication.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        mFakeApplication.onCreate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mFakeApplication.onTrimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mFakeApplication.onLowMemory()
    }

    override fun onTerminate() {
        // Unlike the other callbacks, onTerminate is not forwarded to the delegate.
        super.onTerminate()
    }

    // The main process runs the app, the engine processes (the clone process and ":lbcore") host
    // the clones, and every other process (the game plugin, the services) only registers itself.
    private fun delegateFor(processName: String): AppDelegate = when {
        CommonUtil.isMainProcess() -> MainAppDelegate
        CommonUtil.isCloneProcess() || processName.contains(":lbcore") -> SdkAppDelegate
        else -> PluginAppDelegate
    }

    companion object
}

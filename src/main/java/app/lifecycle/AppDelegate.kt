/*
 * Base lifecycle delegate whose callbacks do nothing, except attachBaseContext, which stores the
 * Application that later callbacks read through app.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import android.content.res.Configuration

/**
 * 应用生命周期代理的基类。
 *
 * 子类：MainAppDelegate / PluginAppDelegate / SdkAppDelegate
 */
open class AppDelegate {

    /**
     * Set only in attachBaseContext, so reading it before that call throws.
     */
    protected lateinit var app: Application

    open fun attachBaseContext(app: Application, base: Context) {
        this.app = app
    }

    open fun onCreate() {}

    fun onStartup() {}

    open fun onLowMemory() {}

    open fun onConfigurationChanged(newConfig: Configuration) {}

    fun onTrimMemory(level: Int) {}
}

/*
 * Minimal delegate that only registers DynamicJni during attachBaseContext; its onCreate adds
 * nothing beyond the base call.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import app.jni.DynamicJni

/**
 * 最小化的 Application 生命周期代理：仅注册 DynamicJni。
 */
object PluginAppDelegate : AppDelegate() {

    override fun attachBaseContext(app: Application, base: Context) {
        super.attachBaseContext(app, base)
        // Runs directly inside attachBaseContext, after the base call has stored app.
        DynamicJni.getInstance().register(app)
    }

    override fun onCreate() {
        super.onCreate()
    }
}

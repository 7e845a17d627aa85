/*
 * Forwards the attach, create, configuration and low-memory callbacks to the ApplicationBridge
 * singleton, each after the base call. Trim-memory is not forwarded, because the base onTrimMemory
 * is not open.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.packages.ApplicationBridge
import com.galtenor.kxqp.util.VmLoader

/**
 * 将 Application 回调转发给 ApplicationBridge 的生命周期代理。
 */
object SdkAppDelegate : AppDelegate() {

    override fun attachBaseContext(app: Application, base: Context) {
        super.attachBaseContext(app, base)
        // The VM check runs before the bridge sees attachBaseContext; the base call has already
        // set app, which onCreate later passes on.
        VmLoader.checkToLoadVm(app)
        ApplicationBridge.getInstance().attachBaseContext(app, base)
    }

    override fun onCreate() {
        super.onCreate()
        ApplicationBridge.getInstance().onCreate(app)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ApplicationBridge.getInstance().onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ApplicationBridge.getInstance().onLowMemory()
    }
}

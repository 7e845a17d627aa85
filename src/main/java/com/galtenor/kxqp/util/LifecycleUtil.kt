/*
 * One AdManagerOfAppOpen instance serves as both activity callback and process lifecycle observer,
 * so init belongs once at app start; a second call registers a second instance.
 */
package com.galtenor.kxqp.util

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.galtenor.kxqp.ads.util.AdManagerOfAppOpen

/**
 * Hands the app's lifecycle to the parts that follow it: the app-open ad watches the activities
 * and is shown when the app comes back to the foreground (process ON_START).
 */
object LifecycleUtil {

    fun init(app: Application) {
        val appOpenAdManager = AdManagerOfAppOpen()
        app.registerActivityLifecycleCallbacks(appOpenAdManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenAdManager)
    }
}

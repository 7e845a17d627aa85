/*
 * scheduleServiceStart posts the service start to the main thread's queue instead of starting the
 * service inline. scheduleStartup is the same call under another name.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.galtenor.kxqp.SmtCntService

/**
 * Starts the background services once the screen that asks has finished its own start: the
 * keep-alive service, which starts and binds the report service in turn.
 */
object AppStartupUtil {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun scheduleServiceStart(context: Context) {
        // The application context outlives the calling screen, so the posted task holds no
        // Activity.
        val appContext = context.applicationContext
        handler.post {
            try {
                appContext.startService(Intent(appContext, SmtCntService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun scheduleStartup(context: Context) = scheduleServiceStart(context)
}

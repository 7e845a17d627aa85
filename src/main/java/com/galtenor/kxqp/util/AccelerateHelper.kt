/*
 * A single instance, created on first use, answers network questions. init stores the application
 * context, and until init runs, isNetworkAvailable falls back to AppSettings. Both isEnabled
 * methods report that same network state.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.net.ConnectivityManager
import app.context.AppSettings

/**
 * Network state for the request layer; the app hands it its context at start (init), and until
 * then (before the privacy is agreed) it reads the Application from AppSettings.
 */
class AccelerateHelper private constructor() {
    private lateinit var context: Context

    fun init(context: Context) {
        // The application context is kept so that holding it does not keep alive the Activity that
        // passed it.
        this.context = context.applicationContext
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = (if (::context.isInitialized) context else AppSettings.getApp())
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, so the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The ads' master switch: ads load only while the network is up. */
    fun isEnabled(): Boolean = isNetworkAvailable()

    companion object {
        @JvmStatic
        val instance by lazy { AccelerateHelper() }

        fun isEnabled(): Boolean = instance.isEnabled()
    }
}

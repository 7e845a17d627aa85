package com.galtenor.kxqp.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state for the request layer; the app hands it its context at start (init).
 */
class AccelerateHelper private constructor() {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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

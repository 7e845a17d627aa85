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

    companion object {
        @JvmStatic
        val instance by lazy { AccelerateHelper() }
    }
}

/*
 * Checks connectivity with the application context from AppSettings, so callers need not pass one.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings

object NetworkHelper {

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkUtil.isConnected(AppSettings.app)
}

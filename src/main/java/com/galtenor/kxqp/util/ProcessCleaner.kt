/*
 * Lists the running processes, keeps those named after this package with a colon suffix, leaves
 * out the calling process and kills the rest. runningAppProcesses may be null, hence orEmpty.
 */
package com.galtenor.kxqp.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** Ends the app's background processes ("<package>:<name>"), as a stop of the keep-alive service asks. */
object ProcessCleaner {

    @JvmStatic
    fun cleanUp(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses.orEmpty()
            .filter { it.processName.startsWith(context.packageName + ":") && it.pid != Process.myPid() }
            .forEach { Process.killProcess(it.pid) }
    }
}

/*
 * Both senders build an intent whose action starts with this package's name, put the space and
 * path data into extras, and go through send. For example, sendUpdateBroadcast with uid 1
 * refreshes the lists of space 1, and with -1 every list.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent

/**
 * Broadcasts within this app that tell the home screen and the private zone what changed in a
 * clone space (the receivers listen for "<package>.action.update.app" and
 * "<package>.action.update.app_save_path").
 */
object BroadcastHelper {

    /** The app list of space [uid] changed; -1 means every space. Extra: "uid". */
    @JvmStatic
    fun sendUpdateBroadcast(context: Context, uid: Int) {
        send(context, Intent(context.packageName + ".action.update.app").putExtra("uid", uid))
    }

    /** The APK of [packageName] in space [uid] moved to [savePath]. Extras: "uid", "packageName", "savePath". */
    @JvmStatic
    fun sendSavePathBroadcast(context: Context, uid: Int, packageName: String, savePath: String) {
        send(
            context, Intent(context.packageName + ".action.update.app_save_path")
                .putExtra("uid", uid)
                .putExtra("packageName", packageName)
                .putExtra("savePath", savePath)
        )
    }

    private fun send(context: Context, intent: Intent) {
        // setPackage limits delivery to this app's own receivers. Because the broadcast is then
        // explicit, receivers declared in the manifest still get it on newer Android versions.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}

/*
 * Writes a clone space's app list as XML, with one glist entry per package and label pair. Each
 * entry's savepath points to an empty file named after the package in filesDir. Space 0 uses
 * app_list.config and any uid above 0 adds its number, so uid 2 gives app_list2.config, under the
 * manager's base directory.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import app.applist.AppListManager
import java.io.File

/** Writes a clone space's list file where the program keeps it, as the add flow leaves it (its APK in place). */
internal fun writeCloneList(context: Context, uid: Int, vararg apps: Pair<String, String>) {
    val manager = AppListManager.getInstance().apply { init(context) }
    val name = if (uid > 0) "app_list$uid.config" else "app_list.config"
    val file = File(manager.getBaseDirPath(false) + "game_res/3rd/config/" + name)
    file.parentFile!!.mkdirs()
    file.writeText(apps.joinToString("", "<applist>", "</applist>") { (pkg, label) ->
        val apk = File(context.filesDir, "$pkg.apk").apply { writeText("") }
        "<glist gid=\"1\" gname=\"$label\" glib=\"$pkg\" gtype=\"5\" gtime=\"0\" gsid=\"1\" dstatus=\"5\" flag=\"0\" savepath=\"${apk.path}\"/>"
    })
}

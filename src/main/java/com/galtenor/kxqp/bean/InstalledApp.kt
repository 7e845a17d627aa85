package com.galtenor.kxqp.bean

import android.content.Context
import appinfo.AppInfo

/** An installed app picked on the add screen, as the "app_info" extra of the add broadcast carries it. */
typealias InstalledApp = app.model.AppInfo

/** The home grid's item for the picked app, its apk taken from where the plug-in copy keeps it (type "5"). */
fun InstalledApp.toPlatformItem(context: Context): AppInfo = toRecordFallback(context)

/** The same for an app whose apk was saved in the app's cache directory (type "6"). */
fun InstalledApp.toGpPlatformItem(context: Context): AppInfo = toRecord(context)

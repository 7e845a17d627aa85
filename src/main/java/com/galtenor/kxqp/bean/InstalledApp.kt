package com.galtenor.kxqp.bean

import android.content.Context
import app.record.AppRecord
import appinfo.AppInfo

/** An installed app picked on the add screen, as the "app_info" extra of the add broadcast carries it. */
typealias InstalledApp = app.model.AppInfo

/** The home grid's item for the picked app, its apk taken from where the plug-in copy keeps it (type "5"). */
fun InstalledApp.toPlatformItem(context: Context): AppInfo = toGridItem(context, toRecordFallback(context))

/** The same for an app whose apk was saved in the app's cache directory (type "6"). */
fun InstalledApp.toGpPlatformItem(context: Context): AppInfo = toGridItem(context, toRecord(context))

private fun toGridItem(context: Context, record: AppRecord): AppInfo = AppInfo(
    context, record.packageName, record.appName, record.icon, record.iconPath,
    record.apkPath, record.versionName, record.type, record.gameId, record.addTime
)

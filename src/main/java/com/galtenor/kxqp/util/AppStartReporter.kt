/*
 * Every method returns without reporting when the context or the app info is null. reportStart and
 * reportLaunchMode build AnalyticsHub events with code 37000, whose parameters come from
 * AppInfoUrlBuilder. reportRefer logs a named event through AnalyticsHelper with the package, the
 * space and the refer string.
 */
package com.galtenor.kxqp.util

import analytics.AnalyticsHub
import android.content.Context
import appinfo.AppInfo

/**
 * Reports of a clone's start: the start itself and how it was opened (grid icon or desktop
 * shortcut) as statistics rows carrying the clone's parameters (AppInfoUrlBuilder), and the entry
 * it came from as a Firebase event.
 */
object AppStartReporter {

    fun reportStart(context: Context?, appInfo: AppInfo?) {
        if (context == null || appInfo == null) return
        AnalyticsHub.getInstance().newEvent().setName("启动应用").setCode(37000)
            .setParams(AppInfoUrlBuilder.buildUrlForInfo(context, appInfo, false)).report(context)
    }

    fun reportRefer(context: Context?, appInfo: AppInfo?, refer: String) {
        if (context == null || appInfo == null) return
        AnalyticsHelper.logEvent(context, "launch_clone_app", mapOf(
            "package_name" to appInfo.appPackageName,
            "add_space" to appInfo.uid,
            "refer" to refer
        ))
    }

    fun reportLaunchMode(context: Context?, appInfo: AppInfo?, isShortcut: Boolean) {
        if (context == null || appInfo == null) return
        // The event id separates the two modes, 2 for a desktop shortcut and 1 for the grid icon,
        // in step with the event name chosen on the same line.
        AnalyticsHub.getInstance().newEvent().setName(if (isShortcut) "从桌面快捷方式启动" else "从图标启动").setCode(37000)
            .setEventId(if (isShortcut) 2 else 1)
            .setParams(AppInfoUrlBuilder.buildUrlWithFlags(context, appInfo, isShortcut)).report(context)
    }
}

/*
 * Runs as a foreground service that sends usage statistics. It sends a one-time first-launch
 * report, then starts a repeating job, first after 3 minutes and then every 10 minutes. Each run
 * sends an activity event and uploads basic info when at least 8 hours have passed since the last
 * upload. onStartCommand runs the same due check, and onDestroy cancels the job.
 */
package com.galtenor.kxqp

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import app.context.AppSettings
import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.util.AbGroupManager
import com.galtenor.kxqp.util.SdkVersionChecker
import com.galtenor.kxqp.util.ThreadUtil
import kotlinx.coroutines.Job
import app.notification.NotificationHelper
import hj.schedule
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import analytics.AnalyticsHub

class SmtServService : Service() {
    private lateinit var mContext: Context
    private lateinit var mLoopSchedule: Job

    private fun reportBasicInfo(newUser: Boolean) {
        ThreadUtil.executeStatistic {
            val model = "200"
            StatisticsManager.getInstance(mContext)
                .upLoadBasicInfoStaticData("105", model, false, AbGroupManager.getAbConfigString(), newUser)
            // The timestamp is stored only after the upload call returns, so a failed upload
            // leaves the next due check still pending.
            AppSettings.updateTime.value = System.currentTimeMillis()
        }
    }

    private fun checkFirstLaunch() {
        // The flag is set before reporting, so the first-launch reports are sent only once for as
        // long as the stored flag stays set.
        if (!AppSettings.firstSent.get()) {
            AppSettings.firstSent.value = true
            reportBasicInfo(true)
            reportServiceActive()
        }
    }

    @Synchronized
    private fun checkReportDue() {
        val extraTime = TimeUnit.HOURS.toMillis(8)
        // abs also triggers a report when the clock has moved back 8 hours or more. For example,
        // an upload 9 hours ago gives 9h ≥ 8h, so a report is sent.
        if (abs(System.currentTimeMillis() - AppSettings.updateTime.value) >= extraTime) {
            reportBasicInfo(false)
        }
    }

    private fun reportServiceActive() {
        val event = AnalyticsHub.getInstance().createEvent()
            .setName("service活跃")
            .setCode(2000)
            .build()
        event.reportImmediately(mContext)
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        AppSettings.initialize(this)
        checkFirstLaunch()
        val interval = TimeUnit.MINUTES.toMillis(10)
        mLoopSchedule = schedule(delay = TimeUnit.MINUTES.toMillis(3), loopTime = interval) {
            checkReportDue()
            reportServiceActive()
        }
        NotificationHelper.buildRunningNotification(mContext)?.let { notification ->
            try {
                // From Android 14 onward, startForeground is given an explicit service type. Any
                // exception is caught so that failing to enter the foreground does not abort
                // onCreate.
                if (SdkVersionChecker.isAndroid14OrLater()) {
                    startForeground(
                        20732, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    startForeground(20732, notification)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        // mLoopSchedule is assigned in onCreate, so this relies on onCreate having completed.
        mLoopSchedule.cancel()
    }

    // The keep-alive service (SmtCntService) binds here to notice when this service goes away.
    override fun onBind(intent: Intent): IBinder? {
        return object : SmtSrvInterface.Stub() {}
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        checkReportDue()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object
}

/*
 * Tests SmtServService's reporting against a local API server. The service runs in the foreground,
 * sends a basic-info report and a service-active event on its first start, and sends basic info
 * again only when the last send is older than eight hours. AppSettings.firstSent and
 * AppSettings.updateTime are the shared state that decides which reports are due, so each test
 * sets them before it starts the service. The server's report lists are cleared before each test,
 * and every started service is destroyed afterwards.
 */
package com.galtenor.kxqp

import android.content.Context
import app.context.AppSettings
import app.network.LocalApiServer
import app.stats2.StatisticsReporter
import com.android.staticslio.StaticDataContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class SmtServServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LocalApiServer.start()
    /**
     * getOrPut creates the list before the server has received any such report, so these fields
     * hold the same list the server later appends to.
     */
    private val basicInfo = server.store.reports.getOrPut("newactiveoversea") { CopyOnWriteArrayList() }
    private val events = server.store.reports.getOrPut("behavecount") { CopyOnWriteArrayList() }

    @Before
    fun start() {
        basicInfo.clear()
        events.clear()
        AppSettings.initialize(context)
        // The provider is registered under the same authority that StatisticsReporter.init
        // receives just below.
        Robolectric.setupContentProvider(StaticDataContentProvider::class.java, "${context.packageName}.staticslioprovider")
        // the statistics set-up of the app's start (MainAppDelegate.reportStartup)
        StatisticsReporter.init(context, context.packageName, "${context.packageName}.staticslioprovider", "200", 1)
    }

    /**
     * Every controller that startService creates is recorded here so that stop() can destroy it.
     */
    private val started = mutableListOf<ServiceController<SmtServService>>()

    /** Starts the service as startService does; @After stops its 10-minute loop. */
    private fun startService() = Robolectric.buildService(SmtServService::class.java).create().startCommand(0, 1).also { started += it }

    @After
    fun stop() = started.forEach { it.destroy() }

    @Test
    fun startedServiceRunsInTheForegroundWithTheRunningNotification() {
        // With firstSent true and updateTime set to now, neither the first-start reports nor the
        // eight-hour report is due, so only the foreground notification is checked.
        AppSettings.firstSent.value = true // no report is due
        AppSettings.updateTime.value = System.currentTimeMillis()
        val service = startService().get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(20732, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Service", notification.channelId)
    }

    @Test
    fun firstStartSendsTheBasicInfoAndServiceActiveReportsToTheServer() {
        AppSettings.firstSent.value = false
        AppSettings.updateTime.value = System.currentTimeMillis() // no 8-hour report besides, to land in a later test
        startService()
        await { basicInfo.isNotEmpty() && events.isNotEmpty() }
        // funId 105, product 5100, model 200
        val report = basicInfo.single().split("||")
        // Only the first two fields have fixed places; the model value 200 is checked only by its
        // presence.
        assertEquals(listOf("105", "5100"), report.take(2))
        assertTrue(report.contains("200"))
        // events must hold exactly one entry, and 2000 must be among its "||"-separated fields.
        assertTrue(events.single().split("||").contains("2000"))
    }

    @Test
    fun basicInfoIsSentAgainOnlyWhenEightHoursHavePassed() {
        AppSettings.firstSent.value = true
        // Seven hours is below the eight-hour limit, so the first start command sends no basic
        // info.
        AppSettings.updateTime.value = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7)
        val controller = startService()
        // Moving the last send back to nine hours ago before the second start command makes the
        // report due.
        AppSettings.updateTime.value = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(9)
        controller.startCommand(0, 2)
        // the time is stored once the upload call returns, after the server has the report
        await { basicInfo.isNotEmpty() && System.currentTimeMillis() - AppSettings.updateTime.value < TimeUnit.HOURS.toMillis(1) }
        // A single report shows that the start at seven hours sent none and the start at nine
        // hours sent one.
        assertEquals(1, basicInfo.size)
    }
}

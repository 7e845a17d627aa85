/*
 * Checks that SmtCntService keeps SmtServService alive. On create it binds the report service,
 * starts it with the srvready action and goes into the foreground with notification id 20732. Each
 * periodic tick starts the service with the smtsrv action, and a dropped binding makes it start
 * the service again. The report service's real binder is registered for the bind first, so the
 * connection receives a working SmtSrvInterface.
 */
package com.galtenor.kxqp

import android.content.ComponentName
import android.content.Intent
import app.context.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SmtCntServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun keepAliveServiceBindsTheReportServiceAndRestartsItWhenItGoesAway() {
        AppSettings.initialize(app)
        // the system answers the bind with the report service's own binder
        val report = ComponentName(app, SmtServService::class.java)
        val service = Robolectric.buildService(SmtServService::class.java).create()
        val binder = service.get().onBind(Intent())
        assertNotNull(SmtSrvInterface.Stub.asInterface(binder))
        shadowOf(app).setComponentNameAndServiceForBindService(report, binder)

        val controller = Robolectric.buildService(SmtCntService::class.java).create()
        ShadowLooper.idleMainLooper()
        // Several services may be started during create; the sequence drains the started queue,
        // and single() requires that exactly one of them carries an action.
        val ready = generateSequence { shadowOf(app).nextStartedService }.single { it.action != null }
        assertEquals(report, ready.component)
        assertEquals("com.galtenor.kxqp.action.srvready", ready.action)
        assertEquals(20732, shadowOf(controller.get()).lastForegroundNotificationId)

        // a tick of the 60 s ping
        controller.get().PeriodicCheckTask().run()
        // The tick starts the report service again, this time with the smtsrv action instead of
        // srvready.
        assertEquals("com.galtenor.kxqp.action.smtsrv", shadowOf(app).nextStartedService.action)

        // the report service's process dies: the system drops the binding
        shadowOf(app).boundServiceConnections.single().onServiceDisconnected(report)
        // The lost binding alone makes SmtCntService start the report service again, without
        // waiting for a tick.
        val restart = shadowOf(app).nextStartedService
        assertEquals(report, restart.component)
        // Both controllers are destroyed so that neither service's work outlives the test.
        controller.destroy()
        service.destroy()
    }
}

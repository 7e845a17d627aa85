/*
 * Drives the log-collection screen end to end: a local API server receives the upload, and the
 * connectivity shadow reports a network with internet capability. Turning collection on must
 * enable the upload button. A marker line is written into the logger's file, and then
 * off-and-upload is tapped. The test waits until turn-on is enabled again, then checks that the
 * server's last debug.php report holds the marker and that the logger is back to NORMAL.
 */
package com.galtenor.kxqp.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.FileLogger
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.IdResources
import testsupport.awaitIdleMain

@RunWith(RobolectricTestRunner::class)
class CollectLogsActivityTest {
    @Test
    fun collectsThenUploadsTheLogToTheServer() {
        val server = LocalApiServer.start()
        // AccelerateHelper is initialised from AppSettings.app, so AppSettings must be initialised
        // first.
        AppSettings.initialize(RuntimeEnvironment.getApplication())
        AccelerateHelper.instance.init(AppSettings.app)
        val cm = AppSettings.app.getSystemService(ConnectivityManager::class.java) // the device is online
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val activity = Robolectric.buildActivity(CollectLogsActivity::class.java).setup().get()
        val turnOn = activity.findViewById<TextView>(IdResources.tv_turn_on)
        val offAndUpload = activity.findViewById<TextView>(IdResources.tv_off_and_upload)
        assertFalse(offAndUpload.isEnabled)

        turnOn.performClick()
        val logger = FileLogger.getInstance(activity)
        assertTrue(logger.isCollecting)
        assertTrue(offAndUpload.isEnabled)
        File(logger.logFilePath).appendText("clone crashed") // as the logcat reader writes

        offAndUpload.performClick()
        // The upload is not finished when the click returns, so the main looper is polled until
        // turn-on comes back.
        awaitIdleMain { turnOn.isEnabled }
        assertTrue(turnOn.isEnabled)
        assertFalse(offAndUpload.isEnabled)
        assertTrue(server.store.reports["debug.php"]!!.last().contains("clone crashed"))
        assertEquals(FileLogger.LogState.NORMAL, logger.state)
    }
}

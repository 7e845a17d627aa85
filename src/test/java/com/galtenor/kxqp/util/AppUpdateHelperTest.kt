/*
 * Checks the home screen's update check against LocalApiServer's version data. homeAfterTheCheck
 * counts update requests already served, starts MainActivity, and waits for one more request and
 * then briefly for a dialog; each test then reads the latest dialog. The shipped data answers no
 * update, a newer latest version gives a cancelable dialog, and a min_version_code above the app's
 * version gives a non-cancelable one whose right button opens the store. The version data is
 * rewritten after every test, so one test's data does not reach the next.
 */
package com.galtenor.kxqp.util

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import app.context.AppSettings
import app.network.LocalApiServer
import app.resource2.ViewIds
import com.galtenor.kxqp.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitIdleMain

/** Update check from the home screen: the server names a newer version, the dialog leads to the store. */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.update"])
@RunWith(RobolectricTestRunner::class)
class AppUpdateHelperTest {
    private val server = LocalApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
    }

    /**
     * Resets latest and minimum to 1, so a test that wrote newer versions does not leak into the
     * next one.
     */
    @After
    fun restore() = LocalApiServer.writeData("version", """{"latest_version_code": 1, "min_version_code": 1}""")

    /** The home screen, once the server has answered its update check. */
    private fun homeAfterTheCheck(): MainActivity {
        // Counting before the start lets the wait below tell this activity's request from earlier
        // ones.
        val asked = server.served.count { it.endsWith("/app/update") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Allows up to 15 s for the request, then up to 2 s for a dialog. The dialog may never
        // come, so neither wait is asserted here.
        awaitIdleMain(15_000) { server.served.count { it.endsWith("/app/update") } > asked }
        awaitIdleMain(2_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return main
    }

    @Test
    fun theShippedServerDataAnswersThisBuildAsCurrent() {
        homeAfterTheCheck()
        // When the server's latest version equals the build's version, no dialog is left showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun aNewerVersionIsAnOptionalUpdateThatCanBeDismissed() {
        // Latest 2 with minimum 1 means version 1 is behind but still allowed, so the dialog can
        // be cancelled.
        LocalApiServer.writeData("version", """{"latest_version_code": 2, "min_version_code": 1}""")
        homeAfterTheCheck()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(shadowOf(dialog).isCancelable)
    }

    @Test
    fun versionBelowTheServersMinimumShowsAForcedUpdateThatOpensTheStore() {
        LocalApiServer.writeData("version", """{"latest_version_code": 120, "min_version_code": 100}""")
        val store = ComponentName("com.android.vending", "com.android.vending.Main")
        // Registers an activity for ACTION_VIEW on market URIs, so the store intent resolves in
        // the package manager.
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })

        // the manifest's version code 1 is below the server's min_version_code
        val main = homeAfterTheCheck()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<TextView>(ViewIds.tv_right).performClick()
        // Drains started activities until the first ACTION_VIEW. generateSequence ends at the
        // first null, so first throws if none was started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.action == Intent.ACTION_VIEW }
        // The store link carries the app's own package name as its id.
        assertEquals("market://details?id=${app.packageName}", started.dataString)
        // a forced update stays open after the store is opened
        assertTrue(dialog.isShowing)
    }
}

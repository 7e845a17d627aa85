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
    @Test
    fun versionBelowTheServersMinimumShowsAForcedUpdateThatOpensTheStore() {
        LocalApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
        val store = ComponentName("com.android.vending", "com.android.vending.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("market")
        })

        // the manifest's version code 1 is below the server's min_version_code
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitIdleMain(15_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.findViewById<TextView>(ViewIds.tv_right).performClick()
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=${app.packageName}", started.dataString)
        // a forced update stays open after the store is opened
        assertTrue(dialog.isShowing)
    }
}

/*
 * Runs the manifest's real Application and the start flow: StartActivity shows the privacy dialog,
 * agreeing starts MainActivity, and MainActivity's MainFragment must reach the resumed state. The
 * first test also renders the home screen to a PNG. The second test checks that the start queries
 * four API paths on the local server even before the privacy dialog is agreed to. The server is
 * started once before the class, ahead of any Application onCreate.
 */
package com.galtenor.kxqp.ui

import android.os.Looper
import app.network.LocalApiServer
import app.resources2.ResourceIds
import com.galtenor.kxqp.app.KXQPApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testsupport.await

/** The start of the program: the manifest's Application, the launcher's privacy dialog, then the home screen. */
@Config(application = KXQPApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        // before the Application's onCreate, whose background start reads kxqp.api.url once
        @JvmStatic @BeforeClass fun server() { LocalApiServer.start() }
    }

    @Test
    fun firstStartAgreesToPrivacyAndOpensTheHomeScreen() {
        // Config(application) makes Robolectric create KXQPApplication, so its onCreate has
        // already run by this point.
        assertTrue(RuntimeEnvironment.getApplication() is KXQPApplication)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(ResourceIds.tv_agree).performClick()
        // Two seconds of main-looper time let the agree click's follow-up work run and start the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val fragment = main.supportFragmentManager.fragments
            .firstOrNull { it is MainFragment }
        assertNotNull(fragment)
        assertTrue(fragment!!.isResumed)

        // the shown home screen, for a look: target/screens/main.png
        shadowOf(Looper.getMainLooper()).idle()
        val decor = main.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // The path is relative to the working directory, and each run overwrites the previous
        // capture.
        File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    @Config(instrumentedPackages = ["app.firststart"]) // own sandbox: no earlier test has set up the app's helpers
    fun firstStartBeforeThePrivacyIsAgreedStillAsksTheServer() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // the kill switch, the start-app tips, the engine patch offer and the A/B groups
        val asked = listOf("doa/config", "start/app/config", "vm/info", "ab/info").map { "200 /apiservice/$it" }
        // The served list records "status path" entries, such as "200 /apiservice/ab/info". await
        // polls until all four are present, and the assert repeats the check with the list as its
        // message if the wait timed out.
        val served = LocalApiServer.start().served
        await { served.containsAll(asked) }
        assertTrue(served.toString(), served.containsAll(asked))
    }
}

/*
 * Drives PushResolveActivity with encoded push payloads and checks where each push type leads.
 * Each tap builds a JSON payload, Base64-encodes it into the "zm_notification_data" extra and
 * decodes it with PushData.fromIntent. It then opens PushResolveActivity with the intent from
 * createIntent. The activity must finish during creation and leave at most one started activity on
 * the application's queue. For the known types, that activity is MainActivity, and
 * FirebaseMessageUtil.handleIntent then acts on its intent from a host activity or the
 * application. start runs before each test so that every test sees initialized settings and a
 * filled push-action registry.
 */
package com.galtenor.kxqp.push

import android.app.Activity
import android.content.Intent
import android.util.Base64
import app.context.AppSettings
import app.lifecycle.MainAppDelegate
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.ui.DummyActivity2
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.ui.WebViewActivity
import com.galtenor.kxqp.ui.writeCloneList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
class PushResolveActivityTest {
    /**
     * The Robolectric application: it serves as the context for settings and launches, and it
     * holds the started-activity queue that the tests read.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Settings are initialized first, then the registry is filled the same way the app's start
        // fills it.
        AppSettings.initialize(app)
        registerModules.invoke(MainAppDelegate) // the push-action registry as the app's start fills it
    }

    /** Taps a push of the type and returns the screen it opened: the home screen, which hands the push on (MainFragment). */
    private fun tap(type: Int, extra: String = ""): Intent {
        // The !! turns a missing launch into a failure here. tap is therefore only for types that
        // must open the home screen, and tapOpening is for types that may open nothing.
        val opened = tapOpening(type, extra)!!
        assertEquals("com.galtenor.kxqp.ui.MainActivity", opened.component!!.className)
        return opened
    }

    private fun tapOpening(type: Int, extra: String = ""): Intent? {
        // The extra is spliced in just before the closing brace, so it must begin with a comma.
        // Example: type 3 with a click_pkg and a uid of 0 gives
        // {"id":"n3","type":3,"title":"t","content":"c","click_pkg":...,"uid":0}.
        val json = """{"id":"n$type","type":$type,"title":"t","content":"c"$extra}"""
        val message = Intent().putExtra("zm_notification_data", Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))
        val data = PushData.fromIntent(message)
        // The activity is only created, not resumed, so it must resolve the push and finish within
        // onCreate.
        val activity = Robolectric.buildActivity(PushResolveActivity::class.java, PushResolveActivity.createIntent(app, data, 1)).create().get()
        // The screen is a pass-through: it finishes in every case, including unknown types and VIP
        // users.
        assertTrue(activity.isFinishing)
        // nextStartedActivity removes the intent from the application's queue, so a later read
        // sees only later starts. A null result means the push opened nothing.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun type4OpensTheMainScreen() {
        val main = tap(4)
        // Type 4 ends at the home screen: handleIntent returns false for its intent, while types
        // 1, 2, 3 and 5 return true.
        assertEquals(false, FirebaseMessageUtil.handleIntent(app, main))
    }

    @Test
    fun type1OpensThePayScreen() {
        val main = tap(1)
        // Types 1 to 3 are handed a set-up Activity as host, while types 4 and 5 are handed the
        // application.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(FirebaseMessageUtil.handleIntent(home, main))
        assertEquals(NewPayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun type2ShowsThePayDialog() {
        val main = tap(2)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(FirebaseMessageUtil.handleIntent(home, main))
        // Draining the main looper lets posted work run, including whatever shows the dialog,
        // before the check.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun type3LaunchesTheCloneThroughTheEngineTrampoline() {
        ShadowEnvironment.addExternalDir("sdcard") // the device's shared storage, which the launch's OBB check reads
        // Writes one clone into space 0, matching the uid of 0 in the payload, so click_pkg has a
        // list entry to resolve against.
        writeCloneList(app, 0, "com.example.chat" to "Chat")
        val main = tap(3, ""","click_pkg":"com.example.chat","uid":0""")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(FirebaseMessageUtil.handleIntent(home, main))
        // the launch runs off the main thread and comes back to it
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            started = shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity
        }
        // The clone is reached through DummyActivity2, not through an activity of the clone's own
        // package.
        assertEquals(DummyActivity2::class.java.name, started!!.component!!.className)
    }

    @Test
    fun type5OpensTheLinkInTheInAppBrowser() {
        val main = tap(5, ""","click_url":"https://example.org/sale"""")
        // Type 5 needs only the application as context. The link reaches WebViewActivity in the
        // "url" extra.
        assertTrue(FirebaseMessageUtil.handleIntent(app, main))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.org/sale", web.getStringExtra("url"))
    }

    @Test
    fun unknownTypeOpensNothing() {
        // An unregistered type such as 9 still finishes the screen but starts nothing, not even
        // the home screen.
        assertNull(tapOpening(9))
    }

    @Test
    fun vipUserIsNotShownThePayActions() {
        VipManager.setGpVipStatus(app, true) // the test's own call, as a paid purchase would
        // The finally block resets VIP status even when an assertion fails, so the paid state
        // cannot leak into the next test.
        try {
            assertNull(tapOpening(1))
            assertNull(tapOpening(2))
        } finally {
            VipManager.setGpVipStatus(app, false)
        }
    }

    private companion object {
        /**
         * Looks up registerModules once, lifts its access check, and invokes it with the
         * MainAppDelegate object as receiver.
         */
        val registerModules = MainAppDelegate::class.java.getDeclaredMethod("registerModules").apply { isAccessible = true }
    }
}

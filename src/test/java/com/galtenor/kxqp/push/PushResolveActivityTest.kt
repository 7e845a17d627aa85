package com.galtenor.kxqp.push

import android.app.Activity
import android.content.Intent
import android.util.Base64
import app.context.AppSettings
import app.lifecycle.MainAppDelegate
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.ui.NewPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PushResolveActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppSettings.initialize(app)
        registerModules.invoke(MainAppDelegate) // the push-action registry as the app's start fills it
    }

    /** Taps a push of the type and returns the screen it opened: the home screen, which hands the push on (MainFragment). */
    private fun tap(type: Int): Intent {
        val json = """{"id":"n$type","type":$type,"title":"t","content":"c"}"""
        val message = Intent().putExtra("zm_notification_data", Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))
        val data = PushData.fromIntent(message)
        val activity = Robolectric.buildActivity(PushResolveActivity::class.java, PushResolveActivity.createIntent(app, data, 1)).create().get()
        assertTrue(activity.isFinishing)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.galtenor.kxqp.ui.MainActivity", opened.component!!.className)
        return opened
    }

    @Test
    fun type4OpensTheMainScreen() {
        val main = tap(4)
        assertEquals(false, FirebaseMessageUtil.handleIntent(app, main))
    }

    @Test
    fun type1OpensThePayScreen() {
        val main = tap(1)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(FirebaseMessageUtil.handleIntent(home, main))
        assertEquals(NewPayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun type2ShowsThePayDialog() {
        val main = tap(2)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(FirebaseMessageUtil.handleIntent(home, main))
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    private companion object {
        val registerModules = MainAppDelegate::class.java.getDeclaredMethod("registerModules").apply { isAccessible = true }
    }
}

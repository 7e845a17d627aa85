/*
 * Tests the Google sign-in screen, with the sign-in answer set through
 * GoogleSignIn.setSignInAnswer. signIn builds the activity from createIntent with AboutActivity as
 * its target, taps the login row and drains the main looper so that the result is handled. When an
 * account is answered, its email and a login flag go into the user_info preferences, the target
 * starts and the screen finishes. When no answer is set, the sign-in counts as cancelled: nothing
 * is stored, nothing starts and the screen stays open.
 */
package com.galtenor.kxqp.ui

import android.view.View
import app.prefs.SpManager
import app.resources.IdRes
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GoogleLoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resetting the answer to null after each test keeps one test's account out of the next.
     */
    @After
    fun tearDown() = GoogleSignIn.setSignInAnswer(null)

    private fun signIn(): GoogleLoginActivity {
        val intent = GoogleLoginActivity.createIntent(app, AboutActivity::class.java)
        val activity = Robolectric.buildActivity(GoogleLoginActivity::class.java, intent).setup().get()
        activity.findViewById<View>(IdRes.rl_google_login).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun signedInUserIsKeptAndTheTargetOpens() {
        GoogleSignIn.setSignInAnswer(GoogleSignInAccount("7", "ann@example.org", "Ann"))
        val activity = signIn()
        assertEquals("ann@example.org", SpManager.getString(app, "user_info", "gmail", ""))
        assertTrue(SpManager.getBoolean(app, "user_info", "zm_login_status", false))
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledSignInStoresNothing() {
        val activity = signIn()
        assertEquals("", SpManager.getString(app, "user_info", "gmail", ""))
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}

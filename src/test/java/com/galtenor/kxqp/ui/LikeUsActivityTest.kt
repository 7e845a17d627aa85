/*
 * Checks that tapping the Facebook row on the like-us screen starts an ACTION_VIEW intent for the
 * page's https address. Only a browser activity is registered to resolve that intent, so no
 * Facebook app is present. The test reads back the first intent that the shadow application
 * recorded as started.
 */
package com.galtenor.kxqp.ui

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import app.resources.IdRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LikeUsActivityTest {
    @Test
    fun opensThePageInTheBrowserWithoutTheFacebookApp() {
        val app = RuntimeEnvironment.getApplication()
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"))
        shadowOf(app.packageManager).addResolveInfoForIntent(page, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val activity = Robolectric.buildActivity(LikeUsActivity::class.java).setup().get()
        activity.findViewById<View>(IdRes.rl_facebook).performClick()
        // If the tap started nothing, this is null, and reading its action throws.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.facebook.com/examplepage", opened.dataString)
    }
}

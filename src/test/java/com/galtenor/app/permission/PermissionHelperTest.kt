/*
 * Covers PermissionHelper.requestPermission for POST_NOTIFICATIONS. When the permission is
 * missing, it starts PrActivity, which shows a guide dialog whose confirm button asks the system.
 * The result passed to onRequestPermissionsResult reaches the caller's callback as GRANT and
 * finishes the screen, even after the activity is recreated mid-request. When the permission is
 * already granted, no activity starts and the callback runs once right away.
 */
package com.galtenor.app.permission

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import app.resources2.ResourceIds
import com.galtenor.app.permission.PrConfig.PrResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.context.AppSettings
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppSettings.initialize(RuntimeEnvironment.getApplication()) // as the app's start does
    }

    @Test
    fun missingNotificationPermissionOpensTheGuide() {
        val results = mutableListOf<PrResult>()
        PermissionHelper.requestPermission(app) { results += it }
        // requestPermission is given the application context, so the launch is recorded on the
        // application's shadow, not an activity's.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(PrActivity::class.java.name, request.component!!.className)

        val screen = Robolectric.buildActivity(PrActivity::class.java, request).setup().get()
        val guide: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(guide.isShowing)
        guide.findViewById<View>(ResourceIds.bt_sure).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Grants on the shadow as well as in the result array, so any later check of the
        // permission also reads granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allows it
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PrResult.GRANT), results)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRotationDuringTheRequestStillDeliversTheResult() {
        val results = mutableListOf<PrResult>()
        PermissionHelper.requestPermission(app) { results += it }
        val screen = Robolectric.buildActivity(PrActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.bt_sure).performClick()
        // The request is read from the first instance; after recreate its requestCode and
        // permissions go to the new instance, so the callback must survive the change of activity.
        val asked = shadowOf(screen.get()).lastRequestedPermission
        screen.recreate() // the device turns while the system prompt shows
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PrResult.GRANT), results)
    }

    @Test
    fun grantedPermissionNeedsNoRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val results = mutableListOf<PrResult>()
        PermissionHelper.requestPermission(app) { results += it }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The callback has run before requestPermission returns, with exactly one result and no
        // screen started.
        assertEquals(1, results.size)
    }
}

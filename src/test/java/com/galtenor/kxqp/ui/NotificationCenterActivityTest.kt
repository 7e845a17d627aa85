/*
 * Drives the notification center screen against a loaded engine. A clone of a sample package is
 * registered with both the cloned-app manager and the app list, the activity is built, and its
 * first row is tapped twice. Turning the clone off goes through a confirm dialog and records the
 * package as closed for user 0 in NotificationToggle. Turning it back on takes a single row tap,
 * with no dialog button clicked.
 */
package com.galtenor.kxqp.ui

import android.app.Application
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.startEngineWithHostApp
import app.resource2.ViewIds
import app.resources.IdRes
import com.galtenor.kxqp.util.NotificationToggle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Runs in the main process, where VmLoader loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class NotificationCenterActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun turningACloneOffAfterTheConfirmMutesItInTheEngineAndATapTurnsItBackOn() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        ClonedAppManager.getInstance().addAppByPath(app, apk.path, false)
        // The app list is initialised and given an entry for user 0, so the screen has a row at
        // position 0 to show.
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)

        val screen = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        // Idling lets the queued list loading and layout run; without it the RecyclerView may have
        // no holder at position 0, and the !! throws.
        ShadowLooper.idleMainLooper()
        val row = screen.findViewById<RecyclerView>(IdRes.app_listview_app).findViewHolderForAdapterPosition(0)!!.itemView
        val switch = row.findViewById<Switch>(IdRes.switch_btn)
        assertTrue(switch.isChecked)

        row.performClick()
        // The switch keeps its checked state until the dialog's right-hand button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tv_right).performClick()
        assertFalse(switch.isChecked)
        assertTrue(NotificationToggle.isNotificationClosed(0, pkg))

        row.performClick()
        assertTrue(switch.isChecked)
        assertFalse(NotificationToggle.isNotificationClosed(0, pkg))
    }
}

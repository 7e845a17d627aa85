/*
 * Drives the share sheet end to end. Two host apps are added to the engine as clones, and each
 * declares an activity that takes ACTION_SEND with text/plain. The sheet is then opened once per
 * clone with the same shared intent. Each pass checks three things: every cell in the grid is
 * fully visible, the cell names cover both packages, and a tap on the chosen clone finishes the
 * sheet and leads the engine to run a process named after that package. The package manager
 * entries and the clone registration are made before any sheet is built.
 */
package com.galtenor.kxqp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.installHostApp
import app.applist.startEngineWithHostApp
import app.packages.ApplicationBridge
import app.resource2.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.awaitIdleMain

/** Runs in the main process, where VmLoader loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class ShareCenterActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun everyCloneThatTakesTheShareShowsInTheSheetAndATapOnEitherHandsTheIntentToItInTheEngine() {
        val pkgs = listOf("com.example.chat", "com.example.mail")
        // Only the first package goes through startEngineWithHostApp; the second is added with
        // installHostApp under its own apk name.
        val apks = listOf(startEngineWithHostApp(app, pkgs[0]), installHostApp(app, pkgs[1], "mail.apk"))
        for ((pkg, apk) in pkgs.zip(apks)) {
            val share = ComponentName(pkg, "$pkg.ShareActivity")
            shadowOf(app.packageManager).addActivityIfNotPresent(share)
            shadowOf(app.packageManager).addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "text/plain"))
            ClonedAppManager.getInstance().addAppByPath(app, apk.path, false)
            AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)
        }

        val sent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
        for (pkg in pkgs) {
            val screen = Robolectric.buildActivity(ShareCenterActivity::class.java, sent).setup().get()
            // Gives posted list loading and layout up to one second of main-looper time before the
            // grid's children are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val grid = screen.findViewById<RecyclerView>(ViewIds.gv_share_center)
            val cells = (0 until grid.childCount).map { grid.getChildAt(it) }
            // each clone's cell is on screen in full
            for (cell in cells) {
                val seen = Rect()
                assertTrue(cell.getGlobalVisibleRect(seen) && seen.width() == cell.width && seen.height() == cell.height)
            }
            val names = cells.map { it.findViewById<TextView>(ViewIds.share_item_app_name).text.toString() }
            assertEquals(pkgs.toSet(), names.toSet())

            // Cells are found by their displayed name, not by position, so the order in which the
            // sheet lists clones doesn't matter.
            cells[names.indexOf(pkg)].findViewById<View>(ViewIds.share_root).performClick()
            assertTrue(screen.isFinishing)
            // The process starts in the engine asynchronously, so the main thread is polled until
            // the package name shows up among the running processes.
            awaitIdleMain { pkg in ApplicationBridge.getInstance().getRunningAppProcesses(0).map { it.processName } }
            assertTrue(pkg in ApplicationBridge.getInstance().getRunningAppProcesses(0).map { it.processName })
        }
    }
}

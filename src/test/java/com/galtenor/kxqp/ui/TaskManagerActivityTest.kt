/*
 * Checks the task manager list against clones running in the engine through ApplicationBridge.
 * Each test installs a clone, registers it in the app list per user and starts a service, so the
 * bridge reports a running process. It then builds the screen and waits for rows. The list holds
 * one more row than there are running clone processes: two rows for one clone, three for two
 * users. A stop button must end only its own user's process. The ProcessMemory shadow makes the
 * activity service answer the memory query the screen sends.
 */
package com.galtenor.kxqp.ui

import android.app.ActivityManager
import android.app.Application
import android.os.Debug
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.startEngineWithHostApp
import app.packages.ApplicationBridge
import app.resource2.ViewIds
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.DeviceInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowLooper
import testsupport.awaitIdleMain

/** Runs in the main process, where VmLoader loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"], qualifiers = "w400dp-h1200dp", shadows = [TaskManagerActivityTest.ProcessMemory::class])
class TaskManagerActivityTest {
    /** Robolectric's activity service answers no process memory; a device answers one entry a pid. */
    @Implements(ActivityManager::class)
    class ProcessMemory : ShadowActivityManager() {
        /**
         * Returns one empty MemoryInfo per pid, so a caller that indexes the result by pid
         * position finds an entry. An empty pid array gives an empty result.
         */
        @Implementation
        fun getProcessMemoryInfo(pids: IntArray): Array<Debug.MemoryInfo> = Array(pids.size) { Debug.MemoryInfo() }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A singleton shared by both tests; getRunningAppProcesses(user) lists the engine's processes
     * for that user.
     */
    private val bridge = ApplicationBridge.getInstance()

    @Before
    fun newProcess() = forgetInitialData()

    /**
     * Pumps the main looper until what holds or awaitIdleMain stops waiting, then asserts it, so a
     * timeout fails here rather than at a later lookup.
     */
    private fun waitFor(what: () -> Boolean) {
        awaitIdleMain(done = what)
        assertTrue(what())
    }

    @Test
    fun aRunningCloneIsListedAndItsStopButtonStopsItInTheEngine() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)
        // Starting a service in the clone's package gives the bridge a running process for user 0,
        // which is what the list shows.
        bridge.startServiceIntent(0, Intent().setPackage(pkg))
        DeviceInfoUtil.initVm(app)
        AccelerateHelper.instance.init(app)

        val screen = Robolectric.buildActivity(TaskManagerActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.task_content_list)
        // Two rows are expected: the list's first position, and the clone at position 1.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(pkg, row.findViewById<TextView>(ViewIds.task_game_tv).text.toString())

        row.findViewById<Button>(ViewIds.task_game_btn).performClick()
        // Idling a second of main-looper time lets delayed work after the stop tap run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Stopping empties user 0's processes and drops the clone row, which leaves one row.
        waitFor { bridge.getRunningAppProcesses(0).isEmpty() && list.adapter!!.itemCount == 1 }
    }

    @Test
    fun theSameAppRunningInTwoUsersGetsARowEachAndTheSecondStopsOnlyItsUser() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        for (user in 0..1) {
            // The same APK goes into users 0 and 1, and each user gets its own app-list entry and
            // started service.
            assertTrue(ClonedAppManager.getInstance().addAppForUser(app, apk.path, false, user))
            AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, user, false, apk.path)
            bridge.startServiceIntent(user, Intent().setPackage(pkg))
        }
        DeviceInfoUtil.initVm(app)
        AccelerateHelper.instance.init(app)

        val screen = Robolectric.buildActivity(TaskManagerActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.task_content_list)
        waitFor { list.adapter != null }
        assertEquals(3, list.adapter!!.itemCount)
        // The tall window from the class's qualifiers keeps position 2 laid out; otherwise
        // findViewHolderForAdapterPosition returns null and the !! throws.
        val second = list.findViewHolderForAdapterPosition(2)!!.itemView
        // The second user's row shows the package name followed by " 2", so the two rows can be
        // told apart.
        assertEquals("$pkg 2", second.findViewById<TextView>(ViewIds.task_game_tv).text.toString())

        second.findViewById<Button>(ViewIds.task_game_btn).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { bridge.getRunningAppProcesses(1).isEmpty() && list.adapter!!.itemCount == 2 }
        // User 0's process keeps running; only user 1's was stopped.
        assertEquals(listOf(pkg), bridge.getRunningAppProcesses(0).map { it.processName })
    }
}

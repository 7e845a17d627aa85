/*
 * Tests that a tap on a clone in the home grid starts it in the engine. It also provides
 * tapFirstCloneInHomeGrid, which GridLaunchObbTest uses as well. The helper builds a bare activity
 * with a four-column grid, fills an AppAdapter from InitialData's local app list, lets the main
 * looper lay the grid out and clicks the first clone's cell. Clones must be registered with
 * ClonedAppManager and AppListManager before the helper runs, because it reads the list once.
 */
package com.galtenor.kxqp.platforms

import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.assertStartsInEngine
import app.applist.startEngineWithHostApp
import com.galtenor.kxqp.ui.InitialData
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/** A tap on a clone in the home grid runs the launch checks and starts it in the engine (engine loaded, see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class GridLaunchTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aTapOnACloneInTheGridStartsItInTheEngine() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        AccelerateHelper.instance.init(app) // as MainAppDelegate does at the app's start
        ShadowEnvironment.addExternalDir("sdcard") // a device has its shared storage
        // addAppByPath returns a success flag; asserting it makes a failed registration fail here
        // rather than as a launch that never happens.
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)

        val home = tapFirstCloneInHomeGrid()

        assertStartsInEngine(home, pkg)
    }
}

/** Fills the home screen's grid as MainFragment fills it and taps its first clone; returns the screen. */
internal fun tapFirstCloneInHomeGrid(): Activity {
    val home = Robolectric.buildActivity(Activity::class.java).setup().get()
    val grid = RecyclerView(home).apply { layoutManager = GridLayoutManager(home, 4) }
    home.setContentView(grid)
    val adapter = AppAdapter(home)
    grid.adapter = adapter
    // The local app list is copied once at this point; clones registered later don't appear in the
    // grid.
    adapter.getAppList().addAll(InitialData.getInstance(home).getLocalAppList())
    adapter.notifyDataSetChanged()
    // Idling lets the grid lay out its children, so findViewHolderForAdapterPosition can find a
    // holder for the position.
    ShadowLooper.idleMainLooper()
    // The cell is looked up at the adapter position that getTypeStart(0) returns, not at position
    // 0; !! fails the helper when no holder is laid out there.
    grid.findViewHolderForAdapterPosition(adapter.getTypeStart(0))!!.itemView.performClick()
    return home
}

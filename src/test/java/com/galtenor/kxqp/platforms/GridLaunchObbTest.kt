/*
 * Sets up a cloned game with an OBB file in shared storage while all-files access is denied
 * through AppOpsManager, then taps the game in the home grid. The launch must stop at a dialog,
 * and its right-hand button must open the all-files access settings screen and nothing else.
 * Afterwards no process may be running in the engine.
 */
package com.galtenor.kxqp.platforms

import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import android.os.Environment
import android.view.View
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.startEngineWithHostApp
import app.packages.ApplicationBridge
import app.resource2.ViewIds
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import testsupport.awaitIdleMain

/** A game whose OBB data the app can't read (no all-files access) isn't started: the OBB dialog asks for the access (engine loaded, see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class GridLaunchObbTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aGameWithUnreadableObbDataIsNotStartedAndTheDialogAsksForAccess() {
        val pkg = "com.example.game"
        val apk = startEngineWithHostApp(app, pkg)
        AccelerateHelper.instance.init(app)
        ShadowEnvironment.addExternalDir("sdcard")
        val appOps = app.getSystemService(AppOpsManager::class.java) // the user hasn't allowed all-files access
        // MODE_ERRORED for the manage_external_storage op marks the access as denied for this uid
        // and package.
        shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        // The file follows Android's OBB layout, Android/obb/<package>/main.1.<package>.obb, under
        // the external storage directory.
        File(Environment.getExternalStorageDirectory(), "Android/obb/$pkg").apply { mkdirs() }.resolve("main.1.$pkg.obb").writeText("data")
        ClonedAppManager.getInstance().addAppByPath(app, apk.path, false)
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)

        val home = tapFirstCloneInHomeGrid()

        // The launch checks run asynchronously; the wait ends at the first showing dialog that has
        // a tv_right view, so other showing dialogs are skipped.
        awaitIdleMain { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(ViewIds.tv_right) != null } }
        val dialog = ShadowDialog.getShownDialogs().first { it.isShowing && it.findViewById<View>(ViewIds.tv_right) != null }
        dialog.findViewById<View>(ViewIds.tv_right).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes each started intent off the queue, so the next read sees only
        // what was started after the settings intent.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(home).nextStartedActivity.action)
        assertEquals(null, shadowOf(home).nextStartedActivity) // no DummyActivity2: the launch stopped
        // getRunningAppProcesses(0) staying empty shows that the engine started no process for the
        // game.
        assertTrue(ApplicationBridge.getInstance().getRunningAppProcesses(0).isEmpty())
    }
}

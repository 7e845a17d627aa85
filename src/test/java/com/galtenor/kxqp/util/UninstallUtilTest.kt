/*
 * Checks that uninstalling a clone removes it both from the engine and from the app list. The
 * package is installed into the started engine through ClonedAppManager and recorded for user 0 in
 * AppListManager. The uninstall is then run from a set-up activity. The test polls for the package
 * to disappear rather than checking at once.
 */
package com.galtenor.kxqp.util

import app.applist.startEngineWithHostApp
import android.app.Activity
import android.app.Application
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.packages.ApplicationBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.awaitIdleMain

/** Runs in the main process, where VmLoader releases and loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class UninstallUtilTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bridge = ApplicationBridge.getInstance()

    @Test
    fun uninstallRemovesTheCloneFromTheEngineAndTheListFile() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        val list = AppListManager.getInstance().apply { init(app) }
        list.buildAppInfo(pkg, 0, false, apk.path)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()

        UninstallUtil.uninstallWithoutCallback(home, AppEntityFactory.getOrCreateAppEntity(home, 0, pkg))

        // Polls for up to 10 s of real time, running the main looper's due work between checks; if
        // the package never goes, the assert below fails.
        awaitIdleMain { bridge.getPackageInfoInternal(0, pkg, 0) == null }
        assertEquals(null, bridge.getPackageInfoInternal(0, pkg, 0))
        // User 0's list must end up empty; mapping to gameLib makes a failure show which packages
        // are left.
        assertEquals(emptyList<String>(), list.getAppInfosAt(false, 0).map { it.gameLib })
    }
}

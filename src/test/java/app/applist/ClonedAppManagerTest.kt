/*
 * Exercises ClonedAppManager and AppListManager with the engine loaded in the test process. The
 * first test installs a package on the host, adds its apk as a clone, builds its list entry and
 * launches it from an activity. It then creates the recorded DummyActivity2 as the system would,
 * and waits until the package runs in engine space 0. The second test rewrites the app list and
 * checks that the config file keeps an entry whose apk lies under the host's base folder.
 */
package app.applist

import android.app.Application
import app.packages.ApplicationBridge
import com.galtenor.kxqp.ui.DummyActivity2
import com.galtenor.kxqp.util.VmLoader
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
import testsupport.awaitIdleMain
import java.io.File

/** Runs in the main process, where VmLoader releases and loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class ClonedAppManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Read to see which processes the engine runs in space 0.
     */
    private val bridge = ApplicationBridge.getInstance()

    @Test
    fun anAddedCloneIsListedAndLaunchedInTheEngineThroughDummyActivity() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        val manager = ClonedAppManager.getInstance()

        assertTrue(manager.addAppByPath(app, apk.path, false))
        AppListManager.getInstance().init(app)
        AppListManager.getInstance().buildAppInfo(pkg, 0, false, apk.path)
        // getAppInfosAt(false, 0) uses the same flag and space the entry was built with, so
        // exactly one gameLib, the package, is expected.
        assertEquals(listOf(pkg), AppListManager.getInstance().getAppInfosAt(false, 0).map { it.gameLib })

        // the home screen launches from its activity
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        manager.startAppByPath(home, apk.path, pkg, 0)
        // Runs pending main-looper work, so the start request is recorded before it is read.
        ShadowLooper.idleMainLooper()
        val dummy = shadowOf(home).nextStartedActivity
        assertEquals(DummyActivity2::class.java.name, dummy.component!!.className)
        // The launch continues only through this DummyActivity2, created from the recorded intent.
        // Nothing else starts the package.
        Robolectric.buildActivity(DummyActivity2::class.java, dummy).create()

        awaitIdleMain { pkg in bridge.getRunningAppProcesses(0).map { it.processName } }
        assertTrue(pkg in bridge.getRunningAppProcesses(0).map { it.processName })
    }

    @Test
    fun rewritingTheListKeepsAnEntrySavedInTheHostFolderOutsideJar() {
        val lists = AppListManager.getInstance().apply { init(app) }
        val dd = GameDetail().apply {
            gameId = "1"; gameLib = "com.a"; gameName = "A"
            savePath = lists.getBaseDirPath(false) + "game_res/3rd/apk/com.a.apk"
        }

        lists.rewriteAppList(listOf(dd), 0, false)
        // The rewritten config must contain the glib attribute of the com.a entry.
        assertTrue(File(lists.getConfigPathAt(0)).readText().contains("glib=\"com.a\""))
    }
}

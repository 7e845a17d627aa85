/*
 * Exercises DoaConfigUpdater.refreshDoaConfig against the local server's doa data. When the killed
 * version list holds the app's version code, the updater stores doa_flag 1 in doa_config and the
 * process is recorded as killed. When the data is not JSON the server answers 500, and no
 * last_time is stored and no kill happens.
 */
package app.security

import android.os.Process
import app.context.AppSettings
import app.network.LocalApiServer
import app.prefs.SpManager
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowProcess
import testsupport.await

/** The remote kill switch: the server's doa_flag for this version, fetched at the start (MainAppDelegate). */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.doa"])
@RunWith(RobolectricTestRunner::class)
class DoaConfigUpdaterTest {
    private val server = LocalApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
    }

    /**
     * Rewrites the shared doa data after each test, so the next test starts from a list without
     * version code 1.
     */
    @After
    fun restore() = LocalApiServer.writeData("doa", """{"killed_version_codes": [13], "killed_channels": []}""")

    private fun awaitServed(path: String) = await { server.served.any { it.endsWith(path) } }

    @Test
    fun aKilledVersionStoresTheFlagAndEndsTheProcess() {
        // the manifest's version code is 1
        LocalApiServer.writeData("doa", """{"killed_version_codes": [1], "killed_channels": []}""")
        DoaConfigUpdater.refreshDoaConfig(app)
        await { ShadowProcess.wasKilled(Process.myPid()) }

        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // the next start's guard reads this flag during attach
        assertEquals(1, SpManager.getInt(app, "doa_config", "doa_flag", 0))
    }

    @Test
    fun aServerErrorWritesNothingSoTheNextStartAsksAgain() {
        LocalApiServer.writeData("doa", "not json")
        // Clearing served first means the lookup below can only match this test's request.
        server.served.clear()
        DoaConfigUpdater.refreshDoaConfig(app)
        awaitServed("/apiservice/doa/config")
        // Waiting only for the request leaves the response handling still running; the pause gives
        // a late write or kill time to show before the checks assert that there was none.
        Thread.sleep(300)

        assertEquals("500 /apiservice/doa/config", server.served.last { it.endsWith("/doa/config") })
        assertEquals(0L, SpManager.getLong(app, "doa_config", "last_time", 0L))
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
    }
}

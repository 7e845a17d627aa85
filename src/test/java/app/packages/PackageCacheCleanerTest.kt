/*
 * Tests PackageCacheCleaner against the engine loaded in the test process. Before each test, two
 * packages are installed on the host and started in both engine spaces, 0 and 1. removePackage
 * must stop one package in every space. removeAllPackages must stop everything in space 1 but
 * leave space 0 running.
 */
package app.packages

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.context.AppSettings
import com.galtenor.kxqp.util.VmLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.await

/** Runs in the main process, where VmLoader releases and loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class PackageCacheCleanerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bridge = ApplicationBridge.getInstance()

    @Before
    fun engineWithAChatAppRunningInTwoSpaces() {
        AppSettings.attachApplication(app)
        VmLoader.checkToLoadVm(app)
        for (pkg in listOf("com.example.chat", "com.example.game")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = "/data/app/$pkg/base.apk" }
            })
        }
        assertEquals(1, bridge.remoteVersionCode) // a second clone space
        for (uid in 0..1) for (pkg in listOf("com.example.chat", "com.example.game")) {
            // Setup stops early unless both packages give 1 for this flag and start with result 0
            // in both spaces, so each test begins with both packages running in both spaces.
            assertEquals(1, bridge.getIntByNameAndFlag(uid, pkg, 0x80000000.toInt()))
            assertEquals(0, bridge.startServiceIntent(uid, Intent(Intent.ACTION_MAIN).setPackage(pkg)))
        }
    }

    /**
     * Sorting the process names makes the list comparisons independent of start order.
     */
    private fun running(uid: Int) = bridge.getRunningAppProcesses(uid).map { it.processName }.sorted()

    private fun waitFor(check: () -> Boolean) {
        // The assert after await is what fails the test if the condition never came true.
        await(done = check)
        assertTrue(check())
    }

    @Test
    fun removePackageStopsItInEverySpace() {
        PackageCacheCleaner.removePackage("com.example.chat")

        waitFor { running(0) == listOf("com.example.game") && running(1) == listOf("com.example.game") }
    }

    @Test
    fun removeAllPackagesLeavesTheOwnersSpaceRunning() {
        PackageCacheCleaner.removeAllPackages()

        waitFor { running(1).isEmpty() }
        // Space 0 still runs both packages after the cleanup.
        assertEquals(listOf("com.example.chat", "com.example.game"), running(0))
    }
}

/*
 * Checks that a newer engine offered by the local API server is fetched as a patch and installed
 * on the next engine load. The test first loads the bundled engine to learn the installed version.
 * It then puts a jar with a marker entry and a vm_info one version higher into the server's data,
 * fetches, and waits until the patch version is recorded. A second checkToLoadVm must then raise
 * the version and copy the marked jar into .platformcache.
 */
package com.galtenor.kxqp.util

import android.app.Application
import app.context.AppSettings
import app.network.LocalApiServer
import appinfo.AppVersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import testsupport.awaitIdleMain

/** The engine patch offered by the replacement server is downloaded, and the next load puts it in place (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class VmInstallerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aNewerEngineFromTheServerIsDownloadedAndPutInPlaceOnTheEnginesNextLoad() {
        LocalApiServer.start()
        AppSettings.attachApplication(app)
        AccelerateHelper.instance.init(app)
        VmLoader.checkToLoadVm(app)
        val installed = AppVersionInfo.getVersion(app)
        // The entry named patched marks this jar, so the last assertion can tell it apart from the
        // bundled engine.
        ZipOutputStream(File(LocalApiServer.dataDir, "zmxnen.jar").outputStream()).use { it.putNextEntry(ZipEntry("patched")) }
        LocalApiServer.writeData("vm_info", """{"versionCode": ${installed + 1}}""")

        VmInstaller.fetchVmInfo(app) // as MainAppDelegate does on each start
        // The fetch finishes off the test thread, so this polls until a non-zero patch version
        // shows the download was recorded.
        awaitIdleMain { AppVersionInfo.getPatchVersion(app) != 0 }
        assertEquals(installed + 1, AppVersionInfo.getPatchVersion(app))

        VmLoader.checkToLoadVm(app)
        assertEquals(installed + 1, AppVersionInfo.getVersion(app))
        val engine = File(app.applicationInfo.dataDir, ".platformcache/zmxnen.jar")
        assertTrue(ZipFile(engine).use { it.getEntry("patched") != null })
    }
}

/*
 * Shared helpers for tests that need the engine running in the test process.
 * startEngineWithHostApp attaches the settings and loads the engine before installing a host
 * package. installHostApp writes a minimal apk and registers it with the shadow package manager.
 * assertStartsInEngine creates each DummyActivity2 that gets started while it polls the engine's
 * process list.
 */
package app.applist

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.context.AppSettings
import app.packages.ApplicationBridge
import com.galtenor.kxqp.ui.DummyActivity2
import com.galtenor.kxqp.util.VmLoader
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.awaitIdleMain
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Loads the engine in the main process as the app's start does (VmLoader), and installs [pkg] on the host; returns its apk. */
internal fun startEngineWithHostApp(app: Application, pkg: String): File {
    AppSettings.attachApplication(app)
    VmLoader.checkToLoadVm(app)
    return installHostApp(app, pkg, "chat.apk")
}

/** Installs [pkg] on the host from its own apk, [name] in the files dir; returns it. */
internal fun installHostApp(app: Application, pkg: String, name: String): File {
    val apk = File(app.filesDir, name)
    // The apk is a zip with one empty classes.dex entry. use closes the stream, so the file is
    // complete before it is registered.
    ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("classes.dex")) }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // sourceDir points at the written apk, so code that reads the package's path finds a real
        // file.
        applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path }
    })
    return apk
}

/** Runs the DummyActivity2 that [from] starts, as the system would, until [pkg] runs in the engine in [user]; fails if it doesn't. */
internal fun assertStartsInEngine(from: Activity, pkg: String, timeoutMs: Long = 10_000, user: Int = 0) {
    val running = { pkg in ApplicationBridge.getInstance().getRunningAppProcesses(user).map { it.processName } }
    awaitIdleMain(timeoutMs) {
        // Each poll takes the next started activity off the queue and creates it only if it is
        // DummyActivity2. Other started activities are dropped.
        shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == DummyActivity2::class.java.name }
            ?.let { Robolectric.buildActivity(DummyActivity2::class.java, it).create() }
        running()
    }
    // This final check is what fails the test when the package still isn't running after the wait.
    assertTrue(running())
}

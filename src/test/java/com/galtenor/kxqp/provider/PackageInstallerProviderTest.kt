/*
 * Tests that a clone can ask PackageInstallerProvider to delete a package. A ContentResolver.call
 * with method.pi.deletepackage, the package under extra.pi.arg.packageuri and user 0 under
 * extra.pi.arg.vuid must return result code 1. Afterwards the engine must no longer know the
 * package for user 0. The package is installed and registered through the same setup the launch
 * tests use.
 */
package com.galtenor.kxqp.provider

import app.applist.startEngineWithHostApp
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.packages.ApplicationBridge
import com.galtenor.kxqp.util.VmLoader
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
class PackageInstallerProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aCloneAsksTheProviderToDeleteAPackageAndTheEngineDropsIt() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)
        // The provider is registered under the authority that the call's URI names.
        Robolectric.setupContentProvider(PackageInstallerProvider::class.java, "com.galtenor.kxqp.packageinstaller")

        // !! makes a null result bundle fail the test at once.
        val result = app.contentResolver.call(Uri.parse("content://com.galtenor.kxqp.packageinstaller"),
            "method.pi.deletepackage", null,
            Bundle().apply { putString("extra.pi.arg.packageuri", pkg); putInt("extra.pi.arg.vuid", 0) })!!

        assertEquals(1, result.getInt("extra.pi.result.code"))
        val bridge = ApplicationBridge.getInstance()
        // The removal may finish after call returns, so the main thread is polled until
        // getPackageInfoInternal returns null.
        awaitIdleMain { bridge.getPackageInfoInternal(0, pkg, 0) == null }
        assertEquals(null, bridge.getPackageInfoInternal(0, pkg, 0))
    }
}

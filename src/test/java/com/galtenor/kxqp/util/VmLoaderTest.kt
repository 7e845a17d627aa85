/*
 * Tests how VmLoader releases the engine jar from the assets into .platformcache, loads it and
 * applies patches. A first checkToLoadVm installs the asset version and leaves the bridge ready
 * with user 0. On a later load, a patch file with a higher recorded patch version replaces the
 * engine. A patch that is not a valid jar is instead deleted, its patch version reset to 0, and
 * the installed version kept.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.packages.ApplicationBridge
import appinfo.AppVersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The engine is released and checked in the app's main process (the process named as the app's package).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class VmLoaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val cache get() = File(context.applicationInfo.dataDir, ".platformcache")

    @Test
    fun engineIsReleasedFromTheAssetsLoadedAndAnswersTheBridge() {
        VmLoader.checkToLoadVm(context)

        assertTrue(VmLoader.isValidJar(File(cache, "zmxnen.jar")))
        assertEquals(AppVersionInfo.getAssetVersion(context), AppVersionInfo.getVersion(context))
        val bridge = ApplicationBridge.getInstance()
        assertTrue(bridge.isProxyAvailable)
        assertTrue(bridge.isReady)
        // Only user 0 exists after a fresh load.
        assertEquals(listOf(0), bridge.userIds)
    }

    @Test
    fun aNewerPatchReplacesTheEngineAndABrokenOneIsDropped() {
        VmLoader.checkToLoadVm(context)
        val installed = AppVersionInfo.getVersion(context)

        val patch = VmLoader.getPatchFile(context)
        // Text that is not a zip archive, so the load rejects it.
        patch.writeText("not a jar")
        AppVersionInfo.setPatchVersion(context, installed + 1)
        VmLoader.checkToLoadVm(context)
        assertFalse(patch.exists())
        assertEquals(installed, AppVersionInfo.getVersion(context))
        assertEquals(0, AppVersionInfo.getPatchVersion(context))

        // A zip with one entry passes as a valid jar; its patched entry later shows that this file
        // was copied into place.
        ZipOutputStream(patch.outputStream()).use { it.putNextEntry(ZipEntry("patched")) }
        AppVersionInfo.setPatchVersion(context, installed + 1)
        VmLoader.checkToLoadVm(context)
        assertEquals(installed + 1, AppVersionInfo.getVersion(context))
        assertTrue(java.util.zip.ZipFile(File(cache, "zmxnen.jar")).use { it.getEntry("patched") != null })
    }
}

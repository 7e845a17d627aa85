package com.galtenor.kxqp.util

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.context.AppSettings
import app.packages.ApplicationBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Runs in the engine process, where VmLoader releases and loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class UninstallUtilTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bridge = ApplicationBridge.getInstance()

    @Test
    fun uninstallRemovesTheCloneFromTheEngineAndTheListFile() {
        ShadowApplication.setProcessName(app.packageName + ":lbcore")
        AppSettings.attachApplication(app)
        VmLoader.checkToLoadVm(app)
        val pkg = "com.example.chat"
        val apk = File(app.filesDir, "chat.apk")
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("classes.dex")) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path }
        })
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        val list = AppListManager.getInstance().apply { init(app) }
        list.buildAppInfo(pkg, 0, false, apk.path)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()

        UninstallUtil.uninstallWithoutCallback(home, AppEntityFactory.getOrCreateAppEntity(home, 0, pkg))

        val end = System.currentTimeMillis() + 10_000
        while (bridge.getPackageInfoInternal(0, pkg, 0) != null && System.currentTimeMillis() < end) {
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        assertEquals(null, bridge.getPackageInfoInternal(0, pkg, 0))
        assertEquals(emptyList<String>(), list.getAppInfosAt(false, 0).map { it.gameLib })
    }
}

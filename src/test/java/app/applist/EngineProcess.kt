package app.applist

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.context.AppSettings
import com.galtenor.kxqp.util.VmLoader
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Runs as the engine process, where VmLoader loads the engine, and installs [pkg] on the host; returns its apk. */
internal fun startEngineWithHostApp(app: Application, pkg: String): File {
    ShadowApplication.setProcessName(app.packageName + ":lbcore")
    AppSettings.attachApplication(app)
    VmLoader.checkToLoadVm(app)
    val apk = File(app.filesDir, "chat.apk")
    ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("classes.dex")) }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = apk.path }
    })
    return apk
}

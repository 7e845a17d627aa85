package app.packages

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.galtenor.kxqp.util.JarLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApplicationBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun engineLoadedFromAssetAnswersTheBridge() {
        val jar = File(context.filesDir, "zmxnen.jar")
        context.assets.open("zmxnen.jar").use { input -> jar.outputStream().use { input.copyTo(it) } }
        JarLoader.load(jar.path, jar.parent, jar.parent + "/lib", JarLoader::class.java.classLoader, false, true)
        val bridge = ApplicationBridge.getInstance()
        assertTrue(bridge.isProxyAvailable)
        assertTrue(bridge.isReady)
        val info = PackageInfo().apply {
            packageName = "com.example.chat"; versionName = "1.0"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat"; sourceDir = jar.path }
        }
        shadowOf(context.packageManager).installPackage(info)
        assertEquals(1, bridge.getIntByNameAndFlag(0, "com.example.chat", 0x80000000.toInt()))
        assertEquals(listOf("com.example.chat"), bridge.getInstalledPackages(0, 0).map { it.packageName })
    }
}

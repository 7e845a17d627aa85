/*
 * Checks remote configuration fetched from LocalApiServer. requestRemoteConfig activates the
 * template from the server's data directory and stores its DNS JSON and its A/B group flow; a
 * second fetch within twelve hours asks no server. AbGroupManager.refreshAbOnce stores the groups
 * assigned to this device's ANDROID_ID and sends no request while serviceAbInfoFetch is true.
 */
package com.galtenor.kxqp.util

import android.provider.Settings
import app.context.AppSettings
import app.network.LocalApiServer
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import testsupport.await

/** Remote configuration from the replacement server: the Remote Config template and the A/B groups. */
// own sandbox: these tests bind AppSettings' holders to their application
@Config(instrumentedPackages = ["app.remoteconfig"])
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
    }

    @Test
    fun fetchActivatesTheTemplateAndStoresItsDnsMapping() {
        // Reads the same template file the server serves, so the expectations follow that data.
        val template = JSONObject(File(LocalApiServer.dataDir, "remote_config.json").readText())
        RemoteConfigUtil.requestRemoteConfig()
        await { AppSettings.ipCdnInfoJson.valueSafe == template.getString("da_json_dns") }
        assertEquals(template.getString("da_json_dns"), AppSettings.ipCdnInfoJson.valueSafe)
        // The parsed DNS info must have exactly one default entry; single throws otherwise.
        assertEquals("cdn.primary.test", AppSettings.ipCdnResponse.get().defaultInfoList.single().cdn)
        assertEquals("PAYA,SPLASHB", RemoteConfigUtil.abGroupFlow.value)

        // a second fetch within twelve hours asks no server
        val served = server.served.size
        RemoteConfigUtil.requestRemoteConfig()
        // A skipped fetch sends no signal, so a short sleep gives any stray request time to reach
        // the server before the count is compared.
        Thread.sleep(300)
        assertEquals(served, server.served.size)
    }

    @Test
    fun abGroupsComeFromTheServerAndAreCachedForTwoHours() {
        Settings.Secure.putString(AppSettings.app.contentResolver, Settings.Secure.ANDROID_ID, "aid-ab-1")
        AbGroupManager.refreshAbOnce()
        // The server assigns a comma-separated group list per ANDROID_ID; the app must store the
        // same groups as a set.
        val assigned = server.store.abGroups.getValue("aid-ab-1").split(",").toSet()
        assertEquals(assigned, AppSettings.serviceAbGroups.valueSafe)
        assertFalse(AppSettings.serviceAbInfoFetch.get())

        val served = server.served.size
        // With the fetch flag set to true, refreshAbOnce must send nothing, so the served count
        // stays unchanged.
        AppSettings.serviceAbInfoFetch.set(true)
        AbGroupManager.refreshAbOnce()
        assertEquals(served, server.served.size)
    }
}

/*
 * Checks AppConfigSync.requestConfig against the local API server. It seeds a used-tip list with
 * two packages, asks for the config of one added package, and waits until start_app_config_value
 * is stored and the used list has shrunk. The stored JSON must then hold a single data entry for
 * that package, and the used list must keep only that package.
 */
package app.applist

import app.context.AppSettings
import app.launcher.StartAppConfigManager
import app.network.LocalApiServer
import app.prefs.SpManager
import com.galtenor.kxqp.model.UsedStartAppConfigBean
import com.galtenor.kxqp.util.AccelerateHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.await

/** Start-app config sync: the tips the server answers for the app list sent, merged into the used-tip list. */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.configsync"])
@RunWith(RobolectricTestRunner::class)
class AppConfigSyncTest {
    @Test
    fun addedAppGetsItsTipsAndTheUsedListKeepsOnlyTipsStillServed() {
        LocalApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
        // Two used tips, one for each package. Only the first package is sent in the request
        // below.
        StartAppConfigManager.saveUsedStartAppConfig(app, UsedStartAppConfigBean().apply {
            data.add(UsedStartAppConfigBean.UsedDataBean("com.whatsapp", 3, 11))
            data.add(UsedStartAppConfigBean.UsedDataBean("com.facebook.katana", 5, 12))
        })

        // as the add screen does after an app is added
        AppConfigSync.requestConfig(app, "com.whatsapp")
        // Local functions, so each poll reads the preferences afresh. An empty string means
        // nothing has been stored yet.
        fun stored() = SpManager.getString(app, "global_config_from_server", "start_app_config_value", "")
        fun used() = StartAppConfigManager.getUsedStartAppConfig(app).data.map { it.pkg }
        // Polls because requestConfig returns before its answer is stored. Both conditions must
        // hold before the assertions below can run.
        await { stored().isNotEmpty() && used().size <= 1 }

        val data = JSONObject(stored()).getJSONArray("data")
        assertEquals(1, data.length())
        assertEquals("com.whatsapp", data.getJSONObject(0).getString("pkg"))
        // the tip of an app the server no longer answers for leaves the used list
        assertEquals(listOf("com.whatsapp"), used())
    }
}

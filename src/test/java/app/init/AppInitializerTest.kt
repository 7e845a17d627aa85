/*
 * Checks the start-up path of AppInitializer and BiReport against the AppLog SDK's stored events.
 * Before privacy consent, BiReport.trackEvent must neither run its parameter block nor store an
 * event. After consent, AppInitializer.init must start the SDK with the app id and the Android id,
 * and save the SDK's device ids into AppSettings. Events tracked after that, and the user profile,
 * must reach the SDK.
 */
package app.init

import android.app.Application
import app.context.AppSettings
import com.bytedance.applog.AppLog
import device.AppInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** A sandbox of its own (native graphics): the settings holders that the start opens stay out of the other tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppInitializerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun attach() = AppSettings.attachApplication(app)

    /**
     * Polls the stored events every 20 ms for up to 10 s and returns the first with the given
     * name, or null on timeout. Polling is needed because an event need not be stored by the time
     * trackEvent returns.
     */
    private fun awaitEvent(name: String): JSONObject? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            AppLog.storedEvents().firstOrNull { it.optString("event") == name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun nothingIsSentBeforePrivacyConsent() {
        AppSettings.privacyRightsNewUserPop.set(false)
        var asked = false
        // The block supplies the event's parameters, and asked records whether it was ever run.
        BiReport.trackEvent("da_before_consent") { asked = true; mapOf("k" to 1) }

        // A fixed wait, because the test must show that nothing happens; 300 ms gives any
        // background work time to act.
        Thread.sleep(300)
        assertFalse(asked)
        assertTrue(AppLog.storedEvents().none { it.optString("event") == "da_before_consent" })
    }

    @Test
    fun startAfterConsentSetsUpAppLogAndBiReportEventsReachIt() {
        AppSettings.privacyRightsNewUserPop.set(true)
        AppInitializer.init(app)

        assertTrue(AppLog.isStarted())
        assertEquals(AppInitializer.appId, AppLog.getAppId())
        assertEquals(AppInfo.getAndroidId(app), AppLog.getUserUniqueID())
        // the ids the SDK gives the device are kept in the settings
        assertTrue(AppSettings.biDid.get().isNotEmpty())
        assertTrue(AppSettings.biSsid.get().isNotEmpty())

        BiReport.trackEvent("da_after_consent") { mapOf("k" to 1) }
        val event = awaitEvent("da_after_consent")
        assertNotNull(event)
        assertEquals(1, event!!.getJSONObject("params").getInt("k"))
        val header = event.getJSONObject("header")
        // The event header carries the Android id as ac_id, plus an ip_country field.
        assertEquals(AppInfo.getAndroidId(app), header.getString("ac_id"))
        assertTrue(header.has("ip_country"))
        // the user properties went to the SDK's profile
        assertNotNull(awaitEvent("__profile_set"))
    }
}

package app.init

import app.context.AppSettings
import com.bytedance.applog.AppLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BiReportTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppSettings.initialize(app)
        AppLog.init(app, "bi-report-test", "test")
    }

    @Test
    fun nothingIsSentBeforeThePrivacyConsentAndTheCommonFieldsWinAfterIt() {
        BiReport.trackEvent("da_before_consent") { mapOf("step" to 1) }
        AppSettings.privacyRightsNewUserPop.set(true)
        BiReport.report("da_after_consent") { mapOf("step" to 2, "vc" to -1) }

        val params = waitForEvent("da_after_consent").getJSONObject("params")
        assertEquals(2, params.getInt("step"))
        assertEquals(AppSettings.deviceCodeInt.get(), params.getInt("vc"))
        assertEquals(AppSettings.abTestType.valueSafe, params.getString("ab_group"))
        assertTrue(AppLog.storedEvents().none { it.getString("event") == "da_before_consent" })
    }

    private fun waitForEvent(name: String): JSONObject {
        repeat(200) {
            AppLog.storedEvents().firstOrNull { it.getString("event") == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name was not sent")
    }
}

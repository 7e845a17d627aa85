/*
 * Tests how pushes reach their handlers. A JSON payload is Base64-encoded into an intent as the
 * system delivers it, parsed by PushData.fromIntent, and matched by PushAction.findHandler against
 * the actions registered before each test. launch opens the main screen, and trigger performs the
 * push's own action, returning false when there is none. Type 5 opens its click_url in
 * WebViewActivity, type 4 opens only the main screen, and an unknown type or a type 5 without a
 * link starts nothing.
 */
package pushaction

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushActionTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A push as the system hands it to the app: the payload Base64-encoded in zm_notification_data. */
    private fun push(json: String): PushData = PushData.fromIntent(
        Intent().putExtra("zm_notification_data", Base64.encodeToString(json.toByteArray(), Base64.DEFAULT))
    )

    @Before
    fun register() {
        // the actions MainAppDelegate registers that are in the build, in its order
        PushAction.setActions(ExtraPushAction(), WebViewPushAction())
    }

    @Test
    fun webPushOpensTheMainScreenThenTheLinkInTheInAppBrowser() {
        val data = push("""{"id":"p5","type":5,"title":"t","content":"c","click_url":"https://example.org/sale"}""")
        val action = PushAction.findHandler(context, data)

        action.launch(context, data)
        // nextStartedActivity takes the intent off Robolectric's list, so each call returns the
        // next activity started.
        val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.galtenor.kxqp.ui.MainActivity", main.component!!.className)
        // The main screen's intent carries the push's uniqueId as push_unique_id.
        assertEquals(data.uniqueId, main.getIntExtra("push_unique_id", 0))

        assertTrue(action.trigger(context, data))
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.org/sale", web.getStringExtra("url"))
    }

    @Test
    fun mainScreenPushOpensTheMainScreenOnly() {
        val data = push("""{"id":"p4","type":4,"title":"t","content":"c"}""")
        val action = PushAction.findHandler(context, data)
        assertFalse(action.trigger(context, data))
        action.launch(context, data)
        assertEquals("com.galtenor.kxqp.ui.MainActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownTypeOrWebPushWithoutLinkDoesNothing() {
        // findHandler still returns an action for both payloads, but neither trigger nor launch
        // may start anything.
        for (json in listOf("""{"id":"p9","type":9}""", """{"id":"p5","type":5}""")) {
            val data = push(json)
            val action = PushAction.findHandler(context, data)
            assertFalse(action.trigger(context, data))
            action.launch(context, data)
            // Null here means neither call started an activity, since the list is drained by each
            // read.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        }
    }
}

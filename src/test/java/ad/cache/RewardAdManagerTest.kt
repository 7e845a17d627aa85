/*
 * Drives one rewarded ad from request to close under Robolectric. It sets up the shared settings
 * and a single ad config, then asks RewardAdManager for an ad on a real activity and records each
 * AdListener callback as a string. The main looper runs until the first callback arrives. The test
 * then clicks the button inside the full-screen page tagged max_fullscreen_ad. It checks that the
 * callbacks come in the order shown, rewarded, closed, and that the page has left the window.
 */
package ad.cache

import ad.runMainUntil
import adcallback.AdListener
import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import app.context.AppSettings
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aRewardedAdIsShownRewardsAndCloses() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        // The splash test sets userStatus to true to get no ad, so false here keeps the ad path
        // open.
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 12
            adType = 67
            adUnitId = "reward_video"
            splashOutTime = 8000L
        }))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        RewardAdManager.loadCacheOrPull(activity, object : AdListener {
            override fun onAdShown() { events.add("shown") }
            override fun onRewarded() { events.add("rewarded") }
            override fun onFinished() { events.add("closed") }
            override fun onResult(adError: ad.AdError) { events.add("error") }
        })
        // Only the first callback is awaited, because reward and close come from the click below,
        // so the list must hold exactly one entry at this point.
        runMainUntil { events.isNotEmpty() }
        assertEquals(listOf("shown"), events)
        val root = activity.window.decorView as ViewGroup
        // The click target is the page's only Button child. single() fails the test if there are
        // none or several.
        val page = root.findViewWithTag<ViewGroup>("max_fullscreen_ad")
        (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        assertEquals(listOf("shown", "rewarded", "closed"), events)
        assertEquals(null, root.findViewWithTag<ViewGroup>("max_fullscreen_ad"))
    }
}

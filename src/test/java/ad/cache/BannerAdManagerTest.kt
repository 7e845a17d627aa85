/*
 * Checks the banner cache at place 10. The first request meets an empty pool and reports one show
 * error. The test then waits until AdCachePools.beanPool is full, and a second request shows a
 * banner and adds exactly one view to the container.
 */
package ad.cache

import ad.runMainUntil
import adcallback.Dummy
import android.app.Activity
import android.widget.FrameLayout
import app.context.AppSettings
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BannerAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anEmptyPoolFailsThenFillsAndTheNextBannerIsShownInItsContainer() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 10
            adType = 67
            adUnitId = "banner_main"
            splashOutTime = 5000L
        }))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // These counters sit on the Dummy callback; only the two overrides count, and every other
        // callback keeps Dummy's behaviour.
        var failures = 0
        var shown = 0
        val callback = object : Dummy {
            override fun onAdShowError(adError: ad.AdError) { failures++ }
            override fun onAdShown() { shown++ }
        }
        BannerAdManager.loadFromCache(activity, 10, container, callback)
        // This is checked right after the call, so the failure has to be reported before
        // loadFromCache returns.
        assertEquals(1, failures)
        runMainUntil { AdCachePools.beanPool.isFull() }
        BannerAdManager.loadFromCache(activity, 10, container, callback)
        assertEquals(1, shown)
        assertEquals(1, container.childCount)
    }
}

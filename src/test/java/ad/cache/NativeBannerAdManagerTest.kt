/*
 * Drives NativeBannerAdManager against a NativeBanner set as the activity's content and counts the
 * pages of its ViewPager. A fetch for a non-member adds an ad page beside the existing one and
 * reveals the remove-ad view. A fetch for a member adds nothing, and the banner ends up gone.
 */
package ad.cache

import ad.runMainUntil
import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.context.AppSettings
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.ads.view.NativeBanner
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.SwitchHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import res.ViewIds
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
class NativeBannerAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private lateinit var banner: NativeBanner

    @Before
    fun setUp() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 5
            adType = 67
            adUnitId = "native_main"
            splashOutTime = 5000L
            nativeBannerPages = 1
        }))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        banner = NativeBanner(activity)
        activity.setContentView(banner)
        // Runs before every test, after the new banner is in place.
        NativeBannerAdManager.release(app)
    }

    /**
     * adapter!! fails the test with a NullPointerException if the pager has no adapter.
     */
    private fun pages() = banner.findViewById<ViewPager>(ViewIds.viewpager_native_ad).adapter!!.count

    @Test
    fun aNativeAdJoinsTheShareBanner() {
        // There is one page before any fetch: the share page that the banner starts with.
        assertEquals(1, pages())
        NativeBannerAdManager.fetchAndShow(activity, banner)
        runMainUntil { pages() == 2 }
        assertEquals(View.VISIBLE, banner.getRemoveAdView().visibility)
    }

    @Test
    fun aMemberGetsNoAd() {
        VipManager.setGpVipStatus(app, true)
        try {
            NativeBannerAdManager.fetchAndShow(activity, banner)
            var steps = 0
            // Runs 40 rounds, about 4 s of looper time, because no event marks that nothing
            // arrived.
            runMainUntil { ++steps > 40 }
            assertEquals(1, pages())
            banner.setAdHidden(SwitchHelper.isTunnelActive(app))
            assertEquals(View.GONE, banner.visibility)
        } finally {
            // Restored in finally, so the member status does not carry over into the other test.
            VipManager.setGpVipStatus(app, false)
        }
    }
}

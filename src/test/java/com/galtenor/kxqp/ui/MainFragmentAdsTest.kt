/*
 * Drives the home screen's ad and reward paths against a local API server. MainActivity is built
 * lazily, so each test first sets up AccelerateHelper, AppSettings and the ad configs it needs.
 * runMainUntil polls the main looper for the asynchronous loads. The tests cover the grid gaining
 * a reward cell and a native icon ad, a returning user's splash ad being closed or failing over to
 * the home screen, and a bottom banner served from the cache to a non-member but kept hidden from
 * a VIP.
 */
package com.galtenor.kxqp.ui

import ad.cache.AdCachePools
import ad.runMainUntil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.R
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.ads.util.NewAdConfigUtil
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vip.VipManager

/** The home screen's ads and rewards, from MainFragment's own start. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalApiServer.start()
    /**
     * Being lazy lets tearDown tell whether this test built the screen, so only a screen that was
     * built gets destroyed.
     */
    private val home = lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }

    // the home screen's end releases the ad managers for the next test; VipManager keeps the VIP status in memory
    @After
    fun tearDown() {
        if (home.isInitialized()) home.value.destroy()
        VipManager.setGpVipStatus(app, false)
    }

    @Test
    fun theGridGetsTheRewardCellAndANativeIconAd() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        // Only place 9 is configured, with unit native_icon, and this is done before the screen
        // exists so its start reads the config.
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 9
            adType = 67
            adUnitId = "native_icon"
            splashOutTime = 5000L
        }))
        val main = home.value.get()
        val grid = main.findViewById<RecyclerView>(R.id.gv_useapp)
        val adapter = grid.adapter as AppAdapter
        // the resume refreshed the reward event from the server; the icon ad loaded from the network
        runMainUntil { adapter.isShowReward() && adapter.getNativeIconList().isNotEmpty() }
        // Once the reward and an icon ad are both in, a cell of view type 7 appears where that
        // type starts.
        assertEquals(7, adapter.getItemViewType(adapter.getTypeStart(7)))

        // Measuring and laying the grid out at 1080 by 1920 creates its view holders; without this
        // step, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // Tapping the cell where type 4 starts opens RewardActivity.
        grid.findViewHolderForAdapterPosition(adapter.getTypeStart(4))!!.itemView.performClick()
        assertEquals(RewardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Configures place 1 with the given unit and an intervalTime of 0, marks gameCenterFirstStart
     * false so the start counts as a returning user's, builds the screen and returns its splash
     * layout, which must be visible.
     */
    private fun returningUserWithSplashAd(adUnitId: String): View {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 1
            adType = 67
            this.adUnitId = adUnitId
            splashOutTime = 5000L
            intervalTime = 0L
        }))
        // commit writes synchronously, so the flag is in place before the next line builds the
        // lazy home screen.
        app.getSharedPreferences("extractInfo", 0).edit().putBoolean("gameCenterFirstStart", false).commit()
        val splash = home.value.get().findViewById<View>(R.id.rl_splash)
        assertEquals(View.VISIBLE, splash.visibility)
        return splash
    }

    @Test
    fun aReturningUserSeesTheSplashAdThenTheHomeScreen() {
        val splash = returningUserWithSplashAd("inter_self_open")
        val root = home.value.get().window.decorView as ViewGroup
        // The full-screen ad is found by its tag in the decor view, and tapping its single Button
        // closes it.
        runMainUntil { root.findViewWithTag<ViewGroup>("max_fullscreen_ad") != null }
        val ad = root.findViewWithTag<ViewGroup>("max_fullscreen_ad")
        (0 until ad.childCount).map { ad.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        runMainUntil { splash.visibility == View.GONE }
    }

    @Test
    fun aSplashAdThatFailsToLoadFallsBackAndOpensTheHomeScreen() {
        val splash = returningUserWithSplashAd("")
        runMainUntil { splash.visibility == View.GONE }
    }

    @Test
    fun aReturningUsersHomeScreenShowsTheBottomBannerAndAMembersDoesNot() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        app.getSharedPreferences("extractInfo", 0).edit().putBoolean("gameCenterFirstStart", false).commit()
        // the server's ad places, as an earlier start left them
        NewAdConfigUtil.requestAdConfig(app)
        runMainUntil { AdManager.getPlatform(app, 11) != 0 }
        // a home screen fills the banner cache (place 11); the next one shows a banner from it
        home.value
        runMainUntil { AdCachePools.beanPool.isFull() }
        val next = Robolectric.buildActivity(MainActivity::class.java).setup()
        val bottom = next.get().findViewById<ViewGroup>(R.id.fl_ad_bottom)
        runMainUntil { bottom.visibility == View.VISIBLE && bottom.childCount == 1 }
        next.destroy()

        VipManager.setGpVipStatus(app, true)
        val member = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The real sleep gives background ad work time to run before the looper is idled, so a
        // banner that was going to load has had its chance.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, member.get().findViewById<View>(R.id.fl_ad_bottom).visibility)
        member.destroy()
    }
}

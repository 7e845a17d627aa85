package com.galtenor.kxqp.ui

import ad.runMainUntil
import androidx.recyclerview.widget.RecyclerView
import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.R
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen's ads and rewards, from MainFragment's own start. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theGridGetsTheRewardCellAndANativeIconAd() {
        LocalApiServer.start()
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 9
            adType = 67
            adUnitId = "native_icon"
            splashOutTime = 5000L
        }))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.gv_useapp)
        val adapter = grid.adapter as AppAdapter
        // the resume refreshed the reward event from the server; the icon ad loaded from the network
        runMainUntil { adapter.isShowReward() && adapter.getNativeIconList().isNotEmpty() }
        assertEquals(7, adapter.getItemViewType(adapter.getTypeStart(7)))

        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(adapter.getTypeStart(4))!!.itemView.performClick()
        assertEquals(RewardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}

/*
 * Checks how ParallelAdManager hands back reward-ad fetches at place 12, one fetch per call of
 * fetchRewardAd. A load within its timeout arrives LOADED and ready. A load past the timeout
 * arrives as TIMEOUT with no cached ad and later moves to TIMEOUT_LOADED without a second
 * hand-off. An empty unit id fails on its own, well before the timeout.
 */
package ad.cache

import ad.AdConfig2
import ad.PreAdConfig
import ad.runMainUntil
import android.app.Activity
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ParallelAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AccelerateHelper.instance.init(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun fetchRewardAd(adUnitId: String, outTime: Long): List<AdConfig2> {
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 12
            adType = 67
            this.adUnitId = adUnitId
            splashOutTime = outTime
        }))
        // CopyOnWriteArrayList lets the callback add from whichever thread it runs on while the
        // polling loop reads.
        val results = CopyOnWriteArrayList<AdConfig2>()
        ParallelAdManager.createForReward().fetchParallel(activity, PreAdConfig(12)) { results.add(it) }
        // Returns as soon as one result is in, and later callbacks still land in the returned
        // list, which is what the timeout test counts.
        runMainUntil { results.isNotEmpty() }
        return results
    }

    @Test
    fun aLoadedAdIsHandedOnReadyToShow() {
        val result = fetchRewardAd("reward_video", 5000).single()
        assertEquals(AdLoadState.LOADED, result.state)
        assertTrue(result.isReadyToShow)
    }

    @Test
    fun aLoadSlowerThanItsTimeoutEndsWithoutAnAdAndIsNotHandedOnAgain() {
        // the network answers after a second, the place waits half of one
        val results = fetchRewardAd("reward_video", 500)
        assertEquals(AdLoadState.TIMEOUT, results.single().state)
        assertFalse(results.single().hasCacheObject())
        // Polls the same object, because the late load changes its state in place rather than
        // adding a result.
        runMainUntil { results.single().state == AdLoadState.TIMEOUT_LOADED }
        assertEquals(1, results.size)
    }

    @Test
    fun aFailedLoadEndsWithoutAnAdBeforeTheTimeout() {
        // With a 60 000 ms timeout, TIMEOUT cannot be reached within the 20 000 ms polling limit,
        // so LOAD_FAILED has to come from the failure itself.
        val result = fetchRewardAd("", 60_000).single()
        assertEquals(AdLoadState.LOAD_FAILED, result.state)
        assertFalse(result.hasCacheObject())
    }
}

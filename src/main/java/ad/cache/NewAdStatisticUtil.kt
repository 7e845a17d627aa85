/*
 * Filters ad statistic events and sends the remaining ones through AnalyticsHub. The Int overload
 * builds an AdStatisticBean from an event id and a place id, then funnels into the bean overload.
 * That overload applies the place and event-id checks before launching the send.
 */
package ad.cache

import android.content.Context
import ad.AdStatisticBean
import org.json.JSONObject
import common.ConcurrentMapFactory
import analytics.AnalyticsHub

/**
 * 广告数据统计相关类,异步上报
 */
object NewAdStatisticUtil {

    private fun isTrackedEvent(eventId: Int): Boolean {
        val trackedEvents = listOf(25, 26, 27, 28, 8, 9, 10, 23)
        return trackedEvents.contains(eventId)
    }

    /**
     * 上报通用广告数据
     */
    @JvmStatic
    fun trackEvent(context: Context, eventId: Int, placeId: Int) {
        // Only the event id and place id are set on the builder, and every other bean field keeps
        // its default.
        trackEvent(context, AdStatisticBean.Builder(eventId).setPlaceId(placeId).build())
    }

    /**
     * 上报广告统计数据
     *
     * @param context          上下文
     * @param adStatisticBean  广告统计数据
     */
    fun trackEvent(context: Context, adStatisticBean: AdStatisticBean) {
        // Places that AdPlaceFilter does not target are dropped before anything else happens.
        if (!AdPlaceFilter.isTargetPlace(adStatisticBean.getPlaceId())) return
        if (isTrackedEvent(adStatisticBean.getEventId())) return

        AdStatisticHelper(adStatisticBean)

        ConcurrentMapFactory.launch{
            // The send runs inside the block given to ConcurrentMapFactory.launch. The bean's
            // parameter map is serialized into a JSON string for putParams.
            AnalyticsHub.getInstance().newEvent()
                .setType(141000)
                .setEventId(adStatisticBean.getEventId())
                .putParams(
                    JSONObject(
                        adStatisticBean.toParamMap(context)
                    )
                        .toString()
                )
                .send(context)
        }

    }
}

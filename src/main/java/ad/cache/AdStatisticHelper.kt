/*
 * Creating an instance is its whole effect: one debug line with the event and place ids.
 */
package ad.cache

import android.util.Log
import ad.AdStatisticBean

/**
 * Logs each ad statistic as it is sent.
 */
class AdStatisticHelper(bean: AdStatisticBean) {
    init {
        Log.d("AdStatistic", "eventId = ${bean.getEventId()} placeId = ${bean.getPlaceId()}")
    }
}

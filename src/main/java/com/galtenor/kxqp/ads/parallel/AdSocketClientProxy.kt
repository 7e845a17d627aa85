/*
 * send only writes the place id and the bean's toString to the debug log under its own tag.
 */
package com.galtenor.kxqp.ads.parallel

import android.util.Log
import com.galtenor.kxqp.ads.bean.ParallelAdBean

/**
 * Hands the winning source of a parallel load on (to the log).
 */
object AdSocketClientProxy {
    fun send(placeId: Int, bean: ParallelAdBean) {
        Log.d("AdSocketClientProxy", "send: placeId = $placeId bean = $bean")
    }
}

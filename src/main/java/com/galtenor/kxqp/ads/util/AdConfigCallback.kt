/*
 * Stores the ad-config list through AdManager when the server response reports success; responses
 * without the success flag are dropped with no action.
 */
package com.galtenor.kxqp.ads.util

import android.content.Context
import io.reactivex.functions.Consumer
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.model.ResponseData

internal class AdConfigCallback(private val context: Context) : Consumer<ResponseData<List<AdConfig>>> {
    override fun accept(value: ResponseData<List<AdConfig>>) {
        if (value.isSuccess) {
            AdManager.updateAdConfigs(context, value.data)
        }
    }
}

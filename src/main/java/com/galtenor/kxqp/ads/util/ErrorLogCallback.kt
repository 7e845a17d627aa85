/*
 * Error consumer for the ad-config request that ignores every failure.
 */
package com.galtenor.kxqp.ads.util

import io.reactivex.functions.Consumer

internal object ErrorLogCallback : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // 请求失败不做处理
    }
}

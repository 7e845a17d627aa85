package app.ads.base

import android.app.Activity
import android.util.Log
import ad.AdConfig2
import ad.AdError
import adcallback.AdLoadCallback
import adcallback.ShowCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告管理器基类
 *
 * @param A 广告缓存对象类型
 * @param S 广告展示回调类型
 */
abstract class BaseAdManager<A : AdCacheObject, S : ShowCallback> {

  protected val running = AtomicBoolean(false)

  abstract val tag: String

  /**
   * Loads through the SDK for "sdk" configs and through the API for the others.
   */
  fun loadAd(activity: Activity, adConfig: AdConfig2, callback: AdLoadCallback) {
    if (adConfig.isPreloadEnabled) {
      loadSdk(activity, adConfig, callback)
    } else {
      loadApi(activity, adConfig, callback)
    }
  }

  fun show(activity: Activity, config: AdConfig2, callback: S) {
    // With no cache object this reports a load failure. Preload takes precedence over bidding.
    // When both are off, the callback fails with a show error.
    if (!config.hasCacheObject()) {
      callback.onAdShowError(AdError.loadFailed())
    } else if (config.isPreloadEnabled) {
      showSdk(activity, config, callback)
    } else if (config.isBiddingEnabled) {
      showApi(activity, config, callback)
    } else {
      callback.onAdShowError(AdError.showError())
    }
  }

  abstract fun loadSdk(activity: Activity, config: AdConfig2, callback: AdLoadCallback)

  abstract fun loadApi(activity: Activity, config: AdConfig2, callback: AdLoadCallback)

  abstract fun showSdk(activity: Activity, config: AdConfig2, callback: S)

  abstract fun showApi(activity: Activity, config: AdConfig2, callback: S)

  protected fun logger(method: String, placeId: Int, msg: String = "") {
    Log.d("${tag}_$placeId", "$method: $msg")
  }

  protected fun String.w(msg: () -> Any?) {
    Log.w(this, msg().toString())
  }

}

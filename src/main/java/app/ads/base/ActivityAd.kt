package app.ads.base

import android.app.Activity
import adcallback.AdLoadCallback
import adcallback.SplashCallback

/**
 * 基于 Activity 的广告抽象基类
 *
 * 提供基于 Activity 加载广告的能力
 */
abstract class ActivityAd : AdCacheObject() {

  /**
   * 加载广告
   *
   * @param activity 当前 Activity
   * @param adUnitId 广告单元 id
   * @param callback 广告加载回调
   */
  abstract fun load(activity: Activity, adUnitId: String, callback: AdLoadCallback?)

  abstract fun show(activity: Activity, callback: SplashCallback)

}

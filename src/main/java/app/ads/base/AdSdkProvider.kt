package app.ads.base

import android.content.Context
import android.app.Activity
import adcallback.AdCallback
import adcallback.AdLoadCallback

/**
 * 广告 SDK 提供者抽象基类
 */
abstract class AdSdkProvider : AdCacheObject() {

  /**
   * 加载广告
   *
   * @param context 上下文对象
   * @param adUnitId 广告单元 id
   * @param callback 广告加载回调
   */
  abstract fun load(context: Context, adUnitId: String, callback: AdLoadCallback?)

  abstract fun showAd(activity: Activity, callback: AdCallback)

}

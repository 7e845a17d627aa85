package app.ads.base

import android.content.Context
import adcallbacks.AdCallback

/**
 * 广告 SDK 提供者抽象基类
 */
abstract class AdSdkProvider : AdCacheObject() {

  /**
   * 加载广告
   *
   * @param context 上下文对象
   * @param callback 广告加载回调
   */
  abstract fun load(context: Context, callback: AdCallback?)

}

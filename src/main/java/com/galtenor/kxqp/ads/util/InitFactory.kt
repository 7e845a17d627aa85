/*
 * InitFactory maps a platform type code to its factory and runs that factory's init unless hasInit
 * is already true, optionally off the main thread. getFactoryByType returns AppLovinFactory only
 * for APPLOVIN_MAX, so null or any other code yields null. initInThread hands the work to
 * ConcurrentMapFactory.launch when called on the main looper.
 */
package com.galtenor.kxqp.ads.util

import android.content.Context
import android.os.Looper
import android.util.Log
import com.galtenor.kxqp.ads.applovin.AppLovinFactory
import com.galtenor.kxqp.ads.base.BaseFactory
import common.ConcurrentMapFactory
import l5.InitCallback

object InitFactory {

    private const val TAG = "InitFactory"

    fun getFactoryByType(type: Int?): BaseFactory? {
        Log.d(TAG, "getFactoryByType: $type")
        if (type == null) {
            return null
        }
        if (type == BaseFactory.APPLOVIN_MAX) {
            return AppLovinFactory.getInstance()
        }
        return null
    }

    fun init(context: Context, factory: BaseFactory, callback: InitCallback? = null) {
        // An already initialised factory still gets its callback, so callers can rely on onFinish
        // either way.
        if (factory.hasInit) {
            callback?.onFinish()
        } else {
            factory.init(context) {
                callback?.onFinish()
            }
        }
    }

    fun initInThread(context: Context, factory: BaseFactory, callback: InitCallback? = null) {
        // Comparing the main looper with this thread's looper detects the UI thread. A thread with
        // no looper gets null here, so it runs init directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ConcurrentMapFactory.launch {
                init(context, factory, callback)
            }
        } else {
            init(context, factory, callback)
        }
    }
}

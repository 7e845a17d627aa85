/*
 * Sends Firebase Analytics events without blocking the caller: logEvent and its aliases move work
 * to an IO thread, which turns the map into a Bundle, runs init lazily and then logs. The single
 * FirebaseAnalytics handle is created once under a lock. At that point default event parameters,
 * user properties and the VIP status property are set, and listeners are registered so that AB
 * group changes and app settings events push fresh values. Until init has run, setUserProperty and
 * the private setters do nothing because analytics is still null.
 */
package com.galtenor.kxqp.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.context.AppSettings
import device.AppInfo
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

/**
 * Firebase Analytics 集成，整个应用只初始化一次
 * 参数名不要使用保留关键字以及前缀（例如：firebase_  google_  ga_）
 */
object AnalyticsHelper {
    /**
     * Null until init runs, and init also uses it as its "already set up" flag.
     */
    private var analytics: FirebaseAnalytics? = null

    /**
     * ab 组变化时回调
     */
    private fun onAbGroupChanged(context: Context, value: String) {
        StringHolder(value)
        // Both default parameters and user properties are sent again, so events logged after the
        // change carry the new AB group value.
        AnalyticsHelper.setDefaultEventParams(context)
        AnalyticsHelper.setUserProperties(context)
    }

    /**
     * 上报当前 VIP 状态
     */
    private fun reportVipStatus(context: Context) {
        // Called by the AppSettings event bus listener that init registers, so the property tracks
        // later toggle changes.
        AnalyticsHelper.setUserProperty("vip_status", SwitchHelper.getToggleStatus(context).toString())
    }

    /**
     * 设置默认事件参数
     */
    private fun setDefaultEventParams(context: Context) {
        // Returns quietly before init, so the safe calls below never run against a missing
        // instance.
        if (null == analytics) {
            return
        }
        // The values are read once, when this runs, and then attached to every later event, so
        // they must be set again whenever the AB group changes.
        analytics?.setDefaultEventParameters(Bundle().apply {
            putString("ab_group", AbGroupManager.getAbConfigString())
            putString("aid", AppInfo.getAid(context))
            putString("country_code", Locale.getDefault().country)
            putString("ab_group_firebase", RemoteConfigUtil.abGroupFlow.value)
        })
    }

    /**
     * 设置用户属性
     */
    private fun setUserProperties(context: Context) {
        if (null == analytics) {
            return
        }
        // Same values as the default event parameters, except aid.
        analytics?.setUserProperty("ab_group", AbGroupManager.getAbConfigString())
        analytics?.setUserProperty("country_code", Locale.getDefault().country)
        analytics?.setUserProperty("ab_group_firebase", RemoteConfigUtil.abGroupFlow.value)
    }

    /**
     * 设置用户属性
     * @param key 属性名
     * @param value 属性值
     */
    @JvmStatic
    fun setUserProperty(key: String, value: String) {
        // Does nothing before init, because analytics is still null.
        analytics?.setUserProperty(key, value)
    }

    private fun logEventInternal(context: Context, event: String, bundle: Bundle?) {
        try {
            NamedBundle(event, bundle)
            // 检查 Firebase 初始化状态
            init(context)
            // init has just set analytics. Any exception from init or from logging is caught
            // below, so a failed event is printed and dropped instead of thrown.
            analytics!!.logEvent(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 事件上报，参数尽可能弱化类型
     * @param context 上下文
     * @param event 事件名
     * @param eventMap 键值对，请注意键名称不要和保留关键字以及前缀（例如：firebase_  google_  ga_）冲突
     */
    @JvmStatic
    fun logEvent(context: Context?, event: String, eventMap: Map<String, Any?>? = null) {
        // A null context drops the event silently.
        if (context == null) return
        // Bundle building, init and logging all run on an IO thread, so the caller never waits for
        // them.
        ThreadUtil.executeOnIo {
            logEventAsync(context, event, eventMap)
        }
    }

    /**
     * JvmOverloads lets Java callers leave out the map.
     */
    @JvmStatic
    @JvmOverloads
    fun report(context: Context?, event: String, eventMap: Map<String, Any?>? = null) = logEvent(context, event, eventMap)

    /**
     * Same path as logEvent, but the map must be passed.
     */
    @JvmStatic
    fun reportWithParams(context: Context?, event: String, eventMap: Map<String, Any?>?) = logEvent(context, event, eventMap)

    private fun logEventAsync(context: Context, event: String, eventMap: Map<String, Any?>?) {
        // The application context is passed on because init captures it in listeners that stay
        // registered.
        val appContext = context.applicationContext
        logEventInternal(
            appContext, event, eventMap?.let { map ->
                Bundle().apply {
                    for ((k, v) in map) {
                        when {
                            // Only a Double under the key "value" keeps its number type.
                            // Everything else becomes its toString. For example, mapOf("value" to
                            // 2.5, "n" to 3, "x" to null) gives value=2.5 as a double, n="3" and
                            // x="null".
                            k == "value" && v is Double -> {
                                val vd = v as? Double
                                putDouble(k, vd!!)
                            }
                            else -> putString(k, v.toString())
                        }
                    }
                }
            }
        )

    }

    /**
     * 初始化，一个进程中只需初始化一次，重复调用不会产生影响。
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun init(context: Context) {
        // Synchronized together with this null check means only the first call does the setup.
        // analytics is assigned first so that the setters' null checks below pass.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context)
            AnalyticsHelper.setDefaultEventParams(context)
            RemoteConfigUtil.abGroupFlow.observe { value -> onAbGroupChanged(context, value) }
            AnalyticsHelper.setUserProperties(context)
            AnalyticsHelper.setUserProperty("vip_status", SwitchHelper.getToggleStatus(context).toString())
            AppSettings.eventBus.addListener { reportVipStatus(context) }
        }
    }
}

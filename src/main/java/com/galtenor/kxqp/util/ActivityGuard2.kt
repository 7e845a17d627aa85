/*
 * Helpers for activities, dialogs, intent resolution, process identity, day boundaries and the
 * user agent, held in one singleton. Two pieces of state are shared: the lazily computed process
 * name, read by the process checks, and the last accepted click time used by the rate limiter.
 * Dialog show and dismiss calls end in showDialog3 and dismissDialog3, which catch and log
 * exceptions. The context checks reduce to isActivityFinished after unwrapping one ContextWrapper
 * layer. The short aliases at the end forward to these methods unchanged.
 */
package com.galtenor.kxqp.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import h4.L
import hj.PackageQueryUtil
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object ActivityGuard2 {

    /**
     * Epoch milliseconds of the last call that was not rate limited; it starts at 0, so the first
     * call always passes.
     */
    private var lastCheckTime: Long = 0L
    /**
     * Computed once on first access and cached for the process lifetime; a null name becomes
     * empty.
     */
    private val mProcessName: String by lazy {
        ProcessNameUtil.getProcessName().orEmpty()
    }

    @JvmStatic
    fun isContextFinished(context: Context?): Boolean {
        // Only one wrapper level is unwrapped: a wrapper whose base is another wrapper yields
        // null, which counts as finished.
        val activity = when (context) {
            is Activity -> context
            is ContextWrapper -> context.baseContext as? Activity
            else -> null
        }
        if (isActivityFinished(activity)) {
            return true
        }
        return false
    }

    @JvmStatic
    fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        return try {
            // A null intent throws at the !! and any query failure throws too; the catch turns
            // both into false.
            PackageQueryUtil.queryIntentActivitiesCompat(
                context.packageManager,
                intent!!,
                PackageManager.MATCH_DEFAULT_ONLY
            ).isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun dismissDialog3(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e("CommonUtil", "dismissDialog()", e)
        }
    }

    @JvmStatic
    fun getProcessName(): String {
        return mProcessName
    }

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getSystemProperty(property: String): String {
        // Calls the hidden SystemProperties.get(key, default) by reflection with an empty default;
        // any failure is logged and also gives an empty string.
        try {
            val declaredMethod = Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java, String::class.java)
            declaredMethod.isAccessible = true
            return declaredMethod.invoke(null, property, "") as String
        } catch (e: Exception) {
            L.e("CommonUtil", "getStringFromSystemProperties: $e")
            return ""
        }
    }

    /**
     * 依次取出候选 Intent，返回第一个能被解析的
     */
    @JvmStatic
    fun resolveFirstIntent(context: Context, list: List<() -> Intent>): Intent? {
        // Suppliers run lazily in order, so intents after the first resolvable one are never
        // built; an empty list or no match gives null.
        for (supplier in list) {
            val intent = supplier()
            if (canResolveIntent(context, intent)) {
                return intent
            }
        }
        return null
    }

    /**
     * Extension form of resolveFirstIntent, so call sites can write
     * list.resolveFirstIntentFrom(context).
     */
    fun List<() -> Intent>.resolveFirstIntentFrom(context: Context): Intent? =
        resolveFirstIntent(context, this)

    @JvmStatic
    fun getFilesDirParent(context: Context): String {
        val stringBuffer = StringBuffer(context.filesDir.toString())
        // Drops the last path segment, e.g. /data/user/0/pkg/files becomes /data/user/0/pkg.
        val substring =
            stringBuffer.substring(0, stringBuffer.lastIndexOf("/"))
        return substring
    }

    @JvmStatic
    fun isRateLimited(limit: Int = 300): Boolean {
        val currentTime = System.currentTimeMillis()
        // abs keeps a clock that moved backwards comparable by distance. Example with limit 300:
        // an accepted call at 1000 followed by one at 1200 gives 200, so the second is limited and
        // lastCheckTime stays 1000; a call at 1350 gives 350, passes and moves the window.
        val interval = abs(currentTime - lastCheckTime)
        if (interval < limit) {
            return true
        }
        lastCheckTime = currentTime
        return false
    }

    @JvmStatic
    fun isCloneProcess(): Boolean {
        return ActivityGuard2.mProcessName == "com.matrix.clone"
    }

    @JvmStatic
    fun isRtlLocale(): Boolean {
        val direction = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return direction == View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun isGamePluginProcess(processName: String = ActivityGuard2.mProcessName): Boolean {
        // Matches the process-name suffixes of the two sub-processes, whatever package prefix
        // comes before them.
        return processName.contains(":platform.gameplugin") || processName.contains(":lbcore")
    }

    /**
     * RTL 语言环境下让对话框铺满宽度并居中显示
     */
    @JvmStatic
    fun setDialogCentered(dialog: Dialog?) {
        // Only applies under an RTL locale; under LTR the dialog is left unchanged.
        if (isRtlLocale() && dialog != null) {
            val window = dialog.window
            if (window != null) {
                val windowParams = window.attributes
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                windowParams.gravity = Gravity.CENTER
                // The edited attributes are assigned back, which makes the window apply the new
                // width, height and gravity.
                window.attributes = windowParams
            }
        }
    }


    @JvmStatic
    fun showDialog3(dialog: Dialog?) {
        try {
            // Checking isShowing first prevents showing the same dialog twice.
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
            Log.e("CommonUtil", "showDialog()", e)
        }
    }

    fun isActivityAlive(activity: Activity?): Boolean {
        if (isActivityFinished(activity)) {
            return false
        }
        return true
    }

    fun isContextAlive(context: Context?): Boolean {
        return !isContextFinished(context)
    }

    fun isActivityFinished(activity: Activity?): Boolean {
        if (activity == null) {
            return true
        }
        // A null activity, one that is finishing and one already destroyed all count as finished.
        return if (activity.isFinishing || activity.isDestroyed) {
            true
        } else false
    }

    fun getDayStart(time: Long, offset: Int, timeZone: TimeZone = TimeZone.getDefault()): Date {
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = Date(time)
        // Shifts by whole days in the given zone before zeroing the time of day. Offset 0 gives
        // this day's midnight, -1 the previous day's and 1 the next day's.
        calendar.add(Calendar.DATE, offset)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    fun getUserAgentSafe(context: Context): String {
        val agent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            // Falls back to the JVM http.agent property when WebView cannot supply a user agent.
            System.getProperty("http.agent")
        }
        val sb = StringBuffer()
        val length = agent.length
        for (i in 0 until length) {
            val c = agent[i]
            if (c.code > 0x1f && c.code < 0x7f) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

    /**
     * The numbered and unnumbered dialog methods share one implementation, so they behave
     * identically.
     */
    fun dismissDialog(dialog: Dialog?) = dismissDialog3(dialog)

    fun dismissDialog2(dialog: Dialog?) = dismissDialog3(dialog)

    fun showDialog(dialog: Dialog?) = showDialog3(dialog)

    fun showDialog2(dialog: Dialog?) = showDialog3(dialog)

    fun prepareDialog(dialog: Dialog?) = setDialogCentered(dialog)

    fun isActivityFinishing(activity: Activity?): Boolean = isActivityFinished(activity)

    fun isContextFinishing(context: Context?): Boolean = isContextFinished(context)

    /**
     * Uses the default 300 ms window.
     */
    fun isFastClick(): Boolean = isRateLimited()

    fun canHandle(context: Context, intent: Intent?): Boolean = canResolveIntent(context, intent)

    /** The main process is the one named after the package alone, with no ":suffix". */
    fun isMainProcess(): Boolean = !mProcessName.contains(":")
}

/*
 * Decides whether the user still counts as new: the userStatus flag must be set, the new-user
 * version check must pass, and the current time must fall in a window around the stored
 * new_usr_time. Any failure clears the flag.
 */
package ad.cache

import android.content.Context
import app.context.AppSettings
import app.prefs.SpManager
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.NewUserVersion

/**
 * 新用户判定：开关开启且当前时间处于新用户时间窗口内；否则关闭开关。
 * */
object NewUserGate {

    @JvmStatic
    fun isNewUser(context: Context): Boolean {
        if (!AppSettings.userStatus.get()) return false
        if (NewUserVersion.isEnabled(context)) {
            val start: Long = SpManager.getLong(context, "hello", "new_usr_time", 0L)
            val cur: Long = System.currentTimeMillis()
            // A missing start reads as 0L.
            val insideStart: Boolean = if (cur > start) {
                cur < CommonUtil.getDayStart(start, 1).time
            } else {
                CommonUtil.getDayStart(start, 0).time < cur
            }
            if (insideStart) return true
        }
        AppSettings.userStatus.set(false)
        return false
    }
}

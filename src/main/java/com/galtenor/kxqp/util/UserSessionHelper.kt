/*
 * Runs a Google sign-in from an activity. On success it writes the account's email, display name
 * and a signed-in flag to the "user_info" preferences, then reports to the callback. One instance
 * per process is built lazily and holds only the application context, so no Activity is kept as a
 * field.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.content.Context
import app.prefs.SpManager
import auth.BaseLoginCallback
import com.galtenor.kxqp.common.spconfig.SpUserInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * The user's session. checkUserState signs in with Google and keeps the account in "user_info"
 * (gmail, display_name, zm_login_status), where SpUserInfo reads it, then tells the callback.
 */
class UserSessionHelper private constructor(private val context: Context) {

    fun checkUserState(activity: Activity, callback: BaseLoginCallback) {
        GoogleSignIn.signIn(activity).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                callback.onLoginFailed()
                return@addOnCompleteListener
            }
            val account = task.result
            SpManager.putString(context, "user_info", "gmail", account.email)
            SpManager.putString(context, "user_info", "display_name", account.displayName)
            SpManager.putBoolean2(context, "user_info", "zm_login_status", true)
            // Runs after all three writes and before onLoginSuccess, so whatever the callback
            // triggers comes after the refresh.
            SpUserInfo.refreshCache(context)
            callback.onLoginSuccess()
        }
    }

    companion object {
        @Volatile
        private var instance: UserSessionHelper? = null

        @JvmStatic
        fun getInstance(context: Context): UserSessionHelper =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both missed the
                // first check from building two instances.
                instance ?: UserSessionHelper(context.applicationContext).also { instance = it }
            }
    }
}

/*
 * Fetches the Firebase Cloud Messaging token asynchronously and passes it to a callback, with an
 * empty string on failure or a null token. If starting the request throws, runCatching swallows
 * the error and the callback never runs.
 */
package com.galtenor.kxqp.util

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * 获取 FCM Push Token 的辅助工具类。
 */
object PushTokenFetcher {

    private fun onTokenTaskComplete(onTokenReady: (String) -> Unit, task: Task<String?>) {
        if (task.isSuccessful) {
            val token = task.result
            "getPushToken result = $token"
            // 成功获取 token 后回调
            onTokenReady(token.orEmpty())
        } else {
            task.exception
            // 失败时回调空字符串
            onTokenReady("")
        }
    }

    /** 获取推送 Token，结果通过回调返回 */
    fun fetchPushToken(supplier: (String) -> Unit) {
        runCatching {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> onTokenTaskComplete(supplier, task) }
        }
    }
}

/*
 * Uploads a log file as a multipart POST to an ANR or debug endpoint under logHost, starting a new
 * thread for each call. The response body decides the outcome: "OK" deletes the local file and
 * reports success, while any other body or a failed request reports an error.
 */
package com.galtenor.kxqp.util

import ext.CallbackBinder
import app.context.AppSettings
import app.network.ApiClient
import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object DebugLogUploader {
    // The system property "kxqp.api.url" points the uploads at another server, as in ApiClient.
    private val logHost = System.getProperty("kxqp.api.url") ?: "https://log.appvendor.example/"

    @JvmStatic
    fun uploadAnrLog(path: String, callback: UploadCallback?) {
        val file = File(path)
        // A missing file returns at once, and the callback is never called.
        if (!file.exists()) return
        LogUploadThread("${logHost}anr.php", file, callback).start()
    }

    fun uploadDebugLog(path: String, callback: UploadCallback?) {
        val file = File(path)
        if (!file.exists()) return
        LogUploadThread("${logHost}debug.php", file, callback).start()
    }

    private class LogUploadThread(
        private val url: String, private val uploadFile: File, private val callback: UploadCallback?
    ) : Thread() {
        override fun run() {
            upload()
        }

        private fun upload() {
            val params = HashMap<String, RequestBody>().apply {
                // The key carries quote marks and a filename attribute, so that when it is placed
                // inside a quoted form-data name it also names the file.
                put(
                    "uploadedfile\";filename=\"${uploadFile.name}\"",
                    uploadFile.asRequestBody("multipart/form-data".toMediaType())
                )
            }
            // Common device parameters are appended to the endpoint URL before posting; a null
            // callback simply skips notification.
            CallbackBinder.subscribe(
                ApiClient.pingService.postMultipart(
                    DeviceInfoHelper.appendCommonParams(AppSettings.app, url), params
                ),
                { responseData ->
                    "uploadDebugLog: onSuccess: responseData = $responseData".d()
                    when (responseData) {
                        "OK" -> {
                            uploadFile.delete()
                            callback?.onSuccess()
                        }

                        else -> callback?.onError()
                    }
                }
            ) {
                "uploadDebugLog: onError: throwable = $it".d()
                callback?.onError()
            }
        }
    }


    interface UploadCallback {
        fun onSuccess()

        fun onError()
    }
}

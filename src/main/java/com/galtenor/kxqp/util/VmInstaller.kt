/*
 * Asks the server for VM patch info on an IO thread. When the reported version is above the app's
 * core version and a URL is present, it makes sure a valid patch jar exists at the loader's patch
 * path, downloading it if needed. A valid file, whether found or freshly downloaded, records the
 * version. A failed or invalid download deletes the file. The saved version is written only while
 * it is still 0, so the first recorded version stays.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.text.TextUtils
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.VmInfo
import ext.CallbackBinder
import app.download.DownloadManager
import io.reactivex.functions.Consumer
import appinfo.AppVersionInfo
import app.network.ApiClient
import org.json.JSONObject
import java.io.File

/**
 * VM 补丁资源管理器
 * 从服务器获取补丁信息并下载补丁文件，更新本地版本记录
 */
object VmInstaller {
    /**
     * 请求VM服务器
     */
    fun fetchVmInfo(context: Context) {
        ThreadUtil.executeOnIo { requestVmInfo(context) }
    }

    private fun requestVmInfo(context: Context) {
        val params = JSONObject()
        // Sends an empty JSON body. Success and failure go to the consumers at the end of this
        // object.
        CallbackBinder.subscribe(ApiClient.defaultService.getVmInfo(params), VmInfoConsumer(context), VmErrorConsumer)
    }

    private fun checkAndDownload(context: Context, vmInfo: VmInfo) {
        val file = VmLoader.getPatchFile(context)
        // An existing valid jar skips the download and only records the version.
        if (file.exists() && VmLoader.isValidJar(file)) {
            //tip 补丁文件已存在且有效，更新本地version
            updateVersionCode(context, vmInfo.versionCode)
            return
        }
        //文件不存在或无效，下载补丁文件
        ThreadUtil.executeOnIo {
            downloadFile(context, vmInfo, file)
        }
    }

    @JvmStatic
    private fun downloadFile(context: Context, vmInfo: VmInfo, file: File) {
        DownloadManager.download(
            context,
            vmInfo.url,
            file,
            { onDownloadStart() },
            { i -> onProgress(i) },
            { onDownloadComplete() },
            { onDownloadSuccess(file, context, vmInfo) },
            { onDownloadError(file, it) })
    }

    private fun onDownloadStart() {
        //tip 下载开始
    }

    private fun onProgress(it: Int) {
        //tip 下载进度
        "downloadFile: onProgress: it = $it"
    }

    private fun onDownloadComplete() {
        //tip 下载完成
    }

    private fun onDownloadSuccess(file: File, context: Context, vmInfo: VmInfo) {
        //tip 下载成功，校验文件，有效更新本地VM版本，否则删除
        if (file.exists() && VmLoader.isValidJar(file)) {
            updateVersionCode(context, vmInfo.versionCode)
        } else {
            // An invalid download is deleted, so the next check finds no file and downloads again.
            file.delete()
        }
    }

    private fun onDownloadError(file: File, message: String) {
        //tip 下载失败
        "downloadFile: onError: it = $message"
        file.delete()
    }

    private fun updateVersionCode(context: Context, versionCode: Int) {
        // Writes only when the saved version is 0. With a saved 0 and server version 12, it stores
        // 12; a saved 10 stays 10.
        if (AppVersionInfo.getSavedVmVersion(context) == 0) {
            AppVersionInfo.setSavedVmVersion(context, versionCode)
        }
    }

    private class VmInfoConsumer(private val context: Context) :
        Consumer<ResponseData<VmInfo>> {
        override fun accept(it: ResponseData<VmInfo>) {
            "getVmInfo: onSuccess: responseData = $it"
            // Nothing happens when the response is not a success or when versionCode is not above
            // getCompVersion, for example 12 against 12. An empty url also does nothing.
            if (it.isSuccess && it.data.versionCode > AppVersionInfo.getCompVersion(context)) {
                if (!TextUtils.isEmpty(it.data.url)) {
                    checkAndDownload(context, it.data)
                }
            }
        }
    }

    private object VmErrorConsumer : Consumer<Throwable> {
        /**
         * Request errors stop here; nothing retries.
         */
        override fun accept(it: Throwable) {
            "getVmInfo: onError: throwable = $it"
        }
    }
}

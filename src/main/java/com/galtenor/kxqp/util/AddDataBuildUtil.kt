/*
 * Keeps an in-memory list of AppInfo for visible apps, loaded on a worker thread and kept current
 * by a package add and removal receiver. init registers the receiver and starts preCache, and
 * callers that arrive before the list is filled wait in pendingCallbacks until loadAppInfoCache
 * drains them. All cache reads and writes in this object take the appInfoCache lock. For each
 * package event, listeners are notified at once, while the cache entry is updated later on a
 * worker thread, which then sends an in-app broadcast.
 */
package com.galtenor.kxqp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import kotlin.jvm.JvmStatic
import app.model.AppInfo
import java.util.Vector

object AddDataBuildUtil {
    /**
     * Sealed, so dispatchCallback's when covers every kind. Only ListCallback is public, and it
     * receives a copy of the cache.
     */
    sealed interface Callback
    private fun interface FinishCallback: Callback {
        fun onFinish()
    }
    private fun interface PendingListCallback: Callback {
        fun onListReady(list: List<AppInfo>)
    }
    fun interface ListCallback: Callback {
        fun onListReady(list: List<AppInfo>)
    }

    /**
     * Listeners are added and snapshotted under this object's monitor, not under the cache lock.
     */
    private val listeners = Vector<(context: Context, packageName: String) -> Unit>()
    private val pendingCallbacks = CallbackQueue<Callback>()
    /**
     * An empty list means not loaded, so if no visible apps are found, the next preCache loads
     * again.
     */
    private val appInfoCache = mutableListOf<AppInfo>()

    @JvmStatic
    fun init(context: Context) {
        registerPackageReceiver(context)
        preCache(context, null)
    }

    /**
     * 预加载缓存
     */
    fun preCache(context: Context, callback: Callback?) {
        LogUtil.log(TAG, "preCache: callback = $callback")
        synchronized(appInfoCache) {
            // The check and the enqueue share the lock with the drain in loadAppInfoCache, so a
            // callback cannot be queued after the drain and missed.
            if (isCacheLoaded()) {
                dispatchCallback(callback)
                return
            }
            if (pendingCallbacks.enqueue(callback)) {
                return
            }
        }
        // Reached only when enqueue returned false; the slow load runs off the caller's thread.
        ThreadUtil.execute { loadAppInfoCache(context) }
    }

    fun isCacheLoaded(): Boolean {
        return appInfoCache.isNotEmpty()
    }

    /**
     * Sorts the given list in place and flags group edges. For letters A, A, B, #, the first A is
     * first, the second A is last, and B and # are each both first and last.
     */
    fun markPackageBoundaries(allAppInfoList: MutableList<AppInfo>): List<AppInfo> {
        val infoList = allAppInfoList
        // 按分组排序，"#"组排在最后
        sortByPackageName(infoList)
        // 确定是否是同首字母
        infoList.forEach {
            // Reset so flags from an earlier call do not survive a changed order.
            it.sort.isFirst = false
            it.sort.isLast = false
        }
        var lastChar: String? = null
        var lastApp: AppInfo? = null
        infoList.forEach {
            val thisChar = it.sort.sortLetter
            if (thisChar != lastChar) {
                it.sort.isFirst = true
                lastApp?.sort?.isLast = true
                lastChar = thisChar
            }
            lastApp = it
        }
        // Closes the final group; an empty list flags nothing.
        lastApp?.sort?.isLast = true
        return infoList
    }

    fun getOrderedAppInfos(
        context: Context,
        allAppInfoList: List<AppInfo>,
    ): List<AppInfo> {
        val installedPackageNames = LocalAppFilter.getVisiblePackageNames(context)
        val appInfoPackageNames = allAppInfoList.map { it.packageName }.toSet()
        val pkgList = (installedPackageNames - appInfoPackageNames).take(10)
        return pkgList.mapNotNull { it -> allAppInfoList.find { app -> app.packageName == it }?.copyWithoutIcon() }
    }

    private fun loadAppInfoCache(context: Context) {
        // Built outside the lock, so readers are not blocked while app info is created.
        val allAppInfoList = loadAllAppInfos(context)
        synchronized(appInfoCache) {
            // Clear first, so a repeated load replaces the entries instead of appending to them.
            appInfoCache.clear()
            appInfoCache.addAll(allAppInfoList)
            pendingCallbacks.drain { callback ->
                dispatchCallback(callback)
            }
        }
        LogUtil.log(TAG, "preCache: end")
    }

    private fun sortByPackageName(list: MutableList<AppInfo>) {
        // Entries with "#" sort after all others, and the rest compare by sortLetter; the sort is
        // stable, so entries with the same letter keep their input order.
        list.sortWith { o1, o2 ->
            when {
                "#" == o1.sort.sortLetter && "#" == o2.sort.sortLetter -> 0
                "#" == o2.sort.sortLetter -> -1
                "#" == o1.sort.sortLetter -> 1
                else -> o1.sort.sortLetter compareTo o2.sort.sortLetter
            }
        }
    }

    private fun addOrRemoveSingle(add: Boolean, context: Context, packageName: String, callback: FinishCallback) {
        val appInfo = if (add) {
            // The lookup runs before the lock is taken; a null result makes an add act as a
            // removal.
            val applicationInfo = PackageInfoUtils.getApplicationInfo(context, packageName)
            LogUtil.log(TAG, "addOrRemoveSingle: packageName = $packageName applicationInfo = $applicationInfo")
            applicationInfo?.let { AppInfo.fromApplicationInfo(context, it) }
        } else {
            null
        }
        synchronized(appInfoCache) {
            // Any existing entry is removed first, so an add replaces it rather than duplicating
            // it.
            appInfoCache.find { it.packageName == packageName }?.let { appInfoCache.remove(it) }
            appInfo?.let { appInfoCache.add(it) }
            callback.onFinish()
        }
    }

    private fun scheduleAddOrRemove(
        context: Context,
        packageName: String,
        add: Boolean,
        callback: FinishCallback,
    ) {
        // The list is ignored; this only waits until the cache is loaded, then moves the work to
        // another thread.
        preCache(context, PendingListCallback { allAppInfoList ->
            ThreadUtil.execute { addOrRemoveSingle(add, context, packageName, callback) }
        })
    }

    /**
     * 加载所有app info
     */
    private fun loadAllAppInfos(context: Context): ArrayList<AppInfo> {
        val appInfoList = ArrayList<AppInfo>()
        LocalAppFilter.getVisibleApps(context).forEach { info ->
            AppInfo.fromApplicationInfo(context, info).also {
                appInfoList.add(it)
            }
        }
        return appInfoList
    }

    /**
     * Callers hold the appInfoCache lock, so callbacks run under it; PendingListCallback gets the
     * live list.
     */
    private fun dispatchCallback(callback: Callback?) {
        when (callback) {
            is FinishCallback -> callback.onFinish()
            is PendingListCallback -> callback.onListReady(appInfoCache)
            is ListCallback -> callback.onListReady(appInfoCache.toList())
            null -> Unit
        }
    }

    private fun registerPackageReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
        filter.addDataScheme("package")
        // Registered on the application context, so it is not tied to the calling activity.
        context.applicationContext.registerReceiver(packageReceiver, filter)
    }

    private fun notifyListeners(
        context: Context, packageName: String
    ) {
        // The snapshot lets a listener call addListener during notification.
        val snapshot = synchronized(this) { listeners.toTypedArray() }
        // 从后往前通知
        for (index in snapshot.size - 1 downTo 0) {
            snapshot[index].invoke(context, packageName)
        }
    }

    private fun sendAddGameUpdateBroadcast(context: Context) {
        LogUtil.log(TAG, "sendBroadcastForAddGameUpdateView: ")
        // setPackage limits delivery to receivers in this app.
        val intent = Intent(context.packageName + ".add_game_update_view")
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    @Synchronized
    fun addListener(listener: (context: Context, packageName: String) -> Unit) {
        // Duplicates are detected by the lambda's equals, so an equal listener is stored once.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener)
        }
    }

    private const val TAG = "AddDataBuildUtil"
    private val packageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_PACKAGE_ADDED == action || Intent.ACTION_PACKAGE_FULLY_REMOVED == action) {
                val data = intent.data
                if (null != data) {
                    // For a package: URI, the scheme-specific part is the package name.
                    val packageName = data.schemeSpecificPart
                    LogUtil.log(TAG, "onReceive: action = $action packageName = $packageName ")
                    if (!TextUtils.isEmpty(packageName)) {
                        // Only ACTION_PACKAGE_ADDED passes true; a full removal passes false.
                        scheduleAddOrRemove(context, packageName, Intent.ACTION_PACKAGE_ADDED == action) {
                            sendAddGameUpdateBroadcast(context)
                        }
                        // Runs right after scheduling, before the cache update has finished.
                        notifyListeners(context, packageName)
                    }
                }
            }
        }
    }
}

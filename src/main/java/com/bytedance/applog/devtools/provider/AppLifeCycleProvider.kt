/*
 * Boots the AppLog developer tools when the process starts, using a ContentProvider whose onCreate
 * Android runs before Application.onCreate. onCreate prepares EventTracker, DevToolsContext and
 * DevToolsState2 from the application context and installs an AppLifecycleTracker. It then calls
 * initialize, but only if DevToolsState2 reports the tools enabled. initialize is a synchronized,
 * one-shot routine: it marks the tools enabled, records that flag, loads the stored code config
 * and passes a listener object to c_2.a.b().a for each named SDK stage. The provider's data
 * methods are inert stubs.
 */
package com.bytedance.applog.devtools.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.bytedance.applog.a_2
import com.bytedance.applog.d.c_2
import com.bytedance.applog.d.i
import com.bytedance.applog.devtools.AppInitBeginListener
import com.bytedance.applog.devtools.AppInitEndListener
import com.bytedance.applog.devtools.AppLifecycleTracker
import com.bytedance.applog.devtools.AppStartEndListener
import com.bytedance.applog.devtools.CodeConfig
import com.bytedance.applog.devtools.DeviceRegisterEndListener
import com.bytedance.applog.devtools.DevToolsContext
import com.bytedance.applog.devtools.DevToolsMonitor
import com.bytedance.applog.devtools.DevToolsState2
import com.bytedance.applog.devtools.DoRequestBeginListener
import com.bytedance.applog.devtools.DoRequestEndListener
import com.bytedance.applog.devtools.EventPackListener
import com.bytedance.applog.devtools.EventRealtimeEidListener
import com.bytedance.applog.devtools.EventReceiveListener
import com.bytedance.applog.devtools.EventSaveDbListener
import com.bytedance.applog.devtools.EventTracker
import com.bytedance.applog.devtools.EventUploadEidListener
import com.bytedance.applog.devtools.ForwardConfigListener
import com.bytedance.applog.devtools.LocalDidLoadListener
import com.bytedance.applog.devtools.PriorityConfigListener
import com.bytedance.applog.devtools.RemoteSettingsListener
import com.bytedance.applog.devtools.SamplingConfigListener
import com.bytedance.applog.devtools.ServerTimeSyncListener
import com.bytedance.applog.devtools.SetAbConfigListener
import com.bytedance.applog.devtools.SetHeaderListener
import com.bytedance.applog.devtools.UpdateConfigListener

/**
 * The class exists only for its onCreate hook and serves no content, so each query, insert,
 * update, delete and getType call returns null or 0.
 */
class AppLifeCycleProvider : ContentProvider() {

    companion object {
        @JvmField
        var application: Application? = null

        /**
         * Guard that makes initialize idempotent; it is read and written only inside the
         * synchronized initialize.
         */
        @JvmField
        var initialized = false

        @Synchronized
        fun initialize() {
            // The check and the set both run under the companion's lock, so concurrent callers
            // execute the body at most once per process.
            if (initialized) return
            initialized = true

            // Forces the flag to 1 and writes it through EventTracker under "devtools_enabled";
            // this relies on EventTracker.init having already run, which onCreate does before it
            // calls initialize.
            DevToolsState2.enabled = 1
            EventTracker.putInt("devtools_enabled", DevToolsState2.enabled)
            a_2.b(true)

            CodeConfig.update(EventTracker.getString("_shenon_code", ""))

            // Init and configuration stages
            c_2.a.b().a("applog_init_begin", AppInitBeginListener)
            // Each call pairs a stage name with its listener; listeners are passed without
            // construction, so the same object goes with every call for that stage.
            c_2.a.b().a("applog_init_end", AppInitEndListener)
            c_2.a.b().a("applog_start_end", AppStartEndListener)
            c_2.a.b().a("applog_device_register_end", DeviceRegisterEndListener)
            c_2.a.b().a("applog_local_did_load", LocalDidLoadListener)
            c_2.a.b().a("applog_update_config", UpdateConfigListener)
            c_2.a.b().a("applog_server_time_sync", ServerTimeSyncListener)
            c_2.a.b().a("applog_set_abconfig", SetAbConfigListener)
            c_2.a.b().a("applog_remote_settings", RemoteSettingsListener)
            c_2.a.b().a("applog_priority_config", PriorityConfigListener)
            c_2.a.b().a("applog_sampling_config", SamplingConfigListener)
            c_2.a.b().a("applog_forward_config", ForwardConfigListener)
            c_2.a.b().a("applog_set_header", SetHeaderListener)

            // Event pipeline stages
            c_2.a.b().a("applog_event_receive", EventReceiveListener)
            c_2.a.b().a("applog_event_realtime_eid", EventRealtimeEidListener)
            c_2.a.b().a("applog_event_save_db", EventSaveDbListener)
            c_2.a.b().a("applog_event_pack", EventPackListener)
            c_2.a.b().a("applog_event_upload_eid", EventUploadEidListener)

            // Network request stages
            c_2.a.b().a("applog_do_request_begin", DoRequestBeginListener)
            c_2.a.b().a("applog_do_request_end", DoRequestEndListener)

            // A fresh DevToolsMonitor is built here, and the initialized guard limits this to one
            // instance per process.
            i.a(DevToolsMonitor())

            EventTracker.putString("")
        }
    }

    /**
     * Order matters: EventTracker and DevToolsContext need the application context before
     * DevToolsState2.init, and the enabled check must follow that init so it sees the restored
     * state.
     */
    override fun onCreate(): Boolean {
        Log.d("AppLogDevTools", "Provider created: ${context != null}")
        val ctx = context
        if (ctx != null) {
            EventTracker.init(ctx.applicationContext)
            DevToolsContext.init(ctx.applicationContext)
            DevToolsState2.init()
            // The safe-call on the next line skips lifecycle registration when the cast yields
            // null.
            application = ctx as Application?
            application?.registerActivityLifecycleCallbacks(AppLifecycleTracker())
            // Any value other than 1 leaves initialize unrun here, so no stage listeners are
            // handed over from this path.
            if (DevToolsState2.enabled == 1) {
                initialize()
            }
        }

        // True reports that the provider loaded, and it is returned even when context was null and
        // nothing was set up.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

}

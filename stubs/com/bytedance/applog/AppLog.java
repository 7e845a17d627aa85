// Stand-in for the ByteDance AppLog SDK (com.bytedance.applog.AppLog; not served on Maven Central).
// It sends nothing anywhere: init and start set its state, and each event or profile the app sends is
// numbered, kept in memory (its local store) and reported through the stage callbacks (d.c_2) that the
// developer tools register. The state it reports is what the app handed it.
// Init with a BiConfig also starts it, gives the device its ids (made here, told to the
// IdChangeListeners) and tells the config's init listener; the common fields set with
// setUserCommonFields go with every later event.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.d.c_2;
import com.bytedance.applog.d.i;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class AppLog {
    public static final String SDK_VERSION = "6.16.3";

    private static String appId;
    private static String channel = "";
    private static String userUniqueId;
    private static boolean started;
    private static long nextEventId = 1;
    private static final List<JSONObject> store = new ArrayList<>();
    private static final List<IdChangeListener> idListeners = new ArrayList<>();
    private static final JSONObject commonFields = new JSONObject();
    private static boolean encryptEnabled;
    private static BiConfig config;
    private static String did;
    private static String iid;
    private static String ssid;

    private AppLog() {
    }

    public static synchronized void init(Context context, String id, String ch) {
        appId = id;
        channel = ch == null ? "" : ch;
        stage("applog_init_begin", new JSONObject());
        JSONObject sdk = new JSONObject();
        put(sdk, "AppLog版本号", SDK_VERSION);
        put(sdk, "AppLog版本地区", "海外");
        put(sdk, "AppLog版本序号", 6163000);
        JSONObject data = new JSONObject();
        put(data, "sdk_info", sdk);
        put(data, "channel", channel);
        stage("applog_init_end", data);
    }

    /** Init with the app's configuration: starts the SDK and gives the device its ids. */
    public static void init(Context context, BiConfig biConfig) {
        List<IdChangeListener> listeners;
        synchronized (AppLog.class) {
            config = biConfig;
            init(context, biConfig.appId, biConfig.channel);
            start();
            // Random UUIDs, while the SDK's device, install and ssid ids come from its
            // registration server.
            if (did == null) {
                did = UUID.randomUUID().toString();
                iid = UUID.randomUUID().toString();
                ssid = UUID.randomUUID().toString();
            }
            listeners = new ArrayList<>(idListeners);
        }
        for (IdChangeListener l : listeners) l.onIdsLoaded(did, iid, ssid);
        if (biConfig.initListener != null) biConfig.initListener.onInitFinished("AppLog", null);
    }

    public static void initWithActivity(Context context, BiConfig biConfig, Activity activity) {
        init(context, biConfig);
    }

    public static synchronized void addIdChangeListener(IdChangeListener listener) {
        idListeners.add(listener);
    }

    public static synchronized void setEncryptEnabled(boolean enabled) {
        // Stored but never read, because nothing here is sent.
        encryptEnabled = enabled;
    }

    /** Fields sent with every later event (a later value of a key replaces the earlier one). */
    public static synchronized void setUserCommonFields(JSONObject fields) {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(commonFields, key, fields.opt(key));
        }
    }

    /** Drops a user property (type PROFILE, event __profile_unset). */
    public static void removeProperty(String key) {
        JSONObject profile = new JSONObject();
        put(profile, key, JSONObject.NULL);
        receive("PROFILE", "__profile_unset", profile);
    }

    public static synchronized void start() {
        started = true;
        stage("applog_start_end", new JSONObject());
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    /** A custom event (type EVENT_V3_0). */
    public static void onEventV3(String event, JSONObject params) {
        receive("EVENT_V3_0", event, params);
    }

    /** User properties (type PROFILE). */
    public static void profileSet(JSONObject profile) {
        receive("PROFILE", "__profile_set", profile);
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<JSONObject> storedEvents() {
        return new ArrayList<>(store);
    }

    private static void receive(String type, String event, JSONObject params) {
        JSONObject e = new JSONObject();
        synchronized (AppLog.class) {
            if (appId == null) return;
            put(e, "event_id", nextEventId++);
            put(e, "event", event);
            put(e, "params", params == null ? new JSONObject() : params);
            put(e, "local_time_ms", System.currentTimeMillis());
            if (userUniqueId != null) put(e, "user_unique_id", userUniqueId);
            if (commonFields.length() > 0) put(e, "header", copy(commonFields));
        }
        JSONObject data = new JSONObject();
        put(data, "type", type);
        put(data, "event", e);
        stage("applog_event_receive", data);
        synchronized (AppLog.class) {
            // Kept only in memory and never uploaded, while the SDK saves events to its database
            // and sends them to its servers.
            store.add(e);
        }
        stage("applog_event_save_db", data);
        i.trace("event_saved", data);
    }

    private static void stage(String stage, JSONObject data) {
        put(data, "app_id", appId);
        c_2.a.b().notify(stage, data);
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
            // only a non-finite number is refused; none is put here
        }
    }
}

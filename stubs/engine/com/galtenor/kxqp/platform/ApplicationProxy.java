/*
 * Stand-in for the clone engine (virtualization host program) that the app loads at run time from the
 * asset zmxnen.jar (util/VmLoader) and reaches by reflection through app.packages.ApplicationBridge:
 * getInstance() and call(int op, Object[] args). The real engine runs apps inside clone spaces; this
 * plain stand-in runs nothing. It keeps the clone spaces (user ids), the packages installed in each,
 * their running state and per-package settings in a JSON file under the host's data directory, and
 * answers each op code that the bridge sends from that state. It is built apart from the app (its
 * classes are only in the asset jar), as the real engine is.
 */
package com.galtenor.kxqp.platform;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ApplicationProxy extends Application {

    /** protocol version answered to op 0: the bridge sends the newest op codes from 3 on */
    private static final int VERSION = 3;
    /** install flag: the argument is a package name installed on the host, not an APK path */
    private static final int FLAG_FROM_HOST = 0x80000000;
    /** start result for a package that is not installed in the space (the app reinstalls on it) */
    private static final int NOT_INSTALLED = -100;

    private static ApplicationProxy instance;

    public static synchronized ApplicationProxy getInstance() {
        if (instance == null) {
            instance = new ApplicationProxy();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /** the host app's process application (the context attached last may be of an earlier one) */
    private Context host() {
        Context app = ActivityThread.currentApplication();
        return app != null ? app : getBaseContext();
    }

    public synchronized Object call(int op, Object[] a) {
        JSONObject state = load();
        try {
            Object res = dispatch(state, op, a);
            save(state);
            return res;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object dispatch(JSONObject s, int op, Object[] a) throws JSONException {
        switch (op) {
            case 0: return VERSION;
            case 1: return true;
            case 2: case 8: return null; // unbind service, low memory: nothing is bound or cached
            case 20: return userIds(s);
            case 21: return createUser(s);
            case 22: s.getJSONObject("users").remove(String.valueOf(a[0])); return null;
            case 23: return packageInfo(app(s, (int) a[0], (String) a[1]));
            case 45: {
                PackageInfo info = packageInfo(app(s, (int) a[0], (String) a[1]));
                return info == null ? null : info.applicationInfo;
            }
            case 24: return install(s, (int) a[0], (String) a[1], (int) a[2]);
            case 25: return user(s, (int) a[0]) != null && user(s, (int) a[0]).remove((String) a[1]) != null ? 1 : -1;
            case 26: {
                List<PackageInfo> list = new ArrayList<>();
                JSONObject apps = user(s, (int) a[0]);
                if (apps != null) {
                    for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                        list.add(packageInfo(apps.getJSONObject(it.next())));
                    }
                }
                return list;
            }
            case 28: case 54: {
                Intent intent = (Intent) (op == 28 ? a[1] : a[3]);
                return start(s, (int) a[0], intent);
            }
            case 27: return null; // a broadcast to clones: no clone runs code here
            case 31: return resolve(s, (int) a[0], (Intent) a[1]);
            case 40: {
                List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
                JSONObject apps = user(s, (int) a[0]);
                if (apps != null) {
                    for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                        JSONObject app = apps.getJSONObject(it.next());
                        if (app.optBoolean("running")) {
                            String pkg = app.getString("pkg");
                            list.add(new ActivityManager.RunningAppProcessInfo(pkg, app.getInt("pid"), new String[]{pkg}));
                        }
                    }
                }
                return list;
            }
            case 41: {
                // per process: its package and its memory (pss, KB); the stand-in runs no code, so 0
                SparseArray<HashMap<String, Object>> out = new SparseArray<>();
                JSONObject apps = user(s, (int) a[0]);
                if (apps != null) {
                    for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                        JSONObject app = apps.getJSONObject(it.next());
                        if (app.optBoolean("running")) {
                            HashMap<String, Object> process = new HashMap<>();
                            process.put("pkg", app.getString("pkg"));
                            process.put("pss", 0L);
                            out.put(app.getInt("pid"), process);
                        }
                    }
                }
                return out;
            }
            case 44: {
                JSONObject app = app(s, (int) a[0], (String) a[1]);
                if (app != null) app.put("running", false);
                return null;
            }
            // engine-wide switches, each set by one op and read back by the next one
            case 78: case 128: case 143: case 145:
                s.put("switch" + (op + 1), (int) a[0]);
                return true;
            case 79: case 129: case 144: case 146: return s.optInt("switch" + op, 0);
            case 89: case 53: case 147: {
                JSONObject app = app(s, (int) a[0], (String) a[1]);
                if (app == null) return false;
                long bits = (long) a[2];
                app.put("flags", (boolean) a[3] ? app.optLong("flags") | bits : app.optLong("flags") & ~bits);
                return true;
            }
            case 148: {
                JSONObject app = app(s, (int) a[0], (String) a[1]);
                return app == null ? 0L : app.optLong("flags");
            }
            case 140: return setting(s, a, "obb");
            case 142: return setting(s, a, "external");
            case 139: return putSetting(s, a, "obb", a[2]);
            case 141: return putSetting(s, a, "external", a[2]);
            case 101: {
                JSONObject app = app(s, (int) a[0], (String) a[1]);
                JSONArray arr = app == null ? null : app.optJSONArray("incompatible");
                if (arr == null) return null;
                String[] out = new String[arr.length()];
                for (int i = 0; i < out.length; i++) out[i] = arr.getString(i);
                return out;
            }
            case 100: {
                JSONObject app = app(s, (int) a[0], (String) a[1]);
                if (app == null) return false;
                String[] arr = (String[]) a[2];
                app.put("incompatible", arr == null ? null : new JSONArray(java.util.Arrays.asList(arr)));
                return true;
            }
            case 62: case 60: {
                // disable / delete a plugin package that sits in the space beside its host app
                JSONObject apps = user(s, (int) a[0]);
                boolean had = apps != null && app(s, (int) a[0], (String) a[1]) != null
                        && apps.remove((String) a[2]) != null;
                return op == 62 ? (Object) had : (Object) (had ? 1 : 0);
            }
            case 103: {
                // a clone space's device settings (its own android id): kept with the space
                if (user(s, (int) a[0]) == null) return -2;
                JSONObject config = s.optJSONObject("config") == null ? new JSONObject() : s.getJSONObject("config");
                config.put(String.valueOf(a[0]), new JSONObject((java.util.Map<?, ?>) a[1]));
                s.put("config", config);
                return 0;
            }
            default: return null; // op codes that no job of the app sends
        }
    }

    private List<Integer> userIds(JSONObject s) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (Iterator<String> it = s.getJSONObject("users").keys(); it.hasNext(); ) {
            ids.add(Integer.parseInt(it.next()));
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    /** makes the next clone space and answers its id */
    private int createUser(JSONObject s) throws JSONException {
        List<Integer> ids = userIds(s);
        int id = ids.isEmpty() ? 0 : ids.get(ids.size() - 1) + 1;
        s.getJSONObject("users").put(String.valueOf(id), new JSONObject());
        return id;
    }

    private JSONObject user(JSONObject s, int userId) {
        return s.optJSONObject("users").optJSONObject(String.valueOf(userId));
    }

    private JSONObject app(JSONObject s, int userId, String pkg) {
        JSONObject apps = user(s, userId);
        return apps == null || pkg == null ? null : apps.optJSONObject(pkg);
    }

    private int install(JSONObject s, int userId, String apkOrPkg, int flags) throws JSONException {
        JSONObject apps = user(s, userId);
        if (apps == null) return -2; // no such clone space
        PackageManager pm = host().getPackageManager();
        PackageInfo info = null;
        String apk = apkOrPkg;
        if ((flags & FLAG_FROM_HOST) != 0) {
            try {
                info = pm.getPackageInfo(apkOrPkg, 0);
                apk = info.applicationInfo != null ? info.applicationInfo.sourceDir : null;
            } catch (PackageManager.NameNotFoundException e) {
                return -3; // the host has no such package to copy
            }
        } else if (new File(apkOrPkg).isFile()) {
            info = pm.getPackageArchiveInfo(apkOrPkg, 0);
        }
        if (info == null) return -4; // not a package
        JSONObject app = apps.optJSONObject(info.packageName);
        if (app == null) {
            app = new JSONObject();
            app.put("installed", System.currentTimeMillis());
        }
        app.put("pkg", info.packageName);
        app.put("apk", apk);
        app.put("versionName", info.versionName);
        app.put("versionCode", info.getLongVersionCode());
        app.put("flags", app.optLong("flags"));
        apps.put(info.packageName, app);
        return 1;
    }

    private PackageInfo packageInfo(JSONObject app) throws JSONException {
        if (app == null) return null;
        PackageInfo info = new PackageInfo();
        info.packageName = app.getString("pkg");
        info.versionName = app.optString("versionName", null);
        info.setLongVersionCode(app.optLong("versionCode"));
        info.firstInstallTime = app.optLong("installed");
        info.lastUpdateTime = info.firstInstallTime;
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = info.packageName;
        ai.sourceDir = ai.publicSourceDir = app.optString("apk", null);
        ai.enabled = true;
        info.applicationInfo = ai;
        return info;
    }

    private int start(JSONObject s, int userId, Intent intent) throws JSONException {
        String pkg = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        JSONObject app = app(s, userId, pkg);
        if (app == null) return NOT_INSTALLED;
        if (!app.optBoolean("running")) {
            app.put("running", true);
            app.put("pid", s.optInt("nextPid", 10000));
            s.put("nextPid", s.optInt("nextPid", 10000) + 1);
        }
        return 0;
    }

    /** the activities of the space's packages that take the intent, as the host resolves them */
    private List<ResolveInfo> resolve(JSONObject s, int userId, Intent intent) {
        List<ResolveInfo> out = new ArrayList<>();
        JSONObject apps = user(s, userId);
        if (apps == null) return out;
        PackageManager pm = host().getPackageManager();
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            Intent query = new Intent(intent).setPackage(it.next());
            out.addAll(pm.queryIntentActivities(query, 0));
        }
        return out;
    }

    private Object setting(JSONObject s, Object[] a, String key) {
        JSONObject app = app(s, (int) a[0], (String) a[1]);
        return app == null || app.isNull(key) ? null : app.optString(key);
    }

    private Object putSetting(JSONObject s, Object[] a, String key, Object value) throws JSONException {
        JSONObject app = app(s, (int) a[0], (String) a[1]);
        if (app == null) return false;
        app.put(key, value == null ? JSONObject.NULL : value);
        return true;
    }

    private File stateFile() {
        return new File(host().getApplicationInfo().dataDir, ".platformcache/space/state.json");
    }

    private JSONObject load() {
        File f = stateFile();
        try {
            if (f.isFile()) {
                return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
            // a fresh engine has the owner's space 0
            JSONObject s = new JSONObject();
            s.put("users", new JSONObject().put("0", new JSONObject()));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("engine state unreadable: " + f, e);
        }
    }

    private void save(JSONObject s) {
        File f = stateFile();
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(s.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("engine state not written: " + f, e);
        }
    }
}

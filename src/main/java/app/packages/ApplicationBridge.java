package app.packages;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationBridge {

    /**
     * Integer.MAX_VALUE marks the version as not yet fetched; fetchVersion replaces it only with
     * an Integer from remote code 0.
     */
    private int remoteVersion = Integer.MAX_VALUE;

    private static Application application;

    private Context context;

    private static ApplicationBridge instance;

    /**
     * Calls a method declared directly on the receiver's runtime class, so an inherited method is
     * not found. Returns null for a null receiver, a missing method or an access failure; an
     * exception thrown inside the target method still propagates as InvocationTargetException.
     */
    private static Object invokeReflective(Object receiver, String methodName, Class[] parameterTypes, Object[] args) throws InvocationTargetException {
        if (receiver == null) return null;
        Class receiveType = receiver.getClass();
        try {
            Method method = receiveType.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dispatches to the proxy Application's call(int, Object[]) method with a numeric operation
     * code. Returns null when the proxy cannot be loaded; any failure of the reflective call is
     * rethrown unchecked, so callers without a try block will see it.
     */
    private Object callRemote(int code, Object[] paramter) {
        Object res = null;
        Application application = loadApplication();
        if (application == null) return res;

        try {
            res = invokeReflective(application, "call", new Class[]{int.class, Object[].class}, new Object[]{code, paramter});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return res;
    }

    /**
     * Same as callRemote, but exceptions are printed and turned into a null result. Used by
     * lifecycle and readiness paths that must not throw.
     */
    private Object callRemoteSafe(int code, Object[] paramter) {
        try {
            return callRemote(code, paramter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the proxy through its static getInstance by class name and caches it in the static
     * field. A failed lookup is not cached, so every later call tries again until a non-null
     * instance is obtained.
     */
    private Application loadApplication() {
        if (application == null) {
            try {
                Method instanceMethod = Class.forName("com.galtenor.kxqp.platform.ApplicationProxy").getDeclaredMethod("getInstance");
                application = (Application) instanceMethod.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return application;
    }


    /**
     * Lazy singleton without synchronization; two threads racing on the first call can each create
     * an instance. State shared through static fields is unaffected, but remoteVersion and context
     * are per instance.
     */
    public static ApplicationBridge getInstance() {
        if (instance == null) {
            instance = new ApplicationBridge();
        }
        return instance;
    }

    /**
     * Shortcut for user id 0.
     */
    public PackageInfo getPackageInfo(String str, int i) {
        return getPackageInfoInternal(0, str, i);
    }

    public Integer getRemoteIntOne() {
        Object res = callRemote(144, new Object[]{});
        if (res instanceof Integer) {
            return (Integer) res;
        } else {
            // -1111 is the value this class returns whenever the remote result is missing or not
            // an Integer, so callers cannot tell it apart from a real -1111.
            return -1111;
        }
    }

    public String getRemoteString(int i, String str) {
        Object res = callRemote(140, new Object[]{i, str});
        if (res instanceof String) {
            return (String) res;
        } else {
            return null;
        }
    }

    public String getRemoteStringAlt(int i, String str) {
        Object res = callRemote(142, new Object[]{i, str});
        if (res instanceof String) {
            return (String) res;
        } else {
            return null;
        }
    }

    public SparseArray<HashMap> getHashMapArray(int i) {
        // Codes at version 3 and above are not sent to older remotes; an empty SparseArray is
        // returned instead of null.
        if (fetchVersion() < 3) return new SparseArray<>(0);
        Object res = callRemote(41, new Object[]{i});
        if (res instanceof SparseArray) {
            return (SparseArray) res;
        } else {
            return new SparseArray<>(0);
        }
    }

    /**
     * 获取正在运行的进程
     */
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(int i) {
        // Warms the version cache; the result is not used to choose a code here.
        fetchVersion();
        Object res = callRemote(40, new Object[]{i});
        if (res instanceof List) {
            return (List<ActivityManager.RunningAppProcessInfo>) res;
        } else {
            return new ArrayList<ActivityManager.RunningAppProcessInfo>(0);
        }
    }

    public int getIntByName(int i, String str) {
        Object res = callRemote(133, new Object[]{i, str});
        return res instanceof Integer ? (Integer) res : -1;
    }

    public int getIntByNameAndFlag(int i, String str, int flags) {
        Object res;
        // From version 2, operations take a leading user id and use a different code; older
        // remotes get the code without that argument, so the int i is dropped.
        if (fetchVersion() >= 2) {
            res = callRemote(24, new Object[]{i, str, flags});
            if (res instanceof Integer) {
                return (Integer) res;
            }
        } else {
            res = callRemote(5, new Object[]{str, flags});
            if (res instanceof Integer) {
                return (Integer) res;
            }
        }
        return -1111;
    }

    /**
     * 判断远程是否就绪
     */
    public boolean isReady() {
        // Uses the safe variant so a missing or failing proxy reads as "not ready" instead of
        // throwing.
        Object res = callRemoteSafe(1, null);
        if (res instanceof Boolean) {
            return (Boolean) res;
        } else {
            return false;
        }
    }

    /**
     * 是否有ApplicationProxy这个类的判断
     */
    public boolean isProxyAvailable() {
        Class cls = null;
        try {
            cls = Class.forName("com.galtenor.kxqp.platform.ApplicationProxy");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls != null;
    }

    public int getRemoteVersionCode() {
        int res = -1111;
        // Before version 2 this operation does not exist, so -1111 is returned without a remote
        // call.
        if (fetchVersion() >= 2) {
            Object resObj = callRemote(21, null);
            if (resObj instanceof Integer) {
                res = (Integer) resObj;
            } else {
                res = -1111;
            }
        } else {
            res = -1111;
        }
        return res;
    }

    public void onConfigurationChanged(Configuration configuration) {
        Application application = loadApplication();
        if (application != null)
            application.onConfigurationChanged(configuration);
    }

    /**
     * The passed application is not used; only the proxy's own onCreate is invoked.
     */
    public void onCreate(Application application) {
        Application application1 = loadApplication();
        if (application1 != null) {
            application1.onCreate();
        }
    }

    public void onTerminate() {
        Application application = loadApplication();
        if (application != null)
            application.onTerminate();
    }

    public void dispatchActivityResult(int i, String str, int i2, Intent intent) {
        if (fetchVersion() >= 3) {
            callRemote(54, new Object[]{i, str, i2, intent});
        }
    }

    public List<ResolveInfo> resolveIntentInfo(Context context, int i, Intent intent) {
        // The resolved MIME type is computed locally with the given context before the call, and
        // PackageManager.MATCH_ALL is always sent as the flags. A null intent throws
        // NullPointerException here, before the safe wrapper is reached.
        Object resObj = callRemoteSafe(31, new Object[]{i, intent, intent.resolveType(context), PackageManager.MATCH_ALL});
        if (resObj instanceof List) {
            return (List<ResolveInfo>) resObj;
        } else {
            return new ArrayList<ResolveInfo>(0);
        }
    }


    public boolean setLongFlag(int i, String str, long j, boolean z) {
        Object resObj = callRemote(89, new Object[]{i, str, j, z});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public void setIntValue(int i, String str, int i2) {
        if (fetchVersion() >= 2) {
            callRemote(25, new Object[]{i, str, i2});
        } else {
            callRemote(6, new Object[]{str, i2});
        }
    }

    public boolean isEnabledFor(int i) {
        Object resObj = callRemote(145, new Object[]{i});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public boolean isRunningFor(int i) {
        Object resObj = callRemote(78, new Object[]{i});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public boolean isActiveFor(int i) {
        Object resObj = callRemote(128, new Object[]{i});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public boolean hasPermissions(int i, String str, String[] strArr) {
        Object resObj = callRemote(100, new Object[]{i, str, strArr});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public boolean checkPermission(int i, String str, String str2) {
        Object resObj = callRemote(166, new Object[]{i, str, str2});
        if (resObj instanceof Boolean) {
            return (Boolean) resObj;
        } else {
            return false;
        }
    }

    public boolean isSupportedFor(int i) {
        Object resObj = callRemote(143, new Object[]{i});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public void unbindService(ServiceConnection serviceConnection) {
        callRemoteSafe(2, new Object[]{serviceConnection});
    }

    public boolean checkOperation(int i, String str, String str2) {
        Object resObj = callRemote(139, new Object[]{i, str, str2});
        if (resObj instanceof Boolean) {
            // Unboxes directly to boolean; the instanceof check keeps a null result from reaching
            // it.
            return (boolean) resObj;
        } else {
            return false;
        }
    }


    /**
     * 保存传入的Application，并转发代理Application的attachBaseContext
     */
    public void attachBaseContext(Application application, Context context) {
        // Stores the Application, not the context argument; the context argument is forwarded to
        // the proxy's attachBaseContext instead.
        this.context = application;
        Application application1 = loadApplication();
        if (application1 != null) {
            try {
                // attachBaseContext must be declared on the proxy class itself, because
                // invokeReflective does not search superclasses.
                invokeReflective(application1, "attachBaseContext", new Class[]{Context.class}, new Object[]{context});
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }


    public boolean checkOpPackage(int i, String str, String str2) {
        Object resObj = callRemote(141, new Object[]{i, str, str2});
        if (resObj instanceof Boolean) {
            return (Boolean) resObj;
        } else {
            return false;
        }
    }


    public boolean checkFlagState(int i, String str, int i2) {
        Object resObj = callRemote(132, new Object[]{i, str, i2});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public int startServiceIntent(int i, Intent intent) {
        Object resObj = null;
        if (fetchVersion() >= 2) {
            resObj = callRemote(28, new Object[]{i, intent});
        } else {
            // Pre-version-2 remotes take only the intent, so the user id i is not sent.
            resObj = callRemote(10, new Object[]{intent});
        }
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }

    public int getIntFromRemote(int i, String str, String str2, int i2) {
        Object resObj = callRemote(60, new Object[]{i, str, str2, i2});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }


    public int applyConfigMap(int i, Map<String, String> map) {
        Object resObj = callRemote(103, new Object[]{i, map});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }


    public void releaseUser(int i) {
        if (fetchVersion() >= 2) {
            callRemote(22, new Object[]{i});
        }
    }

    public boolean setLongFlagIfSupported(int i, String str, long j, boolean z) {
        if (fetchVersion() < 3) {
            return false;
        }
        Object resObj = callRemote(147, new Object[]{i, str, j, z});
        if (resObj instanceof Boolean) {
            return (Boolean) resObj;
        } else {
            return false;
        }
    }

    public boolean checkStringPair(int i, String str, String str2) {
        Object resObj = callRemote(62, new Object[]{i, str, str2});
        return resObj instanceof Boolean ? (Boolean) resObj : false;
    }

    public boolean setLongFlagLegacy(int i, String str, long j, boolean z) {
        // Gated at version 3, unlike setLongFlag, which is sent to any version.
        if (fetchVersion() < 3) {
            return false;
        }
        Object resObj = callRemote(53, new Object[]{i, str, j, z});
        if (resObj instanceof Boolean) {
            return (Boolean) resObj;
        } else {
            return false;
        }
    }


    public int getIntPair(int i, int i2) {
        if (fetchVersion() >= 2) {
            Object resObj = callRemote(30, new Object[]{i, i2});
            if (resObj instanceof Integer) {
                return (Integer) resObj;
            } else {
                return -1111;
            }
        } else {
            return -1111;
        }
    }

    public void onLowMemory() {
        // Safe variant, so a low-memory callback never throws from here.
        callRemoteSafe(8, null);
    }

    public void stopTask(int i, String str) {
        if (fetchVersion() >= 3) {
            callRemote(44, new Object[]{i, str});
        }
    }

    public void sendIntentWithList(int i, Intent intent, List<String> list) {
        if (fetchVersion() >= 2) {
            callRemote(27, new Object[]{i, intent, list});
        } else {
            callRemote(9, new Object[]{intent, list});
        }
    }

    /**
     * Uses user id 0 and follows the same version split as sendIntentWithList.
     */
    public void dispatchIntent(Intent intent, List<String> list) {
        sendIntentWithList(0, intent, list);
    }

    public final HashMap<String, ArrayList<Account>> getAccounts(int i, String str, String str2) {
        Object resObj = callRemote(84, new Object[]{i, str, str2});
        if (resObj instanceof HashMap) {
            return (HashMap) resObj;
        } else {
            return null;
        }
    }

    public List<Integer> getUserIds() {
        Object resObj;
        if (fetchVersion() >= 2) {
            resObj = callRemote(20, null);
            if (resObj instanceof List) {
                return (List<Integer>) resObj;
            }
        }
        // Fallback when the remote is below version 2 or returns a non-List: a mutable list
        // holding just user 0.
        List<Integer> list = new ArrayList<Integer>();
        list.add(0);
        return list;
    }

    public int getRemoteCount() {
        Object resObj = callRemote(146, new Object[]{});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }

    public ApplicationInfo getApplicationInfo(int i, String str, int i2) {
        if (fetchVersion() >= 3) {
            Object resObj = callRemote(45, new Object[]{i, str, i2});
            if (resObj instanceof ApplicationInfo) {
                return (ApplicationInfo) resObj;
            }
        }
        return null;
    }


    public Bundle getBundle(int i) {
        Object resObj = callRemote(97, new Object[]{i});
        if (resObj instanceof Bundle) {
            return (Bundle) resObj;
        } else {
            return null;
        }
    }

    public Integer getRemoteStatus() {
        Object resObj = callRemote(79, new Object[]{});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }

    public Integer getRemoteFlags() {
        Object resObj = callRemote(129, new Object[]{});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }

    public int getRemoteCode() {
        Object resObj = callRemoteSafe(154, new Object[]{});
        if (resObj instanceof Integer) {
            return (Integer) resObj;
        } else {
            return -1111;
        }
    }

    public String[] getStringArray(int i, String str) {
        Object resObj = callRemote(101, new Object[]{i, str});
        if (resObj instanceof String[]) {
            return (String[]) resObj;
        } else {
            return null;
        }
    }


    public List<PackageInfo> getInstalledPackages(int i, int i2) {
        Object resObj;
        if (fetchVersion() >= 2) {
            resObj = callRemote(26, new Object[]{i, i2});
            if (resObj instanceof List) {
                return (List<PackageInfo>) resObj;
            }
        } else {
            // Older remotes take only the flags; the user id i is not sent.
            resObj = callRemote(7, new Object[]{i2});
            if (resObj instanceof List) {
                return (List<PackageInfo>) resObj;
            }
        }
        // Returns null, not an empty list, when the remote gives no List.
        return null;
    }

    public long getLongValue(int i, String str) {
        if (fetchVersion() >= 3) {
            Object resObj = callRemote(148, new Object[]{i, str});
            if (resObj instanceof Long) {
                return (Long) resObj;
            } else {
                // 0 serves both as the "no result" value and as a possible real value.
                return 0L;
            }
        }
        return 0L;
    }

    public long getSizeValue(int i, String str) {
        if (fetchVersion() >= 3) {
            Object resObj = callRemote(112, new Object[]{i, str});
            if (resObj instanceof Long) {
                return (Long) resObj;
            } else {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    public PackageInfo getPackageInfoInternal(int userId, String str, int i) {
        if (fetchVersion() >= 2) {
            Object resObj = null;
            // The exception is caught locally only on the version-2 path; the legacy call below
            // can still throw.
            try {
                resObj = callRemote(23, new Object[]{userId, str, i});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resObj instanceof PackageInfo) {
                return (PackageInfo) resObj;
            } else {
                return null;
            }
        } else {
            Object resObj = callRemote(4, new Object[]{str, i});
            if (resObj instanceof PackageInfo) {
                return (PackageInfo) resObj;
            } else {
                return null;
            }
        }
    }

    /**
     * Reads the remote protocol version once and caches it in remoteVersion; Integer.MAX_VALUE
     * means "not yet known". If the remote call fails or returns a non-Integer, the sentinel stays
     * and the next call retries, while every version check such as ">= 2" passes meanwhile because
     * MAX_VALUE is above any real version.
     */
    private int fetchVersion() {
        if (remoteVersion == Integer.MAX_VALUE) {
            // Code 0 is the version query; the safe call keeps version lookup from throwing.
            Object remoteResult = callRemoteSafe(0, new Object[]{});
            if (remoteResult instanceof Integer) {
                remoteVersion = (int) remoteResult;
            }
        }
        return remoteVersion;
    }
}

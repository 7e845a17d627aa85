/*
 * Builds a device-and-app-list request, sends it to the start-app-config endpoint, and merges the
 * reply into the locally stored "used" entries. refreshIfDue asks shouldRefresh, which both tests
 * and stamps lastPullTime, then runs pullConfig on the IO pool. pullConfig calls requestConfig
 * with a null key, and the reply arrives asynchronously at onConfigLoaded or onConfigError.
 * getUserGameListJson and getUserApp separately gather installed apps across user spaces into a
 * JSON payload. parseUploadFiles turns an upload-task response into valid UpFileLoadBean entries;
 * lastPullTime is the only shared state.
 */
package app.applist;

import appinfo.AppInfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.galtenor.kxqp.model.StartAppConfigBean;
import com.galtenor.kxqp.model.UsedStartAppConfigBean;
import com.galtenor.kxqp.util.AppListJsonBuilder;
import com.galtenor.kxqp.util.SwitchHelper;
import com.galtenor.kxqp.util.AbGroupManager;
import com.galtenor.kxqp.util.ThreadPools;
import com.galtenor.kxqp.util.DeviceInfoHelper;
import com.google.gson.Gson;

import appinfo.AppChannelInfo;
import appinfo.StatusBarUtils;
import appinfo.AppVersionInfo;
import app.launcher.StartAppConfigManager;
import app.network.ApiClient;
import app.model.UpFileLoadBean;
import app.prefs.SpManager;
import com.galtenor.kxqp.ui.InitialData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从云端拉取 start_app_config 配置。
 * 拉取成功后写入内存，并合并 used 列表。
 * <p>
 * 每1小时最多拉取一次，通过 shouldRefresh() 控制。
 */
public class AppConfigSync {

    /**
     * 上次拉取时间
     */
    private static long lastPullTime = 0L;

    private static Pattern numberPatteren = Pattern.compile("^[-\\+]?[\\d]*$");

    /**
     * Returns true at most once per hour and records the current time when it does, so calling it
     * uses up the window even if the caller then does nothing. lastPullTime starts at 0, so the
     * first call returns true. Math.abs also counts a clock set backwards: a time 30 minutes
     * before the last pull still returns false, while one 2 hours before returns true.
     */
    public static boolean shouldRefresh() {
        if (Math.abs(System.currentTimeMillis() - lastPullTime) < TimeUnit.HOURS.toMillis(1)) {
            return false;
        }
        lastPullTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 如果距离上次拉取已超过1小时，则重新拉取云端配置。
     * @param context 应用上下文
     */
    public static void refreshIfDue(Context context) {
        // The time is stamped before the background pull starts, so a failed request still blocks
        // another attempt for an hour.
        if (shouldRefresh()) {
            ThreadPools.executeOnIo(() -> refreshNow(context));
        }
    }

    /**
     * 生成包含用户信息和应用列表的 JSON，出错或没有应用时返回空串。
     */
    public static String getUserGameListJson(Context context) {
        String uid = app.support.DeviceInfo.getUid(context);
        String androidId = device.AppInfo.getAndroidId(context);
        String networkType = StatusBarUtils.getNetworkType(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("androidId", androidId);
            jsonObject.put("networkType", networkType);
            jsonObject.put("overseas", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        try {
            // A null list comes only from a null context, and an empty list also gives an empty
            // string, so callers get "" both on failure and when there is nothing to send.
            List<AppInfo> appList = getUserApp(context);
            if (appList == null) {
                return "";
            }
            int size = appList.size();
            if (size > 0) {
                JSONArray gameArray = new JSONArray();
                for (int index = 0; index < size; index++) {
                    // Concatenating with "" turns a null package name into the text "null" instead
                    // of failing.
                    gameArray.put("" + appList.get(index).getAppPackageName());
                }
                jsonObject.put("gamelist", gameArray);
                return jsonObject.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 收集所有用户空间下的应用。
     */
    public static List<AppInfo> getUserApp(Context context) {
        if (context == null) {
            return null;
        }
        // Loops from user 0 through maxUid inclusive, so maxUid 2 gives three queries, each with
        // -1 as the first argument.
        int maxUid = ClonedAppManager.getUserMax(context);
        List<AppInfo> appList = new ArrayList<>();
        new StringBuilder().append("getUserApp: maxUid = ").append(maxUid);
        for (int uid = 0; uid <= maxUid; uid++) {
            appList.addAll(InitialData.getInstance(context).getAppListWithLocal(-1, uid));
        }
        // Apps returned for uid 1 are appended after the per-user lists, with no duplicate check.
        ArrayList<AppInfo> flaggedApps = InitialData.getInstance(context).getAppListByUid(1);
        if (flaggedApps != null && flaggedApps.size() > 0) {
            appList.addAll(flaggedApps);
        }
        for (int index = 0; index < appList.size(); index++) {
            new StringBuilder().append("getUserApp: ").append(appList.get(index));
        }
        return appList;
    }

    private static void refreshNow(Context context) {
        pullConfig(context);
    }

    /**
     * Ignores an empty reply. The raw text is stored in preferences before parsing, so it persists
     * even if Gson then fails. Each saved used entry survives only if some config entry has the
     * same package, and the tip-id checks below may still remove it.
     */
    private static void onConfigLoaded(Context context, String responseData) {
        new StringBuilder().append("pullStartAppConfig: onSuccess: responseData = ").append(responseData);

        if (!TextUtils.isEmpty(responseData)) {
            SpManager.putString3(context, "global_config_from_server", "start_app_config_value", responseData);
            Gson gson = new Gson();
            StartAppConfigBean startAppConfigBean = gson.fromJson(responseData, StartAppConfigBean.class);
            UsedStartAppConfigBean usedStartAppConfig = StartAppConfigManager.getUsedStartAppConfig(context);
            List<UsedStartAppConfigBean.UsedDataBean> usedDataBeans = usedStartAppConfig.getData();
            if (usedDataBeans != null) {
                Iterator<UsedStartAppConfigBean.UsedDataBean> iterator = usedDataBeans.iterator();
                while (iterator.hasNext()) {
                    UsedStartAppConfigBean.UsedDataBean used = iterator.next();
                    boolean findPkg = false;
                    for (StartAppConfigBean.DataBean data : startAppConfigBean.getData()) {
                        if (TextUtils.equals(data.getPkg(), used.getPkg())) {
                            findPkg = true;
                            // Tip ids are compared only when both are set (config tipId not 0,
                            // used tipId not -1). Example: used {pkg A, tipId 3} against config
                            // {A, 3} keeps the entry and hides that tip with show 0; against
                            // config {A, 5} the entry is dropped, so the new tip still shows.
                            if (data.getTipId() == 0 || used.getTipId() == -1) {
                                continue;
                            }

                            if (used.getTipId() != data.getTipId()) {
                                iterator.remove();
                            } else {
                                data.getTip().setShow(0);
                            }
                        }
                    }
                    if (!findPkg) {
                        iterator.remove();
                    }
                }
                StartAppConfigManager.saveUsedStartAppConfig(context, usedStartAppConfig);
            }
            // The parsed config, with matched tips already hidden, is put in memory whether or not
            // a used list existed.
            StartAppConfigManager.setStartAppConfig(startAppConfigBean);
        }
    }

    private static void onConfigError(Throwable throwable) {
        new StringBuilder().append("pullStartAppConfig: onError: throwable = ").append(throwable);
    }

    /**
     * Returns null for a null map. A key whose put throws is left out of the result, while the
     * remaining keys are still copied.
     */
    private static JSONObject mapToJson(Map<String, Object> paramsMap) {
        if (paramsMap != null) {
            JSONObject jsonObject = new JSONObject();
            Set<String> set = paramsMap.keySet();
            for (String key : set) {
                try {
                    jsonObject.put(key, paramsMap.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return jsonObject;
        }
        return null;
    }

    /**
     * Always returns a list, never null. It stays empty for empty input, a msg other than
     * "success", or an early parse failure; a failure partway keeps the entries already added.
     */
    public static List<UpFileLoadBean> parseUploadFiles(String data) {
        new StringBuilder().append("parserUploadFile: ").append(data);

        ArrayList<UpFileLoadBean> upFileLoadBeanList = new ArrayList<>();

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");

                // Success is decided by msg equal to "success", not by code.
                if (TextUtils.equals(msg, "success")) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        int length = dataArray.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject tmpData = dataArray.getJSONObject(index);
                            if (tmpData == null) {
                                continue;
                            }

                            String action = tmpData.optString("action");
                            String filename = tmpData.optString("filename");
                            String host = tmpData.optString("host");
                            String pkg = tmpData.optString("pkg");
                            String token = tmpData.optString("token");
                            UpFileLoadBean upFileLoadBean = new UpFileLoadBean(action, filename, pkg, token, host);
                            new StringBuilder().append("parserUploadFile: isUsable = ").append(upFileLoadBean.isValid());
                            // Entries that fail isValid are dropped silently.
                            if (upFileLoadBean.isValid()) {
                                upFileLoadBeanList.add(upFileLoadBean);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return upFileLoadBeanList;
    }

    public static void pullConfig(Context context) {
        requestConfig(context, null);
    }

    /**
     * key is passed straight to AppListJsonBuilder.getAppListJson, and pullConfig passes null. The
     * ordered map becomes one JSON string sent through getStartAppConfig.
     */
    public static void requestConfig(Context context, String key) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("vc", AppChannelInfo.getVersionCode(context));
        map.put("chid", AppChannelInfo.getChannelId(context));
        map.put("subchid", AppChannelInfo.getSubChannelId(context));
        map.put("pkgname", context.getPackageName());
        int sdkVer = Build.VERSION.SDK_INT;
        map.put("api", sdkVer);
        // An empty model or brand is sent as a single space instead of an empty value.
        map.put("model", TextUtils.isEmpty(Build.MODEL) ? " " : StatusBarUtils.getDeviceModel());
        map.put("abTest", AbGroupManager.INSTANCE.getAbConfigString());
        map.put("mainVer", AppChannelInfo.getMainVersion(context));
        map.put("vmVer", AppVersionInfo.getVmVersion(context));
        map.put("aid", device.AppInfo.getAndroidId(context));
        map.put("targetSdkVer", AppVersionInfo.getTargetSdkVersion(context));
        String brand = Build.BRAND;
        brand = TextUtils.isEmpty(brand) ? " " : brand.toLowerCase();
        map.put("brand", brand);
        map.put("lang", Locale.getDefault().getLanguage());
        map.put("issl", "1");
        map.put("vipType", SwitchHelper.getToggleStatus(context));
        map.put("countryCode", device.AppInfo.getCountryCode(context));
        map.put("localeCountryCode", device.AppInfo.getLocaleCountryCode());
        try {
            String appListStr = AppListJsonBuilder.getInstance(context).getAppListJson(context, key);
            // Base64.DEFAULT wraps output with line breaks, so the next line strips whitespace to
            // leave one continuous string. If UTF-8 is rejected, the AllMultiAppListStr key is
            // left out entirely.
            appListStr = Base64.encodeToString(appListStr.getBytes("UTF-8"), Base64.DEFAULT);
            appListStr = appListStr.replaceAll("[\\s*\t\n\r]", "");
            map.put("AllMultiAppListStr", appListStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Common parameters are added last, so any key they share with the ones above replaces the
        // earlier value.
        map.putAll(DeviceInfoHelper.buildCommonParams(context));

        String dataString = mapToJson(map).toString();

        // The subscriber hands the response string to onConfigLoaded, which needs the context
        // captured here.
        ApiClient.getPingService().getStartAppConfig(dataString)
                .subscribe(ApiClient.createSubscriber(responseData -> onConfigLoaded(context, responseData),
                        throwable -> onConfigError(throwable)));

    }
}

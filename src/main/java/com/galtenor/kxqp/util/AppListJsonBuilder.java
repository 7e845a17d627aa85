/*
 * Builds a JSON array string with one entry per distinct package found across users, the uid-1
 * list and an optional extra package. A single lazily created instance holds the application
 * context, while getAppListJson works on the context passed to it. Each entry carries the package
 * name, a version from AppChannelInfo and an abi value of 64 or 32.
 */
package com.galtenor.kxqp.util;

import appinfo.AppInfo;

import android.content.Context;
import android.text.TextUtils;

import app.applist.ClonedAppManager;

import appinfo.AppChannelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galtenor.kxqp.ui.InitialData;

public class AppListJsonBuilder {
    private Context appContext;

    private static AppListJsonBuilder instance = null;

    private AppListJsonBuilder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the shared instance on the first call. Later calls ignore their context argument and
     * return the same object.
     */
    public static AppListJsonBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new AppListJsonBuilder(context);
        }
        return instance;
    }

    /**
     * Collects names in first-seen order, deduplicating with List.contains: first users 0 through
     * maxUser, then the uid-1 list, then packageName if non-empty. For example, user lists [a, b]
     * and [b, c], uid list [d] and packageName a give [a, b, c, d]. Returns an empty string, not
     * "[]", when no entry was produced.
     */
    public String getAppListJson(Context context, String packageName){
        JSONArray jsonArray = new JSONArray();
        int maxUser = ClonedAppManager.getUserMax(context);

        ArrayList<String> packageNameList = new ArrayList<>();

        // The bound is inclusive, so the user numbered maxUser is scanned too.
        for(int i = 0; i <= maxUser; i++){
            ArrayList<AppInfo> appList = InitialData.getInstance(context).getAppListWithLocal(-1, i);
            for(int j = 0; j < appList.size(); j++){
                String name = appList.get(j).getAppPackageName();
                if(!packageNameList.contains(name)) {
                    packageNameList.add(name);
                }
            }
        }
        ArrayList<AppInfo> rootAppList = InitialData.getInstance(context).getAppListByUid(1);
        // A null or empty uid-1 list adds nothing.
        if (rootAppList != null && rootAppList.size() > 0) {
            for(int i = 0; i < rootAppList.size(); i++){
                String name = rootAppList.get(i).getAppPackageName();
                if(!packageNameList.contains(name)) {
                    packageNameList.add(name);
                }
            }
        }
        if (!TextUtils.isEmpty(packageName) && !packageNameList.contains(packageName)) {
            packageNameList.add(packageName);
        }

        for(int i = 0; i < packageNameList.size(); i++){
            JSONObject object = new JSONObject();
            String pkgName = packageNameList.get(i);
            // Null or empty names produce no entry.
            if(!TextUtils.isEmpty(pkgName)) {
                try {
                    object.put("pkg", pkgName);
                    object.put("ver", AppChannelInfo.getVersion(context, pkgName));
                    // abi depends only on AppInstallChecker.isInstalled: true gives 64, false
                    // gives 32, and no other value is possible.
                    int abi = AppInstallChecker.isInstalled(context, pkgName) ? 64 : 32;
                    object.put("abi", abi);
                    // The object is appended only after all three puts succeed. An exception from
                    // any lookup therefore drops that one package and keeps the rest.
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        new StringBuilder().append("getUrlPath: end app list ").append(jsonArray.toString());

        if(jsonArray.length() == 0) {
            return "";
        }

        return jsonArray.toString();
    }
}

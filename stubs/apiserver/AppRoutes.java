/*
 * Part of the stand-in for the app's API server (see ApiServer): the routes of the network jobs
 * (new-user info, A/B groups, start-app config, update check, kill switch, backup domain), and
 * the template fetch of the Firebase Remote Config stand-in (app.remoteconfig.RemoteConfigProvider).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("apiservice/device/userinfo", call -> userInfo(store, call))
                .route("apiservice/ab/info", call -> abInfo(store, call))
                .route("apiservice/start/app/config", call -> startAppConfig(store, call))
                .route("apiservice/app/update", call -> update(store, call))
                .route("apiservice/doa/config", call -> doaConfig(store, call))
                .route("apiservice/backup/domain", call -> backupDomain(store, call))
                .route("remoteconfig/fetch", call -> ApiCall.raw(store.data("remote_config").toString()));
    }

    /** Registers a device on its first request and answers its user record. */
    private static ApiCall.Reply userInfo(Store store, ApiCall call) throws Exception {
        String deviceId = call.text("biDeviceId", "");
        if (deviceId.isEmpty()) {
            return ApiCall.fail(0, "biDeviceId missing");
        }
        JsonObject config = store.dataObject("users");
        String channel = deviceText(call, "now_channel", config.get("default_channel").getAsString());
        String subChannel = deviceText(call, "now_sub_channel", config.get("default_sub_channel").getAsString());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Store.User user;
        synchronized (store.users) {
            user = store.users.get(deviceId);
            if (user == null) {
                user = new Store.User();
                user.id = String.valueOf(config.get("first_id").getAsLong() + store.users.size());
                user.deviceId = deviceId;
                user.createTime = today;
                user.createdAt = System.currentTimeMillis();
                user.firstChannel = channel;
                user.firstSubChannel = subChannel;
                user.channel = channel;
                user.subChannel = subChannel;
                user.version = deviceText(call, "vc", "");
                store.users.put(deviceId, user);
            } else if (!channel.equals(user.channel) || !subChannel.equals(user.subChannel)) {
                // a new activation from another channel keeps the one before as "last"
                user.lastChannel = user.channel;
                user.lastSubChannel = user.subChannel;
                user.lastActivationDate = today;
                user.channel = channel;
                user.subChannel = subChannel;
            }
            user.requests++;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nuser_id", user.id);
        info.put("nuserid_is_new", user.requests == 1 ? "1" : "0");
        info.put("nuserid_activation_date", user.createTime);
        info.put("regVer_ad", user.version);
        info.put("nuserid_channel", user.channel);
        info.put("nuserid_sub_channel", user.subChannel);
        JsonElement adInfo = config.getAsJsonObject("ad_info").get(user.subChannel);
        info.put("nuserid_ad_sub_channel", adInfo == null ? "" : adInfo.getAsJsonObject().get("ad_sub_channel").getAsString());
        info.put("ad_info", adInfo);
        info.put("sys_device_id", call.text("uqid", ""));
        info.put("last_channel", user.lastChannel);
        info.put("last_sub_channel", user.lastSubChannel);
        info.put("last_activation_date", user.lastActivationDate);
        info.put("first_channel", user.firstChannel);
        info.put("first_sub_channel", user.firstSubChannel);
        info.put("server_timestamp", System.currentTimeMillis() / 1000);
        return ApiCall.ok(info);
    }

    /** Puts the device into one group of each experiment, the same one on every call. */
    private static ApiCall.Reply abInfo(Store store, ApiCall call) throws Exception {
        String aid = call.text("aid", "");
        if (aid.isEmpty()) {
            return ApiCall.fail(0, "aid missing");
        }
        boolean firstSeen = !store.abGroups.containsKey(aid);
        String groups = store.abGroups.computeIfAbsent(aid, key -> {
            StringBuilder joined = new StringBuilder();
            try {
                for (JsonElement e : store.dataObject("ab_groups").getAsJsonArray("experiments")) {
                    JsonObject experiment = e.getAsJsonObject();
                    JsonArray names = experiment.getAsJsonArray("groups");
                    int index = Math.floorMod((key + experiment.get("name").getAsString()).hashCode(), names.size());
                    joined.append(joined.length() == 0 ? "" : ",")
                            .append(experiment.get("name").getAsString()).append(names.get(index).getAsString());
                }
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
            return joined.toString();
        });
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (String group : groups.split(",")) {
            list.add(group);
        }
        data.add("abVersion", list);
        data.addProperty("tzNew", firstSeen && "1".equals(call.text("newUser", "0")) ? 1 : 0);
        return ApiCall.ok(data);
    }

    /** The start-app tips for the apps in the list the app sent. */
    private static ApiCall.Reply startAppConfig(Store store, ApiCall call) throws Exception {
        String appList = new String(Base64.getMimeDecoder().decode(call.text("AllMultiAppListStr", "")),
                StandardCharsets.UTF_8);
        JsonObject config = store.dataObject("start_app_config");
        JsonArray matched = new JsonArray();
        for (JsonElement entry : config.getAsJsonArray("data")) {
            if (appList.contains("\"" + entry.getAsJsonObject().get("pkg").getAsString() + "\"")) {
                matched.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", "success");
        answer.add("data", matched);
        answer.add("service", config.get("service"));
        return ApiCall.raw(answer.toString());
    }

    /** An update when the app's version code is below the latest; forced below the minimum. */
    private static ApiCall.Reply update(Store store, ApiCall call) throws Exception {
        long versionCode = call.number("vercode", -1);
        if (versionCode < 0) {
            return ApiCall.fail(0, "vercode missing");
        }
        JsonObject version = store.dataObject("version");
        if (versionCode >= version.get("latest_version_code").getAsLong()) {
            return ApiCall.ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("forceUpdate", versionCode < version.get("min_version_code").getAsLong());
        return ApiCall.ok(data);
    }

    /** Kill switch: flag 1 for a version code or channel listed in doa.json. */
    private static ApiCall.Reply doaConfig(Store store, ApiCall call) throws Exception {
        long versionCode = call.number("vercode", -1);
        if (versionCode < 0) {
            return ApiCall.fail(0, "vercode missing");
        }
        JsonObject doa = store.dataObject("doa");
        boolean killed = doa.getAsJsonArray("killed_version_codes").contains(new com.google.gson.JsonPrimitive(versionCode))
                || doa.getAsJsonArray("killed_channels").contains(new com.google.gson.JsonPrimitive(call.text("chid", "")));
        JsonObject data = new JsonObject();
        data.addProperty("doa_flag", killed ? 1 : 0);
        return ApiCall.ok(data);
    }

    /** Records the failing domain and names its backup from backup_domains.json. */
    private static ApiCall.Reply backupDomain(Store store, ApiCall call) throws Exception {
        String domain = call.text("domain", "");
        store.failedDomains.add(domain);
        JsonElement backup = store.dataObject("backup_domains").get(domain);
        JsonObject data = new JsonObject();
        data.addProperty("domain", backup == null ? "" : backup.getAsString());
        return ApiCall.ok(data);
    }

    private static String deviceText(ApiCall call, String name, String def) {
        JsonElement value = call.deviceUser.get(name);
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }
}

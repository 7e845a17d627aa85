/*
 * Part of the stand-in for the app's API server (see ApiServer): the routes of the ad and reward jobs
 * (ad configuration for the platforms the app supports, the reward event, the user's reward counters
 * and the rights they redeem into).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdRoutes {

    /** A device's reward counters and rights (end times in seconds), kept by the server. */
    public static final class RewardUser {
        public int watchLimit;
        public int watched;
        public int leftExchange;
        final Map<String, Long> rights = new ConcurrentHashMap<>();
    }

    /** Reward users by the device's Android id. */
    static final Map<String, RewardUser> REWARD_USERS = new ConcurrentHashMap<>();

    private static final String[] RIGHT_NAMES = {"vip", "no_ad", "multi_open", "secret_zone"};

    private AdRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("adService/ad/config", call -> adConfig(store, call))
                .route("reward/config", call -> rewardConfig(store, call))
                .route("reward/user", call -> rewardUser(store, call))
                .route("vip/local", call -> localVip(store, call));
    }

    /** The places whose platform the app names in the support list it sent. */
    private static ApiCall.Reply adConfig(Store store, ApiCall call) throws Exception {
        JsonElement support = call.params.get("support_ad_plat");
        if (support == null || !support.isJsonArray()) {
            return ApiCall.fail(0, "support_ad_plat missing");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement e : store.data("ad_config").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            for (JsonElement s : support.getAsJsonArray()) {
                if (s.getAsJsonObject().get("AdPlat").getAsInt() == place.get("ad_type").getAsInt()) {
                    answer.add(place);
                }
            }
        }
        return ApiCall.ok(answer);
    }

    /** The running reward event; the app names the event it knows, and gets the current one. */
    private static ApiCall.Reply rewardConfig(Store store, ApiCall call) throws Exception {
        return ApiCall.ok(store.dataObject("reward_config"));
    }

    private static String device(ApiCall call) {
        // the device-user header comes only with one client; the others carry the device as aid
        JsonElement id = call.deviceUser.get("android");
        return id == null || id.isJsonNull() ? call.text("aid", "") : id.getAsString();
    }

    public static RewardUser rewardUser(Store store, String device) throws Exception {
        JsonObject defaults = store.dataObject("reward_config").getAsJsonObject("new_user");
        return REWARD_USERS.computeIfAbsent(device, key -> {
            RewardUser user = new RewardUser();
            user.watchLimit = defaults.get("watch_limit").getAsInt();
            return user;
        });
    }

    /** The device's counters for the event it names; status 0 when that event is not the running one. */
    private static ApiCall.Reply rewardUser(Store store, ApiCall call) throws Exception {
        JsonObject data = new JsonObject();
        String event = store.dataObject("reward_config").get("event_id").getAsString();
        if (!event.equals(call.text("event_id", ""))) {
            data.addProperty("status_code", 0);
            return ApiCall.ok(data);
        }
        RewardUser user = rewardUser(store, device(call));
        data.addProperty("status_code", 1);
        data.addProperty("watch_limit", user.watchLimit);
        data.addProperty("watched", user.watched);
        data.addProperty("left_exchange", user.leftExchange);
        return ApiCall.ok(data);
    }

    /**
     * The device's rights; a redeem (action 2) first spends the rule's videos from the counters and
     * extends the right of the place (1 all, 2 no ads, 3 more clones, 4 private zone) by its time.
     */
    private static ApiCall.Reply localVip(Store store, ApiCall call) throws Exception {
        RewardUser user = rewardUser(store, device(call));
        if (call.number("action", 0) == 2) {
            JsonObject reward = call.params.getAsJsonObject("reward");
            JsonObject config = store.dataObject("reward_config");
            if (reward == null || !config.get("event_id").getAsString().equals(reward.get("event_id").getAsString())) {
                return ApiCall.fail(0, "event offline");
            }
            JsonObject rule = null;
            for (JsonElement e : config.getAsJsonArray("rules")) {
                if (e.getAsJsonObject().get("rule_id").getAsInt() == reward.get("rule_id").getAsInt()) {
                    rule = e.getAsJsonObject();
                }
            }
            if (rule == null) {
                return ApiCall.fail(2, "no such rule");
            }
            int videos = rule.get("video_num").getAsInt();
            synchronized (user) {
                if (user.leftExchange < videos) {
                    return ApiCall.fail(2, "not enough videos");
                }
                user.leftExchange -= videos;
                long now = System.currentTimeMillis() / 1000;
                int rights = reward.get("rights").getAsInt();
                for (int i = 0; i < RIGHT_NAMES.length; i++) {
                    if (rights == 1 ? i > 0 : rights == i + 1) {
                        long from = Math.max(now, user.rights.getOrDefault(RIGHT_NAMES[i], 0L));
                        user.rights.put(RIGHT_NAMES[i], from + rule.get("rights_time").getAsLong());
                    }
                }
            }
        }
        JsonObject rights = new JsonObject();
        for (Map.Entry<String, Long> right : user.rights.entrySet()) {
            JsonObject value = new JsonObject();
            value.addProperty("expire_time", right.getValue());
            rights.add(right.getKey(), value);
        }
        JsonObject data = new JsonObject();
        data.add("rights", rights);
        return ApiCall.ok(data);
    }
}

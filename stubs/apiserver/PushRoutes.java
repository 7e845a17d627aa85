/*
 * Part of the stand-in for the app's API server (see ApiServer): the push routes. push/token keeps
 * the push token (fb_token) the app reports, under the device id of its device-user header;
 * push/gmp/webhook keeps each receipt (shown or tapped) of a server push.
 */
package apiserver;

import com.google.gson.JsonElement;

final class PushRoutes {

    private PushRoutes() {
    }

    static void register(ApiServer server) {
        server.route("push/token", call -> token(server.store, call));
        server.route("push/gmp/webhook", call -> webhook(server.store, call));
    }

    private static ApiCall.Reply token(Store store, ApiCall call) {
        String token = call.text("fb_token", "");
        if (token.isEmpty()) {
            return ApiCall.fail(-1, "no token");
        }
        JsonElement device = call.deviceUser.get("android");
        store.pushTokens.put(device == null || device.isJsonNull() ? "" : device.getAsString(), token);
        return ApiCall.ok(null);
    }

    private static ApiCall.Reply webhook(Store store, ApiCall call) {
        if (call.text("log_id", "").isEmpty()) {
            return ApiCall.fail(-1, "no log_id");
        }
        store.pushReceipts.add(call.params);
        return ApiCall.ok(null);
    }
}

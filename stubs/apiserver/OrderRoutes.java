/*
 * Part of the stand-in for the app's API server (see ApiServer): the routes of the VIP purchase jobs
 * (the Stripe prices and PayPal plans of data/order_products.json, Stripe setup intents and
 * subscriptions, the PayPal pay link and its result, the device's VIP status and the
 * acknowledgement of a purchase). Stripe's sheet and PayPal's page are not rebuilt: a PayPal plan
 * counts as paid only after a test's own call to recordPaypalPayment, and a Stripe subscription is
 * made only for a customer whose setup intent was made here (to a trial price only with the free-trial
 * flag). A test's own recordOrder gives a device an order, running or ended.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderRoutes {

    /** A device's orders: product id to the end of its VIP time, in seconds. */
    static final Map<String, Map<String, Long>> ORDERS = new ConcurrentHashMap<>();
    /** Stripe customers with a setup intent, by device. */
    static final Map<String, String> CUSTOMERS = new ConcurrentHashMap<>();
    /** PayPal plans paid on PayPal's page, by device (recorded by a test's own call). */
    static final Map<String, String> PAYPAL_PAID = new ConcurrentHashMap<>();

    private OrderRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("order/stripe/products", call -> ApiCall.ok(store.dataObject("order_products").get("stripe")))
                .route("order/paypal/products", call -> ApiCall.ok(store.dataObject("order_products").get("paypal")))
                .route("order/stripe/setup_intent", OrderRoutes::setupIntent)
                .route("order/stripe/subscription", call -> subscription(store, call))
                .route("order/paypal/payinfo", call -> paypalPayInfo(store, server, call))
                .route("order/paypal/result", call -> paypalResult(store, call))
                .route("order/info", call -> ApiCall.ok(rights(device(call))))
                .route("order/acknowledge", OrderRoutes::acknowledge);
    }

    /** For tests: the device paid the PayPal plan on PayPal's page. */
    public static void recordPaypalPayment(String device, String planId) {
        PAYPAL_PAID.put(device, planId);
    }

    /** For tests: the device holds an order of the product until endSeconds (past for a membership that ended). */
    public static void recordOrder(String device, String productId, long endSeconds) {
        ORDERS.computeIfAbsent(device, key -> new ConcurrentHashMap<>()).put(productId, endSeconds);
    }

    private static String device(ApiCall call) {
        // the device-user header comes only with one client; the others carry the device as aid
        JsonElement id = call.deviceUser.get("android");
        return id == null || id.isJsonNull() ? call.text("aid", "") : id.getAsString();
    }

    private static JsonObject product(Store store, String billing, String id) throws Exception {
        for (JsonElement e : store.dataObject("order_products").getAsJsonArray(billing)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addOrder(String device, JsonObject product) {
        long now = System.currentTimeMillis() / 1000;
        ORDERS.computeIfAbsent(device, key -> new ConcurrentHashMap<>())
                .put(product.get("id").getAsString(), now + product.get("days").getAsLong() * 86400);
    }

    private static ApiCall.Reply setupIntent(ApiCall call) {
        String customer = CUSTOMERS.computeIfAbsent(device(call), key -> "cus_" + UUID.randomUUID());
        JsonObject data = new JsonObject();
        data.addProperty("setupIntent", "seti_" + UUID.randomUUID() + "_secret");
        data.addProperty("customer", customer);
        data.addProperty("ephemeralKey", "ek_" + UUID.randomUUID());
        data.addProperty("publishableKey", "pk_local");
        return ApiCall.ok(data);
    }

    private static ApiCall.Reply subscription(Store store, ApiCall call) throws Exception {
        JsonObject product = product(store, "stripe", call.text("price_id", ""));
        if (product == null) {
            return ApiCall.fail(0, "no such price");
        }
        if (!CUSTOMERS.containsKey(device(call))) {
            return ApiCall.fail(0, "no customer");
        }
        if (product.has("trial") && call.number("free_trial", 0) != 3) {
            return ApiCall.fail(0, "a trial price needs the free-trial flag");
        }
        addOrder(device(call), product);
        return ApiCall.ok(new JsonObject());
    }

    private static ApiCall.Reply paypalPayInfo(Store store, ApiServer server, ApiCall call) throws Exception {
        String plan = call.text("plan_id", "");
        if (product(store, "paypal", plan) == null) {
            return ApiCall.fail(0, "no such plan");
        }
        JsonObject data = new JsonObject();
        data.addProperty("link", server.url() + "paypal/checkout?plan=" + plan);
        return ApiCall.ok(data);
    }

    /** The device's rights once PayPal's page was paid for the plan; none while unpaid. */
    private static ApiCall.Reply paypalResult(Store store, ApiCall call) throws Exception {
        String device = device(call);
        String plan = call.text("productId", "");
        if (plan.equals(PAYPAL_PAID.get(device))) {
            PAYPAL_PAID.remove(device);
            addOrder(device, product(store, "paypal", plan));
        }
        return ApiCall.ok(rights(device));
    }

    private static ApiCall.Reply acknowledge(ApiCall call) {
        JsonObject data = rights(device(call));
        Map<String, Long> orders = ORDERS.get(device(call));
        Long end = orders == null ? null : orders.get(call.text("product_id", ""));
        data.addProperty("acknowledge", end != null && end * 1000 > System.currentTimeMillis() ? 1 : 0);
        return ApiCall.ok(data);
    }

    /** {"rights": {"vip": {"expire_time": ...}}} with the latest end of the device's orders, or no rights. */
    private static JsonObject rights(String device) {
        JsonObject data = new JsonObject();
        Map<String, Long> orders = ORDERS.get(device);
        if (orders != null && !orders.isEmpty()) {
            JsonObject vip = new JsonObject();
            vip.addProperty("expire_time", orders.values().stream().max(Long::compare).get());
            JsonObject rights = new JsonObject();
            rights.add("vip", vip);
            data.add("rights", rights);
        }
        return data;
    }
}

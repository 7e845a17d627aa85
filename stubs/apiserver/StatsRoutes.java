/*
 * Part of the stand-in for the app's API server (see ApiServer): the statistics report routes that
 * the statistics SDK stand-in (com.android.staticslio.StatisticsManager) posts to: basic info
 * (newactiveoversea) and behaviour counts (behavecount). Each report line of the form field "data"
 * is kept in Store.reports under its route; the answer is the number of lines taken. The app's own
 * reports (TeInfoReporter: apiservice/report/te, HiddenApiReporter: apiservice/report/apistate)
 * are kept the same way, one JSON line each.
 */
package apiserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class StatsRoutes {

    private StatsRoutes() {
    }

    static void register(ApiServer server) {
        for (String path : new String[]{"newactiveoversea", "behavecount"}) {
            server.route(path, call -> report(server.store, path, call));
        }
        for (String path : new String[]{"apiservice/report/te", "apiservice/report/apistate"}) {
            server.route(path, call -> {
                server.store.reports.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(call.params.toString());
                // HiddenApiReporter posts plain JSON through the default service, which reads every answer as Base64
                return path.endsWith("apistate") ? ApiCall.raw(Base64.getEncoder().encodeToString(
                        "{\"code\":1,\"msg\":\"success\"}".getBytes(StandardCharsets.UTF_8))) : ApiCall.ok(null);
            });
        }
    }

    private static ApiCall.Reply report(Store store, String path, ApiCall call) {
        String data = call.text("data", "");
        if (data.trim().isEmpty()) {
            return ApiCall.fail(-1, "no data");
        }
        List<String> lines = store.reports.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
        int taken = 0;
        for (String line : data.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line);
                taken++;
            }
        }
        return ApiCall.ok(taken);
    }
}

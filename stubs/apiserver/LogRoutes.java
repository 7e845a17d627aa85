/*
 * Part of the stand-in for the app's API server (see ApiServer): the log upload routes that
 * DebugLogUploader posts a log file to (debug.php for collected logs, anr.php for ANR traces), as
 * the multipart part "uploadedfile". The file's text is kept in Store.reports under its route; the
 * answer is the text "OK", or "no file" when the part is missing or empty.
 */
package apiserver;

import java.util.concurrent.CopyOnWriteArrayList;

final class LogRoutes {

    private LogRoutes() {
    }

    static void register(ApiServer server) {
        for (String path : new String[]{"debug.php", "anr.php"}) {
            server.route(path, call -> {
                String file = call.parts.getOrDefault("uploadedfile", "");
                if (file.isEmpty()) {
                    return ApiCall.raw("no file");
                }
                server.store.reports.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(file);
                return ApiCall.raw("OK");
            });
        }
    }
}

/*
 * Part of the stand-in for the app's API server (see ApiServer): the log upload routes that
 * DebugLogUploader posts a log file to (debug.php for collected logs, anr.php for ANR traces), as
 * the multipart part "uploadedfile". The file's text is kept in Store.reports under its route; the
 * answer is the text "OK", or "no file" when the part is missing or empty. uploadlog.php takes the
 * clones' crash logs (LBService, CrashReportService), gzipped when the query says gzip=1.
 */
package apiserver;

import java.nio.charset.StandardCharsets;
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
        server.route("uploadlog.php", call -> {
            byte[] file = call.partBytes.getOrDefault("uploadedfile", new byte[0]);
            if (file.length == 0) {
                return ApiCall.raw("no file");
            }
            String text = "1".equals(call.text("gzip", "0")) ? ApiCall.gunzip(file) : new String(file, StandardCharsets.UTF_8);
            server.store.reports.computeIfAbsent("uploadlog.php", k -> new CopyOnWriteArrayList<>()).add(text);
            return ApiCall.raw("OK");
        });
    }
}

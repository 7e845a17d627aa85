/*
 * Stand-in for the app's API server (https://api.dualspace.example/, the routes of
 * app.network.ApiService), which can't be had. A small working HTTP server on this machine
 * (com.sun.net.httpserver): it reads the bodies in the forms the app's converters write (plain
 * JSON, form fields, Base64 text, gzip+XOR text, multipart), answers each route from what the
 * app sent, its own store (Store) and the data files in stubs/apiserver/data, and writes the
 * answer back in the form the request came in (Base64 for Base64 requests, else plain JSON).
 * Start: ApiServer.start(0, dataDir) from a test, or `java apiserver.ApiServer [port] [dataDir]`;
 * the app is pointed at it with the system property kxqp.api.url=<url()>.
 * A route is added with route("path", handler); AppRoutes holds those of the network jobs.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Answers one request; returns the answer body (see ApiCall.ok / fail / raw). */
    public interface Route {
        ApiCall.Reply handle(ApiCall call) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Paths of the requests answered, in order, with their answer's HTTP status. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    public final Store store;

    private ApiServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        AppRoutes.register(this);
        AdRoutes.register(this);
        StatsRoutes.register(this);
        PushRoutes.register(this);
        OrderRoutes.register(this);
        LogRoutes.register(this);
        VmRoutes.register(this);
    }

    /** Starts the server on the port (0 for a free one) with the data files of dataDir. */
    public static ApiServer start(int port, File dataDir) throws IOException {
        ApiServer server = new ApiServer(port, dataDir);
        server.http.start();
        return server;
    }

    public ApiServer route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL to hand the app (system property kxqp.api.url). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] file = null;
        ApiCall call = null;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                body = "no route " + exchange.getRequestURI().getPath();
            } else {
                call = new ApiCall(exchange);
                ApiCall.Reply reply = route.handle(call);
                file = reply.file;
                body = encode(call, reply);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        served.add(status + " " + exchange.getRequestURI().getPath());
    }

    /** Writes the answer in the form of the request: Base64 for a Base64 body, else as it is. */
    private static String encode(ApiCall call, ApiCall.Reply reply) {
        String text = reply.raw != null ? reply.raw : GSON.toJson(reply.json);
        if (call.form == ApiCall.Form.BASE64 && reply.raw == null) {
            return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        }
        return text;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/apiserver/data");
        ApiServer server = start(port, dataDir);
        System.out.println(server.url());
    }

    static JsonElement toJson(Object value) {
        return GSON.toJsonTree(value);
    }
}

/*
 * Part of the stand-in for the app's API server (see ApiServer): one request, with its body
 * decoded from the form the app's converters wrote it in.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ApiCall {

    /** How the body came: JSON, form fields, Base64 JSON, gzip + XOR then Base64, multipart. */
    public enum Form { JSON, FORM, BASE64, GZIP_XOR, MULTIPART, NONE }

    /** XOR key of the gzip form; the app's DecryptingConverterFactory uses the empty key. */
    static final String XOR_KEY = "";

    public final String path;
    public final Form form;
    /** Body fields (JSON object, form fields or query parameters). */
    public final JsonObject params;
    /** The app-info JSON of the device-user header, empty when the header is absent. */
    public final JsonObject deviceUser;
    /** Multipart parts by name, as text. */
    public final Map<String, String> parts = new LinkedHashMap<>();
    /** The same parts as sent (a gzipped log is binary). */
    public final Map<String, byte[]> partBytes = new LinkedHashMap<>();

    ApiCall(HttpExchange exchange) throws IOException {
        path = exchange.getRequestURI().getPath();
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject fields = new JsonObject();
        if (raw.length == 0) {
            form = Form.NONE;
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form = Form.FORM;
            readPairs(text, fields);
        } else if (type.startsWith("multipart/")) {
            form = Form.MULTIPART;
            readParts(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("text/plain")) {
            byte[] decoded = Base64.getMimeDecoder().decode(text.trim());
            if (decoded.length > 0 && (decoded[0] == '{' || decoded[0] == '[')) {
                form = Form.BASE64;
                text = new String(decoded, StandardCharsets.UTF_8);
            } else {
                // gzip bytes carried as ISO-8859-1 text, UTF-8 encoded, XOR'd, then Base64
                form = Form.GZIP_XOR;
                String carried = new String(xor(decoded), StandardCharsets.UTF_8);
                text = gunzip(carried.getBytes(StandardCharsets.ISO_8859_1));
            }
            fields = object(text);
        } else {
            form = Form.JSON;
            fields = object(text);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            readPairs(query, fields);
        }
        params = fields;
        String header = exchange.getRequestHeaders().getFirst("device-user");
        deviceUser = header == null ? new JsonObject()
                : object(new String(Base64.getMimeDecoder().decode(header), StandardCharsets.UTF_8));
    }

    /** The field as text, or def when it is absent. */
    public String text(String name, String def) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    public long number(String name, long def) {
        try {
            return Long.parseLong(text(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject object(String text) {
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void readPairs(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private void readParts(String text, String boundary) {
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
            partBytes.put(key, bytes);
            parts.put(key, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] xor(byte[] bytes) {
        for (byte k : XOR_KEY.getBytes(StandardCharsets.UTF_8)) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= k;
            }
        }
        return bytes;
    }

    static String gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A ResponseData answer: code 1 with its data. */
    public static Reply ok(Object data) {
        return envelope(1, "success", data);
    }

    /** A ResponseData answer with a failing code. */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** An answer sent as the text itself, as the ping service reads it. */
    public static Reply raw(String text) {
        Reply reply = new Reply();
        reply.raw = text;
        return reply;
    }

    private static Reply envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data == null ? null : ApiServer.toJson(data));
        Reply reply = new Reply();
        reply.json = json;
        return reply;
    }

    /** An answer sent as the bytes of a file (a download). */
    public static Reply file(byte[] bytes) {
        Reply reply = raw("");
        reply.file = bytes;
        return reply;
    }

    public static class Reply {
        JsonObject json;
        String raw;
        byte[] file;
    }
}

/*
 * Part of the stand-in for the app's API server (see ApiServer): its own store of what the app
 * sent (users by device, A/B groups, domain failures) and its data files.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {

    /** A user the server knows, keyed by the BI device id the app sends. */
    public static class User {
        public String id;
        public String deviceId;
        public String createTime;
        public long createdAt;
        public String channel;
        public String subChannel;
        public String firstChannel;
        public String firstSubChannel;
        public String lastChannel = "";
        public String lastSubChannel = "";
        public String lastActivationDate = "";
        public String version;
        public int requests;
    }

    private final File dataDir;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> abGroups = new ConcurrentHashMap<>();
    /** Domains the app reported as failing, in order. */
    public final List<String> failedDomains = new CopyOnWriteArrayList<>();
    /** Statistics report lines by route (StatsRoutes). */
    public final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    /** Push tokens by device id, and the receipts of server pushes (PushRoutes). */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    public final List<JsonObject> pushReceipts = new CopyOnWriteArrayList<>();

    Store(File dataDir) {
        this.dataDir = dataDir;
    }

    /** A data file (name.json), read on each call so an edit shows at once. */
    public JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** A file of the data directory (a download the server offers). */
    public File dataFile(String name) {
        return new File(dataDir, name);
    }

    public JsonObject dataObject(String name) throws IOException {
        return data(name).getAsJsonObject();
    }
}

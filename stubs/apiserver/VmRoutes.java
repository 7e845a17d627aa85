/*
 * Part of the stand-in for the app's API server (see ApiServer): the clone engine's patch offer that
 * util/VmInstaller asks for (apiservice/vm/info), from the data file vm_info.json (the patch's
 * versionCode) and the jar zmxnen.jar in the data directory, and the download of that jar
 * (vm/zmxnen.jar). With no jar in the data directory there is no patch to offer (code 0, no data).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

final class VmRoutes {

    private VmRoutes() {
    }

    static void register(ApiServer server) {
        server.route("apiservice/vm/info", call -> {
            JsonObject info = server.store.dataObject("vm_info");
            if (!server.store.dataFile("zmxnen.jar").isFile()) {
                return ApiCall.fail(0, "no patch");
            }
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", info.get("versionCode").getAsInt());
            data.addProperty("url", server.url() + "vm/zmxnen.jar");
            return ApiCall.ok(data);
        });
        server.route("vm/zmxnen.jar", call -> {
            File jar = server.store.dataFile("zmxnen.jar");
            return jar.isFile() ? ApiCall.file(Files.readAllBytes(jar.toPath())) : ApiCall.fail(404, "no file");
        });
    }
}

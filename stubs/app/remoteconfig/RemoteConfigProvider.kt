/*
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig, named RemoteConfigProvider in this
 * app), whose servers can't be had. It keeps the active values, fetches the template on a worker
 * thread at most once per minimum interval from the template route of the local replacement
 * server (system property kxqp.api.url + "remoteconfig/fetch", a JSON object of key to text),
 * and activates it: fetchAndActivate's result is true only when the fetched values replaced
 * different ones. Without that property there is no server, and a fetch fails.
 */
package app.remoteconfig

import android.content.Context
import app.remoteconfig.settings.RemoteConfigSettings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class RemoteConfigProvider private constructor() {
    @Volatile
    private var settings = RemoteConfigSettings.Builder().build()
    @Volatile
    private var active: Map<String, String> = emptyMap()
    @Volatile
    private var lastFetchMillis = 0L

    /** A value of the active config. */
    class RemoteConfigValue(private val text: String) {
        fun asString(): String = text
    }

    val all: Map<String, RemoteConfigValue>
        get() = active.mapValues { RemoteConfigValue(it.value) }

    fun getString(key: String): String = active[key] ?: ""

    fun setConfigSettingsAsync(settings: RemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return TaskCompletionSource<Void?>().apply { setResult(null) }.task
    }

    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        Thread {
            try {
                source.setResult(fetchAndActivateNow())
            } catch (e: Exception) {
                source.setException(e)
            }
        }.start()
        return source.task
    }

    @Synchronized
    private fun fetchAndActivateNow(): Boolean {
        val now = System.currentTimeMillis()
        if (lastFetchMillis != 0L && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            return false
        }
        val base = System.getProperty("kxqp.api.url") ?: throw IllegalStateException("no remote config server")
        val connection = URL(base + "remoteconfig/fetch").openConnection() as HttpURLConnection
        val text = try {
            if (connection.responseCode != 200) throw IllegalStateException("fetch failed: " + connection.responseCode)
            connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
        val json = JSONObject(text)
        val fetched = json.keys().asSequence().associateWith { json.getString(it) }
        lastFetchMillis = now
        val changed = fetched != active
        active = fetched
        return changed
    }

    companion object {
        private val instance = RemoteConfigProvider()

        @JvmStatic
        fun get(context: Context): RemoteConfigProvider = instance

        fun settings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings =
            RemoteConfigSettings.Builder().apply(init).build()
    }
}

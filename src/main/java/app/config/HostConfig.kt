/*
 * Supplies a built-in host table as one compact JSON string. Under a top-level "version", each
 * entry names a "host", an optional "cdn", an optional "ip" and a "certificate_host".
 */
package app.config

/**
 * Built-in default host configuration as JSON, with all whitespace removed.
 */
object HostConfig {

    /**
     * The regex removes every whitespace run, even inside quoted values, so a value containing a
     * space would be changed. The padded " : " before each certificate_host value collapses the
     * same way.
     */
    private val CONFIG_JSON = """
        {
            "version": 1,
            "default": [
                {
                    "host": "api.primary.example",
                    "cdn": "cdn-one.example",
                    "ip": "203.0.113.10",
                    "certificate_host" : "api.secondary.example"
                },
                {
                    "host": "log.primary.example",
                    "ip": "203.0.113.20",
                    "certificate_host" : "log.secondary.example"
                },
                {
                    "host": "ad.primary.example",
                    "cdn": "cdn-two.example",
                    "certificate_host" : "api.tertiary.example"
                },
                {
                    "host": "stats.primary.example",
                    "ip": "203.0.113.10",
                    "certificate_host" : "api.secondary.example"
                }
            ]
        }
    """.replace(Regex("\\s+"), "")

    /**
     * This value is computed once, when the object is initialised, and every read returns that
     * same stripped string.
     */
    val config: String = CONFIG_JSON
}

/*
 * Returns fixed names. spConfig is the object itself, so calls through it reach the same
 * functions.
 */
package vip

/**
 * Names of the preference files that the settings and the DNS cache keep their values in.
 */
object KeyRegistry {

    /** The settings file; spConfig.spFileName() and spFileName() name the same file. */
    val spConfig get() = this

    fun spFileName() = "sp_config"

    /** Opened directly by the DNS cache, outside SpManager's allow-list. */
    fun mmkvId() = "dns_cache"
}

/*
 * Plain static flags read anywhere in the process; both default to false.
 */
package config;

/**
 * Global debug switches: logDebug is set at start, collectLogsEnabled while the user collects
 * logs for support.
 */
public class BaseConfig {

    public static boolean logDebug;

    public static boolean collectLogsEnabled;
}

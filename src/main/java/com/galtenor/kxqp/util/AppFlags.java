/*
 * BaseConfig subclass adding one public static boolean, enabled, which starts false.
 */
package com.galtenor.kxqp.util;

import config.BaseConfig;

/**
 * App Flags
 */
public class AppFlags extends BaseConfig {

    public static boolean enabled;

}

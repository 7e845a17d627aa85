/*
 * Holds one process-wide boolean flag, read and written through static accessors.
 */
package com.galtenor.kxqp.util;

/**
 * 运行时全局标记
 */
public class RuntimeFlags {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        RuntimeFlags.enabled = enabled;
    }

}

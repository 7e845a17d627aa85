// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the switch of the SDK's
// developer-tools hooks (a_2.b(true) turns on the stage callbacks and the monitor).
package com.bytedance.applog;

public class a_2 {
    private static volatile boolean enabled;

    public static void b(boolean on) {
        enabled = on;
    }

    public static boolean a() {
        return enabled;
    }
}

// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): holds the monitor that is
// told the SDK's internal trace records (i.a(monitor)).
package com.bytedance.applog.d;

import org.json.JSONObject;

public class i {
    public interface Monitor {
        void onTrace(String name, JSONObject data);
    }

    private static volatile Monitor monitor;

    public static void a(Monitor m) {
        monitor = m;
    }

    public static void trace(String name, JSONObject data) {
        Monitor m = monitor;
        if (m != null && com.bytedance.applog.a_2.a()) m.onTrace(name, data);
    }
}

/*
 * An eagerly built singleton keeps the application context given to init and the last name passed
 * to setProcessName, replacing any earlier name.
 */
package helper;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Names the current process: the name is kept for the process's own checks and, when asked, also
 * shown to the system (argv[0]) so the keep-alive process is told apart from the app's main process.
 */
public class ProcessHelper {
    private static final ProcessHelper INSTANCE = new ProcessHelper();

    private Context context;
    private String processName;

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setProcessName(String name, boolean showToSystem) {
        processName = name;
        if (showToSystem) {
            try {
                // setArgV0 is not in the public SDK, so it is found by reflection. Any failure is
                // swallowed, and the name then lives only in processName.
                Method setArgV0 = android.os.Process.class.getMethod("setArgV0", String.class);
                setArgV0.invoke(null, name);
            } catch (Throwable ignored) {
            }
        }
    }
}

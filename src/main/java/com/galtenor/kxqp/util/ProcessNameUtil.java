/*
 * Finds the name of the current process by trying three sources in order and keeps the first
 * non-empty answer in a static field. On Android P and later Application.getProcessName is tried;
 * if that is empty, ActivityThread.currentProcessName is called by reflection; if still empty, the
 * first line of /proc/<pid>/cmdline is read. Each fallback swallows its own errors and returns
 * null.
 */
package com.galtenor.kxqp.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

public class ProcessNameUtil {

    /**
     * A null result is stored too, so a failed lookup runs again on the next call.
     */
    private static String processName;

    /**
     * Returns the current process name, cached after the first lookup.
     */
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        // This local shadows the static field; the field is written through the class name below.
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                processName = Application.getProcessName();
            } catch (Exception e) {
                // Fall back to the other lookups
            }
        }
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromActivityThread();
            if (TextUtils.isEmpty(processName)) {
                processName = getProcessNameFromProc();
            }
        }
        ProcessNameUtil.processName = processName;
        return processName;
    }

    /**
     * Reads the process name through ActivityThread.currentProcessName.
     */
    private static String getProcessNameFromActivityThread() {
        String processName = null;
        try {
            ClassLoader classLoader = Application.class.getClassLoader();
            // Loaded with initialize set to false, so ActivityThread's static initializers are not
            // run by this lookup.
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, classLoader);
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // currentProcessName is static, hence the null receiver; a result that is not a String
            // is ignored.
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            // Error silently suppressed
            StringBuilder sb = new StringBuilder();
            sb.append("getProcessName2 failed : ").append(e.getMessage());
        }
        return processName;
    }

    /**
     * Reads the process name from /proc/[pid]/cmdline.
     */
    private static String getProcessNameFromProc() {
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            File cmdlineFile = new File("/proc/" + pid + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
            // trim strips the trailing NUL bytes cmdline ends with, since it removes every
            // character at or below space; an empty file makes readLine return null, which throws
            // and ends in a null result.
            processName = reader.readLine().trim();
            reader.close();
        } catch (Throwable e) {
            // Error silently suppressed
            StringBuilder sb = new StringBuilder();
            sb.append("getProcessName3 failed : ").append(e.getMessage());
        }
        return processName;
    }

}

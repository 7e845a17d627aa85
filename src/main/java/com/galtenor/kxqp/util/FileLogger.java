/*
 * Copies the device's logcat output into a log file named by app label and day, under a "log"
 * folder of the external cache directory, and tracks collection with a three-state machine. One
 * lazily created instance holds the state. startCollecting moves NORMAL to COLLECTING and starts a
 * reader thread that appends a start banner, the text of DeviceInfoHelper.buildCommonParamsJson,
 * and then raw logcat bytes. stopCollecting moves to NEED_UPLOAD and signals the thread to stop.
 * Only reset returns to NORMAL, so it must be called before another collection can start.
 */
package com.galtenor.kxqp.util;

import android.content.Context;

import appinfo.AppInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description 打印日志到本地文件
 */
public class FileLogger {

    /**
     * Created by the first getInstance call and reused afterwards; creation is not synchronized.
     */
    private static FileLogger instance;

    private final Context context;

    private final String logDir;

    private final String logFilePath;

    /**
     * Moves NORMAL to COLLECTING to NEED_UPLOAD and back to NORMAL through reset; no other order
     * is possible.
     */
    private LogState state = LogState.NORMAL;

    /**
     * Non-null only while the state is COLLECTING.
     */
    private LogcatThread collector;

    private FileLogger(Context context) {
        this.context = context.getApplicationContext();
        this.logDir = context.getExternalCacheDir() + "/log/";
        // The name is fixed at construction, for example "Label_yyyy_MM_dd.log", so a process that
        // runs past midnight keeps writing to the earlier day's file.
        logFilePath = logDir + PackageInfoUtils.getCurrentAppLabel(this.context) + "_" + getDateString() + ".log";
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getDateString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * Only the first caller's context is used; the contexts of later callers are ignored.
     */
    public static FileLogger getInstance(Context context) {
        if (instance == null) {
            instance = new FileLogger(context);
        }
        return instance;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public LogState getState() {
        return state;
    }

    public boolean isCollecting() {
        return state == LogState.COLLECTING;
    }

    public boolean isNeedUpload() {
        return state == LogState.NEED_UPLOAD;
    }

    /**
     * Without this call the state stays at NEED_UPLOAD and startCollecting does nothing.
     */
    public void reset() {
        state = LogState.NORMAL;
    }

    /**
     * Does nothing unless the state is NORMAL, so repeated calls never start a second reader
     * thread.
     */
    public void startCollecting() {
        if (state == LogState.NORMAL) {
            state = LogState.COLLECTING;
            collector = new LogcatThread();
            collector.start();
        }
    }

    public void stopCollecting() {
        if (state == LogState.COLLECTING) {
            state = LogState.NEED_UPLOAD;
            // Only sets a flag; the thread stops after its current blocking read returns, and then
            // it destroys the logcat process.
            collector.stopRunning();
            collector = null;
        }
    }

    public enum LogState {
        NORMAL,
        COLLECTING,
        NEED_UPLOAD
    }

    private class LogcatThread extends Thread {

        /**
         * volatile so the reader loop sees a stop that stopCollecting writes from another thread.
         */
        private volatile boolean running = true;

        void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            BufferedInputStream bufferedInputStream = null;
            FileOutputStream fileOutputStream = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("logcat -v threadtime");
                // Opened in append mode, so sessions on the same day add to one file, each after
                // its own start banner.
                fileOutputStream = new FileOutputStream(logFilePath, true);
                bufferedInputStream = new BufferedInputStream(process.getInputStream(), 1024);

                fileOutputStream.write(("\n\n=================================================================== start ==================================================================\n\n").getBytes());
                fileOutputStream.write(DeviceInfoHelper.buildCommonParamsJson(context).toString().getBytes());
                fileOutputStream.write("\n\n".getBytes());

                byte[] bytes = new byte[1024];
                int len;
                // running is checked both before and after the blocking read, so a chunk that
                // arrives after a stop is not written.
                while (running && (len = bufferedInputStream.read(bytes)) != -1 && running) {
                    if (len == 0) {
                        continue;
                    }
                    try {
                        // A failed write is printed and the loop goes on with the next chunk.
                        fileOutputStream.write(bytes, 0, len);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // With at most 1024 bytes per pass and a 40 ms pause, throughput is capped
                        // near 25 passes a second, about 25 KB/s.
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                fileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The process is destroyed first so that logcat does not outlive the thread.
                if (process != null) {
                    process.destroy();
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}

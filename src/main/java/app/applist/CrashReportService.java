/*
 * Turns a crash-report intent into a log upload. onHandleIntent filters by action and report type,
 * and handleCrashReport builds a header and hands it, the report text and the tombstone path to a
 * LogUploadThread. Each upload gzips the bytes, posts them as a multipart body with device details
 * in the query string, and tries twice. A log that cannot be sent is saved in the external
 * crash-log directory under a CRASHLOG_ name. On a later report over Wi-Fi, uploadPendingLogs
 * renames those files and a FileUploadThread sends them. The static lock keeps saving and
 * collecting of those files apart, and each worker registers itself with the ParentHost while it
 * runs.
 */
package app.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.galtenor.kxqp.util.DebugLogUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import appinfo.AppChannelInfo;
import appinfo.AppVersionInfo;
import app.network.ApiClient;

public class CrashReportService extends ContextAccess {
    /**
     * Static, so saveToFile and uploadPendingLogs exclude each other across all instances in the
     * process: a file is not listed or renamed while it is being written.
     */
    private static final Object lock = new Object();
    private final Context context;
    /**
     * Told through add and remove when the service and each worker thread begin and end their
     * work.
     */
    private final ParentHost parentHost;

    /**
     * Sends previously saved logs; the map goes from the absolute path of a renamed file to the
     * log name used as the upload file name.
     */
    class FileUploadThread extends UploadThread {
        final HashMap<String, String> files;

        FileUploadThread(HashMap<String, String> files) {
            super("FileUploadThread**");
            this.files = files;
        }

        @Override
        public void run() {
            // A null or empty map does nothing and never registers with the parent host.
            if (files != null && files.size() > 0) {
                CrashReportService.this.parentHost.add(this);
                for (Map.Entry<String, String> entry : this.files.entrySet()) {
                    File file = new File(entry.getKey());
                    String uploadName = entry.getValue();
                    if (!file.exists()) {
                        Log.e("CrashReportService", "file " + file + " doesn't exist");
                    } else {
                        byte[] finalReport = null;
                        try {
                            // A two-second pause precedes reading each existing file; missing
                            // files are only logged and skip it.
                            Thread.sleep(2000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                            // Reads the whole file into memory; if reading fails, finalReport
                            // stays null and nothing is posted for this file.
                            writeFile(byteArrayOutputStream, file.getAbsolutePath());
                            byteArrayOutputStream.flush();
                            finalReport = byteArrayOutputStream.toByteArray();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (finalReport != null) {
                            upload(uploadName, finalReport);
                        } else {
                            Log.e("CrashReportService", "finalReport is empty in " + getName());
                        }
                        // The file is removed after the attempt whatever upload returned, so
                        // uploadPendingLogs will not pick it up again.
                        file.delete();
                    }
                }
                CrashReportService.this.parentHost.remove(this);
            }
        }
    }

    /**
     * Sends one freshly reported crash as a single body: the header, then the report text, then
     * the tombstone file's bytes, joined with no extra separator.
     */
    class LogUploadThread extends UploadThread {
        private final String logName;
        private final String header;
        private final String report;
        private final String tombstonePath;

        LogUploadThread(String logName, String header, String report, String tombstonePath) {
            super("LogUploadThread**" + logName);
            this.logName = logName;
            this.header = header;
            this.report = report;
            this.tombstonePath = tombstonePath;
        }

        private void saveToFile(String name, byte[] data) {
            File logDir;
            // Nothing is saved for an empty name, null data or when getLogDir returns null.
            if (!TextUtils.isEmpty(name) && data != null && (logDir = getLogDir()) != null) {
                synchronized (CrashReportService.lock) {
                    String fileName = String.format("%s%s%s%s", "CRASHLOG_", Long.valueOf(System.currentTimeMillis()), "@@@@", name);
                    File file = new File(logDir, fileName);
                    // If a file with the same millisecond and name already exists, it is left as
                    // is and this data is not written.
                    if (!file.exists()) {
                        new StringBuilder().append("saveToFile: save ").append(name).append(" to file ").append(file);
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            fileOutputStream.write(data, 0, data.length);
                            fileOutputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A partly written file is removed so a later uploadPendingLogs does
                            // not send a truncated log.
                            file.delete();
                        }
                    }
                }
            }
        }

        @Override
        public void run() {
            CrashReportService.this.parentHost.add(this);
            byte[] byteArray;
            // Null or empty parts are skipped by the write helpers; any exception while assembling
            // ends the run with nothing sent or saved.
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                if (this.header != null) {
                    writeString(byteArrayOutputStream, this.header);
                }
                if (this.report != null) {
                    writeString(byteArrayOutputStream, this.report);
                }
                if (this.tombstonePath != null) {
                    writeFile(byteArrayOutputStream, this.tombstonePath);
                }
                byteArrayOutputStream.flush();
                byteArray = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // keep the log on disk for a later upload when sending fails
            if (!upload(this.logName, byteArray)) {
                saveToFile(this.logName, byteArray);
            }
            CrashReportService.this.parentHost.remove(this);
        }
    }

    /**
     * Base worker holding the gzip, post and stream-copy helpers shared by both upload threads; as
     * an inner class it reaches the enclosing service's context and parentHost.
     */
    class UploadThread extends Thread {
        UploadThread(String name) {
            super(name);
        }

        /**
         * Performs one blocking post and returns true only when the response body is exactly OK;
         * an exception from the post is rethrown, and upload counts it as a failed attempt.
         */
        private boolean uploadOnce(String fileName, byte[] data) throws InterruptedException, ExecutionException {
            // the log is sent uncompressed when gzip fails
            boolean gzipped = true;
            GZIPOutputStream gzipOutputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Compression is done in memory; on success data is replaced with the gzip bytes,
                // and the gzip query flag tells the server which form it received.
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gzipOutputStream.write(data, 0, data.length);
                gzipOutputStream.finish();
                byte[] compressed = byteArrayOutputStream.toByteArray();
                String.format("gzip: log size %d vs. %d", Integer.valueOf(data.length), Integer.valueOf(compressed.length));
                data = compressed;
            } catch (Exception e) {
                e.printStackTrace();
                gzipped = false;
            } finally {
                if (gzipOutputStream != null) {
                    try {
                        gzipOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // The base address can be overridden through a system property; the query carries
            // brand, manufacturer, model, SDK level, release, host package name and the gzip flag.
            StringBuilder sb = new StringBuilder(System.getProperty("kxqp.api.url", "https://crashlog.example/") + "uploadlog.php");
            // An encoding failure stops the query at that parameter; the post is still sent with
            // whatever was appended.
            try {
                sb.append("?brand=");
                // URLEncoder turns spaces into plus signs, so each value swaps them for %20; e.g.
                // a value My Phone becomes My%20Phone.
                sb.append(URLEncoder.encode(Build.BRAND, "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&manufacturer=");
                sb.append(URLEncoder.encode(Build.MANUFACTURER, "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&model=");
                sb.append(URLEncoder.encode(Build.MODEL, "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&sdkint=");
                sb.append(URLEncoder.encode(Integer.toString(Build.VERSION.SDK_INT), "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&release=");
                sb.append(URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&hostpackage=");
                sb.append(URLEncoder.encode(CrashReportService.this.context.getPackageName(), "UTF-8").replaceAll("\\+", "%20"));
                sb.append("&gzip=");
                sb.append(URLEncoder.encode(gzipped ? "1" : "0", "UTF-8").replaceAll("\\+", "%20"));
            } catch (Exception ignored) {
            }
            HashMap hashMap = new HashMap();
            // The key is uploadedfile followed by a quoted filename attribute holding fileName;
            // the part body is the possibly gzipped bytes.
            hashMap.put("uploadedfile\";filename=\"" + fileName + "\"", RequestBody.create(data, MediaType.get("multipart/form-data; charset=UTF-8")));
            String responseData;
            try {
                // toFuture().get() blocks this worker thread until the post completes or fails.
                responseData = (String) ApiClient.getPingService().post(sb.toString(), hashMap).toFuture().get();
            } catch (Exception e) {
                new StringBuilder().append("uploadAppCrashLog: onError: throwable = ").append(e);
                throw e;
            }
            new StringBuilder().append("uploadAppCrashLog: onSuccess: responseData = ").append(responseData);
            return "OK".equals(responseData);
        }

        /**
         * Copies a file into the stream in 4096-byte chunks; an empty path or a missing file adds
         * nothing.
         */
        void writeFile(OutputStream outputStream, String path) throws IOException {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            byte[] buffer = new byte[4096];
            FileInputStream fileInputStream = new FileInputStream(file);
            for (int read = fileInputStream.read(buffer, 0, 4096); read > 0; read = fileInputStream.read(buffer, 0, 4096)) {
                outputStream.write(buffer, 0, read);
            }
            fileInputStream.close();
        }

        /**
         * Copies the string's characters as bytes in 4096-byte chunks; null or empty text adds
         * nothing.
         */
        void writeString(OutputStream outputStream, String text) throws IOException {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            byte[] buffer = new byte[4096];
            StringBufferInputStream stringBufferInputStream = new StringBufferInputStream(text);
            for (int read = stringBufferInputStream.read(buffer, 0, 4096); read > 0; read = stringBufferInputStream.read(buffer, 0, 4096)) {
                outputStream.write(buffer, 0, read);
            }
            stringBufferInputStream.close();
        }

        /**
         * Null or empty data returns false without contacting the server. Exceptions and non-OK
         * responses both count as failed attempts, and the method returns true as soon as one
         * attempt succeeds.
         */
        boolean upload(String fileName, byte[] data) {
            if (data == null || data.length <= 0) {
                return false;
            }
            // at most two attempts
            int attempt = 0;
            while (++attempt <= 2) {
                try {
                    if (uploadOnce(fileName, data)) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Returns the app-specific external ma_crash_logs directory, creating it if needed, or null
     * when no directory is given or it cannot be written; saving and collecting logs both stop on
     * null.
     */
    private File getLogDir() {
        File externalFilesDir = this.context.getExternalFilesDir("ma_crash_logs");
        if (externalFilesDir == null) {
            return null;
        }
        externalFilesDir.mkdirs();
        return (!externalFilesDir.exists() || !externalFilesDir.canWrite()) ? null : externalFilesDir;
    }

    public CrashReportService(ParentHost parentHost, Context context) {
        super(context);
        this.context = context;
        this.parentHost = parentHost;
    }

    /**
     * Registers the service with the parent host while it builds the log name and header, starts
     * the upload thread and possibly collects pending logs; it does not wait for the uploads.
     */
    private void handleCrashReport(Intent intent) {
        this.parentHost.add(this);
        String packageName = intent.getStringExtra("extra.crashreport.arg.pkgname");
        String packageVersion = intent.getStringExtra("extra.crashreport.arg.pkgversion");
        String report = intent.getStringExtra("extra.crashreport.arg.report");
        String tombstone = intent.getStringExtra("extra.crashreport.arg.tombstone");
        // The channel ids stay -1 when the manifest has no meta-data and become 0 when the
        // meta-data lacks the key, since getInt defaults to 0.
        int mainChId = -1;
        int subChId = -1;
        int versionCode;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 128);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo.metaData != null) {
                mainChId = applicationInfo.metaData.getInt("MainChId", 0);
                subChId = applicationInfo.metaData.getInt("SubChId", 0);
            }
            versionCode = packageInfo.versionCode;
        } catch (Exception unused) {
            // If the package lookup fails, version code 0 is used and the channel ids keep
            // whatever was read before the failure.
            versionCode = 0;
        }
        // Six fields joined by underscores; e.g. channels 3 and 7, host package a.b, version 12,
        // crashed package c.d at 1.0 give 3_7_a.b_12_c.d_1.0.log. Missing extras appear as the
        // text null.
        String logName = String.format("%s_%s_%s_%s_%s_%s.log", Integer.valueOf(mainChId), Integer.valueOf(subChId), this.context.getPackageName(), Integer.valueOf(versionCode), packageName, packageVersion);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        // The header holds channel and version details of the host app, ending with blank lines so
        // the report text starts on its own line.
        printWriter.println("---------------------------------------- HEADER ----------------------------------------");
        printWriter.println("mainChId:" + mainChId);
        printWriter.println("subChId:" + subChId);
        printWriter.println("compver:" + AppVersionInfo.getCompVersion(this.context));
        printWriter.println("mainver:" + AppChannelInfo.getMainVersion(this.context));
        printWriter.println("vercode:" + AppChannelInfo.getVersionCode(this.context));
        printWriter.println("vername:" + AppChannelInfo.getVersionName(this.context));
        printWriter.print("\n\n");
        String header = stringWriter.toString();
        // The upload runs on its own thread, so the network check below does not wait for it.
        new LogUploadThread(logName, header, report, tombstone).start();
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // on Wi-Fi, also send the logs saved by earlier failed uploads
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 1) {
            uploadPendingLogs();
        }
        // Removed only after any pending-log thread has been started, not after the uploads
        // finish.
        this.parentHost.remove(this);
    }

    /**
     * Claims every saved CRASHLOG_ file by renaming it to a processedlog_ name under the lock, so
     * files claimed here are not listed again by a later call, then hands all renamed paths to one
     * FileUploadThread.
     */
    private void uploadPendingLogs() {
        File logDir = getLogDir();
        if (logDir == null || !logDir.exists()) {
            return;
        }
        synchronized (lock) {
            HashMap<String, String> pendingFiles = new HashMap<>();
            File[] listFiles = logDir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    String name = file.getName();
                    int indexOf = name.indexOf("@@@@");
                    // indexOf > 0 needs the separator after at least one character; processedlog_
                    // files fail the prefix check and are skipped.
                    if (name.startsWith("CRASHLOG_") && indexOf > 0) {
                        // the original log name follows the separator
                        String uploadName = name.substring(indexOf + 4);
                        // A leftover processedlog_ file with the same name is deleted first so the
                        // rename can take its place.
                        File processedFile = new File(logDir, name.replace("CRASHLOG_", "processedlog_"));
                        if (processedFile.exists()) {
                            processedFile.delete();
                        }
                        file.renameTo(processedFile);
                        new StringBuilder().append("Rename ").append(file).append(" to ").append(processedFile);
                        // The map is filled even if renameTo fails; FileUploadThread then finds no
                        // file at that path and only logs it.
                        pendingFiles.put(processedFile.getAbsolutePath(), uploadName);
                    }
                }
            }
            // A thread is started even when nothing matched; FileUploadThread then returns at once
            // with an empty map.
            new FileUploadThread(pendingFiles).start();
        }
    }

    /**
     * Ignores null intents and any action other than the crash-report action; ANR reports go to
     * DebugLogUploader with the trace file name, and every other report type, including a missing
     * one, goes through handleCrashReport.
     */
    public void onHandleIntent(Intent intent) {
        new StringBuilder().append("onHandleIntent: intent ").append(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.equals(action, "com.galtenor.kxqp.platform.action.CRASH_REPORT")) {
            return;
        }
        String reportType = intent.getStringExtra("report_type");
        new StringBuilder().append("onHandleIntent: reportType =").append(reportType);
        if ("anr_report".equals(reportType)) {
            String traceFileName = intent.getStringExtra("extra.anrreport.arg.tracefile.name");
            new StringBuilder().append("onHandleIntent: traceFileName = ").append(traceFileName);
            DebugLogUploader.uploadAnrLog(traceFileName, null);
        } else {
            handleCrashReport(intent);
        }
    }
}

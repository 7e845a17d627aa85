/*
 * Receives start intents, turns three known actions into messages for a private handler thread,
 * and uploads crash reports built from a Throwable plus device details. Work is tracked in two
 * ways: busyCount through add and remove, and busyMessages through markBusy and markIdle. Whenever
 * both are empty the service schedules an unbind broadcast after 5 seconds and its own stop and
 * process kill after 10 seconds. Each of those timers re-checks that no new work arrived in the
 * meantime. A crash upload runs on its own thread and holds a busy count until it finishes.
 */
package com.android.ggapsvc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galtenor.kxqp.util.DeviceInfoHelper;

import app.applist.IntentHandler;
import app.applist.ParentHost;
import app.applist.CrashReportService;

import app.network.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LBService extends Service implements ParentHost {
    /**
     * Keys of delayed messages still pending, each the object's class name followed by the message
     * code, e.g. "com.android.ggapsvc.LBService6". Static, so it is shared by all instances, like
     * busyCount.
     */
    private static final Set<String> busyMessages = new HashSet<>();
    /**
     * Number of add calls not yet matched by remove; each started command, each queued message and
     * each crash upload holds one.
     */
    private static int busyCount;

    /**
     * Written by recordCrash on the handler thread and read by the upload thread on each attempt,
     * together with apkInfo and logFileName.
     */
    private String crashInfo = null;

    private Looper looper;

    private MessageHandler handler;

    private Context context;

    private IntentHandler crashReporter;

    private CrashReportService logUploader;

    private String logFileName = null;

    private String apkInfo = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Messages are handled on this dedicated thread rather than the main thread, so crash and
        // report handling do not block the service's callbacks.
        HandlerThread handlerThread = new HandlerThread("LBService");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.handler = new MessageHandler(this.looper);
        // context must be set before logUploader, which is built from it.
        this.context = this;
        this.crashReporter = new IntentHandler(this, this);
        this.logUploader = new CrashReportService(this, this.context);
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the handler thread; messages still queued, including a
        // scheduled stop, are not delivered.
        this.looper.quit();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Runs on the handler thread. Codes 1, 5 and 6 are work; codes 3 and 4 are the idle timers
     * scheduled by remove and markIdle.
     */
    private final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Serializable serializable = null;
            switch (message.what) {
                case 1:
                    LBService.this.crashReporter.handleIntent((Intent) message.obj);
                    break;
                case 3:
                    // Stop the service and its process once nothing is pending any more.
                    if (!LBService.this.isServiceBusy()) {
                        LBService.this.stopSelf();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                    }
                    break;
                case 4:
                    // Asks the app's own components to unbind, but only if no work arrived during
                    // the 5-second delay.
                    if (!LBService.this.isServiceBusy()) {
                        Intent intent2 = new Intent(LBService.this.getPackageName() + ".action.unbindreq");
                        intent2.setPackage(LBService.this.getPackageName());
                        LBService.this.sendBroadcast(intent2);
                        break;
                    }
                    break;
                case 5:
                    Intent intent3 = (Intent) message.obj;
                    if (intent3 != null) {
                        try {
                            // Reading the serialized extra can fail; the failure is caught so the
                            // message still reaches the bookkeeping below, and a missing or
                            // non-Throwable extra is ignored.
                            serializable = intent3.getSerializableExtra("exception");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (serializable instanceof Throwable) {
                            // The pkg extra becomes apkInfo and part of the log file name.
                            LBService.this.recordCrash((Throwable) serializable, intent3.getStringExtra("pkg"));
                            break;
                        }
                    }
                    break;
                case 6:
                    LBService.this.logUploader.onHandleIntent((Intent) message.obj);
                    break;
            }
            // Timer messages 3 and 4 are never counted, so they skip this step. Delayed messages
            // (arg2 1) clear their busyMessages entry, and queued ones (arg2 0) release the count
            // taken in enqueueMessage.
            if (!(message.what == 3 || message.what == 4)) {
                if (message.arg2 == 1) {
                    LBService.this.markIdle(LBService.this, message.what);
                } else {
                    LBService.this.remove(LBService.this);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // The count taken here is released on every path, so a start with nothing to do still
        // leads to idle scheduling. For a matching action the count goes 0→1 here, 1→2 in
        // enqueueMessage, 2→1 at the final remove, and 1→0 in the handler.
        add(this);
        if (intent == null || intent.getAction() == null) {
            remove(this);
            // 2 is START_NOT_STICKY: the system does not restart the service with a null intent
            // after killing it.
            return 2;
        }
        String action = intent.getAction();
        String packageName = getPackageName();
        new StringBuilder().append("onStartCommand action=").append(action);
        Intent intent2 = new Intent(packageName + ".action.bindreq");
        intent2.setPackage(packageName);
        // The bind request is broadcast for every start that has an action, even one matching none
        // of the branches below.
        sendBroadcast(intent2);
        if (action.equals(packageName + ".action.smtmasrv")) {
            // The start id i2 travels in the message's arg1.
            enqueueMessage(1, i2, intent);
        } else if (action.equals("com.matrix.clone.action.appcrash")) {
            enqueueMessage(5, i2, intent);
        } else if (action.equals("com.galtenor.kxqp.platform.action.CRASH_REPORT")) {
            enqueueMessage(6, i2, intent);
        }
        remove(this);
        return 2;
    }

    /**
     * Synchronized because it is called from both the handler thread and the upload thread.
     */
    @Override
    public synchronized void add(Object obj) {
        busyCount++;
        new StringBuilder().append("add o=").append(obj.getClass().getName()).append(", busyCount=").append(busyCount + busyMessages.size());
    }

    /**
     * The same class and code always give the same key, so scheduling one code twice leaves one
     * entry, matching the single pending message that scheduleDelayedMessage keeps.
     */
    public synchronized void markBusy(Object obj, int i) {
        String str = obj.getClass().getName() + i;
        Set<String> set = busyMessages;
        set.add(str);
        new StringBuilder().append("add msg=").append(str).append(", busyCount=").append(busyCount + set.size());
    }

    /**
     * At zero it restarts both idle timers; the delayed messages themselves decide later whether
     * the service is still idle.
     */
    @Override
    public synchronized void remove(Object obj) {
        busyCount--;
        new StringBuilder().append("remove o=").append(obj.getClass().getName()).append(", busyCount=").append(busyCount + busyMessages.size());
        if (!isServiceBusy()) {
            scheduleDelayedMessage(4, 5000);
            scheduleDelayedMessage(3, 10000);
        }
    }

    /**
     * Acts only when the key is present, so a second markIdle for the same code does not
     * reschedule the timers.
     */
    public synchronized void markIdle(Object obj, int i) {
        String str = obj.getClass().getName() + i;
        Set<String> set = busyMessages;
        if (set.contains(str)) {
            set.remove(str);
            new StringBuilder().append("remove msg=").append(str).append(", busyCount=").append(busyCount + set.size());
            if (!isServiceBusy()) {
                scheduleDelayedMessage(4, 5000);
                scheduleDelayedMessage(3, 10000);
            }
        }
    }

    // Busy while any object is registered or any delayed message is still pending.
    public boolean isServiceBusy() {
        return busyCount > 0 || !busyMessages.isEmpty();
    }

    /**
     * The count is taken before sending; the handler's remove after processing balances it because
     * arg2 is 0.
     */
    private void enqueueMessage(int i, int i2, Intent intent) {
        add(this);
        Message obtainMessage = this.handler.obtainMessage(i, intent);
        obtainMessage.arg1 = i2;
        obtainMessage.arg2 = 0;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * removeMessages first means a repeated call restarts the delay instead of adding a second
     * message: remove at t=0 and again at t=3s moves the stop from t=10s to t=13s. Codes 3 and 4
     * are not marked busy, otherwise the service would never look idle while its own timers were
     * pending.
     */
    private void scheduleDelayedMessage(int i, int i2) {
        if (!(i == 3 || i == 4)) {
            markBusy(this, i);
        }
        this.handler.removeMessages(i);
        Message obtainMessage = this.handler.obtainMessage(i);
        obtainMessage.arg2 = 1;
        this.handler.sendMessageDelayed(obtainMessage, (long) i2);
    }

    private void recordCrash(Throwable th, String str) {
        try {
            Log.e("LBService", "handleCrashEvent, apkInfo = " + str + ", ex = " + th);
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("logtime", 0);
            // Defaults to 0 when nothing is stored, so the first crash always passes the interval
            // check.
            long j = sharedPreferences.getLong("lastTime", 0);
            new StringBuilder().append("current=").append(currentTimeMillis / 1000).append(", last=").append(j / 1000);
            // Crashes reported within 15 seconds of the previous one are not uploaded.
            if (currentTimeMillis - j <= 15000) {
                new StringBuilder().append("too short interval: ").append((currentTimeMillis - j) / 1000);
                // lastTime is refreshed even when skipping, so crashes arriving every 10 seconds
                // keep being skipped after the first: t=0 uploads, while t=10s and t=20s each fall
                // within 15 s of the one before.
                sharedPreferences.edit().putLong("lastTime", currentTimeMillis).apply();
                return;
            }
            sharedPreferences.edit().putLong("lastTime", currentTimeMillis).apply();
            // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. A lookup
            // failure or missing bundle lands in the catch, and nothing is uploaded.
            BaseBundle bundle = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).metaData;
            int i = bundle.getInt("MainChId");
            int i2 = bundle.getInt("SubChId");
            // E.g. channel ids 3 and 7, version code 120 and pkg "com.a.b" give
            // "3_7_120_com.a.b.log".
            this.logFileName = i + "_" + i2 + "_" + appinfo.AppChannelInfo.getVersionCode(this.context) + "_" + str + ".log";
            // apkInfo is set before captureStackText because dumpPhoneInfo prints it into the
            // header.
            this.apkInfo = str;
            this.crashInfo = captureStackText(th);
            // The throwable counts as busy until LogUploadThread removes it, which keeps the
            // service alive during the upload.
            add(th);
            uploadCrashLog(th);
        } catch (Exception e) {
            new StringBuilder().append("e=").append(e);
        }
    }

    private void uploadCrashLog(Throwable th) {
        new LogUploadThread(th).start();
    }

    class LogUploadThread extends Thread {
        Throwable throwable;

        public LogUploadThread(Throwable th) {
            this.throwable = th;
        }

        @Override
        public void run() {
            // At most two attempts: i=0 and i=1 each call uploadLog, and when i reaches 2 the loop
            // stops. Every exit calls remove once, balancing the add in recordCrash.
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (i >= 2) {
                    LBService.this.remove(this.throwable);
                    return;
                } else if (uploadLog()) {
                    LBService.this.remove(this.throwable);
                    return;
                } else {
                    i = i2;
                }
            }
        }

        private boolean uploadLog() {
            try {
                // Null crash text, left when captureStackText failed, is sent as an empty body.
                String captureStackText = LBService.this.crashInfo == null ? "" : LBService.this.crashInfo;
                HashMap hashMap = new HashMap();
                // The map key carries the form field name plus a filename parameter, so the part
                // is sent as a file named logFileName.
                hashMap.put("uploadedfile\";filename=\"" + LBService.this.logFileName + "\"", RequestBody.create(captureStackText.getBytes(), MediaType.get("multipart/form-data; charset=UTF-8")));
                try {
                    // get() blocks this thread until the request completes. The base URL comes
                    // from the kxqp.api.url system property, with a fallback, and is passed
                    // through DeviceInfoHelper.appendCommonParams.
                    String str = (String) ApiClient.getPingService().uploadFile(DeviceInfoHelper.appendCommonParams(LBService.this.context, System.getProperty("kxqp.api.url", "https://log.example/") + "uploadlog.php"), hashMap).toFuture().get();
                    new StringBuilder().append("upload: onSuccess: responseData = ").append(str);
                    // Only a body equal to "OK" counts as success; any other reply leads to the
                    // next attempt.
                    return "OK".equals(str);
                } catch (Exception th) {
                    new StringBuilder().append("upload: onError: throwable = ").append(th);
                    // Rethrown to the outer catch, which turns every failure into false.
                    throw th;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Builds the report text as a device header from dumpPhoneInfo followed by the stack trace. It
     * returns null only if the buffer itself fails.
     */
    private String captureStackText(Throwable th) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             PrintWriter printWriter = new PrintWriter(byteArrayOutputStream)) {
            try {
                dumpPhoneInfo(printWriter);
            } catch (Exception e) {
                Log.e("LBService", "dumpPhoneInfo failed:" + e);
            }
            try {
                th.printStackTrace(printWriter);
            } catch (Exception e2) {
                Log.e("LBService", "printStackTrace failed:" + e2);
                // Fallback that walks the cause chain by hand when printStackTrace throws.
                printWriter.println(formatThrowable(th));
            }
            // Flushed before reading the buffer; otherwise text still held by the PrintWriter
            // would be missing.
            printWriter.flush();
            return byteArrayOutputStream.toString("UTF-8");
        } catch (Exception e3) {
            e3.printStackTrace();
            Log.e("LBService", "Buffer dump crash info failed:" + e3);
            return null;
        }
    }

    /**
     * Header lines in fixed order: local time, apkInfo, channels, version name_code, a status
     * summary, OS release_SDK, manufacturer, brand, model and ABI, then the common-params JSON
     * between blank lines.
     */
    private void dumpPhoneInfo(PrintWriter printWriter) {
        long currentTimeMillis = System.currentTimeMillis();
        printWriter.println(new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(new Date(currentTimeMillis)));
        printWriter.println(this.apkInfo);
        printWriter.print(appinfo.AppChannelInfo.getMainChannel(this.context));
        printWriter.print(",");
        printWriter.println(appinfo.AppChannelInfo.getSubChannel(this.context));
        printWriter.print(appinfo.AppChannelInfo.getVersionName(this.context));
        printWriter.print('_');
        printWriter.println(appinfo.AppChannelInfo.getVersionCode(this.context));
        printWriter.println(appinfo.StatusBarUtils.getSummary(this.context));
        printWriter.print(Build.VERSION.RELEASE);
        printWriter.print("_");
        printWriter.println(Build.VERSION.SDK_INT);
        printWriter.print("V: ");
        printWriter.println(Build.MANUFACTURER);
        printWriter.printf("B: ", new Object[0]);
        printWriter.println(Build.BRAND);
        printWriter.print("M: ");
        printWriter.println(Build.MODEL);
        printWriter.println(Build.CPU_ABI);
        printWriter.println();
        printWriter.println(DeviceInfoHelper.buildCommonParamsJson(this.context));
        printWriter.println();
    }

    /**
     * E.g. a RuntimeException caused by an IOException gives the RuntimeException line and its
     * tab-indented "at" frames, then "Caused by: " and the IOException with its frames.
     */
    private String formatThrowable(Throwable th) {
        StringBuilder sb = new StringBuilder();
        while (th != null) {
            sb.append(th);
            sb.append("\n");
            for (StackTraceElement stackTraceElement : th.getStackTrace()) {
                sb.append("\tat ");
                sb.append(stackTraceElement.toString());
                sb.append("\n");
            }
            th = th.getCause();
            if (th != null) {
                sb.append("Caused by: ");
            }
        }
        return sb.toString();
    }
}

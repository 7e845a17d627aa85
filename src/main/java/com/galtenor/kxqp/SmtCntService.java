/*
 * Keeps a companion service, SmtServService, alive from a second service by binding to it,
 * restarting it when the binding drops, and pinging it once a minute from a Timer. onCreate
 * records its start time in "srvtime"/"cnt_time", starts the timer, binds, names the process, goes
 * to the foreground and tells the companion it is ready. onStartCommand reads that start time to
 * rebuild the timer if the clock has moved behind it. A "stop" extra makes it unbind, stop itself
 * and kill its own process two seconds later. The timer, the static connection pair and the stop
 * flag are the state these steps share.
 */
package com.galtenor.kxqp;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galtenor.kxqp.util.ProcessCleaner;

import app.notification.NotificationHelper;

import helper.ProcessHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SmtCntService extends Service {

    /**
     * Gates every Log.d call here except the "timer is error." log in PeriodicCheckTask, which is
     * always written.
     */
    private static boolean sDebug = false;

    /**
     * Time of the last periodic ping in milliseconds. It is held as a long, as the clock values it
     * is compared with (a float rounds today's clock to about two minutes, which made a tick 60 s
     * after the last one look like a broken timer).
     */
    private static long sLastCheckTime = 0;

    //Intent 中是否指示要停止后台服务
    private boolean mStopSrv = false;

    /**
     * Static, so it outlives a single service instance in this process; it is built once by
     * bindRemoteService and reset to null only by unbindRemoteService.
     */
    private static ServiceConnection serviceConnection = null;

    /**
     * Non-null only between onServiceConnected and a disconnect or unbind; unbindRemoteService
     * treats null as "nothing to unbind".
     */
    private static SmtSrvInterface remoteService = null;

    /**
     * Set to this in onCreate; the handler and PeriodicCheckTask both use it, so neither may run
     * before onCreate.
     */
    private Context context;

    /**
     * Created in onCreate, replaced in onStartCommand and PeriodicCheckTask, and cancelled in
     * onDestroy; each replacement cancels the old timer first so only one keeps ticking.
     */
    private Timer timer;

    private IBinder binder = new CntServiceBinder();

    private final int flags = 1;

    /**
     * Message 1 is sent only from the stop path of onStartCommand, two seconds after the stop
     * request.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (sDebug) Log.d("SmtCntService", "handleMessage: msg = " + msg);
            switch (msg.what) {
                case 1:
                    ProcessCleaner.cleanUp(context);
                    // Ends this whole process, not just this service, so any other component
                    // running in it goes too.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
    };

    static {
        // Load failures are swallowed so the class still initialises; safeInitPlt guards native
        // calls the same way.
        try {
            System.loadLibrary("apmeplt");
        } catch (Throwable e) {

        }
    }

    /**
     * Builds the connection once and binds with BIND_AUTO_CREATE, which creates SmtServService if
     * it is not running; any exception is swallowed.
     */
    private void bindRemoteService() {
        try {
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        remoteService = SmtSrvInterface.Stub.asInterface(service);
                        if (sDebug) Log.d("SmtCntService", "onServiceConnected: mIssc = " + remoteService);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        if (sDebug) Log.d("SmtCntService", "onServiceDisconnected: mIssc = " + remoteService);
                        remoteService = null;
                        // MODE_MULTI_PROCESS rereads a value that another process may have
                        // written; a missing key counts as true, so the companion is restarted
                        // unless the setting was turned off.
                        boolean bgRunning = getSharedPreferences("gameCenter_setting", Context.MODE_MULTI_PROCESS)
                                .getBoolean("bg_running", true);
                        if (sDebug) Log.d("SmtCntService", "onServiceDisconnected: bgRunning = " + bgRunning + ",mIssc = " + remoteService);
                        if (bgRunning) {
                            try {
                                // Only the service is restarted here; the binding made with
                                // BIND_AUTO_CREATE stays registered, so onServiceConnected fires
                                // again once the companion is back.
                                startService(new Intent(context, SmtServService.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            Intent intent = new Intent(this.context, SmtServService.class);
            // Bound through the application context; unbindRemoteService unbinds through that same
            // context so the two calls match.
            getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            //Empty
        }
    }

    private void unbindRemoteService() {
        // While a bind is pending (connection built, onServiceConnected not yet called) this
        // returns without unbinding.
        if (serviceConnection == null || remoteService == null) {
            return;
        }
        getApplicationContext().unbindService(serviceConnection);
        // Clearing both fields lets the next bindRemoteService build a fresh connection.
        serviceConnection = null;
        remoteService = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (sDebug) Log.d("SmtCntService", "onBind, mCntSvcHelper = " + binder);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        if (timer == null) {
            SharedPreferences sp = getSharedPreferences("srvtime", Context.MODE_PRIVATE);
            long currentTime = System.currentTimeMillis();
            long time = sp.getLong("cnt_time", 0);
            // commit writes synchronously, so onStartCommand in any process reads this start time;
            // the clock comparison there depends on it.
            sp.edit().putLong("cnt_time", currentTime).commit();
            timer = new Timer();
            // First ping after 60 s, then every 60 s at a fixed rate.
            timer.scheduleAtFixedRate(new PeriodicCheckTask(), 60000, 60000);
        }
        bindRemoteService();
        ProcessHelper res = ProcessHelper.getInstance();
        res.init(context);
        res.setProcessName(getPackageName() + ":smtcnt", true);
        // The boolean result is not used; initPlt as shown always returns false, and any Throwable
        // from it also yields false.
        safeInitPlt("0", getPackageName() + "/" + SmtCntService.class.getName(), 1230);
        // If no notification is built, or startForeground throws, the service carries on without
        // foreground status.
        Notification noti = NotificationHelper.buildRunningNotification(context);
        if (noti != null) {
            try {
                startForeground(20732, noti);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, SmtServService.class);
        // The srvready action with src 1 tells SmtServService that this service has just been
        // created.
        intent.setAction("com.galtenor.kxqp.action.srvready");
        intent.putExtra("src", 1);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further ticks from starting the companion through a destroyed
        // service's context.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unless the last start intent asked to stop, destroying this service restarts the
        // companion.
        if (!mStopSrv) {
            Intent intent = new Intent(context, SmtServService.class);
            try {
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sDebug) Log.d("SmtCntService", "onDestroy, mCntSvcHelper = " + binder);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sDebug) Log.d("SmtCntService", "onStartCommand, mCntSvcHelper = " + binder);
        String action = null;
        if (intent != null) {
            // Kept in a field so that onDestroy can later tell a requested stop from any other
            // shutdown.
            mStopSrv = intent.getBooleanExtra("stop", false);
            action = intent.getAction();
        }
        SharedPreferences sp = getSharedPreferences("srvtime", Context.MODE_MULTI_PROCESS);
        long cntTime = sp.getLong("cnt_time", 0);
        long cr = System.currentTimeMillis();
        // diff is negative only when cnt_time is more than 5 s ahead of now, e.g. cnt_time 100000
        // and now 90000 give 90000 + 5000 - 100000 = -5000, so the timer is rebuilt with its first
        // tick after 3 s.
        long diff = cr + 5000 - cntTime;
        if (diff < 0) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer = new Timer();
                timer.scheduleAtFixedRate(new PeriodicCheckTask(), 3000, 60000);
            }
        }
        // Intents with the ping action end here as START_NOT_STICKY, even when they carry
        // stop=true: mStopSrv is set but the stop path below is skipped.
        if ("com.galtenor.kxqp.action.smtsrv".equals(action)) {
            return Service.START_NOT_STICKY;
        }
        if (mStopSrv) {
            unbindRemoteService();
            stopService(new Intent(SmtCntService.this, SmtCntService.class));
            // Removing pending messages first leaves exactly one kill scheduled even after
            // repeated stop requests.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 2000);
            return START_STICKY;
        }
        if (sDebug) Log.d("SmtCntService", "onStartCommand startId = " + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Catches every Throwable, including a failed native link, and reports false in that case.
     */
    public boolean safeInitPlt(String id, String extra, int appkey) {
        try {
            return initPlt(id, extra, appkey);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Plain stand-in for the native platform library (libapmeplt), which can't be had: there is no
     * native process watcher here, so nothing is set up and the call reports false.
     */
    public boolean initPlt(String id, String extra, int appkey) {
        return false;
    }

    /**
     * Runs on the Timer thread. A fixed-rate Timer runs missed ticks back to back after a delay,
     * so two ticks less than 1 s apart are taken as a fault: the timer is replaced with a fresh 60
     * s schedule and that tick sends no ping. For example, ticks at 120000 ms and 120400 ms give
     * 400 < 1000.
     */
    class PeriodicCheckTask extends TimerTask {
        @Override
        public void run() {
            if (timer != null) {
                if ((System.currentTimeMillis() - sLastCheckTime) < 1000) {
                    Log.d("SmtCntService", "timer is error.");
                    timer.cancel();
                    try {
                        timer = null;
                        timer = new Timer();
                        timer.scheduleAtFixedRate(new PeriodicCheckTask(), 60000, 60000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // sLastCheckTime is not updated on this path, so the next tick is measured
                    // from the last real ping.
                    return;
                }
            }
            Intent intent = new Intent(context, SmtServService.class);
            // This ping action makes SmtServService start or stay started; the time is recorded
            // even if startService throws.
            intent.setAction("com.galtenor.kxqp.action.smtsrv");
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sLastCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * The binder returned by every onBind; its stop() does nothing.
     */
    public class CntServiceBinder extends CntSvcInterface.BinderStub {
        @Override
        public void stop() {
        }
    }
}

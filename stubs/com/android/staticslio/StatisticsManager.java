/*
 * Stand-in for the statistics SDK com.android.staticslio (not served on any registry): a small working
 * replacement with only the members the app calls. It keeps the settings the app gives it, writes
 * each report as a row of its content provider (StaticDataContentProvider) through the app's own
 * record classes (app.stats.RecordBean, app.support.StatsUtil) and posts the rows to the report URL
 * that the app sets (setBasicDataUrl); a row is deleted once the server has taken it. The event rows
 * that the app stores itself (StatisticBean, through storage.RecordMerger) go to the behaviour URL
 * (setBehaveNewUrl), at once when asked and every check period. Reports are posted as the form field
 * "data" (one report a line); with the system property kxqp.api.url set, they go to the app's
 * replacement API server on this machine instead, under the path of the URL the app set.
 */
package com.android.staticslio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.stats.BaseBean;
import app.stats.RecordBean;
import app.stats.StatisticBean;
import app.support.StatsUtil;
import storage.RecordMerger;

public class StatisticsManager {

    /** Table of the provider that holds the reports not yet taken by the server. */
    static final String RECORD_TABLE = "record_info";

    private static boolean logEnabled;
    private static int productId;
    private static long newUserValidTime;
    private static long checkPeriod;
    private static int checkCount;
    private static boolean saveToFile;
    private static String basicDataUrl;
    private static String behaveNewUrl;
    private static String advCtrlInfoUrl;
    private static String ctrlUrl;
    private static String mainProcessName;
    private static String channel;
    private static int isNew;

    private static StatisticsManager instance;

    private final Context context;

    private StatisticsManager(Context context) {
        this.context = context;
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context.getApplicationContext());
            if (checkPeriod > 0) {
                final StatisticsManager manager = instance;
                ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "staticslio-check");
                    t.setDaemon(true);
                    return t;
                });
                timer.scheduleWithFixedDelay(() -> {
                    manager.flush();
                    manager.uploadBehaveData();
                }, checkPeriod, checkPeriod, TimeUnit.MILLISECONDS);
            }
        }
        return instance;
    }

    public static void initBasicInfo(String mainProcessName, String authority, String channel, int isNew) {
        StatisticsManager.mainProcessName = mainProcessName;
        StaticDataContentProvider.g = authority;
        StatisticsManager.channel = channel;
        StatisticsManager.isNew = isNew;
    }

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
        StatsUtil.setDebugEnabled(enabled);
    }

    public static void setProductId(int id) {
        productId = id;
    }

    public static void setNewUserValidTime(long millis) {
        newUserValidTime = millis;
    }

    public static void setCheckPeriod(long millis, int count) {
        checkPeriod = millis;
        checkCount = count;
    }

    public static void saveToFile(boolean save) {
        saveToFile = save;
    }

    public static void setBasicDataUrl(String url) {
        basicDataUrl = url;
    }

    public static void setBehaveNewUrl(String url) {
        behaveNewUrl = url;
    }

    public static void setAdvCtrlInfoUrl(String url) {
        advCtrlInfoUrl = url;
    }

    public static void setCtrlUrl(String url) {
        ctrlUrl = url;
    }

    /** Common parameters go into every report's header (StatsUtil.buildStatHeader reads them back). */
    public void putExtra_common_info(String key, Object value) {
        StatsUtil.saveExtraInfo(context, key, value);
    }

    /** Queues a basic-info report and sends what is queued. */
    public void upLoadBasicInfoStaticData(String funId, String model, boolean immediate, String abConfig, boolean newUser) {
        queue(basicInfo(funId, model, -1, abConfig, newUser));
        flush();
    }

    /** Queues a basic-info report and sends it now; true when the server took every queued report. */
    public boolean upLoadBasicInfoStaticDataSyncImmediate(String funId, String model, int position, boolean immediate,
                                                           String abConfig, boolean newUser) {
        queue(basicInfo(funId, model, position, abConfig, newUser));
        return flush();
    }

    private RecordBean basicInfo(String funId, String model, int position, String abConfig, boolean newUser) {
        RecordBean bean = new RecordBean();
        bean.setFunId(Integer.parseInt(funId));
        bean.recordTime = StatsUtil.getCurrentTimeString();
        bean.recordId = StatsUtil.getNanoTimeString();
        bean.setData(funId + "||" + productId + "||" + StatsUtil.buildStatHeader(context) + "||" + model + "||"
                + channel + "||" + position + "||" + abConfig + "||" + StatsUtil.boolToInt(newUser) + "||"
                + bean.recordTime);
        return bean;
    }

    private Uri recordUri() {
        return new Uri.Builder().scheme("content").authority(StaticDataContentProvider.g).appendPath(RECORD_TABLE).build();
    }

    private void queue(RecordBean bean) {
        context.getContentResolver().insert(recordUri(), bean.toContentValues());
    }

    /** Posts every queued report, oldest first, and deletes the ones the server took. */
    private synchronized boolean flush() {
        ContentResolver resolver = context.getContentResolver();
        List<RecordBean> queued = new ArrayList<>();
        Cursor cursor = resolver.query(recordUri(), null, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    RecordBean bean = new RecordBean();
                    bean.readFromCursor(cursor);
                    queued.add(bean);
                }
            } finally {
                cursor.close();
            }
        }
        boolean all = true;
        for (RecordBean bean : queued) {
            if (post(basicDataUrl, bean.getData())) {
                resolver.delete(recordUri(), "id=?", new String[]{bean.recordId});
            } else {
                all = false;
            }
        }
        return all;
    }

    /**
     * Uploads the stored event rows, one line each (RecordMerger formats them). The rows are moved to
     * state 1 while they are sent: events stored meanwhile start new rows in state 0. Sent rows are
     * deleted; after a failure each row is merged back into the state-0 row with its keys.
     */
    public synchronized boolean uploadBehaveData() {
        RecordMerger merger = new RecordMerger(context);
        List<BaseBean> rows = merger.findRecordsByType(new StatisticBean());
        if (rows == null) {
            return true;
        }
        StringBuilder body = new StringBuilder();
        for (BaseBean row : rows) {
            if (row.getState() == 0) {
                row.setState(1);
                merger.countForState(row, 0);
            }
            body.append(row.getData()).append('\n');
        }
        boolean sent = post(behaveNewUrl, body.toString());
        for (BaseBean row : rows) {
            if (sent) {
                merger.delete(row);
            } else {
                merger.mergeStates(row, 1, 0);
            }
        }
        return sent;
    }

    /** POSTs reports as the form field "data"; true on a 2xx answer. */
    static boolean post(String url, String body) {
        if (url == null || body == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url);
            String local = System.getProperty("kxqp.api.url");
            if (local != null) {
                target = new URL(new URL(local), target.getPath().substring(1));
            }
            conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in != null) {
                    while (in.read() != -1) {
                        // drain
                    }
                }
            }
            return code >= 200 && code < 300;
        } catch (Exception e) {
            StatsUtil.logException(e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

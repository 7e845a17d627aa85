/*
 * Callers either take the shared instance or start a fresh event, chain number and text setters,
 * then call a send method. Every send method ends in store, which builds a StatisticBean from the
 * current fields and writes or merges it through RecordMerger on the caller's thread. Since the
 * setters only feed positional slots, the order of the number calls decides which key gets which
 * value. The immediate variants then queue an upload of the stored rows on one background thread,
 * so uploads run one after another in the order they were queued.
 */
package analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.android.staticslio.StatisticsManager;

import app.stats.BaseBean;
import app.stats.StatisticBean;
import storage.RecordMerger;

/**
 * The app's own event builder for the statistics SDK, under all the builder styles its callers use.
 * An event is a row of statistics_table_info (StatisticBean): the first number given is the event
 * code (priKey1) and each later number fills the next key (priKey2..priKey4), whatever the setter is
 * called; the label and the parameters ride along. Sending an event whose keys are already stored
 * and not yet uploaded merges into that row (RecordMerger): its count (intKey0) goes up by one and
 * its parameters are appended. sendNow and reportImmediately also upload the stored rows at once,
 * off the caller's thread.
 */
public class AnalyticsHub {

    /**
     * getInstance, get, builder and create all return this one object, so its key slots, label and
     * params carry over between sends; store never clears them.
     */
    private static final AnalyticsHub HUB = new AnalyticsHub();

    /**
     * A single daemon worker, so queued uploads never overlap and the thread alone does not keep
     * the VM running.
     */
    private static final ExecutorService UPLOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "analytics-upload");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Slots for priKey1 to priKey4 in call order; an unfilled slot stays 0, so an event given only
     * a code is stored as (code, 0, 0, 0).
     */
    private final int[] keys = new int[4];
    /**
     * Count of slots used so far; it stops at 4 and never goes back down.
     */
    private int filled;
    /**
     * Sent as stringKey2; the last text setter of this kind wins.
     */
    private String label;
    /**
     * Sent as stringKey1; null when unset or after useDefaultParams.
     */
    private String params;

    public static AnalyticsHub getInstance() {
        return HUB;
    }

    public static AnalyticsHub get() {
        return HUB;
    }

    public static AnalyticsHub builder() {
        return HUB;
    }

    public static AnalyticsHub create() {
        return HUB;
    }

    // ---- a new event ----

    public static AnalyticsHub newBuilder() {
        // A separate object with all four slots 0 and no text, independent of the shared instance.
        return new AnalyticsHub();
    }

    /**
     * Called on any instance, the shared one included, this and the methods below return a fresh
     * event and leave the receiver's fields untouched.
     */
    public AnalyticsHub newEvent() {
        return new AnalyticsHub();
    }

    public AnalyticsHub createEvent() {
        return new AnalyticsHub();
    }

    public AnalyticsHub getEvent() {
        return new AnalyticsHub();
    }

    public AnalyticsHub getBuilder() {
        return new AnalyticsHub();
    }

    public AnalyticsHub initEvent() {
        return new AnalyticsHub();
    }

    public AnalyticsHub asEvent() {
        return new AnalyticsHub();
    }

    public AnalyticsHub start() {
        return new AnalyticsHub();
    }

    /** A new event; the common parameters go with every upload's header (StatsUtil.buildStatHeader). */
    public AnalyticsHub withDefaults() {
        return new AnalyticsHub();
    }

    /** Clicks are counted like any other event. */
    public AnalyticsHub asClick() {
        // Returns the receiver unchanged: no key or field marks a click.
        return this;
    }

    /** No parameters of its own: the common parameters go with the upload's header. */
    public AnalyticsHub useDefaultParams() {
        params = null;
        return this;
    }

    public AnalyticsHub withoutParams() {
        return useDefaultParams();
    }

    /**
     * Nothing is assembled here; the bean is built only when a send method runs.
     */
    public AnalyticsHub build() {
        return this;
    }

    // ---- numbers: the event code first, then the keys in the order given ----

    private AnalyticsHub number(int value) {
        // Example: setCode(7).setType(2).setValue(9).setId(4).status(1) fills the slots with 7, 2,
        // 9, 4 and silently drops the 1.
        if (filled < keys.length) {
            keys[filled++] = value;
        }
        return this;
    }

    public AnalyticsHub setCode(int code) {
        return number(code);
    }

    public AnalyticsHub setId(int id) {
        return number(id);
    }

    public AnalyticsHub setEventId(int id) {
        return number(id);
    }

    public AnalyticsHub setPageId(int id) {
        return number(id);
    }

    public AnalyticsHub setSubId(int id) {
        return number(id);
    }

    public AnalyticsHub eventCode(int code) {
        return number(code);
    }

    public AnalyticsHub eventId(int id) {
        return number(id);
    }

    /**
     * timeout and setDuration take the next free key like any other number, not a separate time
     * field.
     */
    public AnalyticsHub timeout(int value) {
        return number(value);
    }

    public AnalyticsHub setDuration(int value) {
        return number(value);
    }

    public AnalyticsHub setType(int type) {
        return number(type);
    }

    public AnalyticsHub type(int type) {
        return number(type);
    }

    public AnalyticsHub eventType(int type) {
        return number(type);
    }

    public AnalyticsHub setEventType(int type) {
        return number(type);
    }

    public AnalyticsHub setSourceType(int type) {
        return number(type);
    }

    public AnalyticsHub setAction(int action) {
        return number(action);
    }

    public AnalyticsHub setValue(int value) {
        return number(value);
    }

    public AnalyticsHub setArea(int area) {
        return number(area);
    }

    public AnalyticsHub setPosition(int position) {
        return number(position);
    }

    public AnalyticsHub setPriority(int priority) {
        return number(priority);
    }

    public AnalyticsHub status(int status) {
        return number(status);
    }

    public AnalyticsHub result(int result) {
        return number(result);
    }

    public AnalyticsHub mode(int mode) {
        return number(mode);
    }

    public AnalyticsHub setTargetId(int id) {
        return number(id);
    }

    // ---- label and parameters ----

    public AnalyticsHub setName(String name) {
        label = name;
        return this;
    }

    public AnalyticsHub setTitle(String title) {
        label = title;
        return this;
    }

    public AnalyticsHub setDescription(String description) {
        label = description;
        return this;
    }

    public AnalyticsHub description(String description) {
        label = description;
        return this;
    }

    public AnalyticsHub setMessage(String message) {
        label = message;
        return this;
    }

    public AnalyticsHub setParams(String value) {
        params = value;
        return this;
    }

    public AnalyticsHub putParams(String value) {
        params = value;
        return this;
    }

    public AnalyticsHub setExtra(String value) {
        params = value;
        return this;
    }

    public AnalyticsHub setContent(String value) {
        params = value;
        return this;
    }

    public AnalyticsHub setSource(String value) {
        params = value;
        return this;
    }

    // ---- sending ----

    public void send(Context context) {
        // send, report, post, submit and show only store the row; nothing here queues an upload.
        store(context);
    }

    public void report(Context context) {
        store(context);
    }

    public void post(Context context) {
        store(context);
    }

    public void submit(Context context) {
        store(context);
    }

    public void show(Context context) {
        store(context);
    }

    public void sendNow(Context context) {
        // The row is written on the caller's thread before the upload is queued, so it exists when
        // the upload task starts.
        store(context);
        StatisticsManager manager = StatisticsManager.getInstance(context);
        // Only the upload call runs on the worker; the manager is looked up with the caller's
        // context.
        UPLOADER.execute(manager::uploadBehaveData);
    }

    public void reportImmediately(Context context) {
        sendNow(context);
    }

    public void reportNow(Context context) {
        sendNow(context);
    }

    private void store(Context context) {
        StatisticBean bean = new StatisticBean();
        bean.setPrimaryKey1(keys[0]);
        bean.setPrimaryKey2(keys[1]);
        bean.setPrimaryKey3(keys[2]);
        bean.setPrimaryKey4(keys[3]);
        bean.setIntKey0(1);
        bean.setStringKey1(params);
        bean.setStringKey2(label);
        // Given the application context, so an Activity passed in is not what the merger keeps.
        RecordMerger merger = new RecordMerger(context.getApplicationContext());
        // query matches on every key with mState 0 (not yet being uploaded)
        BaseBean stored = merger.query(bean);
        // Merging needs a pending StatisticBean with the same first key and a nonzero code, so
        // code 0 always inserts. Example: two sends of (7, 2, 0, 0) before an upload end in one
        // row; two sends of (0, 2, 0, 0) end in two.
        if (stored instanceof StatisticBean && ((StatisticBean) stored).getPrimaryKey1() == keys[0] && keys[0] != 0) {
            merger.update(merger.mergeFields(stored, bean));
        } else {
            // Also taken when query finds nothing or returns another bean type.
            merger.insert(bean);
        }
    }
}

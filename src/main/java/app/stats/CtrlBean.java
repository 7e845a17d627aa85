/*
 * Carries one control entry whose eight values are fixed at construction, with no setters, and
 * turns it into a ContentValues row for storage. It does not extend BaseBean, so it has no chain
 * link, state or retry count, and toContentValues is the only way it produces a row.
 */
package app.stats;

import android.content.ContentValues;

public class CtrlBean {

	private int funId;
    private long validTime;
    private long startTime;
    private long intervalTime;
    private int network;
    private String bn;
    private String updateTime;
    private int priority;

    /**
     * Argument order differs from field order: validTime and intervalTime come first, while funId,
     * startTime, network and priority come after the two strings.
     */
    public CtrlBean(long validTime, long intervalTime, String bn,
                    String updateTime, int funId, long startTime, int network, int priority) {
        this.validTime = validTime;
        this.startTime = startTime;
        this.intervalTime = intervalTime;
        this.bn = bn;
        this.updateTime = updateTime;
        this.funId = funId;
        this.network = network;
        this.priority = priority;
    }

    public String getBn() {
        return bn;
    }

    /**
     * Column names differ from field names: validTime is written as duration, startTime as
     * startime and funId as funid.
     */
    public ContentValues toContentValues(){
    	ContentValues contentValues = new ContentValues();
    	contentValues.put("bn",bn);
    	contentValues.put("duration",validTime);
    	contentValues.put("funid",funId);
    	contentValues.put("intervaltime",intervalTime);
    	contentValues.put("startime",startTime);
    	contentValues.put("updatetime",updateTime);
    	contentValues.put("updatetime",updateTime);
    	contentValues.put("network",network);
    	contentValues.put("priority",priority);
    	return contentValues;
    }
    public int getFunId() {
        return funId;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public int getNetwork() {
        return network;
    }

    public int getPriority() {
        return priority;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getValidTime() {
        return validTime;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the field names lack.
        return "CtrlBean [mFunID=" + funId + ", mStartTime=" + startTime
                + ", mValidTime=" + validTime + ", mIntervalTime="
                + intervalTime + ", mNetWork=" + network + ", mBn=" + bn
                + ", mUpdateTime=" + updateTime + ", mPriority=" + priority
                + "]";
    }

}

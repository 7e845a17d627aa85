/*
 * Keeps one record and moves it to and from a database row: toContentValues writes seven columns
 * and readFromCursor reads the same seven back from the cursor's current row. It carries no @Table
 * or @Column, so BaseBean.fillFields logs the missing table and sets nothing. Its bean type is the
 * funId it holds, not a fixed code.
 */
package app.stats;

import android.content.ContentValues;
import android.database.Cursor;

public class RecordBean extends BaseBean {

    private int funId;
    public boolean old;
    public String recordTime;
    public String recordId;
    public String channel;
    public String extra;
    public String remark;
    public String tag;
    private String data;

    public String source;
    public boolean pending;
    public int network;

    private int opCode;
    private int state;
    private int retryCount;
    private BaseBean next;
    private boolean loaded;

    {
        loaded = false;
        pending = false;
        old = false;
        channel = "-1";
        network = 0;
        opCode = 3;
        state = 0;
        retryCount = 0;
    }

	@Override
	public String getData() {
		return data;
	}

	@Override
	public int getDataOption() {
		return opCode;
	}

	@Override
	public int getBeanType() {
		return funId;
	}

	@Override
	public BaseBean getNext() {
		return next;
	}

	@Override
	public int getReTryCount() {
		return retryCount;
	}

	@Override
	public int getState() {
		return state;
	}

	/**
	 * No last-time field exists here, so the value is dropped.
	 */
	@Override
	public void setLastTime(long lastTime) {}

	@Override
	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void setDataOption(int option) {
		this.opCode = option;
	}

	@Override
	public void setNext(BaseBean next) {
		this.next = next;
	}

	@Override
	public void setReTryCount(int count) {
		this.retryCount = count;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

    public void setFunId(int funID) {
        this.funId = funID;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
   

    
    /**
     * channel, extra, remark, tag, source, pending and loaded are not written.
     */
    public ContentValues toContentValues(){
    	ContentValues values = new ContentValues();
    	values.put("funid", funId);
    	// A boolean stored here goes into SQLite as 1 or 0, which readFromCursor turns back by
    	// comparing with 1.
    	values.put("isold", old);
    	values.put("time", recordTime);
    	values.put("id", recordId);
    	values.put("opcode", opCode);
    	values.put("network", network);
    	values.put("data", data);
    	return values;
    }
    
    /**
     * A null cursor changes nothing. Otherwise a column missing from the cursor, index -1, leaves
     * that field as it was, and loaded becomes true even if no column matched. The cursor must
     * already sit on a row.
     */
    public void readFromCursor(Cursor cursor){
        if(cursor != null){
        	int columnIndex = cursor.getColumnIndex("funid");
        	if(columnIndex != -1){
        		funId = cursor.getInt(columnIndex);
        	}
        	columnIndex = cursor.getColumnIndex("id");
        	if(columnIndex != -1){
        		recordId = cursor.getString(columnIndex);
        	}
        	columnIndex = cursor.getColumnIndex("network");
        	if(columnIndex != -1){
        		network = cursor.getInt(columnIndex);
        	}
        	columnIndex = cursor.getColumnIndex("data");
        	if(columnIndex != -1){
        		data = cursor.getString(columnIndex);

        	}
        	columnIndex = cursor.getColumnIndex("opcode");
        	if(columnIndex != -1){
        		opCode = cursor.getInt(columnIndex);

        	}
        	columnIndex = cursor.getColumnIndex("time");
        	if(columnIndex != -1){
        		recordTime = cursor.getString(columnIndex);

        	}
        	columnIndex = cursor.getColumnIndex("isold");
        	if(columnIndex != -1){
        		old = cursor.getInt(columnIndex) == 1 ? true : false;
        	}
        	loaded = true;
        }
    }
}

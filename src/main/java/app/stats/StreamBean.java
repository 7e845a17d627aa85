package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

/**
 * Row in stream_info keyed by appid, mState, actionType and channelId together.
 */
@Table(value = "stream_info")
public class StreamBean extends BaseBean{

	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "appid")
	private int appId;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "mState")
	private int state;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "actionType")
	private int actionType;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "channelId")
	private int channelId;
	
	@Column(value = "streamCount")
	private int streamCount;
	
	@Column(value = "lastTime")
	private long lastTime;
	
	/**
	 * Data option starts at 3 and retry count at 0 for each new bean.
	 */
	private int dataOption = 3; 
	
	private int reTryCount = 0;
	private BaseBean next;
	private String data;
	
	/**
	 * @return the appId
	 */
	@Override
	public int getAppId() {
		return appId;
	}

	/**
	 * @return the mData
	 */
	@Override
	public String getData() {
		return data;
	}

	/**
	 * @return the mDataOption
	 */
	@Override
	public int getDataOption() {
		return dataOption;
	}

	@Override
	public int getBeanType() {
		// Reports the fixed type code 4001, next to MainNewsBean's 4000.
		return getTypeCode();
	}
	
	/**
	 * @return the mNext
	 */
	@Override
	public BaseBean getNext() {
		return next;
	}

	/**
	 * @return the mReTryCount
	 */
	@Override
	public int getReTryCount() {
		return reTryCount;
	}

	/**
	 * @return the mState
	 */
	@Override
	public int getState() {
		return state;
	}

	/**
	 * @param mData
	 *            the mData to set
	 */
	@Override
	public void setData(String mData) {
		this.data = mData;
	}

	/**
	 * @param mDataOption
	 *            the mDataOption to set
	 */
	@Override
	public void setDataOption(int mDataOption) {
		this.dataOption = mDataOption;
	}

	/**
	 * @param next
	 *            the mNext to set
	 */
	@Override
	public void setNext(BaseBean next) {
		this.next = next;
	}

	/**
	 * @param mReTryCount
	 *            the mReTryCount to set
	 */
	@Override
	public void setReTryCount(int mReTryCount) {
		this.reTryCount = mReTryCount;
	}

	/**
	 * @param state
	 *            the mState to set
	 */
	@Override
	public void setState(int state) {
		this.state = state;
	}

	

	
	/**
	 * @return the actionType
	 */
	public int getActionType() {
		return actionType;
	}

	/**
	 * @return the channelId
	 */
	public int getChannelId() {
		return channelId;
	}

	/**
	 * @return the lastTime
	 */
	public long getLastTime() {
		return lastTime;
	}

	/**
	 * @return the streamCount
	 */
	public int getStreamCount() {
		return streamCount;
	}
	
	@Override
	public void setLastTime(long lastTime){
		// The stored last time maps to the lastTime column when the bean is filled.
		this.lastTime = lastTime;
	}
	
	public int getTypeCode(){
		return 4001;
	}
}

package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

/**
 * Row in stay_time_info keyed by appid, mState and stayTimeType; stayTime and lastTime are plain
 * columns.
 */
@Table(value = "stay_time_info")
public class StayTimeBean extends BaseBean{

	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "appid")
	private int appId;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "mState")
	private int state;
	
	@Column(value = "lastTime")
	private long lastTime;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "stayTimeType")
	private int stayTimeType;
	
	@Column(value = "stayTime")
	private long stayTime;
	
	/**
	 * Data option starts at 3 and retry count at 0, as in the other table beans.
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
		// Reports the fixed type code 3001, distinct from OperationPointBean's 3000.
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
	 * @return the stayTime
	 */
	public long getStayTime() {
		return stayTime;
	}

	/**
	 * @return the lastTime
	 */
	public long getLastTime() {
		return lastTime;
	}

	/**
	 * @return the stayTimeType
	 */
	public int getStayTimeType() {
		return stayTimeType;
	}

	@Override
	public void setLastTime(long lastTime){
		// Unlike StatisticBean and RecordBean, this bean keeps the last time it is given.
		this.lastTime = lastTime;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StayTimeBean{");
		builder.append("appId=");
		builder.append(appId);
		builder.append(", mState=");
		builder.append(state);
		builder.append(", lastTime=");
		builder.append(lastTime);
		builder.append(", type=");
		builder.append(stayTimeType);
		builder.append(", stayTime=");
		builder.append(stayTime);
		builder.append(", mDataOption=");
		builder.append(dataOption);
		builder.append(", mReTryCount=");
		builder.append(reTryCount);
		builder.append(", mNext=");
		// Appending next prints the whole linked chain through each bean's toString.
		builder.append(next);
		builder.append(", mData='");
		builder.append(data);
		builder.append('\'');
		builder.append('}');
		return builder.toString();
	}
	
	public int getTypeCode(){
		return 3001;
	}
}

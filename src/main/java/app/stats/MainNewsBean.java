package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

/**
 * Row in main_news_info keyed by appid, mState, actionType and position together.
 */
@Table(value = "main_news_info")
public class MainNewsBean extends BaseBean{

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
	@Column(value = "position")
	private int position;
	
	@Column(value = "newsCount")
	private int newsCount;
	
	@Column(value = "lastTime")
	private long lastTime;
	
	/**
	 * Starts every new bean with data option 3, matching the other beans.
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
		// Reports the fixed type code 4000 so callers can tell this bean apart from the others.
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
	 * @return the lastTime
	 */
	public long getLastTime() {
		return lastTime;
	}

	/**
	 * @return the newsCount
	 */
	public int getNewsCount() {
		return newsCount;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	@Override
	public void setLastTime(long lastTime){
		this.lastTime = lastTime;
	}
	
	/**
	 * Must stay distinct from the codes of the other bean types.
	 */
	public int getTypeCode(){
		return 4000;
	}
}

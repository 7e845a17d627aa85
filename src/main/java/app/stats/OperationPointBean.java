/*
 * Maps one row of operation_point_info onto fields that BaseBean.fillFields fills through their
 * @Column names. The appid, mState and operationPointType fields are marked as primary key, while
 * lastTime and operationPointCount are not. Each instance also carries queue data kept outside the
 * row: a data option starting at 3, a retry count starting at 0, a data string and a next link.
 */
package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

@Table(value = "operation_point_info")
public class OperationPointBean extends BaseBean{

	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "appid")
	private int appId;
	
	/**
	 * The state is one of the fields marked as key, so setState changes a key value of the row.
	 */
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "mState")
	private int state;
	
	@Column(value = "lastTime")
	private long lastTime;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "operationPointType")
	private int operationPointType;
	
	@Column(value = "operationPointCount")
	private int operationPointCount;
	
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

	/**
	 * Reports the fixed code from getTypeCode, 3000, rather than a value from the row.
	 */
	@Override
	public int getBeanType() {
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
	 * @return the operationPointCount
	 */
	public int getOperationPointCount() {
		return operationPointCount;
	}

	/**
	 * @return the lastTime
	 */
	public long getLastTime() {
		return lastTime;
	}

	/**
	 * @return the operationPointType
	 */
	public int getOperationPointType() {
		return operationPointType;
	}

	/**
	 * Unlike the other fields filled from the row, lastTime also has a setter.
	 */
	@Override
	public void setLastTime(long lastTime){
		this.lastTime = lastTime;
	}
	
	@Override
	public String toString() {
		// Appending next calls its toString, so a chain of beans prints nested, each inside the
		// one before.
		StringBuilder builder = new StringBuilder();
		builder.append("OperationPointBean{");
		builder.append("appId=");
		builder.append(appId);
		builder.append(", mState=");
		builder.append(state);
		builder.append(", lastTime=");
		builder.append(lastTime);
		builder.append(", type=");
		builder.append(operationPointType);
		builder.append(", count=");
		builder.append(operationPointCount);
		builder.append(", mDataOption=");
		builder.append(dataOption);
		builder.append(", mReTryCount=");
		builder.append(reTryCount);
		builder.append(", mNext=");
		builder.append(next);
		builder.append(", mData='");
		builder.append(data);
		builder.append('\'');
		builder.append('}');
		return builder.toString();
	}
	
	/**
	 * The same value getBeanType returns for every instance.
	 */
	public int getTypeCode(){
		return 3000;
	}
}

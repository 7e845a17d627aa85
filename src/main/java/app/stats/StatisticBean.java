/*
 * Maps one row of statistics_table_info onto typed fields: six marked as primary key (id, mState,
 * priKey1 to priKey4), ten int keys, two long keys and two string keys, all filled by
 * BaseBean.fillFields. The fields without @Column, namely appId, data option, retry count, next
 * link, data and extra, stay outside the row. isValid combines the id's low 30 bits with the first
 * primary key, and getBeanType reports a code from Constants instead of a row value.
 */
package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;
import config.Constants;

@Table(value = "statistics_table_info")
public class StatisticBean extends BaseBean{

	/**
	 * isValid reads this through stripFlags, so only its top two bits may be set for a valid
	 * record.
	 */
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "id")
	private int recordId;
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "mState")
	private int state;

	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "priKey1")
	private int primaryKey1;
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "priKey2")
	private int primaryKey2;
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "priKey3")
	private int primaryKey3;
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "priKey4")
	private int primaryKey4;

	@Column(value = "intKey0")
	private int intKey0;
	/**
	 * intKey1 through intKey9 and both long keys have getters but no setters, so only fillFields
	 * assigns them.
	 */
	@Column(value = "intKey1")
	private int intKey1;
	@Column(value = "intKey2")
	private int intKey2;
	@Column(value = "intKey3")
	private int intKey3;
	@Column(value = "intKey4")
	private int intKey4;
	@Column(value = "intKey5")
	private int intKey5;
	@Column(value = "intKey6")
	private int intKey6;
	@Column(value = "intKey7")
	private int intKey7;
	@Column(value = "intKey8")
	private int intKey8;
	@Column(value = "intKey9")
	private int intKey9;

	@Column(value = "longKey1")
	private long longKey1;
	@Column(value = "longKey2")
	private long longKey2;


	@Column(value = "stringKey1")
	private String stringKey1;
	@Column(value = "stringKey2")
	private String stringKey2;

	private int appId;

	/**
	 * Starts at 3, the same default as the other beans, and is not part of the row.
	 */
	private int dataOption = 3;

	private int reTryCount = 0;
	private BaseBean next;
	private String data;
	/**
	 * Public and unannotated, so fillFields skips it.
	 */
	public String extra;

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
	 * Comes from getTypeCode, so every instance reports the same code.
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
	 * @param data
	 *            the mData to set
	 */
	@Override
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @param option the mDataOption to set
	 */
	@Override
	public void setDataOption(int option) {
		this.dataOption = option;
	}

	/**
	 * @param next the mNext to set
	 */
	@Override
	public void setNext(BaseBean next) {
		this.next = next;
	}

	/**
	 * @param reTryCount the mReTryCount to set
	 */
	@Override
	public void setReTryCount(int reTryCount) {
		this.reTryCount = reTryCount;
	}

	/**
	 * @param state the mState to set
	 */
	@Override
	public void setState(int state) {
		this.state = state;
	}

	public int getRecordId() {
		return recordId;
	}

	public int getIntKey0() {
		return intKey0;
	}

	public int getIntKey1() {
		return intKey1;
	}

	public int getIntKey2() {
		return intKey2;
	}

	public int getIntKey3() {
		return intKey3;
	}

	public int getIntKey4() {
		return intKey4;
	}

	public int getIntKey5() {
		return intKey5;
	}

	public int getIntKey6() {
		return intKey6;
	}

	public int getIntKey7() {
		return intKey7;
	}

	public int getIntKey8() {
		return intKey8;
	}

	public int getIntKey9() {
		return intKey9;
	}

	public long getLongKey1() {
		return longKey1;
	}

	public long getLongKey2() {
		return longKey2;
	}

	public int getPrimaryKey1() {
		return primaryKey1;
	}

	public int getPrimaryKey2() {
		return primaryKey2;
	}

	public int getPrimaryKey3() {
		return primaryKey3;
	}

	public int getPrimaryKey4() {
		return primaryKey4;
	}

	public String getStringKey1() {
		return stringKey1;
	}

	public String getStringKey2() {
		return stringKey2;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public void setIntKey0(int intKey0) {
		this.intKey0 = intKey0;
	}

	/**
	 * Setters exist only for the id, intKey0, the four primary keys and the two string keys;
	 * building a full record otherwise needs fillFields.
	 */
	public void setPrimaryKey1(int primaryKey1) {
		this.primaryKey1 = primaryKey1;
	}

	public void setPrimaryKey2(int primaryKey2) {
		this.primaryKey2 = primaryKey2;
	}

	public void setPrimaryKey3(int primaryKey3) {
		this.primaryKey3 = primaryKey3;
	}

	public void setPrimaryKey4(int primaryKey4) {
		this.primaryKey4 = primaryKey4;
	}

	public void setStringKey1(String stringKey1) {
		this.stringKey1 = stringKey1;
	}

	public void setStringKey2(String stringKey2) {
		this.stringKey2 = stringKey2;
	}

	/**
	 * This bean has no last-time field, so the value is ignored.
	 */
	@Override
	public void setLastTime(long lastTime){

	}
	
	/**
	 * Also what getBeanType returns.
	 */
	public int getTypeCode(){
		return Constants.STATISTIC_BEAN;
	}

	/** True when the record id carries nothing beyond its flag bits and primary key 1 is at least 1000. */
	@Override
	public boolean isValid() {
		// For example, id 0x40000000 with priKey1 1000 gives true, while id 5 with priKey1 1000,
		// or id 0 with priKey1 999, gives false.
		return stripFlags(getRecordId()) == 0 && getPrimaryKey1() >= 1000;
	}
	
	@Override
	public String toString() {
		// Prints the column fields first, then the queue fields; next prints through its own
		// toString, so a chain appears nested, and extra is left out.
		StringBuilder builder = new StringBuilder();
		builder.append("StatisticBean{");
		builder.append("id=");
		builder.append(recordId);
		builder.append(", mState=");
		builder.append(state);

		builder.append(", priKey1=");
		builder.append(primaryKey1);
		builder.append(", priKey2=");
		builder.append(primaryKey2);
		builder.append(", priKey3=");
		builder.append(primaryKey3);
		builder.append(", priKey4=");
		builder.append(primaryKey4);


		builder.append(", intKey0=");
		builder.append(intKey0);
		builder.append(", intKey1=");
		builder.append(intKey1);
		builder.append(", intKey2=");
		builder.append(intKey2);
		builder.append(", intKey3=");
		builder.append(intKey3);
		builder.append(", intKey4=");
		builder.append(intKey4);
		builder.append(", intKey5=");
		builder.append(intKey5);
		builder.append(", intKey6=");
		builder.append(intKey6);
		builder.append(", intKey7=");
		builder.append(intKey7);
		builder.append(", intKey8=");
		builder.append(intKey8);
		builder.append(", intKey9=");
		builder.append(intKey9);

		builder.append(", longKey1=");
		builder.append(longKey1);
		builder.append(", longKey2=");
		builder.append(longKey2);

		builder.append(", stringKey1='");
		builder.append(stringKey1);
		builder.append('\'');
		builder.append(", stringKey2='");
		builder.append(stringKey2);
		builder.append('\'');

		builder.append(", mDataOption=");
		builder.append(dataOption);
		builder.append(", mReTryCount=");
		builder.append(reTryCount);
		builder.append(", mNext=");
		builder.append(next);
		builder.append(", mData='");
		builder.append(data);
		builder.append('\'');
		builder.append(", appId=");
		builder.append(appId);
		builder.append('}');
		return builder.toString();
	}
}

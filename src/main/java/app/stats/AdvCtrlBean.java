/*
 * Holds one row of the control_adv_info table as five numeric values, set through the full
 * constructor and read back through getters and toString. It does not extend BaseBean, so
 * BaseBean.fillFields cannot fill it, and nothing here sets a field after construction.
 */
package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

@Table(value = "control_adv_info")
public class AdvCtrlBean {

	/**
	 * appid and statId are the two fields marked as primary key.
	 */
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "appid")
	private int appId;
	
	@PrimaryKey(isPrimaryKey = true)
	@Column(value = "statId")
	private int statId;
	
	@Column(value = "behaveFlag")
	private int behaveFlag;
	
	@Column(value = "uploadCycle")
	private long uploadCycle;
	
	@Column(value = "validTime")
	private long validTime;
	
	/**
	 * Leaves every field at zero.
	 */
	public AdvCtrlBean(){
		
	}

	public AdvCtrlBean(int appId, int statId, int behaveFlag, long uploadCycle,
			long validTime) {
		this.appId = appId;
		this.statId = statId;
		this.behaveFlag = behaveFlag;
		this.uploadCycle = uploadCycle;
		this.validTime = validTime;
	}


	public int getAppId() {
		return appId;
	}

	public int getBehaveFlag() {
		return behaveFlag;
	}

	public int getStatId() {
		return statId;
	}

	public long getUploadCycle() {
		return uploadCycle;
	}

	public long getValidTime() {
		return validTime;
	}

	@Override
	public String toString() {
		return "AdvCtrlBean{" +
				"appId=" + appId +
				", statId=" + statId +
				", behaveFlag=" + behaveFlag +
				", uploadCycle=" + uploadCycle +
				", validTime=" + validTime +
				'}';
	}
}

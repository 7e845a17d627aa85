/*
 * Row of the stream_stay_time_info table holding per-app stay time. appId, mState and channelId
 * carry primary-key annotations, and lastTime and stayTime are further columns. data, dataOption,
 * next and reTryCount have no column annotation and serve the BaseBean contract; next links to
 * another bean so beans can be chained.
 */
package app.stats;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

@Table("stream_stay_time_info")
public class UserEvent extends BaseBean {
    @PrimaryKey(isPrimaryKey = true)
    @Column("appid")
    private int appId;
    private String data;
    /**
     * Starts at 3 until setDataOption changes it.
     */
    private int dataOption = 3;
    private BaseBean next;
    private int reTryCount = 0;
    @PrimaryKey(isPrimaryKey = true)
    @Column("mState")
    private int state;

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public int getDataOption() {
        return dataOption;
    }

    /**
     * Delegates to getTypeCode, so a subclass overriding getTypeCode also changes the bean type.
     */
    @Override
    public int getBeanType() {
        return getTypeCode();
    }

    @Override
    public BaseBean getNext() {
        return next;
    }

    @Override
    public int getReTryCount() {
        return reTryCount;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * lastTime is the only column with a setter here; channelId and stayTime are never assigned in
     * this class, so they read 0 unless set from outside its code.
     */
    @Override
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void setDataOption(int dataOption) {
        this.dataOption = dataOption;
    }

    @Override
    public void setNext(BaseBean next) {
        this.next = next;
    }

    @Override
    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @PrimaryKey(isPrimaryKey = true)
    @Column("channelId")
    private int channelId;

    public int getChannelId(){
        return channelId;
    }
    @Column("lastTime")
    private long lastTime;

    public long getLastTime(){
        return lastTime;
    }

    @Column("stayTime")
    private long stayTime;

    public long getStayTime() {
        return stayTime;
    }

    /**
     * Prints next through its own toString, so a chain of beans is printed as nested text.
     */
    @Override
    public String toString() {
        return "StayTimeBean{" +
                "appId=" + appId +
                ", mState=" + state +
                ", lastTime=" + lastTime +
                ", channelId=" + channelId +
                ", stayTime=" + stayTime +
                ", mDataOption=" + dataOption +
                ", mReTryCount=" + reTryCount +
                ", mNext=" + next +
                ", mData='" + data + '\'' +
                '}';
    }

    public int getTypeCode() {
        return 4002;
    }
}

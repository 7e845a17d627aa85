/*
 * Turns stored statistic beans into '||'-separated report strings and merges records that share
 * primary-key values across two states. Reflection links the parts: collectFieldValues reads
 * @PrimaryKey column values to find matching records. mergeFields reads each @Column value of one
 * bean and hands it to applyFieldValue, which sums counters, overwrites keys and times, and
 * appends to stringKey1, kept within 8192 characters by truncateField and trimJsonArray.
 * mergeStates then writes the merged bean with update and removes the source with delete, both
 * inherited from AdvDaoSupport.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;

import annotation.Column;
import annotation.PrimaryKey;
import config.Constants;
import app.dao.AdvDaoSupport;
import app.stats.BaseBean;
import app.stats.MainNewsBean;
import app.stats.OperationPointBean;
import app.stats.StatisticBean;
import app.stats.StayTimeBean;
import app.stats.StreamBean;
import app.stats.UserEvent;
import app.support.DeviceInfo;
import app.support.StatsUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种服务的上报事件逻辑处理
 *
 */
public class RecordMerger extends AdvDaoSupport<BaseBean> {

    public RecordMerger(Context context) {
        super(context);
    }

    /**
     * Builds the report line for a StatisticBean from device and version details read through
     * DeviceInfo and StatsUtil plus the bean's key fields. findRecordsByType stores the result as
     * the bean's data.
     */
    public static StringBuffer buildSignature(Context context, StatisticBean statisticBean) {
        String deviceId = DeviceInfo.getDeviceId(context);
        String mainChId = StatsUtil.getVersionField(context, "MainChId");
        String subChId = StatsUtil.getVersionField(context, "SubChId");
        String version = StatsUtil.getVersionField(context, "VersionCode");
        String plmn = StatsUtil.getOperatorCountry(context);
        String sdkVersion = StatsUtil.getSdkVersion();
        String osRelease = StatsUtil.getOsRelease();
        statisticBean.getBeanType();

        // The order is fixed: bean type, device id, channel ids, version, record id passed through
        // StatsUtil.stripHighBits, four primary keys, ten int keys, two long and two string keys,
        // operator country, SDK version and OS release, then the stat header with no trailing
        // '||'. Null values appear as the text null through string concatenation.
        StringBuffer value = new StringBuffer();
        value.append(statisticBean.getBeanType()+"||").append(deviceId+"||").append(mainChId+"||")
                .append(subChId+"||").append(version+"||").append(StatsUtil.stripHighBits(statisticBean.getRecordId())+"||")
                .append(statisticBean.getPrimaryKey1()+"||").append(statisticBean.getPrimaryKey2()+"||").append(statisticBean.getPrimaryKey3()+"||")
                .append(statisticBean.getPrimaryKey4()+"||").append(statisticBean.getIntKey0()+"||").append(statisticBean.getIntKey1()+"||")
                .append(statisticBean.getIntKey2()+"||").append(statisticBean.getIntKey3()+"||").append(statisticBean.getIntKey4()+"||")
                .append(statisticBean.getIntKey5()+"||").append(statisticBean.getIntKey6()+"||").append(statisticBean.getIntKey7()+"||")
                .append(statisticBean.getIntKey8()+"||").append(statisticBean.getIntKey9()+"||").append(statisticBean.getLongKey1()+"||")
                .append(statisticBean.getLongKey2()+"||").append(statisticBean.getStringKey1()+"||").append(statisticBean.getStringKey2()+"||")
                .append(plmn+"||").append(sdkVersion+"||").append(osRelease+"||").append(StatsUtil.buildStatHeader(context));
        return value;
    }

    /**
     * 裁剪json格式的字符串
     */
    private String trimJsonArray(String data) {
        // Only truncateField calls this, and only for data longer than 8192 characters, so the
        // excess computed below is positive.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // 如果字符串中包含json格式的字符，说明是json形式的数据，如果单纯的字符串则直接使用substring的方式切割
        if (data.contains("{") && data.contains("}")) {
            // 剔除所有的空格
            data = data.trim();
            // Every space is removed, including spaces inside JSON string values. Every later
            // return gives back this stripped text, even when parsing fails.
            data = data.replace(" ", "");
            JSONArray jsonArray = null;
            try {
                // The data is read as a comma-separated list of objects, so wrapping it in
                // brackets lets JSONArray parse it. A parse failure leaves jsonArray null.
                jsonArray = new JSONArray("[" + data + "]");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonArray != null) {
                try {
                    // 需要裁掉的长度
                    int maxLength = data.length() - 8192;
                    int total = 0;
                    // 先做一次反序循环，找到需要裁掉的元素的起始索引，后面使用
                    int index = 0;
                    // Walks back from the last element, adding each element's re-serialized length
                    // plus one for its comma until the total covers the excess. index then marks
                    // the first element to drop. With an excess of 1808 and trailing elements of
                    // 1000 characters, two steps give 2002, so the last two go.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        // 只剩第一条item时，直接返回原数据
                        if (i == 0) {
                            // If only the first element is left, the data is kept whole, and
                            // truncateField then falls back to cutting at commas.
                            return data;
                        }
                        JSONObject item;
                        try {
                            item = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            return data;
                        }
                        total += item.toString().length() + 1;
                        if (total >= maxLength) {
                            index = i;
                            break;
                        }

                    }
                    // 再做一次正序循环，将index之前的元素按顺序添加
                    JSONArray itemArray = new JSONArray();

                    for (int i = 0; i < index; i++) {
                        JSONObject item;
                        try {
                            item = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            return data;
                        }
                        itemArray.put(item);
                    }

                    // Elements 0 to index-1 are re-serialized and the outer brackets are cut off,
                    // giving the same comma-separated form as the input.
                    data = itemArray.toString();
                    data = data.substring(1);
                    data = data.substring(0, data.length() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return data;
        } else {
            return data;
        }
    }

    /**
     * Keeps a comma-separated value within 8192 characters. Null, empty or short input returns
     * unchanged. Longer input goes first through trimJsonArray and is then cut at a comma where
     * possible, so no partial item is left at the end.
     */
    private String truncateField(String data) {
        // 首先判断data的长度，长度没有超过限制时，直接返回data
        if (!TextUtils.isEmpty(data) && data.length() > 8192) {
            // 先尝试做json格式的裁剪
            data = trimJsonArray(data);
            // 判断裁剪后的字符串长度，如果正好在范围内，直接返回数据
            if (data.length() <= 8192) {
                return data;
            }
            // 首先判断是否有','的格式
            try {
                // Without a comma there is no item boundary, so the first 8192 characters are
                // kept.
                if (!data.contains(",")) {
                    data = data.substring(0, 8192);
                    return data;
                }

                // 截掉最后一个','之后的部分
                String subTmp = data.substring(0, data.lastIndexOf(","));
                // 判断subTmp的长度，如果长度在范围内，直接使用
                if (subTmp.length() <= 8192) {
                    return subTmp;
                }

                // 如果大于最大长度限制，直接暴力的substring，取最大值，再截掉最后一个','之后的部分
                subTmp = data.substring(0, 8192);
                // Example: with 9000 characters and the last comma at 8500, dropping the last item
                // still leaves 8500, so the first 8192 characters are taken and cut at their own
                // last comma.
                if (subTmp.contains(",")) {
                    subTmp = subTmp.substring(0, subTmp.lastIndexOf(","));
                }
                data = subTmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    private BaseBean applyFieldValue(BaseBean bean, String key, Object value) {
        try {
            Class<?> clazz = bean.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                String fieldName = null;
                if (column != null)
                    fieldName = String.valueOf(column.value());
                if (key == null || fieldName == null || !fieldName.equals(key)) {
                    continue;
                }
                // The current value as text, or null when the field holds null. It is used for the
                // sums and for the stringKey1 append.
                String beanValue = field.get(bean) == null ? null : String.valueOf(field.get(bean));

                if (fieldName.equalsIgnoreCase("mState")) {
                    // mState 不参与合并
                } else if (fieldName.equalsIgnoreCase("lastTime") || fieldName.equalsIgnoreCase("longKey2")) {
                    long lvalue = Long.valueOf(value.toString());
                    field.set(bean, lvalue);
                } else if (fieldName.equalsIgnoreCase("stringKey1")) {
                    String svalue = value.toString();
                    if (!TextUtils.isEmpty(beanValue)) {
                        // Example: a stored "a,b" plus "c" becomes "a,b,c", shortened by
                        // truncateField if it passes 8192 characters. An empty stored value is
                        // simply replaced.
                        svalue = truncateField(beanValue + "," + svalue);
                    }
                    field.set(bean, svalue);
                } else {
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey == null) {
                        // Non-key counters accumulate: a stored count of 3 merged with 2 becomes
                        // 5. A boolean takes the incoming value instead.
                        if (field.getType() == int.class) {
                            int curValue = Integer.parseInt(beanValue) + Integer.valueOf(value.toString());
                            field.set(bean, curValue);
                        } else if (field.getType() == long.class) {
                            long curValue = Long.parseLong(beanValue) + Long.valueOf(value.toString());
                            field.set(bean, curValue);
                        } else if (field.getType() == boolean.class) {
                            boolean curValue = Boolean.parseBoolean(value.toString());
                            field.set(bean, curValue);
                        } else {
                            field.set(bean, value.toString());
                        }
                    } else {
                        if (field.getType() == int.class) {
                            int curValue = Integer.valueOf(value.toString());
                            field.set(bean, curValue);
                        } else if (field.getType() == long.class) {
                            long curValue = Long.valueOf(value.toString());
                            field.set(bean, curValue);
                        } else if (field.getType() == boolean.class) {
                            boolean curValue = Boolean.parseBoolean(value.toString());
                            field.set(bean, curValue);
                        } else {
                            field.set(bean, value.toString());
                        }
                    }
                    // This branch returns after the first field it handles. The mState, lastTime,
                    // longKey2 and stringKey1 branches keep scanning the remaining fields.
                    return bean;
                }

            }
            return bean;
        } catch (Exception e) {
            // A failure, such as a bad number or a type mismatch in field.set, is printed. The
            // bean is then returned with any fields already written.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Follows the chain through getNext, setting state on each bean before passing it to delete,
     * and returns the sum of delete's results. A null start gives 0.
     */
    public int setStateChain(BaseBean argsBean, int state) {
        int count = 0;
        while (argsBean != null) {
            argsBean.setState(state);
            int ret = delete(argsBean);
            count += ret;
            argsBean = argsBean.getNext();
        }
        return count;
    }

    /**
     * Loads every stored record like bean through findAll and gives each one a '||'-joined data
     * string chosen by bean type. It returns null when nothing is stored and an empty list for a
     * type with no format here. Each record is cast to the class for its type, so findAll must
     * return that class or the cast throws.
     */
    public List<BaseBean> findRecordsByType(BaseBean bean) {
        List<BaseBean> results = super.findAll(bean);
        if (results == null || results.size() == 0) {
            return null;
        }
        List<BaseBean> logs = new ArrayList<BaseBean>();
        String IMEI = DeviceInfo.getDeviceId(context);
        String mainChId = StatsUtil.getVersionField(context, "MainChId");
        String subChId = StatsUtil.getVersionField(context, "SubChId");
        String VersionCode = StatsUtil.getVersionField(context, "VersionCode");
        StatsUtil.getOperatorCountry(context);
        StatsUtil.getSdkVersion();
        StatsUtil.getOsRelease();

        int beanType = bean.getBeanType();
        switch (beanType) {
            // Every format starts with bean type, device id, the two channel ids and version code,
            // and ends with lastTime. Only the fields in the middle differ by type.
            case 3000:
                for (BaseBean mBean : results) {
                    OperationPointBean operationPointBean = (OperationPointBean) mBean;

                    StringBuffer value = new StringBuffer();
                    value.append(operationPointBean.getBeanType()+"||").append(IMEI + "||").append(mainChId + "||")
                            .append(subChId + "||").append(VersionCode + "||").append(operationPointBean.getOperationPointType()+"||")
                            .append(operationPointBean.getOperationPointCount()+"||").append(operationPointBean.getLastTime());

                    operationPointBean.setData(value.toString());
                    logs.add(operationPointBean);
                }

                break;
            case 3001:
                for (BaseBean mBean : results) {
                    StayTimeBean stayTimeBean = (StayTimeBean) mBean;

                    StringBuffer value = new StringBuffer();
                    value.append(stayTimeBean.getBeanType()+"||").append(IMEI + "||").append(mainChId + "||")
                            .append(subChId + "||").append(VersionCode + "||").append(stayTimeBean.getStayTimeType()+"||")
                            .append(stayTimeBean.getStayTime()+"||").append(stayTimeBean.getLastTime());

                    stayTimeBean.setData(value.toString());
                    logs.add(stayTimeBean);
                }

                break;
            case 4000:
                for (BaseBean mBean : results) {
                    MainNewsBean mainNewsBean = (MainNewsBean) mBean;

                    StringBuffer value = new StringBuffer();
                    value.append(mainNewsBean.getBeanType()+"||").append(IMEI + "||").append(mainChId + "||")
                            .append(subChId + "||").append(VersionCode + "||").append(mainNewsBean.getActionType()+"||")
                            .append(mainNewsBean.getPosition()+"||").append(mainNewsBean.getNewsCount()+"||").append(mainNewsBean.getLastTime());

                    mainNewsBean.setData(value.toString());
                    logs.add(mainNewsBean);
                }

                break;
            case 4001:
                for (BaseBean mBean : results) {
                    StreamBean streamBean = (StreamBean) mBean;

                    StringBuffer value = new StringBuffer();
                    value.append(streamBean.getBeanType()+"||").append(IMEI + "||").append(mainChId + "||")
                            .append(subChId + "||").append(VersionCode + "||").append(streamBean.getActionType()+"||")
                            .append(streamBean.getChannelId()+"||").append(streamBean.getStreamCount()+"||").append(streamBean.getLastTime());

                    streamBean.setData(value.toString());
                    logs.add(streamBean);
                }

                break;
            case 4002:
                for (BaseBean mBean : results) {
                    UserEvent userAction = (UserEvent) mBean;

                    StringBuffer value = new StringBuffer();
                    value.append(userAction.getBeanType()+"||").append(IMEI + "||").append(mainChId + "||")
                            .append(subChId + "||").append(VersionCode + "||").append(userAction.getChannelId()+"||")
                            .append(userAction.getStayTime()+"||").append(userAction.getLastTime());

                    userAction.setData(value.toString());
                    logs.add(userAction);
                }

                break;
            default:
                break;
        }

        // Statistic beans are checked outside the switch and use the longer buildSignature format.
        if (beanType == Constants.STATISTIC_BEAN) {
            for (BaseBean mBean : results) {
                StatisticBean statisticBean = (StatisticBean) mBean;
                StringBuffer value = buildSignature(context, statisticBean);

                statisticBean.setData(value.toString());
                logs.add(statisticBean);
            }
        }
        return logs;
    }

    public List<String> collectFieldValues(BaseBean bean, String repeatKey) {
        Class<?> clazz = bean.getClass();
        Field[] fields = clazz.getDeclaredFields();
        List<String> relValues = new ArrayList<String>();
        for (Field field : fields) {
            field.setAccessible(true);
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            Column column = field.getAnnotation(Column.class);
            if (primaryKey != null && column != null) {
                try {
                    if (column.value().equalsIgnoreCase(repeatKey)) {
                        continue;
                    } else {
                        relValues.add(String.valueOf(field.get(bean)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return relValues;
    }

    public BaseBean mergeFields(BaseBean src, BaseBean target) {
        try {
            Class<?> clazz = target.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);

                Column column = field.getAnnotation(Column.class);
                String key = null;
                if (column != null)
                    key = String.valueOf(column.value());
                else
                    continue;
                String value = String.valueOf(field.get(target));
                Class<?> clazzField = field.getType();
                if (!StatsUtil.isValidValue(value, clazzField)) {
                    continue;
                }

                if (clazzField == int.class) {
                    applyFieldValue(src, key, Integer.parseInt(value));
                } else if (clazzField == long.class) {
                    applyFieldValue(src, key, Long.parseLong(value));
                } else if (clazzField == boolean.class) {
                    applyFieldValue(src, key, Boolean.parseBoolean(value));
                } else {
                    applyFieldValue(src, key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }

    /**
     * Merges records of target's kind that are in stateFrom into matching records in stateTo. It
     * returns false when nothing is in stateFrom. When stateTo is empty, the from-records are
     * moved to stateTo in the database and the method still ends at the final return false.
     * Otherwise it returns true once at least one from-record was merged and deleted.
     */
    public boolean mergeStates(BaseBean target, final int stateFrom, final int stateTo) {
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("mState", "" + stateFrom);
        // Both lookups reuse one condition map filtered on mState. Clearing it makes the second
        // lookup filter on stateTo alone.
        List<BaseBean> fromBeans = findByPrimary(target, null, conditions);
        conditions.clear();

        conditions.put("mState", "" + stateTo);
        List<BaseBean> toBeans = findByPrimary(target, null, conditions);

        if ((fromBeans == null || fromBeans.size() == 0) && (toBeans == null || toBeans.size() == 0)) {
            return false;
        } else if (fromBeans == null || fromBeans.size() == 0) {
            return false;
        } else if (toBeans == null || toBeans.size() == 0) {
            // 可以直接修改mState，并同步数据库。
            for (BaseBean fbean : fromBeans) {
                // A from-record with no key values besides mState ends the method with false, and
                // later from-records are not moved.
                List<String> fRelValues = collectFieldValues(fbean, "mState");
                if (fRelValues == null || fRelValues.size() == 0) {
                    // 未发现可以合并的字段，直接返回
                    return false;
                } else {

                    // 符合合并，修改至to状态
                    fbean.setState(stateTo);
                    // fbean now holds stateTo. countForState makes it show stateFrom while it
                    // calls updateState(bean, stateFrom, stateTo), then sets stateTo back.
                    int count = countForState(fbean, stateFrom);
                    StatsUtil.logKeyValue("AdvDataImpl", "mergeDataToDB   updataDBState  count=" + count);
                }
            }
        } else {
            boolean isMerged = false;
            for (BaseBean fbean : fromBeans) {
                List<String> fRelValues = collectFieldValues(fbean, "mState");
                if (fRelValues == null || fRelValues.size() == 0) {
                    // 未发现可以合并的字段，结束合并
                    break;
                } else {
                    for (BaseBean tbean : toBeans) {
                        List<String> tRelValues = collectFieldValues(tbean, "mState");
                        if (tRelValues == null || tRelValues.size() == 0) {
                            return isMerged;
                        }

                        boolean isMatch = true;
                        // Records match when their key values agree position by position, ignoring
                        // case, so ["A","1"] matches ["a","1"]. Once isMatch turns false it stays
                        // false. A list of different length ends the merge with the current
                        // result.
                        if (fRelValues.size() == tRelValues.size()) {
                            for (int i = 0; i < tRelValues.size(); i++) {
                                isMatch = fRelValues.get(i).equalsIgnoreCase(tRelValues.get(i)) ? isMatch : false;
                            }
                            if (isMatch) {
                                // The from-record briefly takes the to-record's state so that
                                // update writes the merged values under that state. It then gets
                                // its old state back so that delete acts on the from-record.
                                // Example: counts of 3 in stateFrom and 5 in stateTo leave one
                                // stateTo record with 8.
                                int oldState = fbean.getState();

                                fbean.setState(tbean.getState());
                                BaseBean conflicted = mergeFields(fbean, tbean);
                                update(conflicted);
                                fbean.setState(oldState);
                                int deleted = delete(fbean);
                                // If delete returns 0 the merge stops, and the result is true only
                                // if an earlier pair was merged. After a match, break moves on to
                                // the next from-record.
                                if (deleted == 0) {
                                    return isMerged;
                                } else {
                                    isMerged = true;
                                }
                                break;
                            }
                        } else {
                            return isMerged;
                        }
                    }
                }
            }
            return isMerged;
        }

        return false;
    }

    /**
     * Calls updateState with previousState first and the bean's current state second, while the
     * bean briefly reports previousState. It then restores the bean's state and returns what
     * updateState returned.
     */
    public int countForState(BaseBean bean, final int previousState) {
        int originState = bean.getState();
        bean.setState(previousState);
        int count = updateState(bean, previousState, originState);
        bean.setState(originState);
        return count;
    }
}

/*
 * Maps annotated bean objects to rows behind a content URI, using reflection over each bean's
 * declared fields. @Table supplies the path segment, @Column names a column, and @PrimaryKey marks
 * the fields that form the row key. Each operation takes a sample bean. getUri builds the URI from
 * it, and getPrimaryKeyWhere with getPrimaryKeyValues build a positional where clause and its
 * arguments in field-declaration order. Reads create a new instance of the bean's class per cursor
 * row with newBean and fill it with populate; writes go through toValues. Most failures are logged
 * or printed and come back as null, 0 or an unfilled result rather than being thrown.
 */
package app.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.staticslio.StaticDataContentProvider;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.support.StatsUtil;

/**
 * Only the runtime class of the bean passed in is used, so one instance of a subclass can serve
 * any annotated bean class handed to it.
 */
public abstract class AdvDaoSupport<M> {
    protected Context context;

    public AdvDaoSupport(Context context) {
        this.context = context;
    }

    private String getTableName(M m) {
        Table table = m.getClass().getAnnotation(Table.class);
        if (table != null) {
            return table.value();
        }
        return "";
    }

    // Copies every @Column value of the current cursor row into the matching field of the bean
    private void populate(Cursor cursor, M m) {
        // Each field has its own try block, so a parse or access failure skips only that field.
        // Fields already set keep their values.
        for (Field field : m.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                // getString gives the column as text; each branch below parses that text into the
                // field's type.
                String string = cursor.getString(cursor.getColumnIndex(column.value()));
                // A null string makes parseInt, parseLong and parseFloat throw, leaving the field
                // at its default.
                if (field.getType() == Integer.TYPE) {
                    field.set(m, Integer.parseInt(string));
                    continue;
                }
                if (field.getType() == Integer.class) {
                    field.set(m, Integer.parseInt(string));
                    continue;
                }
                if (field.getType() == Long.TYPE) {
                    field.set(m, Long.parseLong(string));
                    continue;
                }
                if (field.getType() == Float.TYPE) {
                    field.set(m, Float.parseFloat(string));
                    continue;
                }
                // Boolean.parseBoolean returns true only for "true" in any letter case, so a
                // stored "1" becomes false.
                if (field.getType() == Boolean.TYPE) {
                    field.set(m, Boolean.parseBoolean(string));
                    continue;
                }
                // Any other field type receives the raw string; Field.set throws for types a
                // String cannot be assigned to, such as a Long wrapper, and that lands in the
                // catch.
                field.set(m, string);
            } catch (Exception e) {
                StatsUtil.logException(e);
            }
        }
    }

    public int delete(M m) {
        String where = this.getPrimaryKeyWhere(m);
        if (where == null) {
            return 0;
        }
        int returnValue = 0;
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            List primaryValues = this.getPrimaryKeyValues(m);
            if (primaryValues == null) return returnValue;
            if (primaryValues.size() == 0) return returnValue;
            // These arguments line up with the placeholders in where because both lists walk the
            // same declared fields in the same order.
            String[] values = StatsUtil.listToStringArray((List<String>) primaryValues);
            returnValue = contentResolver.delete(this.getUri(m), where, values);
            StatsUtil.log("AdvDaoSupport", "delete>>>> where:" + where + " strings:" + primaryValues.toString() + "    " + returnValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Returns every row at the bean's URI, or null rather than an empty list when the cursor is
     * null, has no columns or no rows, or the query throws; only the class of m matters.
     */
    public List<M> findAll(M m) {
        List list = null;
        Cursor cursor = null;
        M tmp;
        try {
            cursor = this.context.getContentResolver().query(this.getUri(m), null, null, null, null);
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.getCount() > 0) {
                list = new ArrayList();
                while (cursor.moveToNext()) {
                    // A new instance per row, so list entries are distinct objects.
                    tmp = this.newBean(m);
                    this.populate(cursor, tmp);
                    list.add(tmp);
                }
                cursor.close();
            }
            if (list != null) {
                StatsUtil.log("AdvDaoSupport", "findAll>>>> result:" + list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Passes its arguments straight to ContentResolver.query and maps each row into a new bean; as
     * with findAll, the result is null when nothing comes back.
     */
    public List<M> findByCondition(M m, String[] columns, String selection, String[] args, String orderBy) {
        List list = null;
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(this.getUri(m), columns, selection, args, orderBy);
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.getCount() > 0) {
                ArrayList list1 = new ArrayList();
                list = list1;
                while (cursor.moveToNext()) {
                    M t = this.newBean(m);
                    this.populate(cursor, t);
                    list1.add(t);
                }
            }
            // The arrays are concatenated by reference, so columns and args appear in the log as
            // type and hash rather than their contents.
            StatsUtil.log("AdvDaoSupport", "findByCondition>>>> columns:" + columns + " selection:" + selection + " selectionArgs:" + args + " orderBy:" + orderBy + "result:" + list);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Queries by the bean's primary-key columns, skipping any column name found in set and taking
     * a key's value from map when present, else from the bean field. Example: keys id and type,
     * set {type}, map {id: "7"} give selection "id =? " with args ["7"].
     */
    public List<M> findByPrimary(M m, Set set, Map<String, String> map) {
        try {
            String columnName;
            boolean isStart;
            StringBuffer buffer = new StringBuffer();
            Field[] declaredFields = m.getClass().getDeclaredFields();
            ArrayList<String> list = new ArrayList<>();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (field.getAnnotation(PrimaryKey.class) == null) continue;
                try {
                    Column column = field.getAnnotation(Column.class);
                    columnName = column.value();
                    // A null set excludes no key.
                    if (set == null) {
                        isStart = false;
                    } else {
                        isStart = set.contains(columnName);
                    }
                    if (isStart) continue;
                    if (buffer.length() > 0) {
                        buffer.append(" and ");
                    }
                    buffer.append(columnName);
                    buffer.append(" =? ");
                    if (map != null && map.containsKey(columnName)) {
                        list.add(map.get(columnName));
                    } else {
                        // String.valueOf turns a null field into the text "null".
                        list.add(String.valueOf(field.get(m)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every key is skipped, the selection is an empty string and the argument array is
            // empty; both go to findByCondition unchanged.
            columnName = buffer.toString();
            StatsUtil.logStat("findByPrimary " + columnName + "\t" + list);
            return this.findByCondition(m, null, columnName, StatsUtil.listToStringArray(list), null);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor on the bean's class; returns null when
     * reflection fails.
     */
    public M newBean(M oldBean) {
        M returnValue;
        try {
            returnValue = (M) oldBean.getClass().newInstance();
        } catch (Exception e2) {
            e2.printStackTrace();
            returnValue = null;
        }
        return returnValue;
    }

    public List<String> getPrimaryKeyColumns(M m) {
        List list = null;
        try {
            Field[] declaredFields = m.getClass().getDeclaredFields();
            list = new ArrayList();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (field.getAnnotation(PrimaryKey.class) == null) continue;
                try {
                    list.add(field.getAnnotation(Column.class).value());
                } catch(Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e1) {
            StatsUtil.logException(e1);
        }
        return list;
    }

    /**
     * Values follow the same field order as getPrimaryKeyColumns, so they bind to its placeholders
     * one for one; a null field becomes the text "null".
     */
    public List<String> getPrimaryKeyValues(M m) {
        List list =  new ArrayList();
        for (Field field : m.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getAnnotation(PrimaryKey.class) == null) continue;
            try {
                list.add(String.valueOf(field.get(m)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds a content-scheme URI from the StaticDataContentProvider authority constant plus the
     * table name; returns null if building throws.
     */
    public Uri getUri(M m) {
        Uri ret;
        try {
            ret = new Uri.Builder()
                    .scheme("content")
                    .authority(StaticDataContentProvider.g)
                    .appendPath(this.getTableName(m))
                    .build();
        } catch (Exception e1) {
            StatsUtil.logException(e1);
            ret = null;
        }
        return ret;
    }

    /**
     * Example: key columns id and type give "id =? and type =? and "; cutting at the last "and "
     * leaves "id =? and type =? ". Returns null when the bean has no key column.
     */
    public String getPrimaryKeyWhere(M m) {
        String string2 = null;
        List<String> mList = this.getPrimaryKeyColumns(m);
        if (mList == null) {
            return null;
        }
        if (mList.size() == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (String string : mList) {
            buffer.append(string);
            buffer.append(" =? and ");
        }
        try {
            string2 = buffer.toString();
            // drop the trailing "and "
            string2 = string2.substring(0, string2.lastIndexOf("and "));
        } catch (Exception e1) {
            StatsUtil.logException(e1);
        }
        return string2;
    }

    public Uri insert(M m) {
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri ret = null;
        try {
            ContentValues values = new ContentValues();
            this.toValues(m, values);
            StatsUtil.log("AdvDaoSupport", "insert values=" +values);
            ret = contentResolver.insert(this.getUri(m), values);
            StatsUtil.log("AdvDaoSupport", "insert>>>> ret:" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Loads the row matching the bean's primary key into a new bean. When no row matches, that
     * bean comes back with its constructor defaults rather than null.
     */
    public M query(M m) {
        M query_result = this.newBean(m);
        Cursor cursor = null;
        try {
            String where = getPrimaryKeyWhere(m);
            ContentResolver contentResolver = this.context.getContentResolver();
            List<String> primaryKeyValues = getPrimaryKeyValues(m);
            String[] values = StatsUtil.listToStringArray(primaryKeyValues);
            cursor = contentResolver.query(getUri(m), null, where, values, null);
            if (cursor != null && cursor.getColumnCount() > 0 && cursor.getCount() > 0) {
                // Only the first matching row is read.
                cursor.moveToFirst();
                populate(cursor, query_result);
            }
            StatsUtil.log("AdvDaoSupport", "query>>>> where:" + where + " strings:" + values);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return query_result;
    }

    public int update(M m) {
        String where = this.getPrimaryKeyWhere(m);
        if (where == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        this.toValues(m, values);
        int update = 0;

        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            List primaryKeyValues = this.getPrimaryKeyValues(m);
            String[] args = StatsUtil.listToStringArray((List<String>) primaryKeyValues);
            update = contentResolver.update(this.getUri(m), values, where, args);
            StatsUtil.log("AdvDaoSupport", "update>>>> ,where:" + where + ",strings:" + primaryKeyValues + ",count" + update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    /**
     * Sets only the mState column to goal_state on rows matched by the bean's primary key, and
     * returns the provider's count or 0 if the update throws.
     */
    public int updateState(M m, int origin_state, int goal_state) {
        String where = this.getPrimaryKeyWhere(m);
        String[] args = StatsUtil.listToStringArray(this.getPrimaryKeyValues(m));
        ContentValues values = new ContentValues();
        values.put("mState", goal_state);
        int ret = 0;
        try {
            ret = this.context.getContentResolver().update(this.getUri(m), values, where, args);
            StatsUtil.log("AdvDaoSupport", "updateState>>>> where:" + where + " oldState:" + origin_state + " desState:" +goal_state+"  count:"+ret);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * Non-null values are converted with String.valueOf, so each column is sent as text; null
     * fields are stored as null.
     */
    public void toValues(M m, ContentValues values) {
        for(Field field : m.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String mColumnName = column.value();
                try {
                    String mValue = field.get(m) == null ? null : String.valueOf(field.get(m));
                    PrimaryKey mPrimary = field.getAnnotation(PrimaryKey.class);

                    if (mPrimary != null && mPrimary.isPrimaryKey()) {
                        values.put(mColumnName, mValue);
                    } else {
                        values.put(mColumnName, mValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

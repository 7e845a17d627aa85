/*
 * Reads and writes rows behind a content URI for the one bean type fixed by the subclass's generic
 * argument, using @Table, @Column and @PrimaryKey through reflection. newBean creates that type
 * from the generic superclass. getTableName reads @Table from a fresh instance, and getUri joins
 * it to the StaticDataContentProvider authority constant. findAll queries that URI and fills one
 * new bean per row with populate, while toValues turns a bean into ContentValues.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.staticslio.StaticDataContentProvider;

import annotation.Column;
import annotation.PrimaryKey;
import annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.support.StatsUtil;

public abstract class ContentDao<M> {
    protected Context context;

    public ContentDao(Context context) {
        this.context = context;
    }

    /**
     * Creates a bean just to read the annotation; if newBean returns null, the resulting exception
     * is caught in getUri, which then returns null.
     */
    private String getTableName() {
        Table mTable = this.newBean().getClass().getAnnotation(Table.class);
        if (mTable != null) {
            return mTable.value();
        }
        return "";
    }

    private void populate(Cursor cursor, M m) {
        for (Field field : m.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                // This lookup is outside the try, so a failure here leaves populate. Parse errors
                // below are NumberFormatException, a subclass of IllegalArgumentException, and are
                // caught.
                String value = cursor.getString(cursor.getColumnIndex(column.value()));
                try {
                    if (field.getType() == Integer.TYPE) {
                        field.set(m, Integer.parseInt(value));
                    } else if (field.getType() == Integer.class) {
                        field.set(m, Integer.parseInt(value));
                    } else if (field.getType() == Long.TYPE) {
                        field.set(m, Long.parseLong(value));
                    } else if (field.getType() == Float.TYPE) {
                        field.set(m, Float.parseFloat(value));
                    } else if (field.getType() == Boolean.TYPE) {
                        field.set(m, Boolean.parseBoolean(value));
                    } else {
                        field.set(m, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list when there are no rows or the query fails, and the
     * cursor is closed on every path.
     */
    public List<M> findAll() {
        List datas = null;
        Cursor cur = null;
        try {
            cur = this.context.getContentResolver().query(this.getUri(), null, null, null, null);
            if (cur != null && cur.getColumnCount() > 0 && cur.getCount() > 0) {
                datas = new ArrayList();
                while (cur.moveToNext()) {
                    M m = this.newBean();
                    this.populate(cur, m);
                    datas.add(m);
                }
            }
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
            StatsUtil.logException(e);
            if (cur != null) {
                cur.close();
            }
        } catch (Throwable th) {
            if (cur != null) {
                cur.close();
            }
            throw th;
        }
        return datas;
    }

    // Instantiates the bean type given as the subclass's generic argument
    public M newBean() {
        // Only the direct superclass is inspected, so the runtime class must extend ContentDao
        // with a concrete class argument; a raw superclass gives null.
        Type type = this.getClass().getGenericSuperclass();
        if (type == null || !(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        try {
            return (M) ((Class) types[0]).newInstance();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public Uri getUri() {
        Uri uri;
        try {
            uri = new Uri.Builder()
                    .scheme("content")
                    .authority(StaticDataContentProvider.g)
                    .appendPath(this.getTableName())
                    .build();
        } catch (Exception e1) {
            StatsUtil.logException(e1);
            uri = null;
        }
        return uri;
    }

    public void toValues(M m, ContentValues values) {
        Field[] fields = m.getClass().getDeclaredFields();
        for(Field field : fields) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String mColumnName = column.value();
                try {
                    // String.valueOf turns a null field into the text "null", whereas
                    // AdvDaoSupport.toValues stores null.
                    String mValue = String.valueOf(field.get(m));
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

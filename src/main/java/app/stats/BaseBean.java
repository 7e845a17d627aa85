/*
 * Base for table-backed records. fillFields copies a ContentValues row into the subclass fields
 * that carry @Column, parsing each string by the field's primitive type. Subclasses supply queue
 * data through the abstract accessors: a next link that chains beans, a state, a retry count, a
 * data string and a data option. isValid returns false unless a subclass overrides it.
 */
package app.stats;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import annotation.Column;
import annotation.Table;

import java.lang.reflect.Field;

public abstract class BaseBean {

	public boolean enabled = false;

	private int appId;

	/**
	 * Clears the top two bits and keeps the low 30, so 0x40000005 becomes 5 and 0xC0000000 becomes
	 * 0.
	 */
	public static int stripFlags(int code) {
		return code & 0x3fffffff;
	}

	public void fillFields(ContentValues cv) {
		Table table = this.getClass().getAnnotation(Table.class);
		// A missing or mismatched @Table is only logged; filling goes ahead either way.
		if (table == null
				|| !TextUtils.equals(cv.getAsString("TableName"), table.value())) {
			Log.e("BaseBean", "fillField: no table " + table + "\t" + cv.getAsString("TableName"));
		}
		try {
			// getDeclaredFields gives only the runtime class's own fields, in no fixed order, so
			// subclass fields are filled but BaseBean's own appId is not.
			Field[] fields = this.getClass().getDeclaredFields();
			Column column;
			for (Field field : fields) {
				field.setAccessible(true);
				column = field.getAnnotation(Column.class);
				if (column != null) {
					// A null or non-numeric value for an int, long or float field throws, and the
					// catch below ends the loop with earlier fields already set. A boolean field
					// becomes true only for the text true in any letter case.
					String stringValue = cv.getAsString(column.value());
					if (field.getType() == int.class) {
						field.set(this, Integer.parseInt(stringValue));
					} else if (field.getType() == long.class) {
						field.set(this, Long.parseLong(stringValue));
					} else if (field.getType() == float.class) {
						field.set(this, Float.parseFloat(stringValue));
					} else if (field.getType() == boolean.class) {
						field.set(this, Boolean.parseBoolean(stringValue));
					} else {
						field.set(this, stringValue);
					}
				}
			}
		} catch (Exception e) {
			Log.e("BaseBean", "fillField: " + e);
		}
	}

	public int getAppId() {
		return appId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isValid() {
		return false;
	}

	public abstract int getBeanType();

	public abstract  String getData();

	public abstract int getDataOption();

	public abstract BaseBean getNext();

	public abstract int getReTryCount();

	public abstract int getState();

	public abstract  void setLastTime(long lastTime);

	public abstract void setData(String string);

	public abstract void setDataOption(int opCode);

	public abstract void setNext(BaseBean target);

	public abstract  void setReTryCount(int reTryCount);

	public abstract  void setState(int state);
}

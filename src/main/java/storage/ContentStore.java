/*
 * Stores and reads AdvCtrlBean records through the content provider URI returned by getUri().
 * deleteAll clears it, insertAll writes each map value as one row, and queryMap reads all rows
 * back into a map keyed by statId and appId.
 */
package storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dao.ContentDao;
import app.stats.AdvCtrlBean;
import app.support.StatsUtil;

/**
 * 缓存配置逻辑处理
 *
 */
public class ContentStore extends ContentDao<AdvCtrlBean> {

	public ContentStore(Context context) {
		super(context);
	}

	public int deleteAll() {
		int result = 0;
		try {
			// Null selection and arguments delete every row at the URI; on exception the count
			// stays 0.
			result = context.getContentResolver().delete(getUri(), null, null);
		} catch (Exception e) {
			StatsUtil.logException(e);
		}
		return result;
	}

	public Uri insertAll(Map<String, AdvCtrlBean> beans) {
		Uri uri = null;
		ContentResolver resolver = context.getContentResolver();
		try {
			Iterator<String> keys = beans.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				AdvCtrlBean bean = beans.get(key);
				ContentValues values = new ContentValues();
				toValues(bean, values);
				// Only the last insert's URI is kept. It is null when the map is empty, and an
				// exception stops the remaining inserts.
				uri = resolver.insert(this.getUri(), values);
			}
		} catch (Exception e) {
			StatsUtil.logException(e);
		}
		return uri;
	}

	public Map<String, AdvCtrlBean> queryMap() {
		Map<String, AdvCtrlBean> results = new Hashtable<String, AdvCtrlBean>();

		List<AdvCtrlBean> lists = this.findAll();

        if (lists != null && lists.size() > 0) {
			for (AdvCtrlBean bean : lists) {
                // Beans that share statId and appId collide, so the last one read wins.
                String key = String.valueOf(bean.getStatId() + "," + bean.getAppId());
				results.put(key, bean);
			}
		} else {
			// When no rows are found the method returns null, not an empty map.
			return null;
		}

		return results;
	}
}

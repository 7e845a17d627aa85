/*
 * Stand-in for the content provider of the statistics SDK com.android.staticslio (not served on any
 * registry): a small working replacement that keeps the records the app writes in SQLite
 * ("lio_statistics.db") and answers the app's DAO queries (app.dao.AdvDaoSupport, ContentDao).
 * URIs are content://<authority>/<table>; a table gets its columns from the first rows written to it.
 */
package com.android.staticslio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class StaticDataContentProvider extends ContentProvider {

    /** Authority of the provider: "<package>.staticslioprovider", set by StatisticsManager.initBasicInfo. */
    public static String g;

    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (g == null) {
            g = context.getPackageName() + ".staticslioprovider";
        }
        helper = new SQLiteOpenHelper(context, "lio_statistics.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || !NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("no table in " + uri);
        }
        return name;
    }

    private static boolean exists(SQLiteDatabase db, String table) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Creates the table, or adds the columns it lacks, for the values about to be written. */
    private static void ensureColumns(SQLiteDatabase db, String table, ContentValues values) {
        Set<String> have = new HashSet<>();
        if (exists(db, table)) {
            Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (c.moveToNext()) {
                    have.add(c.getString(1));
                }
            } finally {
                c.close();
            }
        } else {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            have.add("_id");
        }
        for (String key : values.keySet()) {
            if (!NAME.matcher(key).matches()) {
                throw new IllegalArgumentException("bad column " + key);
            }
            if (!have.contains(key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key + " TEXT");
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!exists(db, table)) {
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ensureColumns(db, table, values);
        long id = db.insert(table, null, values);
        if (id < 0) {
            return null;
        }
        return uri.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!exists(db, table)) {
            return 0;
        }
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!exists(db, table)) {
            return 0;
        }
        ensureColumns(db, table, values);
        return db.update(table, values, selection, selectionArgs);
    }
}

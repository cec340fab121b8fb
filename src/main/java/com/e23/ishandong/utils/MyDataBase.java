/*
 * Caches one JSON result per catid in the cache table of cache.db, along with the time it was
 * stored. query reads the result and time columns for a catid. addMethod inserts a new row and
 * modMethod rewrites an existing one, and both build their columns through values.
 */
package com.e23.ishandong.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cache: one row a category, holding the last JSON result and its time.
 */
public class MyDataBase extends SQLiteOpenHelper {

	public MyDataBase(Context context) {
		super(context, "cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cache (catid TEXT PRIMARY KEY, result TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String catid) {
		return getReadableDatabase().rawQuery(
				"SELECT result, time FROM cache WHERE catid = ?", new String[] { catid });
	}

	/**
	 * Only for a catid not yet stored: catid is the primary key, so a second insert for it adds no
	 * row.
	 */
	public void addMethod(String catid, String result, String time) {
		ContentValues values = values(result, time);
		values.put("catid", catid);
		getWritableDatabase().insert("cache", null, values);
	}

	public void modMethod(String catid, String result, String time) {
		getWritableDatabase().update("cache", values(result, time), "catid = ?",
				new String[] { catid });
	}

	private static ContentValues values(String result, String time) {
		ContentValues values = new ContentValues();
		values.put("result", result);
		values.put("time", time);
		return values;
	}
}

/*
 * Keeps one string column in a SQLite table through DbHelper, opening a writable database on each
 * call and closing it afterwards. getUnicode returns the value from the last row the query yields,
 * or null when the table is empty. saveUnicode adds a row, while updateUnicode has no WHERE clause
 * and overwrites the column in every row.
 */
package com.pelnemex.taojinyin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.taojinyin.bean.DBInfo;
import com.pelnemex.taojinyin.db.DbHelper;

public class UnicodeStore {
	
	private DbHelper helper;
	
	public UnicodeStore(Context context) {
		helper = new DbHelper(context);
	}
	
	public String getUnicode() {
		String unicode = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(DBInfo.TABLE_NAME, new String[] {DBInfo.COLUMN_UNICODE}, null, null, null, null, null);
			// Looping to the end means that with duplicate rows, the last one returned wins.
			while (cursor.moveToNext()) {
				unicode = cursor.getString(0);
			}
			cursor.close();
			db.close();
		}
		return unicode;
	}
	
	public void saveUnicode(String unicode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(DBInfo.COLUMN_UNICODE, unicode);
			db.insert(DBInfo.TABLE_NAME, null, values);
			db.close();
		}
	}
	
	public void updateUnicode(String unicode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(DBInfo.COLUMN_UNICODE, unicode);
			db.update(DBInfo.TABLE_NAME, values, null, null);
			db.close();
		}
	}

}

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
			Cursor c = db.query(DBInfo.TABLE_NAME, new String[] {DBInfo.COLUMN_UNICDOE}, null, null, null, null, null);
			while (c.moveToNext()) {
				unicode = c.getString(0);
			}
			c.close();
			db.close();
		}
		return unicode;
	}
	
	public void saveUnicode(String unicode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(DBInfo.COLUMN_UNICDOE, unicode);
			db.insert(DBInfo.TABLE_NAME, null, cv);
			db.close();
		}
	}
	
	public void updateUnicode(String unicode) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(DBInfo.COLUMN_UNICDOE, unicode);
			db.update(DBInfo.TABLE_NAME, cv, null, null);
			db.close();
		}
	}

}

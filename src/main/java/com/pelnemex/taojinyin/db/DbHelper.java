/*
 * Opens or creates the SQLite file named in DBInfo. SQLiteOpenHelper calls onCreate only when the
 * file is first made. Because onUpgrade is empty, raising START_VERSION leaves an existing table
 * unchanged.
 */
package com.pelnemex.taojinyin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnemex.taojinyin.bean.DBInfo;

public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, DBInfo.DB_NAME, null, DBInfo.START_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBInfo.SQL_DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Contract for a table to create itself and to migrate between database versions.
 */
package com.renvarel.topvogue.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库表的操作
 *
 */
public interface IDataTable {
    public void onCreate(SQLiteDatabase db);

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}

/*
 * Opens the database file search_xiaoqu.db at schema version 2 and creates its two tables the
 * first time the file is made.
 */
package com.obvivan.administrator.ugongshe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 主要作用： 创建数据库，创建表，数据库更新
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "search_xiaoqu.db";
    private static final int VERSION = 2;

    public MySQLiteOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns other than _id have no declared type, so SQLite stores each value with the type
        // it was inserted with; AUTOINCREMENT keeps ids from being reused.
        String sql = "CREATE TABLE tb_users(_id INTEGER PRIMARY KEY AUTOINCREMENT , history,time)";
        db.execSQL(sql);

        String v_sql = "CREATE TABLE tb_search_village(_id INTEGER PRIMARY KEY AUTOINCREMENT ,v_name,time)";
        db.execSQL(v_sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

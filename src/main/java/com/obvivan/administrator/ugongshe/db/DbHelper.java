/*
 * Base for table helpers over rows of type T: the constructor keeps a SQLiteOpenHelper and opens
 * the database at once, so subclasses can use the protected db field in each abstract CRUD method.
 * disConnection closes it, and getConnection reopens it only when it is null or closed.
 */
package com.obvivan.administrator.ugongshe.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class DbHelper<T>{
    protected SQLiteOpenHelper mOpenHelper;
    protected SQLiteDatabase db;
    public DbHelper(SQLiteOpenHelper openHelper) {
        this.mOpenHelper = openHelper;
        getConnection();
    }

    public void getConnection(){
        if(db == null || !db.isOpen()){
            // getReadableDatabase normally hands back the same writable database, which lets
            // subclasses insert and delete through this connection.
            db = mOpenHelper.getReadableDatabase();
        }
    }

    public void disConnection(){
        if(db != null){
            db.close();
        }
    }
    /**
     * 删除
     */
    public abstract int delete(T c);

    /**
     * 根据Id 删除历史记录
     */
    public abstract int delete(int  id);

    /**
     * 删除表所有数据
     */
    public abstract int deleteAll();

    /**
     * 增加数据到表中
     */
    public abstract long insert(T c);

    /**
     * 查询数据
     */
    public abstract List<T> query();

    /**
     * 根据id查询历史纪录
     */
    public abstract T query(int  id);


    public abstract int update(int id, ContentValues values);
    /**
     * 更新数据
     */
    public abstract int update(T c);

}

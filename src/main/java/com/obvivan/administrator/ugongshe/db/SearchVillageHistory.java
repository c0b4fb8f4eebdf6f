/*
 * Keeps a history of searched names in tb_search_village, each stored with the current time in
 * milliseconds. insertOrUpdate looks a name up and inserts it only when absent, query lists every
 * name, and deleteAll empties the table, all through the connection opened in the constructor.
 */
package com.obvivan.administrator.ugongshe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SearchVillageHistory extends DbHelper<String> {

	private static final String TABLE = "tb_search_village";
	private static final String _ID = "_id";
	private static final String TIME = "time";
	private static final String NAME = "v_name";

	public SearchVillageHistory(Context context) {
		super(new MySQLiteOpenHelper(context));
	}

	@Override
	public List<String> query() {
		// No filter or ordering is given, so rows come back in SQLite's own order; an empty table
		// yields an empty list.
		Cursor cursor = db.query(TABLE, null, null,null, null, null, null);
		List<String> list=new ArrayList<>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex(NAME)));
		}
		if(cursor != null){
			cursor.close();
		}
		return list;
	}

	@Override
	public String query(int _id) {
		return null;
	}

	@Override
	public long insert(String name) {
		ContentValues cv = new ContentValues();
		cv.put(NAME, name);
		cv.put(TIME, System.currentTimeMillis());
		return db.insert(TABLE, null, cv);
	}

	@Override
	public int update(int _id, ContentValues cv) {
		return 0;
	}

	@Override
	public int update(String history) {
		return 0;
	}

	@Override
	public int delete(int _id) {
		return 0;
	}

	@Override
	public int delete(String name) {
		return 0;
	}

	@Override
	public int deleteAll() {
		return db.delete(TABLE, null, null);
	}

	public void insertOrUpdate(String name){
		String querySql = "SELECT * FROM "+ TABLE+" WHERE "+NAME+" = ?";
		Cursor c = db.rawQuery(querySql, new String[]{name});
		// An existing name keeps its row and time unchanged, so two calls with the same name still
		// leave one row.
		if(c.getCount() < 1){
			insert(name);
		}
		if(c != null){
			c.close();
		}
	}
}

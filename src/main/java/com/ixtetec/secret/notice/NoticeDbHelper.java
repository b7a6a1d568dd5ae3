/*
 * Creates and migrates the SQLite table that holds one row per stored notice, with a flattened
 * copy of its secret. onCreate builds the full column set. onUpgrade handles only the move from
 * version 1 to 2, by adding three columns.
 */
package com.ixtetec.secret.notice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NoticeDbHelper extends SQLiteOpenHelper {

	final NoticeManager manager;

	public NoticeDbHelper(NoticeManager manager, Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create table
		db.execSQL("CREATE TABLE Notice_Table ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "noticeid TEXT,"
				+ "noticetype INTEGER,"
				+ "secretid TEXT,"
				+ "secret_content TEXT,"
				+ "secret_background TEXT,"
				+ "secret_createtime INTEGER,"
				+ "secret_support INTEGER,"
				+ "secret_commentcount INTEGER,"
				+ "secret_description TEXT,"
				+ "secret_type TEXT,"
				+ "secret_pic_url TEXT" + ","
				+ "secret_pic_resolution TEXT" + ","
				+ "secret_countrycode TEXT" + ","
				+ "secret_owner TEXT" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any other pair of versions leaves the table unchanged.
		if (oldVersion == 1 && newVersion == 2) {
			db.execSQL("alter table Notice_Table add secret_pic_url TEXT");
			db.execSQL("alter table Notice_Table add secret_pic_resolution TEXT");
			db.execSQL("alter table Notice_Table add secret_countrycode TEXT");
		}
	}

}

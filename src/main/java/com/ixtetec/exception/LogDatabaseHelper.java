/*
 * Creates the SQLite schema used by the log writer: Log_Table for timestamped text lines and
 * Exc_Table for exception records with a name column, each with an autoincrement _id.
 */
package com.ixtetec.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LogDatabaseHelper extends SQLiteOpenHelper {

	public LogDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Log_Table (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "time TEXT," + "content TEXT)");
		db.execSQL("CREATE TABLE Exc_Table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"+"time TEXT,"+"name TEXT,"+"content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

/*
 * Background writer that drains two queues, plain log lines into Log_Table and exception
 * ContentValues into Exc_Table, through the shared database in ScProvider. The loop waits on this
 * object while both queues are empty and signal is 0, and returns when signal is negative. Another
 * thread must therefore set signal and notify under this same monitor to wake or stop it. Each
 * insert first trims its table so it stays near 80 rows.
 */
package com.ixtetec.exception;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

class LogWriterThread extends Thread {
	public Vector<String> pendingLogs = new Vector<String>();
	public Vector<ContentValues> pendingRecords = new Vector<ContentValues>();
	public int signal = 0;

	private int insertException(ContentValues values) {
		trimTable("Exc_Table", "time");
		values.put("time", currentTime());
		ScProvider.database.insert("Exc_Table", null, values);

		return 0;
	}

	private int insertLog(String content) {
		trimTable("Log_Table", "time");
		ContentValues cv = new ContentValues();
		cv.put("time", currentTime());
		cv.put("content", content);

		ScProvider.database.insert("Log_Table", null, cv);

		return 0;
	}

	@SuppressLint("SimpleDateFormat")
	private String currentTime() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(now);
	}

	/**
	 * 删除最早的记录，直到记录数少于80条
	 */
	private void trimTable(String table, String nameColumn) {
		// Rows are deleted by their time value in query order until count drops below 80, so with
		// 81 rows two deletes run; one delete can remove several rows that share a second.
		Cursor cursor = ScProvider.database.query(table, null, null, null, null,
				null, null);
		if (cursor != null) {
			int count = cursor.getCount();
			if (count >= 80) {
				cursor.moveToFirst();
				do {
					String value = cursor.getString(cursor
							.getColumnIndex(nameColumn));
					ScProvider.database.delete(table, nameColumn + "='" + value
							+ "'", null);
					cursor.moveToNext();
					count--;
				} while (count >= 80);
			}
			cursor.close();
		}
	}

	@Override
	public void run() {
		super.run();

		while (true) {
			// A null database ends the thread for good.
			if (ScProvider.database == null)
				break;

			if (this.pendingLogs.size() <= 0 && this.pendingRecords.size() <= 0) {
				synchronized (this) {
					try {
						if(signal==0)
							wait();
						else if(signal<0)
							return;
						// signal is reset after each wake so the next empty pass waits again.
						signal = 0;
					} catch (InterruptedException e) {
					}
				}
				continue;
			}

			if (this.pendingLogs.size() > 0) {
				ScProvider.database.beginTransaction();
				while (this.pendingLogs.size() > 0) {
					insertLog(this.pendingLogs.remove(0));
				}
				ScProvider.database.setTransactionSuccessful();
				ScProvider.database.endTransaction();
			}
			if (this.pendingRecords.size() > 0) {
				ScProvider.database.beginTransaction();
				while (this.pendingRecords.size() > 0) {
					insertException(this.pendingRecords.remove(0));
				}
				ScProvider.database.setTransactionSuccessful();
				ScProvider.database.endTransaction();
			}
		}
	}
}

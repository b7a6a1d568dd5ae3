/*
 * A content provider over a private SQLite database that holds a debug log table and a named
 * exception table, plus two integer settings kept in TokenStore. Writes to the tables go through
 * the static queueLog and queueNamedLog. These hand records to a single background LogWriterThread
 * and create a new one if the old one has ended. The database handle and helper are static and
 * opened in onCreate, which is why query and delete check them for null. Callers read the tables,
 * and read or change the server environment and share-link value, through the four matched paths.
 */
package com.ixtetec.exception;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ixtetec.secret.utils.TokenStore;

public class ScProvider extends ContentProvider {
	private UriMatcher uriMatcher;

	// 用于向Uri返回ServerEnv信息
	private static final int CODE_SERVER_ENV = 1;
	// 用于向Uri返回Log信息
	private static final int CODE_LOG = 2;
	// 用于向Uri返回Exception信息
	private static final int CODE_EXC = 3;
	// 用于向Uri返回ShareLink信息
	private static final int CODE_SHARE = 4;

	private static final String AUTHORITY = "com.ixtetec.secret.ScProvider";

	private static final String DB_NAME = "Provider_DB";

	private static final String LOG_TABLE = "Log_Table";
	private static final String ID_COLUMN = "_id";
	private static final String TIME_COLUMN = "time";
	private static final String CONTENT_COLUMN = "content";
	private static final String CREATE_LOG_TABLE_SQL = "CREATE TABLE Log_Table"
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,time TEXT,content TEXT)";
	private static final int LOG_BATCH_LIMIT = 80;

	private static final String EXC_TABLE = "Exc_Table";
	private static final String EXC_ID_COLUMN = "_id";
	private static final String EXC_TIME_COLUMN = "time";
	private static final String EXC_NAME_COLUMN = "name";
	private static final String EXC_CONTENT_COLUMN = "content";
	private static final String CREATE_EXC_TABLE_SQL = "CREATE TABLE Exc_Table"
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,time TEXT,name TEXT,content TEXT)";

	private static LogDatabaseHelper dbHelper = null;

	/**
	 * Shared by all instances and by the writer thread; null until the first onCreate.
	 */
	static SQLiteDatabase database = null;

	private static LogWriterThread logWriter = null;

	/**
	 * Works only in debug mode; otherwise the content is dropped. A new writer is started with the
	 * item already queued. A running writer gets the item appended, then has its signal count
	 * raised and is notified under its own monitor, so a waiting writer wakes. Being synchronized
	 * on the class keeps two callers from both creating a writer.
	 */
	public static synchronized int queueLog(String content) {
		if (!AppConfig.debugMode) {
			return 0;
		}

		// A writer that has finished is replaced rather than restarted, since a Thread cannot be
		// started twice.
		if (logWriter == null || !logWriter.isAlive()) {
			logWriter = new LogWriterThread();
			logWriter.pendingLogs.add(content);
			logWriter.start();
		} else {
			logWriter.pendingLogs.add(content);
			synchronized (logWriter) {
				logWriter.signal++;
				logWriter.notify();
			}
		}
		return 0;
	}

	/**
	 * Uses the same hand-off as queueLog, but always runs and queues a name/content record for the
	 * exception table; CrashReporter calls it.
	 */
	public static synchronized int queueNamedLog(String name, String content) {
		ContentValues contentObject = new ContentValues();
		if (logWriter == null || !logWriter.isAlive()) {
			logWriter = new LogWriterThread();
			contentObject.put(EXC_NAME_COLUMN, name);
			contentObject.put(EXC_CONTENT_COLUMN, content);
			logWriter.pendingRecords.add(contentObject);
			logWriter.start();
		} else {
			contentObject.put(EXC_NAME_COLUMN, name);
			contentObject.put(EXC_CONTENT_COLUMN, content);
			logWriter.pendingRecords.add(contentObject);
			synchronized (logWriter) {
				logWriter.signal++;
				logWriter.notify();
			}
		}
		return 0;
	}

	public int clearExceptions() {
		// Deletes every exception row. Unlike delete, it does not check database for null, so
		// onCreate must have run.
		return database.delete(EXC_TABLE, null, null);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		// Only the exception path allows deletion. The selection goes straight to SQLite, and the
		// count of removed rows is returned, or 0 for any other Uri.
		switch (uriMatcher.match(uri)) {
		case CODE_EXC:
			if (database != null) {
				count = database.delete(EXC_TABLE, selection, selectionArgs);
			}
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts through the resolver are ignored and return null; rows arrive only through the
		// queue methods.
		return null;
	}

	@Override
	public boolean onCreate() {
		if (dbHelper == null) {
			dbHelper = new LogDatabaseHelper(getContext(), DB_NAME, null, 2);
		}
		if (database == null) {
			// Opened once per process and kept open; later provider instances reuse it.
			database = dbHelper.getWritableDatabase();
		}

		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "ServerEnv", CODE_SERVER_ENV);
		uriMatcher.addURI(AUTHORITY, "LogInfo", CODE_LOG);
		uriMatcher.addURI(AUTHORITY, "ExcInfo", CODE_EXC);

		uriMatcher.addURI(AUTHORITY, "ShareLink", CODE_SHARE);

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// 根据Uri查询数据库
		Cursor cursor = null;
		// Unmatched Uris return null. Server env and share link come back as a one-row, one-column
		// MatrixCursor. The tables come back as full queries that ignore projection, selection and
		// sort order.
		switch (uriMatcher.match(uri)) {
		case CODE_SERVER_ENV:
			TokenStore store = new TokenStore();
			int envCode = store.getServerEnv();
			MatrixCursor c = new MatrixCursor(
					new String[] { "ServerEnv" });
			c.newRow().add(envCode);
			cursor = c;
			break;
		case CODE_LOG:
			if (database != null) {
				cursor = database.query(LOG_TABLE, null, null, null, null,
						null, null);
			}
			break;
		case CODE_EXC:
			if (database != null) {
				cursor = database.query(EXC_TABLE, null, null, null, null,
						null, null);
			}
			break;
		case CODE_SHARE:
			int sn = TokenStore.getShareLink();
			MatrixCursor c1 = new MatrixCursor(
					new String[] { "ShareLink" });
			c1.newRow().add(sn);
			cursor = c1;
			break;
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Only ENV_TEST, ENV_STAGING and ENV_PRODUCTION are stored, and any other value is
		// ignored. The ServerEnv key must be present, since unboxing a missing value throws
		// NullPointerException. The method always returns 0.
		if (uriMatcher.match(uri) == CODE_SERVER_ENV) {
			int env = values.getAsInteger("ServerEnv");

			TokenStore tk = new TokenStore();

			switch (env) {
			case ServerUrls.ENV_TEST:
			case ServerUrls.ENV_STAGING:
			case ServerUrls.ENV_PRODUCTION:
				tk.setServerEnv(env);
				break;
			}
		} else if (uriMatcher.match(uri) == CODE_SHARE) {
			// Stored with no range check. The ShareLink key must likewise be present.
			int sn = values.getAsInteger("ShareLink");
			TokenStore.setShareLink(sn);
		}
		return 0;
	}
}

/*
 * Keeps the user's notices in a local SQLite table and hands them out in pages, either straight
 * from the table or after a network fetch. One instance is created lazily through getInstance.
 * Creating it opens the database helper and schedules a repeating wake-up alarm whose broadcast
 * goes to NoticeUpdateBroadcastReceiver, which may call startUpdate. A request for the latest
 * notices (id "0") is queued in pendingRequests and starts fetchTask unless the updating flag is
 * already set. A request for any other id is answered at once from the table. Table reads and
 * deletes lock on NoticeManager.class, the same monitor the static synchronized getInstance uses.
 */
package com.ixtetec.secret.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.NoticesAction;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.secret.Secret;

import java.util.ArrayList;
import java.util.Iterator;

public class NoticeManager {
	private static final String TAG = "NoticeManager";
	
	/**
	 * Special id meaning "the newest notices": it sends getNoticeListFromNet down the network path
	 * and makes getNoticeListFromLocal read from the top of the table.
	 */
	public static final String LATEST_NOTICE_ID = "0";

	/**
	 * Page size handed to fetchTask when it is built.
	 */
	static final int FETCH_PAGE_SIZE = 19;

	static final int MAX_COUNT = 999;

	/**
	 * Return codes of getNoticeListFromNet.
	 */
	public static final int RESULT_OK = 0;

	public static final int RESULT_ERROR = -1;

	/**
	 * For getNoticeListFromLocal, this selects rows with a smaller _id than the anchor notice.
	 */
	public static final int DIRECTION_OLDER = 1;

	/**
	 * Any direction other than DIRECTION_OLDER, this one included, selects rows with a larger _id
	 * than the anchor.
	 */
	public static final int DIRECTION_NEWER = 2;

	private static final String DB_NAME = "notice.db";

	private static final String TABLE_NAME = "Notice_Table";

	/**
	 * Assigned by SQLite on insert; every page query orders by this value.
	 */
	private static final String COLUMN_ID = "_id";

	private static final String COLUMN_NOTICE_ID = "noticeid";

	private static final String COLUMN_NOTICE_TYPE = "noticetype";

	private static final String COLUMN_SECRET_ID = "secretid";
	private static final String COLUMN_SECRET_CONTENT = "secret_content";
	private static final String COLUMN_SECRET_BACKGROUND = "secret_background";
	private static final String COLUMN_SECRET_CREATE_TIME = "secret_createtime";
	private static final String COLUMN_SECRET_SUPPORT = "secret_support";
	private static final String COLUMN_SECRET_COMMENT_COUNT = "secret_commentcount";
	private static final String COLUMN_SECRET_DESCRIPTION = "secret_description";
	private static final String COLUMN_SECRET_TYPE = "secret_type";
	private static final String COLUMN_SECRET_OWNER = "secret_owner";
	private static final String COLUMN_SECRET_PIC_URL = "secret_pic_url";
	private static final String COLUMN_SECRET_PIC_RESOLUTION = "secret_pic_resolution";
	private static final String COLUMN_SECRET_COUNTRY_CODE = "secret_countrycode";

	/**
	 * Every secret field is stored flat in the notice's own row, so cursorToNotice rebuilds a
	 * Notice and its Secret from one row. AUTOINCREMENT keeps _id rising with each insert.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE "
			+ TABLE_NAME 
			+ " ("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMN_NOTICE_ID + " TEXT" + "," 
			+ COLUMN_NOTICE_TYPE + " INTEGER" + "," 
			+ COLUMN_SECRET_ID + " TEXT" + ","
			+ COLUMN_SECRET_CONTENT + " TEXT" + ","
			+ COLUMN_SECRET_BACKGROUND + " TEXT" + ","
			+ COLUMN_SECRET_CREATE_TIME + " INTEGER" + ","
			+ COLUMN_SECRET_SUPPORT + " INTEGER" + ","
			+ COLUMN_SECRET_COMMENT_COUNT + " INTEGER" + ","
			+ COLUMN_SECRET_DESCRIPTION + " TEXT" + ","
			+ COLUMN_SECRET_TYPE + " TEXT" + ","
			+ COLUMN_SECRET_PIC_URL + " TEXT" + ","
			+ COLUMN_SECRET_PIC_RESOLUTION + " TEXT" + ","
			+ COLUMN_SECRET_COUNTRY_CODE + " TEXT" + ","
			+ COLUMN_SECRET_OWNER + " TEXT" + ")";




	private Context appContext;
	/**
	 * Callers waiting for the next network result, each kept with the count it asked for.
	 */
	ArrayList<ListenerEntry> pendingRequests;
	
	NoticeDbHelper dbHelper;
	
	/**
	 * Set when a fetch starts; while it is true, startNetworkFetch returns without starting
	 * another fetch.
	 */
	boolean updating;
	
	int fetchedNewSecrets;
	
	int fetchedNewNotices;
	
	/**
	 * Read and reset to 0 by takeNewSecretCount.
	 */
	int newSecretCount;
	
	Notice lastFetchedNotice;
	
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that first calls
	 * getInstance.
	 */
	Handler handler;
	
	/**
	 * Keeps only the application context, so the singleton does not hold on to an Activity, and
	 * context must be non-null. The alarm first fires at the current time and then about every
	 * 1000*60*30 ms = 30 minutes; setInexactRepeating lets the system shift it.
	 */
	private NoticeManager(Context context) {
		this.appContext = context.getApplicationContext();
		this.handler = new Handler();
		pendingRequests = new ArrayList<ListenerEntry>();
		dbHelper = new NoticeDbHelper(this, appContext, DB_NAME, null, 2);
		AlarmManager am =(AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, NoticeUpdateBroadcastReceiver.class);
        intent.setAction("com.ixtetec.action.intent.NEEDUPDATE");
        PendingIntent pi = PendingIntent.getBroadcast(appContext, 0, intent, 0);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), 1000*60*30, pi);
	}

	/**
	 * Reads columns by name, so the column order in CREATE_TABLE_SQL does not matter. A fresh
	 * Secret and Notice are built for each row.
	 */
	private Notice cursorToNotice(Cursor cursor) {

		Secret secret = new Secret();
		secret.setBackground(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_BACKGROUND)));
		secret.setCommentsCount(cursor.getInt(cursor.getColumnIndex(COLUMN_SECRET_COMMENT_COUNT)));
		secret.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_CONTENT)));
		secret.setCreatTime(cursor.getLong(cursor.getColumnIndex(COLUMN_SECRET_CREATE_TIME)));
		secret.setId(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_ID)));
        secret.setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_DESCRIPTION)));
		secret.setSupport(cursor.getInt(cursor.getColumnIndex(COLUMN_SECRET_SUPPORT)));
		secret.setType(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_TYPE)));
		secret.setOwner(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_OWNER)));
		secret.setPicUrl(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_PIC_URL)));
		secret.setPicResolution(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_PIC_RESOLUTION)));
		secret.setSecretCountryCode(cursor.getString(cursor.getColumnIndex(COLUMN_SECRET_COUNTRY_CODE)));
        Notice notice = new Notice(
				cursor.getString(cursor.getColumnIndex(COLUMN_NOTICE_ID)),
				secret,
				cursor.getInt(cursor.getColumnIndex(COLUMN_NOTICE_TYPE)));
	    return notice;
	}

	private static NoticeManager instance = null;

	/**
	 * Built during field initialisation, before the constructor body sets appContext and the other
	 * fields. It receives this and FETCH_PAGE_SIZE, and the same object is executed on every
	 * fetch.
	 */
	private NoticesAction fetchTask = new NoticeFetchCallback(this, 
	                                            FETCH_PAGE_SIZE);
	
	/**
	 * Only the first call needs a non-null context. Later calls return the same instance and
	 * ignore the argument, which is why Notice can pass null.
	 */
	public synchronized static NoticeManager getInstance(Context context) {
	    if(AppConfig.debugMode) {
    	    Log.d(TAG, "getInstance called by context " + context);
	    }
		if (instance == null) {
			instance = new NoticeManager(context);
		}
		return instance;
	}

	/**
	 * Null and the empty string count as invalid ids.
	 */
	private boolean isValidId(String id) {
		if (id == null || id.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	// Returns null when the notice's secret or its id is missing
	final ContentValues toContentValues(Notice notice) {
    	Secret secret = notice.getSecret();
    	if (secret == null) {
    	    if(AppConfig.debugMode) {
    	        Log.d(TAG, "get notice list one item's secret is null");
    	    }
            return null;
        } else if(!isValidId(secret.getId())){
            if(AppConfig.debugMode) {
                Log.d(TAG, "get notice list one item's secret's id is null");
            }
            return null;
        } 
        // COLUMN_ID is left out, so SQLite assigns the next _id on insert and newer rows get
        // larger _id values.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NOTICE_ID, notice.getNoticeId());
        values.put(COLUMN_NOTICE_TYPE, notice.getType());
        values.put(COLUMN_SECRET_ID, secret.getId());
        values.put(COLUMN_SECRET_CONTENT, secret.getContent());
        values.put(COLUMN_SECRET_BACKGROUND, secret.getBackground());
        values.put(COLUMN_SECRET_CREATE_TIME, secret.getCreatTime());
        values.put(COLUMN_SECRET_SUPPORT, secret.getSupport());
        values.put(COLUMN_SECRET_COMMENT_COUNT, secret.getCommentsCount());
        values.put(COLUMN_SECRET_DESCRIPTION, secret.getDescription());
        values.put(COLUMN_SECRET_TYPE, secret.getType());
        values.put(COLUMN_SECRET_OWNER, secret.getOwner());
        values.put(COLUMN_SECRET_PIC_URL, secret.getPicUrl());
        values.put(COLUMN_SECRET_PIC_RESOLUTION, secret.getPicResolution());
        values.put(COLUMN_SECRET_COUNTRY_CODE, secret.getSecretCountryCode());
        return values;
	}
	
	private void startNetworkFetch() {
	    // updating is set before the action runs, so a call made during a fetch stops here.
	    if(updating) {
	        if(AppConfig.debugMode) {
	            Log.d(TAG, "When we want to update we find we are updating now, simple return");
	        }
	        return;
	    }
	    if(AppConfig.debugMode) {
            Log.d(TAG, "begin get notice from network");
        }
		updating = true;
		ActionUtils.execute(fetchTask);
	}

	/*
	 * Returns RESULT_ERROR if id is null or count is not positive.
	 * If id is "0" the request is put into the pending list and a network update is started.
	 * Otherwise the callback gets the local notices older (DIRECTION_OLDER) or newer than that id.
	 * count is the number of notices wanted.
	 */
	public int getNoticeListFromNet(String id, int direction,
			int count, NoticeListCallback callback) {
		if (id == null || count <= 0) {
			if (AppConfig.debugMode)
				Log.d(TAG, "getNoticeListFromNet error parameter");
			return RESULT_ERROR;
		}
		// put to pending list
		if (id.equals(LATEST_NOTICE_ID)) {
		    // The callback is not called here; it waits in pendingRequests with its count until
		    // the fetch result is handled. direction is not used on this path.
		    ListenerEntry entry = new ListenerEntry(this, count, callback);
			pendingRequests.add(entry);
			startNetworkFetch();
		} else {
			// The callback runs synchronously on the caller's thread with null extras and SUCCESS,
			// even when the list is empty.
			callback.onNoticesLoaded(getNoticeListFromLocal(id, direction, count), null, ActionResultCode.SUCCESS);
			return RESULT_OK;
		}
		return RESULT_OK;
	}

	
	/**
	 * Returns a new list and never null. An invalid id, a non-positive count, an unknown id or no
	 * matching rows all give an empty list. Example: with rows _id 1..50, an anchor at _id 40 and
	 * count 6, DIRECTION_OLDER returns _id 39..34. Any other direction returns rows above 40,
	 * newest first, so 50..45.
	 */
	public ArrayList<Notice> getNoticeListFromLocal(String id,
			int direction, int count) {
		ArrayList<Notice> tmpList = new ArrayList<Notice>();
		if(AppConfig.debugMode) {
		    Log.d(TAG, "getNoticeListFromLocal id " + id + " direct " + direction + " count " + count);
		}
		// Holds the class lock for the whole read, so clearNotices, deleteNotice and
		// setNoticesReaded cannot change the table between the anchor lookup and the page query.
		synchronized (NoticeManager.class) {
    		SQLiteDatabase db = dbHelper.getReadableDatabase();
    		if (id == null || count <= 0) {
    			db.close();
    			if(AppConfig.debugMode) {
                    Log.d(TAG, "getNoticeListFromLocal get error parameter");
                }
    			return tmpList;
    		}
    		Cursor cursor = null;
    		// Id "0": the newest count rows by _id; direction is ignored.
    		if(LATEST_NOTICE_ID.equals(id)) {
    		    cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_ID + " DESC", String.valueOf(count));
    		} else {
        		// Finds the anchor row by notice id; the limit of 1 takes a single row even if the
        		// id occurs more than once.
        		cursor = db.query(TABLE_NAME, null,
        				COLUMN_NOTICE_ID + " = ?", new String[] { id }, null, null,
        				null, "1");
        		if (cursor.getCount() <= 0) {
        		    cursor.close();
        			db.close();
        			if(AppConfig.debugMode) {
        			    Log.d(TAG, "getNoticeListFromLocal get an unknow notice ID id is " + id);
        			}
        			return tmpList;
        		} else {
        			cursor.moveToFirst();
        		}
        		if(count == 0) {
        		    Notice notice = cursorToNotice(cursor);
        			cursor.close();
        			db.close();
        			tmpList.add(notice);
        			if(AppConfig.debugMode) {
        			    Log.d(TAG, "getNoticeListFromLocal count is zero, return that notice");
        			}
        			return tmpList;
        		}
                // The boundary is the anchor's _id, not its notice id, so paging follows insertion
                // order. The strict < and > leave the anchor row itself out.
                int baseLine = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
                cursor.close();
        		if (direction == DIRECTION_OLDER) {
        			cursor = db.query(TABLE_NAME, null, COLUMN_ID + " < " + baseLine,
        					null, null, null, COLUMN_ID + " DESC", String.valueOf(count));
        		} else {
        			cursor = db.query(TABLE_NAME, null, COLUMN_ID + " > " + baseLine,
        					null, null, null, COLUMN_ID + " DESC", String.valueOf(count));
        		}
    		}
    		if (cursor.getCount() <= 0) {
    			if(AppConfig.debugMode) {
    			    Log.d(TAG, "getNoticeListFromLocal we can not get more notice, this notice is the latest notice");
    			}
    		} else {
    			// A fresh cursor starts before the first row, so moveToNext reads every row in the
    			// query's order.
    			while (cursor.moveToNext()) {
    				tmpList.add(cursorToNotice(cursor));
    			}
    		}
    		cursor.close();
    		db.close();
		}
		return tmpList;
	}
	
	/**
	 * Deletes every row while holding the class lock.
	 */
	public void clearNotices() {
	    synchronized (NoticeManager.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE_NAME, null, null);
	    }
	}
	
	NoticeChangeListener listener;
		
	/**
	 * Replaces any earlier listener; only one is held.
	 */
	public void setListener(NoticeChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Deletes every row whose notice id matches, so duplicates go together; Notice.setReaded calls
	 * this. String.valueOf turns a null id into the text "null".
	 */
	protected void deleteNotice(Notice notice) {
	    synchronized (NoticeManager.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(AppConfig.debugMode) {
                Log.d(TAG, "Delete readed notice, noticeid is " + notice.getNoticeId());
            }
            db.delete(TABLE_NAME, COLUMN_NOTICE_ID + " = ?",
                    new String[] { String.valueOf(notice.getNoticeId()) });
        }
	}
	
	/**
	 * Deletes the rows for the listed notices in one transaction, committed by
	 * setTransactionSuccessful before endTransaction. A null or empty list returns before the
	 * database is opened. The notices' own read flags are not changed.
	 */
	public void setNoticesReaded(ArrayList<Notice> noticeList) {
	    if(noticeList == null || noticeList.size() <= 0) {
	        if(AppConfig.debugMode) {
	            Log.d(TAG, "setNoticeListReaded get an empty list");
	        }
	        return;
	    }
	    synchronized (NoticeManager.class) {
	        Iterator<Notice> it = noticeList.iterator();
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        db.beginTransaction();
	        Notice each = null;
    	    while(it.hasNext()) {
                each = it.next();
                db.delete(TABLE_NAME, COLUMN_NOTICE_ID + " = ?",
                        new String[] { String.valueOf(each.getNoticeId()) });
    	    }
    	    db.setTransactionSuccessful();
    	    db.endTransaction();
    	    db.close();
	    }
	}
	
	/**
	 * Returns the count gathered since the last call and resets it to 0, so each new secret is
	 * counted once.
	 */
	public int takeNewSecretCount() {
	    int tmp = newSecretCount;
	    newSecretCount = 0;
	    return tmp;
	}

    /**
     * Public entry point for starting a fetch; NoticeUpdateBroadcastReceiver calls it when the
     * alarm fires while the app is in the background.
     */
    public void startUpdate() {
        startNetworkFetch();
    }
}

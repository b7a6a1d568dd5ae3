/*
 * Stores each fetched page of notices in the local SQLite table and keeps fetching until a page
 * that is not full arrives, then hands the totals to the UI thread. Under a lock on
 * NoticeManager.class, it counts the existing rows once, replaces any stored notice with the same
 * type and secret id, drops the oldest row when the cap is reached, and inserts the new one. The
 * counts of new secrets and new notices, and the last stored notice, live on the NoticeManager.
 * They accumulate across pages, are posted in a NoticeDispatchTask, and are reset only when
 * fetching ends.
 */
package com.ixtetec.secret.notice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.ixtetec.action.Action.ActionResultCode;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.NoticesAction;
import com.ixtetec.exception.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

class NoticeFetchCallback extends NoticesAction {

	private static final String TAG = "NoticeManager";

	final NoticeManager manager;

	NoticeFetchCallback(NoticeManager manager, int size) {
		super(size);
		this.manager = manager;
	}

	@Override
	public void onResult(ArrayList<Notice> noticelist, int newSecret, Bundle parameters, ActionResultCode resultCode) {
		if (AppConfig.debugMode) {
			Log.d(TAG,
					"getNotificationsResult newSecret " + newSecret + " resultCode " + resultCode);
		}

		/** write notice into db **/
		int localNoticesNum = 0;

		if (resultCode == ActionResultCode.SUCCESS) {
			// New-secret counts add up across every page of one update and are cleared only after
			// the final page.
			manager.fetchedNewSecrets += newSecret;
			if (noticelist != null) {
				// localNoticesNum is the raw page size, including null or invalid items that are
				// skipped below, so the later page-full test sees what was received. A failed
				// result leaves it at 0.
				localNoticesNum = noticelist.size();
				if (localNoticesNum > 0) {
					if (AppConfig.debugMode) {
						Log.d(TAG,
								"getNotificationsResult get notices num "
										+ localNoticesNum);
					}
					// The class lock keeps any writer that also locks NoticeManager.class from
					// interleaving its count, delete and insert steps with these.
					synchronized (NoticeManager.class) {
						Iterator<Notice> iter = noticelist.iterator();
						SQLiteDatabase db = manager.dbHelper.getWritableDatabase();

						// Query DB
						Cursor cursor = db.query(
								"Notice_Table",
								new String[] { "count(*) as " + "recordnum" },
								null, null, null, null, null);
						cursor.moveToFirst();
						// rows is read once and then tracked by hand, minus one per delete and
						// plus one per insert, so no recount is needed inside the loop.
						int rows = cursor.getInt(cursor
								.getColumnIndex("recordnum"));
						if (AppConfig.debugMode) {
							Log.d(TAG, "Ready to write db, now db size " + rows);
						}
						cursor.close();

						// Begin Transaction
						db.beginTransaction();
						while (iter.hasNext()) {
							Notice notice = iter.next();

							if (notice == null) {
								if (AppConfig.debugMode) {
									Log.d(TAG, "get notice list one item is null");
								}
								continue;
							}

							ContentValues cv = manager.toContentValues(notice);
							// A null ContentValues marks a notice that could not be converted. It
							// is skipped and not counted as new.
							if (cv == null) {
								if (AppConfig.debugMode) {
									Log.d(TAG,
											"get notice list one item's secret is invalid");
								}
								continue;
							}

							// Judgement of the same Notice: type and secretId
							Cursor cursor_tmp = db.query(
									"Notice_Table",
									null,
									"noticetype = "
											+ notice.getType()
											+ " AND secretid = ?",
									new String[] { String.valueOf(notice.getSecret().getId()) },
									null, null, null);
							// Only the first matching row is deleted before the fresh copy is
							// inserted, so a repeated notice moves to the newest _id instead of
							// being stored twice.
							if (cursor_tmp.getCount() != 0) {
								if (AppConfig.debugMode) {
									Log.d(TAG,
											"We find "
													+ cursor_tmp.getCount()
													+ " same notice in local, delete it firse.");
								}
								cursor_tmp.moveToFirst();
								db.delete(
										"Notice_Table",
										"_id = "
												+ cursor_tmp.getInt(cursor_tmp
														.getColumnIndex("_id")),
										null);
								rows--;
							}
							cursor_tmp.close();

							// The table is capped. For example, with rows equal to MAX_COUNT, the
							// row with the smallest _id (the oldest insert) is dropped first, so
							// after the insert rows is back at MAX_COUNT.
							if (rows >= NoticeManager.MAX_COUNT) {
								if (AppConfig.debugMode) {
									Log.d(TAG,
											"Notice num reach max, delete oldest notice first");
								}
								db.delete(
										"Notice_Table",
										"_id =(select min(_id) from Notice_Table)", null);
								rows--;
							}
							db.insert(
									"Notice_Table", null,
									cv);
							rows++;
							// Only notices actually inserted are counted. lastFetchedNotice ends
							// up as the last one inserted across all pages.
							manager.lastFetchedNotice = notice;
							manager.fetchedNewNotices++;
						}

						// End Transaction
						db.setTransactionSuccessful();
						// Marking the transaction successful before ending it commits every delete
						// and insert of this page together.
						db.endTransaction();
						db.close();
					}
				}
			}
		}

		/** notify **/
		if (localNoticesNum == NoticeManager.FETCH_PAGE_SIZE) {
			// need get more and update data in local database
			if (AppConfig.debugMode) {
				Log.d(TAG,
						"getNotificationsResult get full notice, get again. newSecret is "
								+ manager.fetchedNewSecrets + " newNotice is "
								+ manager.fetchedNewNotices);
			}
			// A full page means more notices may be waiting, so this same action runs again. The
			// counters keep growing and nothing is posted yet.
			ActionUtils.execute(this);
		} else {
			if (AppConfig.debugMode) {
				Log.d(TAG,
						"getNotificationsResult get some notice, stop and notificated. We will note user in right Thread, newNotice is "
								+ manager.fetchedNewNotices);
			}

			// post result to right thread
			manager.handler.post(new NoticeDispatchTask(manager, resultCode,
					manager.fetchedNewSecrets, manager.fetchedNewNotices, manager.lastFetchedNotice));

			// The dispatch task has already captured the counter values and the notice reference
			// in its constructor, so clearing them here does not change what it delivers.
			manager.updating = false;
			// newSecretCount keeps a running total across updates, while fetchedNewSecrets covers
			// only the update that just ended.
			manager.newSecretCount += manager.fetchedNewSecrets;
			if (AppConfig.debugMode) {
				Log.d(TAG, "totalNewSecrets add " + manager.fetchedNewSecrets
						+ " now is " + manager.newSecretCount);
			}
			manager.fetchedNewSecrets = 0;
			manager.fetchedNewNotices = 0;
			manager.lastFetchedNotice = null;
		}
	}

}

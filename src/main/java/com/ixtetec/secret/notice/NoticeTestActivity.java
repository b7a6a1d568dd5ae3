/*
 * Test screen that lists stored notices and fetches newer ones. onCreate first fills the list from
 * the local table with the newest PAGE_SIZE notices. It then calls loadNotices, which asks
 * NoticeManager for the latest notices from the network and shows a progress dialog. Scrolling
 * loads older pages through loadOlderNotices, anchored on the last notice in the adapter. Two
 * buttons get further click listeners.
 */
package com.ixtetec.secret.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.R;

import java.util.ArrayList;

public class NoticeTestActivity extends Activity {
    private static final String TAG = "NoticeTestActivity";

    /**
     * Page size for every load: 6 notices.
     */
    private static final int PAGE_SIZE = 6;

    private ListView listView;

    NoticeAdapter adapter;

    ProgressDialog progressDialog;

    Context context;

    private NoticeListCallback listener = new NewestNoticeCallback(this);

    final void loadNotices() {
        // Id "0" sends the request to the network queue, where the 0 direction is not used. The
        // result reaches listener later, not during this call.
        NoticeManager.getInstance(this).getNoticeListFromNet(NoticeManager.LATEST_NOTICE_ID, 0, PAGE_SIZE, listener);
        // Dismisses any dialog that is still showing, so repeated loads do not stack dialogs.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, "Waiting", "Get Notices...");
    }

    final void showInfo(String info) {
        TextView textView = (TextView)findViewById(R.id.noticetestinfo);
        textView.setText(info);
    }

    /**
     * Uses the last notice in the adapter as the anchor, so the next page holds rows with smaller
     * _id values. An empty adapter has no anchor, so the method returns.
     */
    final void loadOlderNotices() {
        ArrayList<Notice> list = adapter.getNotices();
        if(list.size() == 0) {
            if(AppConfig.debugMode) {
                Log.d(TAG, "Adapter list is zero");
            }
            return;
        }
        String id = list.get(list.size() - 1).getNoticeId();
        list = NoticeManager.getInstance(context).getNoticeListFromLocal(id,
                NoticeManager.DIRECTION_OLDER, PAGE_SIZE);
        showInfo("We get old notice size is " + list.size());
        if (list != null && list.size() > 0) {
            adapter.appendNotices(list);
        } else {
            if(AppConfig.debugMode) {
                Log.d(TAG, "get old notice return null");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_testactivity);
        // Set before any listener can run, because loadOlderNotices reads it.
        context = this;
        NoticeManager manager = NoticeManager.getInstance(this);
        // Fills the list from the table right away; direction is ignored for id "0".
        ArrayList<Notice> tmp = manager.getNoticeListFromLocal(NoticeManager.LATEST_NOTICE_ID,
                NoticeManager.DIRECTION_NEWER, PAGE_SIZE);
        listView = (ListView)findViewById(R.id.noticelist);
        adapter = new NoticeAdapter(this, context, tmp);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        Button btn = (Button)findViewById(R.id.noticetestapplaud);
        btn.setOnClickListener(new FirstSecretClickListener(this));
        btn = (Button)findViewById(R.id.noticetestupdate);
        btn.setOnClickListener(new RefreshClickListener(this));
        loadNotices();
    }
}

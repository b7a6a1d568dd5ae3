/*
 * Shows the notice list. onCreate fills it from the first locally stored page (20 notices, newer
 * direction, start key "0") and requests the same page from the network through
 * NoticeLoadCallback. Loading more posts a NoticeLoadTask after 500 ms. The list view, adapter,
 * empty view, clean button, context and notice list are static fields, read by static helpers such
 * as showEmpty; each onCreate replaces them with the newest instance's objects.
 */
package com.ixtetec.secret;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.LogUtil;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.listview.NoticeListView;
import com.ixtetec.secret.listview.NoticeListViewCallback;
import com.ixtetec.secret.notice.Notice;
import com.ixtetec.secret.notice.NoticeListCallback;
import com.ixtetec.secret.notice.NoticeManager;
import com.ixtetec.secret.view.actionbar.ActionBar;

import java.util.ArrayList;



public class NotificationActivity extends TrackedActivity implements NoticeListViewCallback {
    static final int PAGE_SIZE = 20;
    private static final String START_KEY = "0";
    static LinearLayout emptyView;

	final NotificationHandler handler = new NotificationHandler(this);
    private static final int MSG_LOAD_START = 10001;
    private static final int MSG_LOAD_MORE = 10002;
    private static final int MSG_LOAD_FINISHED = 10003;
    private static final int MSG_REFRESH = 10004;
    static NoticeListView noticeListView;
    static NotificationAdapter adapter;
    static Context context; 
    
    private Dialog cleanDialog;
    NoticeManager noticeManager;

    static TextView cleanButton;
    private ActionBar actionBar;
    
    /**
     * onCreate replaces this with the result of the local query.
     */
    static ArrayList<Notice> notices = new ArrayList<Notice>();
	Notice selectedNotice;
    
    private void cancelNotification(int notifyId) {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    private AdapterView.OnItemClickListener itemClickListener = new NotificationItemClickListener(this);
	private NoticeListCallback loadCallback = new NoticeLoadCallback(this);
   
    private View.OnClickListener cleanClickListener = new NotificationCleanClickListener(this);

    private void initViews() {
        // Must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secret_notificationt_act);
        emptyView = (LinearLayout) findViewById(R.id.empty);
        noticeListView = (NoticeListView) findViewById(R.id.notifyListView);
        noticeListView.setOnItemClickListener(itemClickListener);

        // add action bar
        this.actionBar = this.getCustomActionBar();
        actionBar.setTitle(R.string.secret_notice);
        actionBar.setDisplayBack(true);
        //add clean button
        cleanButton = actionBar.getTextButton();
        cleanButton.setVisibility(View.VISIBLE);
        cleanButton.setEnabled(true);        
        cleanButton.setText(R.string.secret_notice_clean);
        cleanButton.setOnClickListener(cleanClickListener);
        actionBar.show();
    }
    
  static void stopNoticeLoadMore() {
      noticeListView.stopLoadMore();
  }

    @Override
    public void onRefresh() {
    }

    /**
     * onRefresh does nothing; only loading more triggers a delayed fetch.
     */
    @Override
    public void onLoadMore() {                
        handler.postDelayed(new NoticeLoadTask(this), 500L);
    }

    /**
     * An empty list shows the empty view and hides the list and the clean button; otherwise the
     * other way round.
     */
    static void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        noticeListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        cleanButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        cleanButton.setEnabled(!empty);
    }

    /**
     * Uses the static context, that is, the most recently created instance.
     */
    static void showNoMoreToast() {
        Toast.makeText(context, R.string.secret_notice_no_more,
                Toast.LENGTH_LONG).show();
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        initViews();
        
        noticeManager = NoticeManager.getInstance(context);
        notices = noticeManager.getNoticeListFromLocal(START_KEY, NoticeManager.DIRECTION_NEWER, PAGE_SIZE);
        
        // A non-null empty page gets the same view settings as showEmpty(true); a non-empty page
        // leaves the views as initViews set them.
        if(notices != null){
        	if(notices.size() == 0){
        		emptyView.setVisibility(View.VISIBLE);
        		noticeListView.setVisibility(View.GONE); 
        		cleanButton.setVisibility(View.GONE); 
        		cleanButton.setEnabled(false);
        	}
        }

        LogUtil.logDebug("Local Notice Size =   " + notices.size());        
        // The network result for the same first page is handled by NoticeLoadCallback, which holds
        // this activity.
        noticeManager.getNoticeListFromNet(START_KEY, NoticeManager.DIRECTION_NEWER, PAGE_SIZE, loadCallback);        
        adapter = new NotificationAdapter(context, notices);
        noticeListView.setAdapter(adapter);
        noticeListView.setPullLoadEnable(true);
        noticeListView.setNoticeListViewListener(this);
        cancelNotification(1001);
    }

	/**
	 * Created on the first call and kept, so later calls show the same dialog again; touching
	 * outside it does not close it.
	 */
	final void showCleanDialog() {
		if (cleanDialog == null) {
	        Context context = this;
	        AlertDialog.Builder builder = new AlertDialog.Builder(context)
	                .setMessage(R.string.secret_notice_clean_text)
	                .setPositiveButton(R.string.confirm, new NotificationClearDialogListener(this))
	                .setNegativeButton(R.string.cancel, new NotificationDialogCancelListener(this));
	        
	        AlertDialog myDialog = builder.create();
	        myDialog.setCanceledOnTouchOutside(false);
	        cleanDialog = myDialog;
		}
		
		cleanDialog.show();
    }
	
	@Override
	protected void onResume() {
		// The red point is cleared both on resume and on stop.
		ActionUtils.clearRedPoint();
		
		super.onResume();

		
	}
    
    @Override
    protected void onStop() {
    	ActionUtils.clearRedPoint();
    	
        super.onStop();
    }
}

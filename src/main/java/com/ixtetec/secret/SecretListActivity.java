/*
 * Hosts the main secret list as two swipeable tabs, each a SecretListFragment, with a
 * TabPagerAdapter linking the TabHost and the ViewPager: pager index 0 is built with private
 * arguments and index 1 with friend arguments. Secrets that reach the activity, from the
 * application callback or from one tab's load, are pushed into the other fragments, and login,
 * send and lifecycle events trigger reloads. A started flag and a stored refresh-pending flag
 * decide whether a reload runs at once or on the next onResume. Contact monitoring runs in
 * ContactsMonitorService, whose completion broadcasts arrive through a local receiver, while a
 * progress dialog covers the first fetch.
 */
package com.ixtetec.secret;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.ixtetec.action.RedPointListener;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.exception.AppConfig;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.exception.SecretListener;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.apps.OnModeChangeListener;
import com.ixtetec.secret.apps.OnSecretsLoadedListener;
import com.ixtetec.secret.apps.SecretListFragment;
import com.ixtetec.secret.language.AboutDialog;
import com.ixtetec.secret.language.ActionBarMenus;
import com.ixtetec.secret.language.LanguageSettings;
import com.ixtetec.secret.language.RequestCodes;
import com.ixtetec.secret.notice.NoticeManager;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.actionbar.ActionItem;
import com.ixtetec.secret.view.tab.TabIndicator;
import com.ixtetec.secret.view.tab.TabInfo;
import com.ixtetec.secret.view.tab.TabPagerAdapter;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;

public class SecretListActivity extends TrackedActivity implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener,
        TabHost.OnTabChangeListener, RedPointListener, SecretListener, OnSecretsLoadedListener, OnModeChangeListener {

    /**
     * Binds to the looper of the thread that constructs the activity, so the refresh posted by
     * postDelayedLoad runs on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Boolean intent extra; when true, setupViews opens on the friend tab instead of the first
     * one.
     */
    public static final String EXTRA_FRIEND_TYPE = "friendType";

    /**
     * Set to this in onCreate and used for toasts, dialogs and the market intent.
     */
    private Context context;
    private TabHost tabHost;
    private ViewPager viewPager;
    private TabPagerAdapter tabHelper;

    private TabIndicator allTabIndicator;
    private TabIndicator friendTabIndicator;

    /**
     * Built lazily and not cancelable by the user; dismissProgressDialog nulls it, so the next
     * show builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the first back press; a second back while it is still set leaves the activity, and
     * any list scroll, page scroll or onStart clears it so the next back warns again.
     */
    private boolean exitPending;
    private AlertDialog evaluationDialog;
    /**
     * True between onStart and onStop; refreshOnStart reads it to choose between reloading now and
     * leaving a pending flag for onResume.
     */
    boolean started = false;

    private Runnable markPoller = new FriendTabMarkPoller(this);

    /**
     * Registered with the local broadcast manager in onCreate and removed in onDestroy, so it
     * hears the three ContactsMonitorService actions for the whole life of the activity.
     */
    private BroadcastReceiver actionReceiver = new ListActionReceiver(this);
    private View.OnClickListener titleClickListener = new ListTitleClickListener(this);

    private void cancelNotification(int notificationId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    private String getAllTabTitle() {
        return getString(R.string.secret_list_tab_all);
    }

    private String getFriendTabTitle() {
        return getString(R.string.secret_list_tab_friend);
    }

    /**
     * The negative button has no listener, so it only closes the dialog; the reference is kept so
     * onStop can dismiss the dialog if it is still showing.
     */
    private void showEvaluationDialog() {
        evaluationDialog = new AlertDialog.Builder(this).setMessage(R.string.evaluation_dialog_tips).setPositiveButton(
                R.string.evaluation_dialog_confirm, new ListDialogOkListener(this)).setNegativeButton(
                R.string.evaluation_dialog_cancel, null).create();
        evaluationDialog.show();
        evaluationDialog.setCanceledOnTouchOutside(false);
    }

    private void setupViews(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title request comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secret_list);
        getCustomActionBar()
                .setStyle(R.color.action_bar_dark_bg_title, R.drawable.action_bar_bg)
                .setTitle(R.string.secret_list_title)
                .setDisplayIcon(true)
                .setTitleOnClickListener(titleClickListener)
                .addMenuItem(ActionBarMenus.addSecretItem())
                .addMenuItem(createNotificationMenuItem())
                .addMenuItem(ActionBarMenus.shareItem())
                .addMenuItem(LanguageSettings.createActionBarItem())
                .addMenuItem(ActionBarMenus.clearItem())
                .addMenuItem(ActionBarMenus.feedbackItem())
                .addMenuItem(ActionBarMenus.commentItem())
                .addMenuItem(ActionBarMenus.updateItem())
                .addMenuItem(ActionBarMenus.logoutItem())
                .show();

        // In debug mode the About item is appended and the bar is shown again to include it.
        if (AppConfig.debugMode) {
            getCustomActionBar().addMenuItem(AboutDialog.createAboutItem()).show();
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabHelper = new TabPagerAdapter(this, tabHost, viewPager,this,this);

        allTabIndicator = new TabIndicator(this).setTitle(getAllTabTitle());
        friendTabIndicator = new TabIndicator(this).setTitle(getFriendTabTitle());

        // Each tab's tag is its localized title, which selectFriendTabIfNeeded uses to find the
        // friend tab; tabs are added in page order, so index 0 is the private-arguments list and
        // index 1 the friend list.
        tabHelper.addTab(tabHost
                        .newTabSpec(getAllTabTitle())
                        .setIndicator(allTabIndicator.getView()),
                SecretListFragment.class,
                SecretListFragment.privateArguments()
        );
        tabHelper.addTab(tabHost
                        .newTabSpec(getFriendTabTitle())
                        .setIndicator(friendTabIndicator.getView()),
                SecretListFragment.class,
                SecretListFragment.friendArguments()
        );

        selectFriendTabIfNeeded();
    }

    /**
     * Reuses the held dialog if there is one; it stays up until dismissProgressDialog runs.
     */
    private void showGetSecretDialog(Context context) {
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage( context.getString(R.string.secret_list_get_secret_dialog));
            dialog.setCancelable(false);
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    /**
     * Adds the secret to every tab whose fragment exists and is a SecretListFragment; tabs whose
     * fragment has not been created yet are skipped.
     */
    private void updateSecretInFragments(Secret secret) {
        for (TabInfo tabInfo : tabHelper.getTabInfos()) {
            if (tabInfo.getFragment() != null && tabInfo.getFragment() instanceof SecretListFragment) {
                ((SecretListFragment) tabInfo.getFragment()).addSecret(secret);
            }
        }
    }

    /**
     * Listens for the login, logout and update completion broadcasts; the receiver must be removed
     * from the same manager, which unregisterActionReceiver does.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ContactsMonitorService.ACTION_LOGIN_FINISHED);
        filter.addAction(ContactsMonitorService.ACTION_LOGOUT_FINISHED);
        filter.addAction(ContactsMonitorService.ACTION_UPDATE_FINISHED);
        getLocalBroadcastManager().registerReceiver(actionReceiver, filter);
    }

    /**
     * Used when no user is logged in: FragmentRefreshRunnable runs on the handler after one
     * second.
     */
    private void postDelayedLoad() {
        handler.postDelayed(new FragmentRefreshRunnable(this), 1000);
    }

    private LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(this);
    }

    private void unregisterActionReceiver() {
        getLocalBroadcastManager().unregisterReceiver(actionReceiver);
    }

    /**
     * Stores the flag in TokenStore as well as toggling the indicator, so the mark persists until
     * the friend list clears it through onModeChanged.
     */
    private void setFriendTabMark(boolean on) {
        TokenStore.setFriendHaveNewSecret(on);
        friendTabIndicator.setMarkVisible(on);
    }

    /**
     * The mark is hidden first. It is shown again only if the manager reports a positive count or
     * the stored friend new-secret flag is set.
     */
    final void updateFriendTabMark() {
        friendTabIndicator.setMarkVisible(false);
        if (NoticeManager.getInstance(this).takeNewSecretCount() <= 0 && !TokenStore.isFriendHaveNewSecret()) {
            return;
        }
        setFriendTabMark(true);
    }

    private ActionItem createNotificationMenuItem() {
        return new ActionItem(R.drawable.action_bar_notification_normal, 0,
                R.drawable.action_bar_notification_normal, new NoticeMenuClickListener(this));
    }

    /**
     * Indexes the tab list by the pager position, so it relies on tabs and pages sharing one
     * order; the result can be null, which every caller checks.
     */
    final Fragment getCurrentFragment() {
        return tabHelper.getTabInfos().get(viewPager.getCurrentItem()).getFragment();
    }

    /**
     * Calls refreshAfterLogin on each existing SecretListFragment; used after login, after a
     * successful send and for deferred reload requests.
     */
    private void reloadAllFragments() {
        for (TabInfo tabInfo : tabHelper.getTabInfos()) {
            if (tabInfo.getFragment() == null || !(tabInfo.getFragment() instanceof SecretListFragment)) {
                continue;
            }
            ((SecretListFragment) tabInfo.getFragment()).refreshAfterLogin();
        }
    }

    /**
     * The field is cleared before dismissing so a later showGetSecretDialog builds a new dialog;
     * any exception thrown by dismiss is ignored so callers such as onDestroy carry on.
     */
    private void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void selectFriendTabIfNeeded() {
        // With the extra absent, the default false keeps the first tab selected.
        if (!getIntent().getBooleanExtra(EXTRA_FRIEND_TYPE, false)) {
            return;
        }
        tabHost.setCurrentTabByTag(getFriendTabTitle());
    }

    /**
     * While started, every tab reloads now; otherwise a pending flag is stored, and onResume
     * consumes it so the reload happens once the activity is visible again.
     */
    final void refreshOnStart() {
        if (started) {
            reloadAllFragments();
            return;
        }
        TokenStore.setRefreshPending(true);
    }

    /**
     * Closes the first-fetch progress dialog, then asks the visible tab to load only if it has
     * nothing yet.
     */
    final void refreshCurrentFragment() {
        dismissProgressDialog();
        Fragment fragment = getCurrentFragment();
        if (fragment == null || !(fragment instanceof SecretListFragment)) {
            return;
        }
        ((SecretListFragment) fragment).loadIfEmpty();
    }

    /**
     * Only refreshes each list's adapter; no fetch is requested here.
     */
    final void notifyFragmentsUpdate() {
        for (TabInfo tabInfo : tabHelper.getTabInfos()) {
            if (tabInfo.getFragment() == null || !(tabInfo.getFragment() instanceof SecretListFragment)) {
                continue;
            }
            ((SecretListFragment) tabInfo.getFragment()).refreshAdapter();
        }
    }

    final void openNoticePage() {
        startActivity(new Intent(this, NotificationActivity.class));
        ActionUtils.logEventWithFrom("ShowNoticePage", "1");
    }

    /**
     * Clears the notice badge first, then turns it back on through onChanged only if ActionUtils
     * reports the red point as on, and recomputes the friend tab mark.
     */
    private void refreshNoticeState() {
        getCustomActionBar().setNoticeRight(false);
        if (ActionUtils.isRedPointOn()) {
            onChanged();
        }
        updateFriendTabMark();
    }

    final void openMarketPage() {
        // The store listing is addressed by this app's package name.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case ActionUtils.LOGIN_REQUEST_CODE:
                // Success is judged by whether a user name is now stored, not by resultCode.
                if (!ActionUtils.hasUserName()) {
                    return;
                }
                Toast.makeText(context, R.string.login_successed, Toast.LENGTH_LONG).show();
                // Once logged in, contact monitoring starts and the visible list is told to show
                // its state.
                startContactsMonitor(this);
                Fragment fragment = getCurrentFragment();
                if (fragment == null || !(fragment instanceof SecretListFragment)) {
                    return;
                }
                ((SecretListFragment) fragment).showListState();
                break;
            case RequestCodes.REQUEST_SEND_SECRET:
                // RESULT_SENT is the value SendSecretActivity passes to setResult after a successful send.
                if (resultCode != SendSecretActivity.RESULT_SENT) {
                    return;
                }
                // Index 1 is the second tab added in setupViews, the friend list, which is shown
                // before all tabs reload.
                viewPager.setCurrentItem(1);
                reloadAllFragments();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTracker();
        trackScreen("SecretListActivity");

        context = this;
        cancelNotification(1000);
        setupViews(savedInstanceState);
        // Registers this activity to receive onSecret calls from the application; onDestroy sets
        // the callback back to null.
        SecretApplication.getInstance().setSecretCallback(this);
        // The evaluation prompt appears only when a market app is installed and the stored launch
        // count is exactly 5.
        if (ActionBarMenus.isMarketInstalled(context) && TokenStore.getLoginTimes() == 5) {
            showEvaluationDialog();
        }
        registerActionReceiver();
        // if a user is logged in, start contact monitoring
        if (ActionUtils.hasUserName()) {
            startContactsMonitor(this);
        } else {
            // Without a stored user name no monitor starts; the lists get a delayed refresh
            // instead.
            postDelayedLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        unregisterActionReceiver();
        SecretApplication.getInstance().setSecretCallback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only shows a toast and is consumed; the next one, unless a scroll
        // cleared the flag in between, goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, R.string.exit_manager, Toast.LENGTH_SHORT).show();
                return true;
            }
            exitPending = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any page movement cancels a pending exit, so a back press after swiping warns again.
        exitPending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag set by refreshOnStart while the activity was stopped, clearing it
        // first so the reload runs once.
        if (TokenStore.isRefreshPending()) {
            TokenStore.setRefreshPending(false);
            onSecretsReloadRequested();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        exitPending = false;
    }



    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        exitPending = false;
        refreshNoticeState();
        // Registers for red point changes only while started; onStop removes the listener.
        ActionUtils.addListener(this);

        // This is set before the mark thread starts, so refreshOnStart reloads directly instead
        // of deferring.
        started = true;
        new Thread(markPoller).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if (evaluationDialog != null && evaluationDialog.isShowing()) {
            evaluationDialog.dismiss();
        }
        ActionUtils.removeListener(this);
        // From here on, refreshOnStart defers reloads to the next onResume.
        started = false;
    }

    @Override
    public void onSecretsLoaded(Fragment fromFragment, List<Secret> secrets) {
        // Forwards secrets loaded by one tab to every other existing list; the source tab is
        // skipped because it already holds them.
        for (TabInfo tabInfo : tabHelper.getTabInfos()) {
            if (tabInfo.getFragment() != null && tabInfo.getFragment() instanceof SecretListFragment
                    && tabInfo.getFragment() != fromFragment) {
                ((SecretListFragment) tabInfo.getFragment()).addSecrets(secrets);
            }
        }
    }

    @Override
    public void onSecret(Secret secret) {
        updateSecretInFragments(secret);
    }

    @Override
    public void onChanged() {
        // Reached through RedPointListener while registered, and from refreshNoticeState; it only
        // switches the notice badge on.
        getCustomActionBar().setNoticeRight(true);
    }

    @Override
    public void onPageSelected(int position) {
        // Asks the fragment at the pager's current item to load only if it is empty.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null || !(currentFragment instanceof SecretListFragment)) {
            return;
        }
        ((SecretListFragment) currentFragment).loadIfEmpty();
    }

    /**
     * Only the friend list (not private) acts here: its first page clears the friend tab's mark.
     */
    @Override
    public void onModeChanged(boolean privateList) {
        if (privateList) {
            return;
        }
        setFriendTabMark(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onSecretsReloadRequested() {
        reloadAllFragments();
    }

    public void startContactsMonitor(Context context) {
        // The progress dialog is skipped when a friend new-secret flag is already stored;
        // refreshCurrentFragment later closes it. The service is started either way.
        if (!TokenStore.isFriendHaveNewSecret()) {
            showGetSecretDialog(context);
        }
        context.startService(new Intent(context, ContactsMonitorService.class));
    }
}

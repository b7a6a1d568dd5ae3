/*
 * Shows a pull-to-refresh list of secrets in the mode read from its arguments. Private mode uses
 * LoginAwareSecretAdapter. Friends mode uses a plain SecretListAdapter and shows a login panel
 * when no user name is stored. Loading runs on three paths: fetchRecent sends a quick page to
 * InitialLoadCallback, loadLatest sends the first page to firstPageCallback while the refreshing
 * flag is set, and loadMore sends later pages to nextPageCallback while loadingMore is set.
 * Callbacks and runnables in this package read and write these package-private fields directly.
 */
package com.ixtetec.secret.apps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SecretDetailActivity;
import com.ixtetec.secret.language.LanguageSettings;
import com.ixtetec.secret.listview.MListView;
import com.ixtetec.secret.listview.MListViewCallback;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretListCallback;
import com.ixtetec.secret.secret.SecretManager;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.SupportListener;

import java.util.ArrayList;
import java.util.List;

public class SecretListFragment extends Fragment implements
    AdapterView.OnItemClickListener, MListViewCallback, SupportListener {

  /**
   * Set by loadMore when it requests a page. While it is true, loadMore starts no request.
   */
  boolean loadingMore;
  /**
   * Set by fetchRecent and cleared by InitialLoadCallback, so at most one quick fetch runs at a
   * time.
   */
  boolean initialLoading;

  SecretListAdapter adapter;

  String lastKey;

  /**
   * Stops loadLatest from starting a second first-page fetch. FirstPageCallback clears it, and
   * so does the logged-out friend branch.
   */
  Boolean refreshing = false;

  MListView secretList;

  View emptyPart;
  View loginPart;

  /**
   * Cleared by InitialLoadCallback once it fills the adapter, so later quick results are ignored.
   */
  boolean firstLoad = true;
  private TextView emptyTip;
  private Button loginButton;
  /**
   * Private mode is the default when the fragment has no arguments. readArguments sets it in
   * onCreate.
   */
  private boolean isPrivate = true;

  private static final String KEY_PRIVATE = "private_key";
  public static final int PAGE_SIZE = 10;
  /**
   * Sent as the anchor of a first-page fetch. onLoadMore refreshes instead of paging when the
   * adapter reports it as the last id.
   */
  public static final String ALL_ID = "-1";

  /**
   * Set by refreshAfterLogin so the next loadLatest runs even while refreshing is still true.
   */
  private boolean skipNextLoad;

  private SecretListCallback firstPageCallback = new FirstPageCallback(this);

  private SecretListCallback nextPageCallback = new NextPageCallback(this);

  private SecretListCallback initialCallback = new InitialLoadCallback(this);

  private View.OnClickListener loginClickListener = new LoginClickListener(this);

  public static Bundle privateArguments() {
    Bundle bundle = new Bundle();
    bundle.putBoolean(KEY_PRIVATE, true);
    return bundle;
  }

  public static Bundle friendArguments() {
    Bundle bundle = new Bundle();
    bundle.putBoolean(KEY_PRIVATE, false);
    return bundle;
  }

  void notifyListener(List<Secret> secrets) {
    if (getActivity() instanceof OnSecretsLoadedListener) {
      ((OnSecretsLoadedListener) getActivity()).onSecretsLoaded(this, secrets);
    }
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    // A bundle without the key gives false, which is friends mode, while no bundle at all gives
    // private mode.
    isPrivate = arguments == null ? true : arguments.getBoolean(KEY_PRIVATE);
  }

  public static SecretListFragment newInstance(boolean isPrivate) {
    SecretListFragment f = new SecretListFragment();
    Bundle args = new Bundle();
    args.putBoolean(KEY_PRIVATE, isPrivate);
    f.setArguments(args);
    return f;
  }

  private void fetchRecent() {
    if (!initialLoading) {
      initialLoading = true;
      if (isPrivate) {
        SecretManager.getInstance().fetchRecentSecrets(PAGE_SIZE, initialCallback);
      } else {
        SecretManager.getInstance().fetchRecentFriendSecrets(PAGE_SIZE, initialCallback);
      }
    }
  }

  private void refreshList() {
    synchronized (refreshing) {
      secretList.setStateRefresh();
    }
    // Taking focus from touch and selecting row 0 puts the list back at its first row before the
    // reload.
    secretList.requestFocusFromTouch();
    secretList.setSelection(0);
    reloadSecrets();
  }

  private void reloadSecrets() {
    boolean hasUserName = ActionUtils.hasUserName();
    // Logged in with a user name, the reload waits on LanguageSettings.requestWithCallbacks, whose
    // runnables either call loadLatest or end the refresh with a failure toast. Otherwise the
    // reload starts at once.
    if (TokenStore.isLoggedIn() && hasUserName) {
      LanguageSettings.requestWithCallbacks(getActivity(), new ReloadRunnable(this),
          new RefreshFailRunnable(this));
    } else {
      loadLatest();
    }
  }

  final void loadLatest() {
    // Example: with refreshing and skipNextLoad both true, skipNextLoad is cleared and the fetch
    // still starts. With only refreshing true, the call returns.
    if (skipNextLoad) {
      skipNextLoad = false;
    } else if (refreshing) {
      return;
    }
    refreshing = true;
    // Both modes deliver first pages to firstPageCallback, which replaces the rows.
    if (isPrivate) {
      SecretManager.getInstance().fetchSecrets(ALL_ID, false, PAGE_SIZE, firstPageCallback);
    } else if (!ActionUtils.hasUserName()) {
      secretList.setVisibility(View.GONE);
      emptyPart.setVisibility(View.GONE);
      loginPart.setVisibility(View.VISIBLE);
      refreshing = false;
    } else {
      SecretManager.getInstance().fetchSecretsForUser(ALL_ID, false,
          PAGE_SIZE, firstPageCallback);
    }
  }

  /**
   * Pages go to nextPageCallback in both modes, and it appends. lastKey is saved as the anchor, and
   * loadingMore blocks duplicate page requests.
   */
  private void loadMore() {
    if (!loadingMore) {
      loadingMore = true;
      // The anchor is the adapter's last secret id, so each page continues after the rows already
      // shown.
      lastKey = adapter.getLastSecretId();
      if (isPrivate) {
        SecretManager.getInstance().fetchSecrets(lastKey, true, PAGE_SIZE,
            nextPageCallback);
      } else {
        SecretManager.getInstance().fetchSecretsForUser(lastKey, true,
            PAGE_SIZE, nextPageCallback);
      }
    }
  }

  /**
   * This replaces any scroll listener set in onCreateView, including the activity's, until row 0
   * shows.
   */
  private void setupScrollToTop(final ListView listView) {
    listView.setOnScrollListener(new ScrollToTopListener(this, listView));
    // This scroll starts the events the listener reacts to.
    listView.smoothScrollToPosition(0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View parentView = inflater.inflate(R.layout.secret_list_fragment, null);

    emptyPart = parentView.findViewById(R.id.emptyPart);
    emptyTip = (TextView) parentView.findViewById(R.id.emptyTip);
    emptyTip.setText(isPrivate ? R.string.secret_list_no_secret_tips : R.string.secret_list_no_friend_secret_tips);

    loginPart = parentView.findViewById(R.id.loginPart);
    loginButton = (Button) parentView.findViewById(R.id.loginBtn);
    loginButton.setOnClickListener(loginClickListener);

    secretList = (MListView) parentView.findViewById(R.id.listView);
    secretList.setPullLoadEnable(false);
    secretList.setPullRefreshEnable(true);
    secretList.setMListViewListener(this);
    secretList.setOnItemClickListener(this);

    // The activity gets scroll events only if it implements the listener, and setupScrollToTop
    // replaces it for a time.
    if (getActivity() instanceof AbsListView.OnScrollListener) {
      secretList.setOnScrollListener((AbsListView.OnScrollListener) getActivity());
    }

    if (isPrivate) {
      adapter = new LoginAwareSecretAdapter(getActivity(), this);
    } else {
      adapter = new SecretListAdapter(getActivity(), this);
    }
    secretList.setAdapter(adapter);
    // The adapter was just created, so an empty one starts both the quick fetch and the first-page
    // refresh.
    loadIfEmpty();
    return parentView;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
    Object itemObj = adapterView.getItemAtPosition(position);
    // Items that are not a Secret open nothing, such as the login row whose item is null. Request
    // code 11 sends the detail result to the activity.
    if (itemObj instanceof Secret) {
      Intent intent = new Intent(getActivity(), SecretDetailActivity.class);
      intent.putExtra("SECRET", (Secret) itemObj);
      getActivity().startActivityForResult(intent, 11);
      ActionUtils.logEventWithFrom("ShowDetailPage", "1");
    }
  }

  @Override
  public void onRefresh() {
    reloadSecrets();
  }

  @Override
  public void onLoadMore() {
    // A last id equal to ALL_ID leaves no anchor to page from, so the list runs a full refresh
    // instead of loading more.
    if (ALL_ID.equals(adapter.getLastSecretId())) {
      secretList.stopLoadMore();
      refreshList();
    } else {
      loadMore();
    }
  }

  public void addSecret(Secret secret) {
    adapter.updateSecret(secret);
  }

  public void addSecrets(List<Secret> secrets) {
    adapter.updateSecrets(secrets);
  }

  @Override
  public void onSecretSupported(Secret secret) {
    List<Secret> secrets = new ArrayList<Secret>();
    secrets.add(secret);
    notifyListener(secrets);
  }

  public void refreshAfterLogin() {
    skipNextLoad = true;
    refreshList();
  }

  public void showListState() {
    // Only friends mode has a login panel to hide, so private mode is left as it is.
    if (!isPrivate) {
      emptyPart.setVisibility(View.GONE);
      secretList.setVisibility(View.VISIBLE);
      loginPart.setVisibility(View.GONE);
    }
  }

  public void loadIfEmpty() {
    if (adapter.getSize() == 0) {
      fetchRecent();
      refreshList();
    }
  }

  public void scrollToTop() {
    setupScrollToTop(secretList);
  }

  public void refreshAdapter() {
    if (isPrivate) {
      adapter.notifyDataSetChanged();
    } else {
      // Friends mode is emptied first, then the count decides: zero rows show the login panel, and
      // any rows show the list.
      ArrayList<Secret> secrets = new ArrayList<Secret>();
      adapter.setSecrets(secrets);
      adapter.notifyDataSetChanged();
      updatePullLoadEnable();
      if (adapter.getCount() == 0) {
        emptyPart.setVisibility(View.GONE);
        secretList.setVisibility(View.GONE);
        loginPart.setVisibility(View.VISIBLE);
      } else {
        emptyPart.setVisibility(View.GONE);
        secretList.setVisibility(View.VISIBLE);
        loginPart.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with hideImages in onStop, so the adapter shows images only between start and stop.
    adapter.showImages();
  }

  @Override
  public void onStop() {
    super.onStop();
    adapter.hideImages();
  }

  final void showLoadFailed() {
    Toast.makeText(getActivity(), R.string.load_secret_fail, Toast.LENGTH_SHORT).show();
  }

  final void showNoMore() {
    Toast.makeText(getActivity(), R.string.no_more_secret, Toast.LENGTH_SHORT).show();
  }

  final void updatePullLoadEnable() {
    // The logged-out login row counts as a row, so pull-to-load is on even with no secrets.
    if (adapter.getCount() > 0) {
      secretList.setPullLoadEnable(true);
    } else {
      secretList.setPullLoadEnable(false);
    }
  }

  final void notifyModeListener() {
    if (getActivity() instanceof OnModeChangeListener) {
      ((OnModeChangeListener) getActivity()).onModeChanged(isPrivate);
    }
  }

}

/*
 * Result handler for later pages of a secret list; new rows are appended to the fragment's
 * adapter.
 */
package com.ixtetec.secret.apps;

import android.os.Bundle;

import com.ixtetec.action.Action;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretListCallback;

import java.util.ArrayList;

/**
 * Handles next-page results. It appends after the saved lastKey and clears the paging flags.
 */
class NextPageCallback implements SecretListCallback {
  final SecretListFragment fragment;

  NextPageCallback(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(ArrayList<Secret> secrets, Bundle data, Action.ActionResultCode resultCode) {
    if (fragment.getActivity() != null) {
      // lastKey is read before it is cleared, so appendSecrets still gets its anchor id.
      String last = fragment.lastKey;
      // Cleared on every result, so a failed page leaves no stale anchor for the next request.
      fragment.lastKey = null;
      // Unlike the first-page callback, this one leaves refreshing untouched.
      fragment.loadingMore = false;
      fragment.firstLoad = false;
      fragment.secretList.stopLoadMore();
      if (resultCode == Action.ActionResultCode.SUCCESS) {
        if (secrets.size() == 0) {
          fragment.showNoMore();
        } else {
          fragment.adapter.appendSecrets(last, secrets);
        }
        // Called after every successful page, empty or not; a failure skips it and leaves paging
        // as it was.
        fragment.updatePullLoadEnable();
      } else {
        fragment.showLoadFailed();
      }
    }
  }
}

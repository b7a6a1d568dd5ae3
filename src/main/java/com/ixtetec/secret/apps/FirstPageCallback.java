/*
 * Result handler for a secret list's first page; it writes straight into the fragment's fields and
 * views.
 */
package com.ixtetec.secret.apps;

import android.os.Bundle;
import android.view.View;

import com.ixtetec.action.Action;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretListCallback;

import java.util.ArrayList;

/**
 * Handles first-page results: it clears the flags, replaces rows on success, then picks the empty
 * or list panel by row count.
 */
class FirstPageCallback implements SecretListCallback {
  final SecretListFragment fragment;

  FirstPageCallback(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(ArrayList<Secret> secrets, Bundle data, Action.ActionResultCode resultCode) {
    // Results that arrive after detaching are dropped, because toasts and views need the activity.
    if (fragment.getActivity() != null) {
      // Cleared on every result, success or failure, so the fragment never stays marked as
      // refreshing.
      fragment.refreshing = false;
      fragment.firstLoad = false;
      fragment.secretList.stopRefresh();
      if (resultCode == Action.ActionResultCode.SUCCESS) {
        // Called on every success, even an empty page, and before the rows change.
        fragment.notifyModeListener();
        if (secrets.size() == 0) {
          fragment.showNoMore();
        } else {
          // setSecrets replaces the rows, unlike the next-page append; an empty success leaves the
          // old rows in place.
          fragment.adapter.setSecrets(secrets);
          fragment.updatePullLoadEnable();
          fragment.notifyListener(secrets);
        }
      } else {
        fragment.showLoadFailed();
      }
      // This also runs after a failure, so a failed load with no rows shows the empty panel.
      if (fragment.adapter.getCount() == 0) {
        fragment.emptyPart.setVisibility(View.VISIBLE);
        fragment.secretList.setVisibility(View.GONE);
        // loginPart is hidden in both branches, so any result takes the screen off the login
        // panel.
        fragment.loginPart.setVisibility(View.GONE);
      } else {
        fragment.emptyPart.setVisibility(View.GONE);
        fragment.secretList.setVisibility(View.VISIBLE);
        fragment.loginPart.setVisibility(View.GONE);
      }
    }
  }
}

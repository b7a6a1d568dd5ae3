/*
 * Receives the quick fetch started by SecretListFragment.fetchRecent. It fills the list only while
 * the fragment is attached and no earlier result has filled it, and it writes the fragment's
 * initialLoading, firstLoad and adapter directly.
 */
package com.ixtetec.secret.apps;

import android.os.Bundle;

import com.ixtetec.action.Action;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.secret.SecretListCallback;

import java.util.ArrayList;

class InitialLoadCallback implements SecretListCallback {
  final SecretListFragment fragment;

  InitialLoadCallback(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(ArrayList<Secret> secrets, Bundle data, Action.ActionResultCode resultCode) {
    // A null activity means the fragment is detached, and the result is dropped.
    if (fragment.getActivity() != null) {
      fragment.initialLoading = false;
      // Only one non-empty result fills the adapter. A null or empty list leaves firstLoad set, so
      // a later result can still fill the list.
      if (secrets != null && secrets.size() != 0 && fragment.firstLoad) {
        fragment.firstLoad = false;
        fragment.adapter.setSecrets(secrets);
        fragment.updatePullLoadEnable();
      }
    }
  }
}

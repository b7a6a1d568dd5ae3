/*
 * Second runnable given to LanguageSettings.requestWithCallbacks. Running it ends the list's
 * refresh state and shows the load-failure toast.
 */
package com.ixtetec.secret.apps;

class RefreshFailRunnable implements Runnable {
  final SecretListFragment fragment;

  RefreshFailRunnable(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.secretList.stopRefresh();
    fragment.showLoadFailed();
  }
}

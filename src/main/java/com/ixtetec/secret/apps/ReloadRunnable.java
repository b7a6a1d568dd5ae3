/*
 * First runnable given to LanguageSettings.requestWithCallbacks. Running it starts the fragment's
 * first-page fetch through loadLatest.
 */
package com.ixtetec.secret.apps;

class ReloadRunnable implements Runnable {
  final SecretListFragment fragment;

  ReloadRunnable(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadLatest();
  }
}

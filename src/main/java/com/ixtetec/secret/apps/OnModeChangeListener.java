/*
 * Callback an activity implements to learn whether a SecretListFragment is in private mode.
 */
package com.ixtetec.secret.apps;

public interface OnModeChangeListener {
  void onModeChanged(boolean privateList);
}

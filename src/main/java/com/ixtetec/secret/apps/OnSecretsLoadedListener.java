/*
 * Callback an activity implements to receive secrets from a SecretListFragment, along with the
 * fragment that sent them.
 */
package com.ixtetec.secret.apps;

import android.support.v4.app.Fragment;

import com.ixtetec.secret.secret.Secret;

import java.util.List;

public interface OnSecretsLoadedListener {
  void onSecretsLoaded(Fragment fragment, List<Secret> secrets);
}

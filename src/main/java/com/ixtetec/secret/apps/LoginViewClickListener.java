/*
 * Handles the button on the adapter's login row. It logs a ClickLoginNew event tagged "1", which
 * tells it apart from the fragment button's "2", then asks the adapter to show the login prompt.
 */
package com.ixtetec.secret.apps;

import android.view.View;

import com.ixtetec.action.ActionUtils;

class LoginViewClickListener implements View.OnClickListener {
  final LoginAwareSecretAdapter owner;

  LoginViewClickListener(LoginAwareSecretAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    ActionUtils.logEventWithFrom("ClickLoginNew", "1");
    owner.openLogin();
  }
}

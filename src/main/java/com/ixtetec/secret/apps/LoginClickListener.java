/*
 * Handles the fragment's login button. It logs a ClickLoginNew event tagged "2" and starts
 * LoginActivity from the host activity with request code 1, so the activity receives the result.
 */
package com.ixtetec.secret.apps;

import android.content.Intent;
import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.LoginActivity;

class LoginClickListener implements View.OnClickListener {
  final SecretListFragment fragment;

  LoginClickListener(SecretListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ActionUtils.logEventWithFrom("ClickLoginNew", "2");
    fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), 1);
  }
}

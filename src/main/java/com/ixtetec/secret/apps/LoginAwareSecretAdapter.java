/*
 * Extends SecretListAdapter so that, while no user name is stored, a login row sits among the
 * secrets at position min(2, secret count). getCount adds one for that row, and positions after it
 * move down by one when mapped to secrets. Once ActionUtils.hasUserName is true, every call falls
 * through to the parent.
 */
package com.ixtetec.secret.apps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;
import com.ixtetec.secret.secret.Secret;
import com.ixtetec.secret.view.SupportListener;

public class LoginAwareSecretAdapter extends SecretListAdapter {
  private final Context context;

  private static final int TYPE_NORMAL = 0;
  private static final int TYPE_LOGIN = 1;

  /**
   * Number of secrets shown above the login row. With fewer secrets the row moves up.
   */
  private static final int MAX_PREVIEW_COUNT = 2;

  private static final int VIEW_TYPE_COUNT = 2;

  public LoginAwareSecretAdapter(Context context, SupportListener listener) {
    super(context, listener);
    this.context = context;
  }

  @Override
  public int getViewTypeCount() {
    return VIEW_TYPE_COUNT;
  }

  @Override
  public int getItemViewType(int position) {
    // Example: logged out with 5 secrets, position 2 is the login row. With 1 secret the login row
    // is position 1, the last row.
    if (isLoggedIn() || position != loginSlotIndex()) {
      return TYPE_NORMAL;
    } else {
      return TYPE_LOGIN;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (getItemViewType(position) == TYPE_LOGIN) {
      return createLoginView(convertView);
    } else {
      return super.getView(position, convertView, parent);
    }
  }

  private View createLoginView(View convertView) {
    if (convertView == null) {
      // The button listener is attached only when the view is inflated. A recycled login view
      // already carries it, because the list passes back only views of the same type.
      convertView = View.inflate(context, R.layout.secret_login_view, null);
      convertView.findViewById(R.id.button).setOnClickListener(new LoginViewClickListener(this));
    }
    return convertView;
  }

  private boolean isLoggedIn() {
    return ActionUtils.hasUserName();
  }

  private int loginSlotIndex() {
    return Math.min(MAX_PREVIEW_COUNT, secrets.size());
  }

  @Override
  public Secret getSecret(int index) {
    if (isLoggedIn()) {
      return super.getSecret(index);
    } else {
      // When logged out, a login row is inserted after the first preview items.
      int loginIndex = loginSlotIndex();
      // Trace with 5 secrets: indexes 0 and 1 map to secrets 0 and 1, index 2 is the login row and
      // gives null, and index 3 maps to secret 2.
      if (index < loginIndex) {
        return secrets.get(index);
      } else if (index == loginIndex) {
        return null;
      } else {
        return secrets.get(index - 1);
      }
    }
  }

  @Override
  public int getCount() {
    // When logged out the login row adds one, so an empty list still has one row.
    return isLoggedIn() ? super.getCount() : (secrets.size() + 1);
  }

  @Override
  public Object getItem(int position) {
    // The login row gives null here, so the fragment's item-click handler ignores it because it
    // acts only on Secret items.
    return getSecret(position);
  }

  final void openLogin() {
    // Called by LoginViewClickListener when the button on the login row is tapped.
    ActionUtils.showLoginPrompt(context, 0, true);
  }
}

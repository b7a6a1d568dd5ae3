/*
 * Maps a tapped settings row to its action by position, choosing between two row layouts by
 * whether a user name is stored.
 */
package com.ixtetec.secret;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.language.AboutDialog;
import com.ixtetec.secret.language.ActionBarMenus;
import com.ixtetec.secret.language.LanguageSettings;

/**
 * Rows in the order SettingActivity.buildItems adds them. Logged in: clear, language, update,
 * logout. Logged out: update, login. About, in debug builds only, comes last in both.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final SettingActivity activity;

	// The action bar's update entry does the same job, so its listener is reused.
	private final View.OnClickListener updateListener = ActionBarMenus.updateItem().getListener();

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Login state is read at tap time, so it must match the state buildItems used when it made
		// the rows, or taps land on the wrong actions.
		if (ActionUtils.hasUserName()) {
			switch (position) {
			case 0:
				activity.clearDataHelper.showClearDialog(activity);
				break;
			case 1:
				new LanguageSettings().loadLanguageList(activity);
				break;
			case 2:
				// parent is passed as the clicked view, since no action-bar view exists on this
				// screen.
				updateListener.onClick(parent);
				break;
			case 3:
				activity.logoutHelper.showLogoutConfirm(activity);
				break;
			// Reached only where the About row exists; a position past the last row matches no
			// case and does nothing.
			case 4:
				AboutDialog.showAboutDialog(activity);
				break;
			}
		} else {
			switch (position) {
			case 0:
				updateListener.onClick(parent);
				break;
			case 1:
				ActionUtils.showLoginPrompt(activity, R.string.login_required, true);
				break;
			case 2:
				AboutDialog.showAboutDialog(activity);
				break;
			}
		}
	}

}

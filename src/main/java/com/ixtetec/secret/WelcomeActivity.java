/*
 * First screen of the app: it counts launches for the rating prompt and sends users for whom
 * TokenStore reports no first run straight to SecretListActivity, otherwise showing the welcome
 * layout with a start button. The activity finishes itself whenever it stops.
 */
package com.ixtetec.secret;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.flurry.TrackedActivity;
import com.ixtetec.secret.language.ActionBarMenus;
import com.ixtetec.secret.utils.TokenStore;
import com.google.android.gms.analytics.GoogleAnalytics;

public class WelcomeActivity extends TrackedActivity {
	private static Button startButton = null;
	
	/**
	 * Counts launches in LoginTimes up to 6; SecretListActivity asks for a rating at exactly 5.
	 */
	private void countLaunch() {
		int loginTimes = TokenStore.getLoginTimes();
		if (loginTimes >= 6) {
			return;
		}
		TokenStore.incrementLoginTimes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Launches are counted only when a market app is installed.
        if (ActionBarMenus.isMarketInstalled(this)) {
            countLaunch();
        }
		
		// finish() does not end onCreate, so the event below is still logged and the layout still
		// set up before the activity closes.
		if (!TokenStore.isFirstTime()){
			startActivity(new Intent(this,SecretListActivity.class));
			finish();
		}
		
		ActionUtils.logEventWithFrom("ShowWelcomePageNew", null);
		
		super.onCreate(savedInstanceState);
		this.tracker = this.initTracker();
		this.trackScreen("WelcomeActivity");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_layout);

		startButton = (Button) findViewById(R.id.start);
		startButton.setOnClickListener(new WelcomeStartClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Finishing on stop keeps the welcome page out of the back stack once the user leaves it.
		finish();
	}
}

/*
 * Base activity that ties tracking to the lifecycle: onStart opens a session on the shared agent
 * from TrackAgentFactory, and onStop ends it. It keeps an inactive flag, set in onDestroy and
 * cleared in onResume. It also sends Google Analytics screen views through a tracker that a
 * subclass must obtain with initTracker first.
 */
package com.ixtetec.flurry;

import android.os.Bundle;

import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackedActivity extends BaseActivity {
	

	private TrackAgent agent;

	/**
	 * indicate whether this activity is about to be destroyed.
	 */
	private boolean inactive;

	public void trackEvent(String eventName, String category) {
		getAgent().trackEvent(eventName, category);
	}

	public void setUserId(String userId) {
		getAgent().setUserId(userId);
	}

    /**
     * Requires tracker to have been set by initTracker. The screen name is cleared after the hit
     * so later hits from the same tracker do not carry it.
     */
    public void trackScreen(String screenName) {
        Tracker t = tracker;
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());
        t.setScreenName(null);
    }

	public boolean isInactive() {
		return inactive;
	}

	/**
	 * Caches the factory's shared agent in this activity on first use.
	 */
	protected TrackAgent getAgent() {
		if (agent == null) {
			agent = TrackAgentFactory.getInstance(this);
		}
		return agent;
	}

    public Tracker tracker = null;
    protected Tracker initTracker() {
        SecretApplication application = (SecretApplication) getApplication();
        tracker = application.getTracker(SecretApplication.TrackerName.APP_TRACKER);
        return tracker;
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mark this activity as inactive
		inactive = true;
	};

	@Override
	protected void onResume() {
		super.onResume();
		// mark this activity as active
		inactive = false;
	}

	@Override
    protected void onStart() {
        super.onStart();
        getAgent().startSession(this);//统计启动
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        getAgent().endSession(this);//统计结束
    }
    
}

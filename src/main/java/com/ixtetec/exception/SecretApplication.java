/*
 * The application entry point records itself as the process-wide instance, wires the notice
 * manager to a ForegroundGuard listener, reads the channel id into AppConfig and installs the
 * crash reporter. It also hands out Google Analytics trackers, built lazily and cached per
 * TrackerName, and forwards Secret objects to a single registered SecretListener.
 */
package com.ixtetec.exception;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;
import com.ixtetec.secret.notice.NoticeChangeListener;
import com.ixtetec.secret.notice.NoticeManager;
import com.ixtetec.secret.secret.Secret;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class SecretApplication extends Application {
	private static final String TRACKING_ID = "UA-00000000-0";
	private static SecretApplication instance = null;

	private NoticeManager noticeCenter;

	private SecretListener secretCallback;

	/**
	 * Created while the application object is built on the main thread, so it posts to the main
	 * looper.
	 */
	public Handler mainHandler = new Handler();

	private NoticeChangeListener noticeListener = new ForegroundGuard(this);

	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized SecretApplication getInstance() {
		return instance;
	}

	private static synchronized void setInstance(SecretApplication instance) {
		SecretApplication.instance = instance;
	}

	/**
	 * Synchronized so two threads asking for the same tracker cannot both create one. APP_TRACKER
	 * uses the tracking id constant, GLOBAL_TRACKER its XML config, and any other name the
	 * e-commerce config. Each new tracker gets the value of ActionUtils.getImei as its "&uid" user
	 * id.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker(TRACKING_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(R.xml.global_tracker);
			} else {
				tracker = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerId, tracker);
			if (AppConfig.debugMode) {
				GoogleAnalytics.getInstance(this).getLogger()
						.setLogLevel(Logger.LogLevel.VERBOSE);
			}
			// Automatic activity reporting is enabled again each time a new tracker is created.
			GoogleAnalytics.getInstance(this).enableAutoActivityReports(this);
			tracker.set("&uid", ActionUtils.getImei(this));
		}
		return trackers.get(trackerId);
	}

	public void setSecretCallback(SecretListener secretCallback) {
		this.secretCallback = secretCallback;
	}

	/**
	 * Only one callback is kept, and a later setSecretCallback replaces the earlier one. With no
	 * callback set, the secret is dropped.
	 */
	public void dispatchSecret(Secret secret) {
		if (secretCallback != null) {
			secretCallback.onSecret(secret);
		}
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Context context = this.getApplicationContext();
		// Set first, so code reached from the calls below can already use getInstance.
		SecretApplication.setInstance(this);
		noticeCenter = NoticeManager.getInstance(this);
		noticeCenter.setListener(noticeListener);
		AppConfig.channelId = AppUtils.readChannelId(this, context);
		// Registered last, so crashes during the earlier setup go to whatever handler was already
		// installed.
		CrashReporter.getInstance().register();
	}
}

package com.ixtetec.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.exception.VersionInfo;
import com.ixtetec.flurry.ChannelParams;
import com.ixtetec.flurry.TrackAgentFactory;
import com.ixtetec.secret.LoginActivity;
import com.ixtetec.secret.R;
import com.ixtetec.secret.utils.TokenStore;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Static entry point for running actions and for the red-point state kept in TokenStore, and
 * static helpers for request fields, device state, login prompts and event logging.
 */
public class ActionUtils {
	static ListenerRegistry listeners;

	/**
	 * Runs on the caller's thread before returning. A null action is ignored.
	 */
	public static void execute(Action action) {
		if (action != null)
			action.execute();
	}

	public static synchronized void addListener(RedPointListener listener) {
		// The registry is created lazily. Adding and removing are synchronized on the class.
		if (listeners == null) {
			listeners = new ListenerRegistry();
		}

		listeners.add(listener);
	}

	public static synchronized void removeListener(RedPointListener listener) {
		if (listeners == null) {
			listeners = new ListenerRegistry();
		}

		listeners.remove(listener);
	}

	public static void cancel(Action action) {
		if (action != null)
			action.cancel();
	}

	protected static synchronized void updateRedPoint(String notice) {
		SecretApplication.getInstance().getMainHandler()
				.post(new RedPointRunnable(notice));

	}

	public static boolean isRedPointOn() {
		return TokenStore.isRedPoint();
	}

	public static void clearRedPoint() {
		TokenStore.setRedPoint(false);
	}

	/**
	 * Returns the stored session to a logged-out, first-launch state with user id "0" and no
	 * unread items.
	 */
	public static void resetState() {
		TokenStore.setNumberVerifyPass(false);
		TokenStore.setFirstTimeContactsUploadDone(false);

		TokenStore.saveNumber(SecretApplication.getInstance(), "0");

		TokenStore.setUnreadCount(0);

		TokenStore.setFirstTime(true);
	}

	public final static int LOGIN_REQUEST_CODE = 1;

	private static AlertDialog loginDialog;

	/**
	 * Builds the fields every request carries. Each call returns a new Bundle, so callers may add
	 * their own keys.
	 */
	public static Bundle createRequestBundle() {
		Bundle data = new Bundle();
		data.putString("editionId", VersionInfo.getVersionCode());
		data.putString("language", getLanguageTag());
		data.putString("partner", AppConfig.channelId);
		data.putString("platformId", "351");
		data.putString("business", "888");

		Context context = SecretApplication.getInstance().getApplicationContext();

		// When AppConfig.useDeviceIds is off, the configured identifiers are sent instead of the device
		// ones.
		if (AppConfig.useDeviceIds) {
			data.putString("imsi", getImsi(context));
			data.putString("imei", getImei(context));
		} else {
			data.putString("imsi", AppConfig.fakeImsi);
			data.putString("imei", AppConfig.fakeImei);
		}

		String name = TokenStore.getUserName();
		// An empty name or "0" means no user and is sent as an empty string. hasUserName applies
		// the same rule.
		data.putString("userName",
				TextUtils.isEmpty(name) || "0".equals(name) ? "" : name);
		data.putString("country", getCountry());

		return data;
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// A missing device id is sent as fifteen zeros.
		return tm.getDeviceId() == null ? "000000000000000" : tm.getDeviceId();
	}

	/**
	 * With force set, LoginActivity opens at once, and context must be an Activity. Otherwise at
	 * most one dialog shows at a time, and ShowLoginTip is logged only when a new one is built.
	 */
	public static void showLoginPrompt(Context context, int messageId, boolean force) {
		if (force) {
			((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class),
					LOGIN_REQUEST_CODE);
		} else if (null == loginDialog || !loginDialog.isShowing()) {
			loginDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.login_required)
					.setMessage(messageId)
					.setNegativeButton(R.string.login_cancel, new LoginPromptCancelListener())
					.setPositiveButton(R.string.login_required, new LoginPromptOkListener(context))
					.show();
			logEventWithFrom("ShowLoginTip", null);
		}
	}

	public static void logEventWithCode(String tag, int code) {
		final SecretApplication context = SecretApplication.getInstance();
		ChannelParams cp = new ChannelParams(context);
		Map<String, String> params = cp.getParams();
		// The code is sent as its decimal string, e.g. 404 becomes "404".
		params.put("NT", code + "");
		if (cp != null) {
			TrackAgentFactory.getInstance(context).trackEventWithParams(tag, params);
		}
	}

	public static void logEventWithFrom(String tag, String from) {
		final SecretApplication context = SecretApplication.getInstance();
		ChannelParams cp = new ChannelParams(context);
		Map<String, String> params = cp.getParams();
		if (from != null) {
			params.put("From", from);
		}
		if (cp != null) {
			TrackAgentFactory.getInstance(context).trackEventWithParams(tag, params);
		}
	}

	public static void logEventWithParam(String tag, String key, String value) {
		final SecretApplication context = SecretApplication.getInstance();
		ChannelParams cp = new ChannelParams(context);
		Map<String, String> params = cp.getParams();
		// A null key adds nothing. A null value is still stored under a non-null key.
		if (key != null) {
			params.put(key, value);
		}
		if (cp != null) {
			TrackAgentFactory.getInstance(context).trackEventWithParams(tag, params);
		}
	}

	/**
	 * Creates every directory up to the last separator. True means only that the path was
	 * non-empty. Example: "/a/b/c.txt" creates "/a/b/", "/a/b/" creates "/a/b/" itself, and
	 * "c.txt" creates nothing but returns true.
	 */
	public static synchronized boolean ensureParentDirs(String path) {
		boolean isOk = false;

		if (!TextUtils.isEmpty(path)) {
			String parent;
			int pos = path.lastIndexOf(File.separator);
			if (-1 != pos) {
				parent = path.substring(0, pos + 1);
			} else {
				parent = null;
			}

			if (!TextUtils.isEmpty(parent)) {
				new File(parent).mkdirs();
			}
			isOk = true;
		}

		return isOk;
	}

	/**
	 * Country only, e.g. "US". It is empty when the default locale has no country.
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
	}

	/**
	 * Joins language and country with "_". For example, en-US gives "en_US", and a locale without
	 * a country gives "en_".
	 */
	public static String getLanguageTag() {
		Locale locale = Locale.getDefault();
		StringBuffer sb = new StringBuffer();
		sb.append(locale.getLanguage());
		sb.append("_");
		sb.append(locale.getCountry());
		return sb.toString();
	}

	/**
	 * Returns false for a null context or when the device has no Wi-Fi network type.
	 */
	public static boolean isWifiAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	/**
	 * isAvailable means a connection is possible, not that one is up. It uses the application
	 * context, so callers pass none.
	 */
	public static boolean isNetworkAvailable() {

		Context context = SecretApplication.getInstance().getApplicationContext();

		if (context != null) {
			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = connect.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	public static boolean isMobileNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getAppDirectory() {
		// The trailing slash makes ensureParentDirs create this directory itself.
		String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Kik/";
		ActionUtils.ensureParentDirs(str);
		return str;
	}

	public static boolean hasUserName() {
		String name = TokenStore.getUserName();
		if (TextUtils.isEmpty(name) || "0".equals(name)) {
			return false;
		} else {
			return true;
		}
	}
}

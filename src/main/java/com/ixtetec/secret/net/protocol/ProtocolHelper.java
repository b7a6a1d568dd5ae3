/*
 * Queues and cancels requests through NetManager. Before either call, it registers a
 * ProtocolEnvironment as NetManager's context provider once per process, guarded by the static
 * initialized flag. It also exposes the debug flag from AppConfig and the SecretApplication
 * instance as the Context.
 */
package com.ixtetec.secret.net.protocol;

import android.content.Context;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.secret.net.NetManager;
import com.ixtetec.secret.net.Request;

public class ProtocolHelper {
	private static boolean initialized = false;

	static Context getContext() {
		return SecretApplication.getInstance();
	}

	static boolean isDebugEnabled() {
		return AppConfig.debugMode;
	}

	/**
	 * 向请求队列添加请求
	 */
	public static boolean addRequest(Request request) {
		ensureInitialized();
		return NetManager.enqueue(request);
	}

	/**
	 * 从请求队列移除请求
	 */
	public static void removeRequest(Request request) {
		ensureInitialized();
		NetManager.cancel(request);
	}

	private static void ensureInitialized() {
		if (!initialized) {
			initialized = true;
			NetManager.setContextProvider(new ProtocolEnvironment());
		}
	}
}

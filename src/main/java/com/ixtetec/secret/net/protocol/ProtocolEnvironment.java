/*
 * Gives NetManager the debug flag and the application Context by passing both calls on to
 * ProtocolHelper, which registers the instance.
 */
package com.ixtetec.secret.net.protocol;

import android.content.Context;

import com.ixtetec.secret.net.NetworkContext;

final class ProtocolEnvironment implements NetworkContext {
	@Override
	public boolean isDebug() {
		return ProtocolHelper.isDebugEnabled();
	}

	@Override
	public Context getContext() {
		return ProtocolHelper.getContext();
	}
}

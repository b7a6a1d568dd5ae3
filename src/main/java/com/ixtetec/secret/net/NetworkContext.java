/*
 * Supplies the Android Context and debug flag used by the network code.
 */
package com.ixtetec.secret.net;

import android.content.Context;

public interface NetworkContext {
  Context getContext();
  boolean isDebug();
}

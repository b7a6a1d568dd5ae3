/*
 * Prints exception stack traces, depending on the registered NetworkContext's debug flag.
 */
package com.ixtetec.secret.net;

public class NetLog {

  public static void logException(Throwable e) {
    if (!isDebug()) {
      e.printStackTrace();
    }
  }

  private static boolean isDebug() {
    return NetManager.getContextProvider().isDebug();
  }
}

/*
 * Static entry point that stores the NetworkContext used for logging and proxy lookup and passes
 * requests to RequestScheduler. Cancel drops a pending request before marking it cancelled, and
 * null requests are ignored.
 */
package com.ixtetec.secret.net;

public class NetManager {
  private static NetworkContext contextProvider;

  static NetworkContext getContextProvider() {
    return contextProvider;
  }

  /**
   * must be called first.
   */
  public static void setContextProvider(NetworkContext contextProvider) {
    NetManager.contextProvider = contextProvider;
  }

  public static boolean enqueue(Request request) {
    if (request == null) {
      return false;
    }
    return RequestScheduler.enqueue(request);
  }

  public static void cancel(Request request) {
    if (request != null) {
      RequestScheduler.cancel(request);
      request.cancel();
    }
  }
}

/*
 * Routes SUPER_LOW requests to their own queue and all others to a second one. Each queue allows
 * three running at once, so up to six can run together. cancel selects the queue the same way, so
 * it relies on getPriority not changing.
 */
package com.ixtetec.secret.net;

class RequestScheduler {
  private static final int MAX_LOW_PRIORITY_REQUESTS = 3;
  private static final int MAX_DEFAULT_REQUESTS = 3;

  private static final RequestQueue lowQueue = new RequestQueue(
      MAX_LOW_PRIORITY_REQUESTS);
  private static final RequestQueue defaultQueue = new RequestQueue(
      MAX_DEFAULT_REQUESTS);

  private static RequestQueue selectQueue(Request request) {
    Priority priority = request.getPriority();
    if (priority == Priority.SUPER_LOW) {
      return lowQueue;
    } else {
      return defaultQueue;
    }
  }

  static synchronized boolean enqueue(Request request) {
    return selectQueue(request).enqueue(request);
  }

  static synchronized boolean cancel(Request request) {
    return selectQueue(request).cancel(request);
  }
}

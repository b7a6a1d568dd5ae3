/*
 * Runs one request on its worker thread. In a finally block it tells its queue the slot is free,
 * so a pending request can start.
 */
package com.ixtetec.secret.net;

class QueueWorker implements Runnable {
  final RequestQueue queue;
  final Request request;

  QueueWorker(RequestQueue queue, Request request) {
    this.queue = queue;
    this.request = request;
  }

  @Override
  public void run() {
    try {
      new RequestTask(request).execute();
    } catch (Exception e) {
      NetLog.logException(e);
    } finally {
      queue.onRequestFinished();
    }
  }
}

/*
 * Limits how many requests run at once, each on its own thread via QueueWorker, and keeps the rest
 * in a pending list ordered by priority. runningCount rises when a thread starts and falls in
 * onRequestFinished, which then starts the head of the pending list.
 */
package com.ixtetec.secret.net;

import java.util.Vector;

class RequestQueue {
  private final Vector<Request> pending;
  private int runningCount;
  private final int maxConcurrent;

  RequestQueue(int maxConcurrent) {
    this.maxConcurrent = maxConcurrent;
    pending = new Vector<Request>();
  }

  final synchronized void onRequestFinished() {
    runningCount--;
    if (runningCount < maxConcurrent && pending.size() > 0) {
      startRequest(pending.remove(0));
    }
  }

  private boolean startThread(Request request) {
    if (request == null) {
      return false;
    }
    new Thread(new QueueWorker(this, request)).start();
    return true;
  }

  synchronized boolean enqueue(Request request) {
    int level = request.getPriority().getLevel();
    if (runningCount >= maxConcurrent) {
      boolean inserted = false;
      int size = pending.size();
      int i = 0;
      // Inserts before the first entry of strictly lower level, so equal priorities stay first in,
      // first out. For example, with pending levels 3, 2, 2, 1 a new level 2 goes to index 3.
      for (; i < size; i++) {
        Request r = pending.get(i);
        Priority p = r.getPriority();
        int pl = p.getLevel();
        if (level > pl) {
          pending.insertElementAt(request, i);
          inserted = true;
          break;
        }
      }
      if (!inserted) {
        return pending.add(request);
      } else {
        return true;
      }
    } else {
      return startRequest(request);
    }
  }

  private synchronized boolean startRequest(Request request) {
    boolean started = startThread(request);
    if (started) {
      runningCount++;
    }
    return started;
  }

  /**
   * Only pending requests can be removed, and one already running carries on.
   */
  synchronized boolean cancel(Request request) {
   return pending.remove(request);
  }

}

/*
 * Keeps listeners in registration order and calls each of them on start, progress and completion.
 * While a notify loop runs, its iterator sits in the field it, so clearListeners and
 * removeListener can act on the loop in progress. The field is reset to null when the loop ends,
 * even on an exception.
 */
package com.ixtetec.secret.net;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * notify request listener.
 */
public abstract class RequestObservable {
  private final ArrayList<RequestListener> listeners;

  public RequestObservable() {
    listeners = new ArrayList<RequestListener>();
  }

  protected void addListener(RequestListener listener) {
    listeners.add(listener);
  }

  protected void removeListener(RequestListener listener) {
    if (it != null) {
      it.remove();
    } else {
      listeners.remove(listener);
    }
  }

  protected void clearListeners() {
    listeners.clear();
    if (it != null) {
      // The running notify loop reads this field, so it ends over the emptied list instead of
      // throwing ConcurrentModificationException.
      it = listeners.iterator();
    }
  }

  private Iterator<RequestListener> it;

  protected void notifyStart() {
    it = listeners.iterator();
    try {
      while (it.hasNext()) {
        it.next().onStart();
      }
    } finally {
      it = null;
    }
  }

  protected void notifyProgress(long bytesCompleted, long bytesTotal) {
    it = listeners.iterator();
    try {
      while (it.hasNext()) {
        it.next().onProgress(bytesCompleted, bytesTotal);
      }
    } finally {
      it = null;
    }
  }

  /**
   * Passes itself as the session, with the params and result bundles given by the caller.
   */
  protected void notifyComplete(Bundle request, Bundle result, ResultCode code) {
    it = listeners.iterator();
    try {
      while (it.hasNext()) {
        it.next().onComplete(this, request, result, code);
      }
    } finally {
      it = null;
    }
  }
}

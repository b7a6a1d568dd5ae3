package com.ixtetec.secret.net;

import android.os.Bundle;

/**
 * listen to session callback.
 */
public abstract class RequestListener {

  /**
   * Only onComplete must be implemented; start and progress default to no-ops.
   */
  public RequestListener() {
    super();
  }

  /**
   * start flag.
   */
  public void onStart() {
  }

  /**
   * upload or download progress.
   */
  public void onProgress(long bytesCompleted, long bytesTotal) {
  }

  /**
   * complete flag.
   * 
   * @param request
   *          bundle.
   * @param result
   *          bundle.
   * @param code
   *          result code.
   */
  public abstract void onComplete(RequestObservable session, Bundle request,
      Bundle result, ResultCode code);
}

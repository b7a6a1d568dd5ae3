/*
 * Runs on its own thread during an upload, waking about once a second to pass the stream's byte
 * count, capped at the total, to the request's onProgress. It stops once the task is finished or
 * the request is cancelled, and an interrupt only cuts one sleep short.
 */
package com.ixtetec.secret.net;

class ProgressReporter implements Runnable {
  final ProgressInputStream stream;
  final RequestTask task;
  final long total;
  long lastBytes;

  ProgressReporter(RequestTask task, ProgressInputStream progressStream, long total) {
    this.task = task;
    this.stream = progressStream;
    this.total = total;
  }

  private boolean shouldContinue() {
    return !task.finished && !task.request.isCancelled();
  }

  @Override
  public void run() {
    while (shouldContinue()) {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
      }
      lastBytes = stream.getBytesRead();
      lastBytes = (lastBytes > total ? total : lastBytes);
      task.request.onProgress(lastBytes, total);
    }
  }
}

/*
 * Wraps an upload stream and counts the bytes read for ProgressReporter. Once its request is
 * cancelled, read returns end of stream and marks the task CANCEL. InputStream's default bulk
 * reads call read(), so every byte is counted.
 */
package com.ixtetec.secret.net;

import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends InputStream {
  private final InputStream source;
  private long bytesRead;
  final RequestTask task;

  ProgressInputStream(RequestTask task, InputStream istream) {
    this.task = task;
    this.source = istream;
  }

  final long getBytesRead() {
    return this.bytesRead;
  }
  @Override
  public int read() throws IOException {
    int result = -1;
    if (task.request.isCancelled()) {
      task.result = ResultCode.CANCEL;
    } else {
      result = source.read();
      if (result != -1) {
        bytesRead++;
      }
    }
    return result;
  }
}

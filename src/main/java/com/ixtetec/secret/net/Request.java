package com.ixtetec.secret.net;

import java.io.InputStream;
import java.util.Map;

/**
 * define an http request.
 */
public interface Request {
  /**
   * Decides which queue the request joins and its place in the pending order.
   */
  Priority getPriority();

  String getUrl();

  RequestType getRequestType();
  /**
   * handle headers.
   */
  boolean handleHeaders(Map<String, String> headers);
  /**
   * get stream used to upload.
   * @return  if null, error occurs.
   */
  InputStream getStream();
  /**
   * notify response received.
   * @param body
   */
  boolean onBodyReceived(byte[] body);
  /**
   * called once the stream is ready.
   * @param stream
   * @return  if false, the download request fails.
   */
  boolean parseStream(InputStream stream);

  /**
   * During uploads this is called from the progress thread, and once more by the worker thread at
   * the end.
   */
  void onProgress(long bytesCompleted, long bytesTotal);
  /**
   * called once the result is ready.
   * @param result
   */
  void onComplete(ResultCode result);

  byte[] getBody();

  String getAccept();

  String getReferer();

  String getMethod();

  void onStart();

  /**
   * Must make isCancelled return true. RequestTask and the progress thread poll it.
   */
  void cancel();

  boolean isCancelled();

  /**
   * Parsed as a long for uploads, so it must hold the exact stream length.
   */
  String getContentLength();
  /**
   * Get the content-type of the request body.
   */
  String getContentType();
}

/*
 * Carries one request through a single HTTP exchange on the calling worker thread. execute calls
 * onStart, picks the path for the request type, and always ends with onComplete and the recorded
 * result. Each path builds the HTTP request and checks for cancellation before and after sending
 * it. A 2xx response becomes SUCCESS only if the request accepts the headers and the body or
 * stream, and any exception becomes FAILED. Uploads also start a ProgressReporter thread that
 * reads the finished flag to know when to stop.
 */
package com.ixtetec.secret.net;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;

class RequestTask {
  /**
   * Written by the transfer paths and by ProgressInputStream on cancel, and stays UNKNOWN if
   * nothing sets it before onComplete.
   */
  ResultCode result = ResultCode.UNKNOWN;
  Request request;
  /**
   * Volatile because ProgressReporter polls it from another thread to end its loop.
   */
  volatile boolean finished = false;

  RequestTask(Request request) {
    this.request = request;
  }

  private void notifyHeaders(HttpResponse response) {
    Map<String, String> headers = toHeaderMap(response.getAllHeaders());
    request.handleHeaders(headers);
  }

  /**
   * A header name seen more than once keeps only its last value, since HashMap.put replaces
   * earlier entries.
   */
  private static Map<String, String> toHeaderMap(Header[] all) {
    Map<String, String> result = new HashMap<String, String>();
    for (int i = 0; i < all.length; i++) {
      result.put(all[i].getName(), all[i].getValue());
    }
    return result;
  }

  private void doDownload() {
    checkType(RequestType.DOWNLOAD);
    setupKeepAlive();
    try {
      HttpUriRequest httpRequest = buildRequest();
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      HttpClient httpClient = HttpClientFactory
          .createHttpClient();
      HttpResponse response = httpClient.execute(httpRequest);
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      result = handleDownloadResponse(response) ? ResultCode.SUCCESS
          : ResultCode.FAILED;
    } catch (Exception e) {
      NetLog.logException(e);
      result = ResultCode.FAILED;
    }
  }

  private void setupKeepAlive() {
	  // Before Gingerbread the keepAlive system property is turned off, and on later releases it
	  // is left alone.
	  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
		    System.setProperty("http.keepAlive", "false");
		}
  }

  private HttpUriRequest buildRequest() {
    HttpUriRequest httpRequest;
    String method = request.getMethod();
    if ("GET".equalsIgnoreCase(method)) {
      httpRequest = new HttpGet(request.getUrl());
    } else if ("POST".equalsIgnoreCase(method)) {
      HttpPost post = new HttpPost(request.getUrl());
      httpRequest = post;
      HttpEntity entity = new ByteArrayEntity(request.getBody());
      post.setEntity(entity);
    } else {
      // Only GET and POST are built, so any other method throws here and the calling path records
      // FAILED.
      throw new IllegalArgumentException();
    }
    return httpRequest;
  }

  private boolean handleDownloadResponse(HttpResponse response) {
    boolean result = false;
    int status = response.getStatusLine().getStatusCode();
    // Only 2xx counts, so a 304 or 404 skips the headers and stream and yields false, hence
    // FAILED.
    if (status >= 200 && status <= 299) {
      notifyHeaders(response);
      BufferedInputStream stream = null;
      try {
        stream = new BufferedInputStream(response.getEntity().getContent());
        // The stream is closed right after parseStream returns, so the request must read all it
        // needs inside that call.
        result = request.parseStream(stream);
      } catch (Exception e) {
        NetLog.logException(e);
      } finally {
        closeQuietly(stream);
      }
    }
    return result;
  }

  private boolean handleResponse(HttpResponse response) throws IOException {
    boolean result = false;
    int status = response.getStatusLine().getStatusCode();
    if (status >= 200 && status <= 299) {
      notifyHeaders(response);
      // The whole entity is read into memory before onBodyReceived sees it.
      byte[] body = EntityUtils.toByteArray(response.getEntity());
      result = request.onBodyReceived(body);
    }
    return result;
  }

  private void doRequest() {
    checkType(RequestType.NORMAL);
    setupKeepAlive();
    try {
      HttpUriRequest httpRequest = buildRequest();
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      HttpClient httpClient = HttpClientFactory
          .createHttpClient();
      HttpResponse response = httpClient.execute(httpRequest);
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      result = handleResponse(response) ? ResultCode.SUCCESS
          : ResultCode.FAILED;
    } catch (Exception e) {
      NetLog.logException(e);
      result = ResultCode.FAILED;
    }
  }

  private void doUpload() {
    checkType(RequestType.UPLOAD);
    setupKeepAlive();
    InputStream istream = null;
    try {
      istream = request.getStream();
      if (istream == null) {
        result = ResultCode.FAILED;
        return;
      }
      // A null or non-numeric content length throws here, and the upload ends as FAILED.
      long contentLength = Long.parseLong(request.getContentLength());
      HttpPost httpRequest = buildUploadPost(istream, contentLength);
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      HttpClient httpClient = HttpClientFactory
          .createHttpClient();
      HttpResponse response = httpClient.execute(httpRequest);
      if (request.isCancelled()) {
        result = ResultCode.CANCEL;
        return;
      }
      // Set before the final full-size report so the reporter loop stops at its next check.
      finished = true;
      request.onProgress(contentLength, contentLength);
      result = handleResponse(response) ? ResultCode.SUCCESS
          : ResultCode.FAILED;
    } catch (Exception e) {
      NetLog.logException(e);
      result = ResultCode.FAILED;
    } finally {
      // Also set on the failure and cancel paths, so the reporter thread ends on every exit path.
      finished = true;
      closeQuietly(istream);
    }
  }

  private HttpPost buildUploadPost(InputStream istream, long contentLength) {
    ProgressInputStream progressStream = new ProgressInputStream(this, istream);
    InputStreamEntity uploadEntity = new InputStreamEntity(progressStream,
        contentLength);
    String contentType = request.getContentType();
    if (!TextUtils.isEmpty(contentType)) {
      uploadEntity.setContentType(contentType);
    }
    HttpPost httpRequest = new HttpPost(request.getUrl());
    httpRequest.setEntity(uploadEntity);
    // The reporter starts before the request is sent, so progress is reported while the stream is
    // being read.
    startProgressThread(progressStream, contentLength);
    return httpRequest;
  }

  private void startProgressThread(ProgressInputStream progressStream,
      long contentLength) {
    new Thread(new ProgressReporter(this, progressStream, contentLength)).start();
  }

  private void checkType(RequestType expect) {
    if (request.getRequestType() != expect) {
      // IllegalAccessError is an Error, so the catch (Exception) blocks here and in QueueWorker do
      // not catch it, but execute's finally still calls onComplete.
      throw new IllegalAccessError();
    }
  }

  void execute() {
    request.onStart();
    try {
      switch (request.getRequestType()) {
      case NORMAL:
        doRequest();
        break;
      case UPLOAD:
        doUpload();
        break;
      case DOWNLOAD:
        doDownload();
        break;
      default:
        throw new IllegalAccessError();
      }
    } catch (Exception e) {
      NetLog.logException(e);
    } finally {
      // Runs on every exit, reporting whatever result was set, or UNKNOWN if none.
      request.onComplete(result);
    }
  }

  /**
   * Swallows IOException from close, and a null stream is ignored.
   */
  private void closeQuietly(Closeable stream) {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e1) {
    }
  }

}

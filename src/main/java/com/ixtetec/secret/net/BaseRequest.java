/*
 * Base Request that POSTs a form-encoded body built by the subclass and hands the response bytes
 * to the subclass parser. Completion delivers the params and result bundles to every listener.
 * Exceptions from buildBody and parseBody are logged and turned into a null body or a failed
 * parse.
 */
package com.ixtetec.secret.net;

import android.os.Bundle;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * implement a base request.
 */
public abstract class BaseRequest extends RequestObservable implements Request {

  /**
   * Filled by subclasses and passed to listeners by onComplete.
   */
  protected final Bundle result;
  protected final Bundle params;
  protected final HashMap<String, String> headers;
  protected boolean cancelled = false;

  public BaseRequest(RequestListener listener, Bundle params) {
    addListener(listener);
    this.params = params;
    this.result = new Bundle();
    this.headers = new HashMap<String, String>();
  }

  @Override
  public Priority getPriority() {
    return Priority.DETAULT;
  }

  @Override
  public void onProgress(long bytesCompleted, long bytesTotal) {
    notifyProgress(bytesCompleted, bytesTotal);
  }

  @Override
  public void onComplete(ResultCode result) {
    // The parameter named result is the ResultCode, while this.result is the bundle.
    notifyComplete(params, this.result, result);
  }

  @Override
  public boolean parseStream(InputStream stream) {
    // Returning false makes a DOWNLOAD request fail unless a subclass overrides this.
    return false;
  }

  @Override
  public boolean handleHeaders(Map<String, String> headers) {
    // Headers from the response are merged in, and a repeated name replaces the stored value.
    this.headers.putAll(headers);
    return true;
  }

  @Override
  public boolean onBodyReceived(byte[] body) {
    try {
      return parseBody(body);
    } catch (Exception e) {
      NetLog.logException(e);
    }
    return false;
  }

  @Override
  public RequestType getRequestType() {
    return RequestType.NORMAL;
  }

  protected abstract boolean parseBody(byte[] body) throws UnsupportedEncodingException, JSONException;

  @Override
  public byte[] getBody() {
    try {
      return buildBody();
    } catch (Exception e) {
      NetLog.logException(e);
    }
    return null;
  }

  @Override
  public InputStream getStream() {
    return null;
  }

  @Override
  public String getAccept() {
    return "*/*";
  }

  @Override
  public String getMethod() {
    return "POST";
  }

  @Override
  public String getContentType() {
    return "application/x-www-form-urlencoded";
  }

  @Override
  public String getContentLength() {
    // RequestTask parses this for uploads, so an UPLOAD subclass must return a number here.
    return null;
  }

  @Override
  public String getReferer() {
    return null;
  }

  @Override
  public void onStart() {
    notifyStart();
  }

  @Override
  public void cancel() {
    // Listeners are dropped at once, so they get no further callbacks, not even onComplete.
    cancelled = true;
    clearListeners();
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  protected abstract byte[] buildBody() throws UnsupportedEncodingException, JSONException;


}

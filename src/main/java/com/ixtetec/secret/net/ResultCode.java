/*
 * Outcome passed to onComplete, where UNKNOWN stays when no path set one.
 */
package com.ixtetec.secret.net;

public enum ResultCode {
  UNKNOWN,
  SUCCESS,
  FAILED,
  CANCEL,
}

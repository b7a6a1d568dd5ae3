/*
 * Kinds of request, each routed by RequestTask to its own transfer path.
 */
package com.ixtetec.secret.net;

public enum RequestType {
  NORMAL,
  UPLOAD,
  DOWNLOAD,
}

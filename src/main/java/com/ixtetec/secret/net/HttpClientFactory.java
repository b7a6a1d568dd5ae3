/*
 * Builds a new HttpClient for each request, with 20 s connect and 60 s read timeouts and HTTP/1.1
 * with UTF-8 content. It uses plain sockets on port 80 and TlsSocketFactory sockets on port 443
 * behind a thread-safe connection manager. When the active network is not Wi-Fi, it reads the
 * preferred APN from the telephony content provider. If that entry is current and has both proxy
 * and port set, the client routes through that proxy. Proxy lookup failures are printed and leave
 * the client without a proxy.
 */
package com.ixtetec.secret.net;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

class HttpClientFactory {
  private static final int CONNECT_TIMEOUT_MS = 20000;
  private static final int SOCKET_TIMEOUT_MS = 60000;

  private static Cursor queryCursor(Context context, String uriString) {
    Uri uri = Uri.parse(uriString);
    return context.getContentResolver().query(uri, null, null, null, null);
  }

  private static NetworkInfo getActiveNetworkInfo(Context context) {
    return ((ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
  }

  private static String getColumnString(Cursor cursor, String columnName) {
    return cursor.getString(cursor.getColumnIndex(columnName));
  }

  static HttpClient createHttpClient() {
    HttpParams params = getDefaultParams();
    ClientConnectionManager conman = createConnectionManager(params);
    return new DefaultHttpClient(conman, params);
  }

  private static ClientConnectionManager createConnectionManager(HttpParams params) {
    try {
      // An empty key store goes to the base constructor, and server certificates are checked by
      // TlsSocketFactory's own context.
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      trustStore.load(null, null);
      SSLSocketFactory sslf = new TlsSocketFactory(trustStore);
      sslf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", PlainSocketFactory
          .getSocketFactory(), 80));
      registry.register(new Scheme("https", sslf, 443));
      return new ThreadSafeClientConnManager(params, registry);
    } catch (Throwable t) {
      // sneakyThrow never returns, and the throw only lets this method compile without a return
      // value.
      throw sneakyThrow(t);
    }

  }

  private static boolean isWifi(NetworkInfo info) {
    String typename = info.getTypeName();
    // The type name is compared case-insensitively, and a null name counts as not Wi-Fi.
    return typename != null && typename.equalsIgnoreCase("WIFI");
  }

  private static boolean isEmpty(String string) {
    // Whitespace-only strings count as empty.
    return (string == null || string.trim().length() == 0);
  }

  private static HttpParams getDefaultParams() {
    HttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
    HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
    // The proxy is looked up every time a client is built, so a network change applies to the next
    // request.
    HttpHost proxyHost = getProxyHost();
    if (proxyHost != null) {
      params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
    }
    return params;
  }

  private static HttpHost getProxyHost() {
    HttpHost result = null;
    Cursor cursor = null;
    try {
      Context context = NetManager.getContextProvider().getContext();
      NetworkInfo networkInfo = getActiveNetworkInfo(context);
      // With no active network, or on Wi-Fi, no proxy is used.
      if (networkInfo != null && !isWifi(networkInfo)) {
          cursor = queryCursor(context, "content://telephony/carriers/preferapn");
        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              String proxy = getColumnString(cursor, "proxy");
              String port = getColumnString(cursor, "port");
              int curIdx = cursor.getColumnIndex("current");
              int current = cursor.getInt(curIdx);
              // Only the APN row marked current (1) supplies a proxy.
              if (current == 1) {
                if (!isEmpty(proxy) && !isEmpty(port)) {
                  // A non-numeric port throws NumberFormatException, which is caught below and
                  // leaves result null.
                  result = new HttpHost(proxy, Integer.parseInt(port));
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // The cursor is closed whether or not reading succeeds.
            cursor.close();
          }
        }
      }
    } catch (Exception e) {
      // Also catches a missing context provider or a failing query, returning null so no proxy is
      // set.
      e.printStackTrace();
    }
    return result;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

}

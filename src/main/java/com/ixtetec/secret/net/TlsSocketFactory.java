/*
 * SSLSocketFactory for HttpClient whose sockets come from its own TLS SSLContext. That context is
 * initialised with the platform's default trust managers rather than the key store handed to the
 * base constructor. Layered sockets over an existing connection get their host name verified
 * before being returned.
 */
package com.ixtetec.secret.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {
  final SSLContext sslContext = SSLContext.getInstance("TLS");

  TlsSocketFactory(KeyStore truststore)
      throws NoSuchAlgorithmException, KeyManagementException,
      KeyStoreException, UnrecoverableKeyException {
    super(truststore);
    // Use the platform's default trust store to validate server certificates.
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init((KeyStore) null);
    // No key managers are given, so no client certificate is offered, and a null SecureRandom
    // makes the context use its default.
    sslContext.init(null, tmf.getTrustManagers(), null);
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port,
      boolean autoClose) throws IOException {
    Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port,
        autoClose);
    // The base class checks the host name here too; the tunnelled path needs the same check.
    getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
    return sslSocket;
  }

  @Override
  public Socket createSocket() throws IOException {
    // Returns an unconnected socket from the same context, which HttpClient connects later.
    return sslContext.getSocketFactory().createSocket();
  }
}

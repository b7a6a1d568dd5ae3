/*
 * Result key under which DownloadProtocol stores the downloaded bytes.
 */
package com.ixtetec.secret.net.protocol;

public interface DownloadFields {
    public static final String DOWNLOAD_BYTE_ARRAY_KEY = "downloadByteArray";
}

/*
 * Request codes for startActivityForResult; the values must stay distinct so returned results can
 * be told apart.
 */
package com.ixtetec.secret.language;

public class RequestCodes {
    public static final int REQUEST_SEND_SECRET = 10;
    public static final int REQUEST_LOGIN = 11;
}

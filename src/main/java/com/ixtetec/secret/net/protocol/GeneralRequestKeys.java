/*
 * Request keys inheriting CommonRequestKeys unchanged, adding none of their own.
 */
package com.ixtetec.secret.net.protocol;

public interface GeneralRequestKeys extends CommonRequestKeys {

}

/*
 * Request keys for the clear command, all inherited from CommonRequestKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface ClearRequestKeys extends CommonRequestKeys {

}

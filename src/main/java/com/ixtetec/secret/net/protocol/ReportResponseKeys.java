/*
 * Result keys for report responses, all inherited from ResponseKeys.
 */
package com.ixtetec.secret.net.protocol;

public interface ReportResponseKeys extends ResponseKeys {

}

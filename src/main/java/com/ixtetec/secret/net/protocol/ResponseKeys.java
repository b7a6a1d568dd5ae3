/*
 * Result Bundle keys that fillCommonResult sets for every JSON reply, flattening the nested
 * userInfo and status fields into single names.
 */
package com.ixtetec.secret.net.protocol;

public interface ResponseKeys {
	static final String versionKey = "version";
	static final String commandKey = "command";
	static final String noticeKey = "notice";
	static final String userNameKey = "userName";
	static final String statusCodeKey = "statusCode";
	static final String statusTitleKey = "statusTitle";
	static final String statusContentKey = "statusContent";
}

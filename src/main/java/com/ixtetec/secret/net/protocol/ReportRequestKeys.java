/*
 * Adds the param key holding the id of the secret to report.
 */
package com.ixtetec.secret.net.protocol;

public interface ReportRequestKeys extends CommonRequestKeys {
	/**
	 * 在Bundle中使用的键
	 */
	static final String reportSecretIdKey = "reportSecretId";
}

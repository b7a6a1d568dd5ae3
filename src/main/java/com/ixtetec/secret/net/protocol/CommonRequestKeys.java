/*
 * Param keys that putCommonParams reads from every request Bundle; each value is sent under the
 * JSON field of the same name, with userName nested inside userInfo.
 */
package com.ixtetec.secret.net.protocol;

public interface CommonRequestKeys {
	static final String editionIdKey = "editionId";
	static final String platformIdKey = "platformId";
	static final String partnerKey = "partner";
	static final String languageKey = "language";
	static final String businessKey = "business";
	static final String countryKey = "country";
	static final String imeiKey = "imei";
	static final String imsiKey = "imsi";
	static final String userNameRequestKey = "userName";
}

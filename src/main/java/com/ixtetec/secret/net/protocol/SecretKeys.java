/*
 * Keys of the per-secret Bundles that parseSecret builds for secret lists and notifications. Every
 * value is stored as a string, secretIsReport defaults to "0", and the last three keys hold fields
 * from the secret's nested source object.
 */
package com.ixtetec.secret.net.protocol;

public interface SecretKeys {
	static final String secretIdKey = "secretId";
	static final String secretUserNameKey = "secretUserName";
	static final String secretContentKey = "secretContent";
	static final String secretBackgroundKey = "secretBackground";
	static final String secretCreateTimeKey = "secretCreateTime";
	static final String secretSupportKey = "secretSupport";
	static final String secretCommentsCountKey = "secretCommentsCount";
	static final String secretIsSupportKey = "secretIsSupport";
	static final String secretIsReportKey = "secretIsReport";
	static final String imgUrlKey = "imgUrl";
	static final String imgSizeKey = "imgSize";
	static final String countryCodeKey = "countryCode";
	static final String secretSourceTypeKey = "secretSourceType";
	static final String secretSourceDescriptionKey = "secretSourceDescription";
}

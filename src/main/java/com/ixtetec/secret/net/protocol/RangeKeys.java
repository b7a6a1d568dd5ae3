/*
 * Param keys that putRangeParams reads to build a request's range object.
 */
package com.ixtetec.secret.net.protocol;

public interface RangeKeys {
	/**
	 * 在Bundle中使用的键
	 */
	static final String rangeIdKey = "rangeId";
	static final String isRangeDirectionUpKey = "isRangeDirectionUp";
	static final String rangeSizeKey = "rangeSize";

}

/*
 * Result keys under which parseCounts stores a reply's support and comment counts.
 */
package com.ixtetec.secret.net.protocol;

public interface CountsKeys {
	/**
	 * 在Bundle中使用的键
	 */
	static final String countsSupportsCountKey = "countsSupportsCount";
	static final String countsCommentsCountKey = "countsCommentsCount";
}

package com.ixtetec.secret;

/**
 * include only const int fields
 */
public final class ColorIds {

	/**
	 * Names do not follow value order: colorOne holds the highest of the three values and
	 * colorThree the lowest.
	 */
	public static final int colorOne = 0x7f060002;
	public static final int colorThree = 0x7f060000;
	public static final int colorTwo = 0x7f060001;
}

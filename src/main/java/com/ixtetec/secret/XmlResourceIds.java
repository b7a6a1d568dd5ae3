/*
 * Holds three constants written in decimal; 2130968576 equals 0x7f040000, matching its name.
 */
package com.ixtetec.secret;

public final class XmlResourceIds {

	public static final int xml7f040000 = 2130968576;
	public static final int xml7f040001 = 2130968577;
	public static final int xml7f040002 = 2130968578;

}

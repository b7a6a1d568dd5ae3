/*
 * Declares 18 int constants whose values run from 0x7f010000 to 0x7f010011, each offset used
 * exactly once, so no two names share a value. The names are not in value order: attrN holds the
 * lowest and attrF the highest. As compile-time constants, they are copied into every class that
 * reads them.
 */
package com.ixtetec.secret;

/**
 * include only const int fields
 */
public final class AttrIds {

	public static final int attrA = 0x7f01000c;
	public static final int attrB = 0x7f010006;
	public static final int attrC = 0x7f010004;
	public static final int attrD = 0x7f010001;
	public static final int attrE = 0x7f01000d;
	public static final int attrF = 0x7f010011;
	public static final int attrG = 0x7f01000e;
	public static final int attrH = 0x7f01000f;
	public static final int attrI = 0x7f010007;
	public static final int attrJ = 0x7f010010;
	public static final int attrK = 0x7f010008;
	public static final int attrL = 0x7f010009;
	public static final int attrM = 0x7f01000a;
	public static final int attrN = 0x7f010000;
	public static final int attrO = 0x7f01000b;
	public static final int attrP = 0x7f010002;
	public static final int attrQ = 0x7f010005;
	public static final int attrR = 0x7f010003;
}

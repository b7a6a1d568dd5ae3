/*
 * Declares 22 int constants from 0x7f090000 to 0x7f090015, each offset used once with no gaps, so
 * every value is distinct. Their order does not follow the names: stringL is lowest, stringP
 * highest, and stringC, stringD, stringB and stringA hold 1 to 4. Being compile-time constants,
 * they are inlined into classes that read them.
 */
package com.ixtetec.secret;

/**
 * include only const int fields
 */
public final class StringIds {

	public static final int stringA = 0x7f090004;
	public static final int stringB = 0x7f090003;
	public static final int stringC = 0x7f090001;
	public static final int stringD = 0x7f090002;
	public static final int stringE = 0x7f090010;
	public static final int stringF = 0x7f09000f;
	public static final int stringG = 0x7f09000c;
	public static final int stringH = 0x7f09000d;
	public static final int stringI = 0x7f09000e;
	public static final int stringJ = 0x7f090011;
	public static final int stringK = 0x7f090009;
	public static final int stringL = 0x7f090000;
	public static final int stringM = 0x7f090014;
	public static final int stringN = 0x7f090013;
	public static final int stringO = 0x7f090012;
	public static final int stringP = 0x7f090015;
	public static final int stringQ = 0x7f09000b;
	public static final int stringR = 0x7f09000a;
	public static final int stringS = 0x7f090005;
	public static final int stringT = 0x7f090006;
	public static final int stringU = 0x7f090008;
	public static final int stringV = 0x7f090007;
}

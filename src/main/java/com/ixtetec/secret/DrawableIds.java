/*
 * Declares 300 int constants, all of the form 0x7f02xxxx, whose low parts cover every offset from
 * 0x000 to 0x12b exactly once, so no two names share a value and the range has no gaps. The source
 * lists the names alphabetically, but the values follow another order: single letters first, then
 * the upper-case singles, then the two-letter names prefix by prefix, with drawableZUpper last. As
 * compile-time constants they are copied into each class that reads them, so a changed value
 * reaches a caller only after that caller is recompiled.
 */
package com.ixtetec.secret;

/**
 * include only const int fields
 */
public final class DrawableIds {

	/**
	 * drawableAUpper to drawableYUpper take offsets 0x01a to 0x032, the 25 values directly after
	 * drawableZ at 0x019; this run skips Z, whose upper-case constant is placed at the very end of
	 * the range.
	 */
	public static final int drawableAUpper = 0x7f02001a;
	public static final int drawableBUpper = 0x7f02001b;
	public static final int drawableCUpper = 0x7f02001c;
	public static final int drawableDUpper = 0x7f02001d;
	public static final int drawableEUpper = 0x7f02001e;
	public static final int drawableFUpper = 0x7f02001f;
	public static final int drawableGUpper = 0x7f020020;
	public static final int drawableHUpper = 0x7f020021;
	public static final int drawableIUpper = 0x7f020022;
	public static final int drawableJUpper = 0x7f020023;
	public static final int drawableKUpper = 0x7f020024;
	public static final int drawableLUpper = 0x7f020025;
	/**
	 * Each upper-case single sits at 0x1a plus its letter position, so drawableMUpper, the
	 * thirteenth letter, is 0x1a + 12 = 0x26.
	 */
	public static final int drawableMUpper = 0x7f020026;
	public static final int drawableNUpper = 0x7f020027;
	public static final int drawableOUpper = 0x7f020028;
	public static final int drawablePUpper = 0x7f020029;
	public static final int drawableQUpper = 0x7f02002a;
	public static final int drawableRUpper = 0x7f02002b;
	public static final int drawableSUpper = 0x7f02002c;
	public static final int drawableTUpper = 0x7f02002d;
	public static final int drawableUUpper = 0x7f02002e;
	public static final int drawableVUpper = 0x7f02002f;
	public static final int drawableWUpper = 0x7f020030;
	public static final int drawableXUpper = 0x7f020031;
	public static final int drawableYUpper = 0x7f020032;
	/**
	 * drawableZUpper holds 0x7f02012b, the highest value in the class, one past drawableEN at
	 * 0x12a rather than one past drawableYUpper; giving it 0x7f020033 instead would collide with
	 * drawableAa.
	 */
	public static final int drawableZUpper = 0x7f02012b;
	/**
	 * drawableA holds offset zero, the lowest value. The single-letter names occupy 0x000 to 0x019
	 * but are spread through the file: A to E appear just before their two-letter blocks and F to
	 * Z are grouped at the end, so reading downward does not give ascending values.
	 */
	public static final int drawableA = 0x7f020000;
	/**
	 * AA to AZ take 0x04d to 0x066, so in value order they follow Aa to Az even though they are
	 * listed first; every two-letter prefix keeps this pattern, lower-case second letter before
	 * upper-case.
	 */
	public static final int drawableAA = 0x7f02004d;
	public static final int drawableAB = 0x7f02004e;
	public static final int drawableAC = 0x7f02004f;
	public static final int drawableAD = 0x7f020050;
	public static final int drawableAE = 0x7f020051;
	public static final int drawableAF = 0x7f020052;
	public static final int drawableAG = 0x7f020053;
	public static final int drawableAH = 0x7f020054;
	public static final int drawableAI = 0x7f020055;
	public static final int drawableAJ = 0x7f020056;
	public static final int drawableAK = 0x7f020057;
	public static final int drawableAL = 0x7f020058;
	public static final int drawableAM = 0x7f020059;
	/**
	 * Within a block the offset rises by one per letter: drawableAN, fourteenth in its block, is
	 * 0x4d + 13 = 0x5a.
	 */
	public static final int drawableAN = 0x7f02005a;
	public static final int drawableAO = 0x7f02005b;
	public static final int drawableAP = 0x7f02005c;
	public static final int drawableAQ = 0x7f02005d;
	public static final int drawableAR = 0x7f02005e;
	public static final int drawableAS = 0x7f02005f;
	public static final int drawableAT = 0x7f020060;
	public static final int drawableAU = 0x7f020061;
	public static final int drawableAV = 0x7f020062;
	public static final int drawableAW = 0x7f020063;
	public static final int drawableAX = 0x7f020064;
	public static final int drawableAY = 0x7f020065;
	public static final int drawableAZ = 0x7f020066;
	/**
	 * drawableAa to drawableAz fill 0x033 to 0x04c, starting one past drawableYUpper at 0x032; for
	 * example drawableAm is 0x33 + 12 = 0x3f.
	 */
	public static final int drawableAa = 0x7f020033;
	public static final int drawableAb = 0x7f020034;
	public static final int drawableAc = 0x7f020035;
	public static final int drawableAd = 0x7f020036;
	public static final int drawableAe = 0x7f020037;
	public static final int drawableAf = 0x7f020038;
	public static final int drawableAg = 0x7f020039;
	public static final int drawableAh = 0x7f02003a;
	public static final int drawableAi = 0x7f02003b;
	public static final int drawableAj = 0x7f02003c;
	public static final int drawableAk = 0x7f02003d;
	public static final int drawableAl = 0x7f02003e;
	public static final int drawableAm = 0x7f02003f;
	public static final int drawableAn = 0x7f020040;
	public static final int drawableAo = 0x7f020041;
	public static final int drawableAp = 0x7f020042;
	public static final int drawableAq = 0x7f020043;
	public static final int drawableAr = 0x7f020044;
	public static final int drawableAs = 0x7f020045;
	public static final int drawableAt = 0x7f020046;
	public static final int drawableAu = 0x7f020047;
	public static final int drawableAv = 0x7f020048;
	public static final int drawableAw = 0x7f020049;
	public static final int drawableAx = 0x7f02004a;
	public static final int drawableAy = 0x7f02004b;
	public static final int drawableAz = 0x7f02004c;
	/**
	 * drawableB is offset 1, its letter position counted from A at zero; the same rule gives
	 * drawableC 2, drawableD 3 and drawableE 4.
	 */
	public static final int drawableB = 0x7f020001;
	/**
	 * BA to BZ cover 0x081 to 0x09a, one block of 26 (0x1a) after Ba at 0x067; each two-letter
	 * block starts 0x1a above the one before it.
	 */
	public static final int drawableBA = 0x7f020081;
	public static final int drawableBB = 0x7f020082;
	public static final int drawableBC = 0x7f020083;
	public static final int drawableBD = 0x7f020084;
	public static final int drawableBE = 0x7f020085;
	public static final int drawableBF = 0x7f020086;
	public static final int drawableBG = 0x7f020087;
	public static final int drawableBH = 0x7f020088;
	public static final int drawableBI = 0x7f020089;
	public static final int drawableBJ = 0x7f02008a;
	public static final int drawableBK = 0x7f02008b;
	public static final int drawableBL = 0x7f02008c;
	public static final int drawableBM = 0x7f02008d;
	public static final int drawableBN = 0x7f02008e;
	public static final int drawableBO = 0x7f02008f;
	public static final int drawableBP = 0x7f020090;
	public static final int drawableBQ = 0x7f020091;
	public static final int drawableBR = 0x7f020092;
	public static final int drawableBS = 0x7f020093;
	public static final int drawableBT = 0x7f020094;
	public static final int drawableBU = 0x7f020095;
	public static final int drawableBV = 0x7f020096;
	public static final int drawableBW = 0x7f020097;
	public static final int drawableBX = 0x7f020098;
	public static final int drawableBY = 0x7f020099;
	public static final int drawableBZ = 0x7f02009a;
	/**
	 * Ba to Bz cover 0x067 to 0x080; 0x067 is 0x04d, the start of AA, plus 0x1a.
	 */
	public static final int drawableBa = 0x7f020067;
	public static final int drawableBb = 0x7f020068;
	public static final int drawableBc = 0x7f020069;
	public static final int drawableBd = 0x7f02006a;
	public static final int drawableBe = 0x7f02006b;
	public static final int drawableBf = 0x7f02006c;
	public static final int drawableBg = 0x7f02006d;
	public static final int drawableBh = 0x7f02006e;
	public static final int drawableBi = 0x7f02006f;
	public static final int drawableBj = 0x7f020070;
	public static final int drawableBk = 0x7f020071;
	public static final int drawableBl = 0x7f020072;
	public static final int drawableBm = 0x7f020073;
	public static final int drawableBn = 0x7f020074;
	public static final int drawableBo = 0x7f020075;
	public static final int drawableBp = 0x7f020076;
	public static final int drawableBq = 0x7f020077;
	public static final int drawableBr = 0x7f020078;
	public static final int drawableBs = 0x7f020079;
	public static final int drawableBt = 0x7f02007a;
	public static final int drawableBu = 0x7f02007b;
	public static final int drawableBv = 0x7f02007c;
	public static final int drawableBw = 0x7f02007d;
	public static final int drawableBx = 0x7f02007e;
	public static final int drawableBy = 0x7f02007f;
	public static final int drawableBz = 0x7f020080;
	/**
	 * drawableC, offset 2, belongs to the single-letter run at the bottom of the range, not to the
	 * C blocks that follow it in the file, which start at 0x09b.
	 */
	public static final int drawableC = 0x7f020002;
	/**
	 * CA to CZ cover 0x0b5 to 0x0ce, directly above Cz at 0x0b4.
	 */
	public static final int drawableCA = 0x7f0200b5;
	public static final int drawableCB = 0x7f0200b6;
	public static final int drawableCC = 0x7f0200b7;
	public static final int drawableCD = 0x7f0200b8;
	public static final int drawableCE = 0x7f0200b9;
	public static final int drawableCF = 0x7f0200ba;
	public static final int drawableCG = 0x7f0200bb;
	public static final int drawableCH = 0x7f0200bc;
	public static final int drawableCI = 0x7f0200bd;
	public static final int drawableCJ = 0x7f0200be;
	public static final int drawableCK = 0x7f0200bf;
	public static final int drawableCL = 0x7f0200c0;
	public static final int drawableCM = 0x7f0200c1;
	public static final int drawableCN = 0x7f0200c2;
	public static final int drawableCO = 0x7f0200c3;
	public static final int drawableCP = 0x7f0200c4;
	public static final int drawableCQ = 0x7f0200c5;
	public static final int drawableCR = 0x7f0200c6;
	public static final int drawableCS = 0x7f0200c7;
	public static final int drawableCT = 0x7f0200c8;
	public static final int drawableCU = 0x7f0200c9;
	public static final int drawableCV = 0x7f0200ca;
	public static final int drawableCW = 0x7f0200cb;
	public static final int drawableCX = 0x7f0200cc;
	public static final int drawableCY = 0x7f0200cd;
	public static final int drawableCZ = 0x7f0200ce;
	/**
	 * Ca to Cz cover 0x09b to 0x0b4, following BZ at 0x09a; drawableCz, the last, is 0x9b + 25 =
	 * 0xb4.
	 */
	public static final int drawableCa = 0x7f02009b;
	public static final int drawableCb = 0x7f02009c;
	public static final int drawableCc = 0x7f02009d;
	public static final int drawableCd = 0x7f02009e;
	public static final int drawableCe = 0x7f02009f;
	public static final int drawableCf = 0x7f0200a0;
	public static final int drawableCg = 0x7f0200a1;
	public static final int drawableCh = 0x7f0200a2;
	public static final int drawableCi = 0x7f0200a3;
	public static final int drawableCj = 0x7f0200a4;
	public static final int drawableCk = 0x7f0200a5;
	public static final int drawableCl = 0x7f0200a6;
	public static final int drawableCm = 0x7f0200a7;
	public static final int drawableCn = 0x7f0200a8;
	public static final int drawableCo = 0x7f0200a9;
	public static final int drawableCp = 0x7f0200aa;
	public static final int drawableCq = 0x7f0200ab;
	public static final int drawableCr = 0x7f0200ac;
	public static final int drawableCs = 0x7f0200ad;
	public static final int drawableCt = 0x7f0200ae;
	public static final int drawableCu = 0x7f0200af;
	public static final int drawableCv = 0x7f0200b0;
	public static final int drawableCw = 0x7f0200b1;
	public static final int drawableCx = 0x7f0200b2;
	public static final int drawableCy = 0x7f0200b3;
	public static final int drawableCz = 0x7f0200b4;
	/**
	 * drawableD, offset 3, sits far from its value neighbours drawableC and drawableE in the file,
	 * so the next offset after a single must be looked up rather than read from the following
	 * line.
	 */
	public static final int drawableD = 0x7f020003;
	/**
	 * DA to DZ cover 0x0e9 to 0x102; DX at 0x100 is the first constant whose offset needs more
	 * than one byte, and so does every constant after it in value order.
	 */
	public static final int drawableDA = 0x7f0200e9;
	public static final int drawableDB = 0x7f0200ea;
	public static final int drawableDC = 0x7f0200eb;
	public static final int drawableDD = 0x7f0200ec;
	public static final int drawableDE = 0x7f0200ed;
	public static final int drawableDF = 0x7f0200ee;
	public static final int drawableDG = 0x7f0200ef;
	public static final int drawableDH = 0x7f0200f0;
	public static final int drawableDI = 0x7f0200f1;
	public static final int drawableDJ = 0x7f0200f2;
	public static final int drawableDK = 0x7f0200f3;
	public static final int drawableDL = 0x7f0200f4;
	public static final int drawableDM = 0x7f0200f5;
	public static final int drawableDN = 0x7f0200f6;
	public static final int drawableDO = 0x7f0200f7;
	public static final int drawableDP = 0x7f0200f8;
	public static final int drawableDQ = 0x7f0200f9;
	public static final int drawableDR = 0x7f0200fa;
	public static final int drawableDS = 0x7f0200fb;
	public static final int drawableDT = 0x7f0200fc;
	public static final int drawableDU = 0x7f0200fd;
	public static final int drawableDV = 0x7f0200fe;
	public static final int drawableDW = 0x7f0200ff;
	public static final int drawableDX = 0x7f020100;
	public static final int drawableDY = 0x7f020101;
	public static final int drawableDZ = 0x7f020102;
	/**
	 * Da to Dz cover 0x0cf to 0x0e8, with drawableDo2 in the place of the fifteenth letter.
	 */
	public static final int drawableDa = 0x7f0200cf;
	public static final int drawableDb = 0x7f0200d0;
	public static final int drawableDc = 0x7f0200d1;
	public static final int drawableDd = 0x7f0200d2;
	public static final int drawableDe = 0x7f0200d3;
	public static final int drawableDf = 0x7f0200d4;
	public static final int drawableDg = 0x7f0200d5;
	public static final int drawableDh = 0x7f0200d6;
	public static final int drawableDi = 0x7f0200d7;
	public static final int drawableDj = 0x7f0200d8;
	public static final int drawableDk = 0x7f0200d9;
	public static final int drawableDl = 0x7f0200da;
	public static final int drawableDm = 0x7f0200db;
	public static final int drawableDn = 0x7f0200dc;
	/**
	 * drawableDo2 is the only name with a digit; its value 0x0dd is exactly 0xcf + 14, the slot
	 * for o, between Dn at 0x0dc and Dp at 0x0de.
	 */
	public static final int drawableDo2 = 0x7f0200dd;
	public static final int drawableDp = 0x7f0200de;
	public static final int drawableDq = 0x7f0200df;
	public static final int drawableDr = 0x7f0200e0;
	public static final int drawableDs = 0x7f0200e1;
	public static final int drawableDt = 0x7f0200e2;
	public static final int drawableDu = 0x7f0200e3;
	public static final int drawableDv = 0x7f0200e4;
	public static final int drawableDw = 0x7f0200e5;
	public static final int drawableDx = 0x7f0200e6;
	public static final int drawableDy = 0x7f0200e7;
	public static final int drawableDz = 0x7f0200e8;
	/**
	 * drawableE, offset 4, ends the singles listed ahead of their blocks; offsets 5 to 0x19 belong
	 * to F through Z at the end of the file.
	 */
	public static final int drawableE = 0x7f020004;
	/**
	 * EA to EN hold only 14 names, 0x11d to 0x12a, the one upper-case run that stops before Z; an
	 * EO entry would land on 0x12b, already held by drawableZUpper.
	 */
	public static final int drawableEA = 0x7f02011d;
	public static final int drawableEB = 0x7f02011e;
	public static final int drawableEC = 0x7f02011f;
	public static final int drawableED = 0x7f020120;
	public static final int drawableEE = 0x7f020121;
	public static final int drawableEF = 0x7f020122;
	public static final int drawableEG = 0x7f020123;
	public static final int drawableEH = 0x7f020124;
	public static final int drawableEI = 0x7f020125;
	public static final int drawableEJ = 0x7f020126;
	public static final int drawableEK = 0x7f020127;
	public static final int drawableEL = 0x7f020128;
	public static final int drawableEM = 0x7f020129;
	public static final int drawableEN = 0x7f02012a;
	/**
	 * Ea to Ez cover 0x103 to 0x11c, continuing from DZ at 0x102.
	 */
	public static final int drawableEa = 0x7f020103;
	public static final int drawableEb = 0x7f020104;
	public static final int drawableEc = 0x7f020105;
	public static final int drawableEd = 0x7f020106;
	public static final int drawableEe = 0x7f020107;
	public static final int drawableEf = 0x7f020108;
	public static final int drawableEg = 0x7f020109;
	public static final int drawableEh = 0x7f02010a;
	public static final int drawableEi = 0x7f02010b;
	public static final int drawableEj = 0x7f02010c;
	public static final int drawableEk = 0x7f02010d;
	public static final int drawableEl = 0x7f02010e;
	public static final int drawableEm = 0x7f02010f;
	public static final int drawableEn = 0x7f020110;
	public static final int drawableEo = 0x7f020111;
	public static final int drawableEp = 0x7f020112;
	public static final int drawableEq = 0x7f020113;
	public static final int drawableEr = 0x7f020114;
	public static final int drawableEs = 0x7f020115;
	public static final int drawableEt = 0x7f020116;
	public static final int drawableEu = 0x7f020117;
	public static final int drawableEv = 0x7f020118;
	public static final int drawableEw = 0x7f020119;
	public static final int drawableEx = 0x7f02011a;
	public static final int drawableEy = 0x7f02011b;
	public static final int drawableEz = 0x7f02011c;
	/**
	 * drawableF to drawableZ fill offsets 5 to 0x19, closing the single-letter run begun by
	 * drawableA; drawableZ at 0x19 sits directly below drawableAUpper at 0x1a.
	 */
	public static final int drawableF = 0x7f020005;
	public static final int drawableG = 0x7f020006;
	public static final int drawableH = 0x7f020007;
	public static final int drawableI = 0x7f020008;
	public static final int drawableJ = 0x7f020009;
	public static final int drawableK = 0x7f02000a;
	public static final int drawableL = 0x7f02000b;
	public static final int drawableM = 0x7f02000c;
	public static final int drawableN = 0x7f02000d;
	public static final int drawableO = 0x7f02000e;
	public static final int drawableP = 0x7f02000f;
	public static final int drawableQ = 0x7f020010;
	public static final int drawableR = 0x7f020011;
	/**
	 * Because every value here is distinct, a switch over these constants can give each its own
	 * case; a duplicated value would make such a switch fail to compile with a duplicate label.
	 */
	public static final int drawableS = 0x7f020012;
	public static final int drawableT = 0x7f020013;
	public static final int drawableU = 0x7f020014;
	public static final int drawableV = 0x7f020015;
	public static final int drawableW = 0x7f020016;
	public static final int drawableX = 0x7f020017;
	public static final int drawableY = 0x7f020018;
	public static final int drawableZ = 0x7f020019;
}

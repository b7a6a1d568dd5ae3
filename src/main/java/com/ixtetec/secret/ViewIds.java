/*
 * Declares 32 int constants covering 0x7f080000 to 0x7f08001f, each offset exactly once, so none
 * collide. The value order ignores the names: idEUpper holds the lowest, and idAUpper and idBUpper
 * take the last two slots, 0x1e and 0x1f.
 */
package com.ixtetec.secret;

/**
 * include only const int fields
 */
public final class ViewIds {

	public static final int idAUpper = 0x7f08001e;
	public static final int idBUpper = 0x7f08001f;
	public static final int idCUpper = 0x7f080002;
	public static final int idDUpper = 0x7f080011;
	public static final int idEUpper = 0x7f080000;
	public static final int idFUpper = 0x7f080003;
	/**
	 * The single-letter ids are not in letter order either: idA is 0x0f while idJ is 0x01. As
	 * compile-time constants they are copied into callers, so a changed value takes effect only
	 * after those callers are recompiled.
	 */
	public static final int idA = 0x7f08000f;
	public static final int idB = 0x7f08000d;
	public static final int idC = 0x7f080005;
	public static final int idD = 0x7f080006;
	public static final int idE = 0x7f08000e;
	public static final int idF = 0x7f080007;
	public static final int idG = 0x7f080008;
	public static final int idH = 0x7f08001d;
	public static final int idI = 0x7f080004;
	public static final int idJ = 0x7f080001;
	public static final int idK = 0x7f080018;
	public static final int idL = 0x7f08001c;
	public static final int idM = 0x7f080012;
	public static final int idN = 0x7f080013;
	public static final int idO = 0x7f08001a;
	public static final int idP = 0x7f080019;
	public static final int idQ = 0x7f08001b;
	public static final int idR = 0x7f080009;
	public static final int idS = 0x7f08000a;
	public static final int idT = 0x7f08000c;
	public static final int idU = 0x7f08000b;
	public static final int idV = 0x7f080010;
	public static final int idW = 0x7f080017;
	public static final int idX = 0x7f080016;
	public static final int idY = 0x7f080014;
	public static final int idZ = 0x7f080015;
}

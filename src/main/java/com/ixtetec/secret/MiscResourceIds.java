/*
 * Holds one int constant, 0x7f0c0000, named after its own hex value.
 */
package com.ixtetec.secret;

public final class MiscResourceIds {

    public static final int misc7f0c0000 = 0x7f0c0000;

}

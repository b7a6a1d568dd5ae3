/*
 * Holds three int constants, 0x7f050000 to 0x7f050002, each named after its own hex value.
 */
package com.ixtetec.secret;

public final class ColorResourceIds {

    public static final int color7f050000 = 0x7f050000;
    public static final int color7f050001 = 0x7f050001;
    public static final int color7f050002 = 0x7f050002;

}

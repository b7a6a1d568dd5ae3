/*
 * Holds seven int constants, 0x7f0b0000 through 0x7f0b0006, each named after its own hex value.
 */
package com.ixtetec.secret;

public final class AnimResourceIds {

    public static final int anim7f0b0000 = 0x7f0b0000;
    public static final int anim7f0b0001 = 0x7f0b0001;
    /**
     * Declared before 0x7f0b0002, so line position carries no meaning.
     */
    public static final int anim7f0b0003 = 0x7f0b0003;
    public static final int anim7f0b0002 = 0x7f0b0002;
    public static final int anim7f0b0004 = 0x7f0b0004;
    public static final int anim7f0b0005 = 0x7f0b0005;
    public static final int anim7f0b0006 = 0x7f0b0006;

}

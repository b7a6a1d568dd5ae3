/*
 * Pairs five int arrays with int index constants. Each index constant gives the position inside
 * its array of the value named by its suffix. For example, styleable7f010000_7f010006 = 6 picks
 * styleable7f010000[6], which is 0x7f010006. Each array holds its values in ascending order.
 */
package com.ixtetec.secret;

public final class StyleableResourceIds {

    public static final int[] styleable7f010007 = {
        0x7f010007
    };
    public static final int styleable7f010007_7f010007 = 0;

    public static final int[] styleable7f01000c = {
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
    };
    public static final int styleable7f01000c_7f01000c = 0;
    public static final int styleable7f01000c_7f01000d = 1;
    public static final int styleable7f01000c_7f01000e = 2;
    public static final int styleable7f01000c_7f01000f = 3;

    public static final int[] styleable7f010000 = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    /**
     * These index constants are declared out of order, yet each still matches its array slot; for
     * example, 4 selects 0x7f010004.
     */
    public static final int styleable7f010000_7f010006 = 6;
    public static final int styleable7f010000_7f010004 = 4;
    public static final int styleable7f010000_7f010001 = 1;
    public static final int styleable7f010000_7f010000 = 0;
    public static final int styleable7f010000_7f010002 = 2;
    public static final int styleable7f010000_7f010005 = 5;
    public static final int styleable7f010000_7f010003 = 3;

    public static final int[] styleable7f010008 = {
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    public static final int styleable7f010008_7f010008 = 0;
    public static final int styleable7f010008_7f010009 = 1;
    public static final int styleable7f010008_7f01000a = 2;
    public static final int styleable7f010008_7f01000b = 3;

    public static final int[] styleable7f010010 = {
        0x7f010010, 0x7f010011
    };
    public static final int styleable7f010010_7f010011 = 1;
    public static final int styleable7f010010_7f010010 = 0;

}

/*
 * Declares fifty-three int constants that run one by one from 0x7f030000 to 0x7f030034, each named
 * after its own hex value and all sharing the upper half 0x7f03. Each is a static final int set
 * from a literal, so Java treats it as a compile-time constant and copies the value into any class
 * that reads it. A changed value therefore reaches callers only after they are recompiled.
 */
package com.ixtetec.secret;

public final class DrawableResourceIds {

    /**
     * Lowest value in the run. The low sixteen bits hold the entry number, 0 here, while the upper
     * sixteen bits stay 0x7f03 for every constant in this class.
     */
    public static final int drawable7f030000 = 0x7f030000;
    public static final int drawable7f030001 = 0x7f030001;
    public static final int drawable7f030002 = 0x7f030002;
    public static final int drawable7f030003 = 0x7f030003;
    public static final int drawable7f030004 = 0x7f030004;
    public static final int drawable7f030005 = 0x7f030005;
    public static final int drawable7f030006 = 0x7f030006;
    public static final int drawable7f030007 = 0x7f030007;
    public static final int drawable7f030008 = 0x7f030008;
    public static final int drawable7f030009 = 0x7f030009;
    public static final int drawable7f03000a = 0x7f03000a;
    public static final int drawable7f03000b = 0x7f03000b;
    public static final int drawable7f03000c = 0x7f03000c;
    public static final int drawable7f03000d = 0x7f03000d;
    public static final int drawable7f03000e = 0x7f03000e;
    public static final int drawable7f03000f = 0x7f03000f;
    public static final int drawable7f030010 = 0x7f030010;
    public static final int drawable7f030011 = 0x7f030011;
    public static final int drawable7f030012 = 0x7f030012;
    public static final int drawable7f030013 = 0x7f030013;
    public static final int drawable7f030014 = 0x7f030014;
    public static final int drawable7f030015 = 0x7f030015;
    public static final int drawable7f030016 = 0x7f030016;
    public static final int drawable7f030017 = 0x7f030017;
    public static final int drawable7f030018 = 0x7f030018;
    public static final int drawable7f030019 = 0x7f030019;
    /**
     * From here the low half uses hex letters, so 0x7f03001a is entry 26 counted from 0x7f030000.
     */
    public static final int drawable7f03001a = 0x7f03001a;
    public static final int drawable7f03001b = 0x7f03001b;
    public static final int drawable7f03001c = 0x7f03001c;
    public static final int drawable7f03001d = 0x7f03001d;
    public static final int drawable7f03001e = 0x7f03001e;
    public static final int drawable7f03001f = 0x7f03001f;
    public static final int drawable7f030020 = 0x7f030020;
    public static final int drawable7f030021 = 0x7f030021;
    public static final int drawable7f030022 = 0x7f030022;
    public static final int drawable7f030023 = 0x7f030023;
    public static final int drawable7f030024 = 0x7f030024;
    public static final int drawable7f030025 = 0x7f030025;
    public static final int drawable7f030026 = 0x7f030026;
    public static final int drawable7f030027 = 0x7f030027;
    public static final int drawable7f030028 = 0x7f030028;
    public static final int drawable7f030029 = 0x7f030029;
    public static final int drawable7f03002a = 0x7f03002a;
    public static final int drawable7f03002b = 0x7f03002b;
    public static final int drawable7f03002c = 0x7f03002c;
    public static final int drawable7f03002d = 0x7f03002d;
    public static final int drawable7f03002e = 0x7f03002e;
    public static final int drawable7f03002f = 0x7f03002f;
    public static final int drawable7f030030 = 0x7f030030;
    public static final int drawable7f030031 = 0x7f030031;
    public static final int drawable7f030032 = 0x7f030032;
    public static final int drawable7f030033 = 0x7f030033;
    /**
     * Highest value: 0x34 is 52, so counting entry 0 the class holds 53 values, and no entry is
     * skipped between the two ends.
     */
    public static final int drawable7f030034 = 0x7f030034;

}

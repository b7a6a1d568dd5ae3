/*
 * Groups 183 int constants that share the upper half 0x7f07 and differ only in their low sixteen
 * bits, from 0x0000 up to 0x00b6, and each field name repeats its own hex value. The fields are
 * declared in no numeric order, so nothing may assume that neighbouring lines hold neighbouring
 * values or that the last field is the largest. Every field is a static final int set from a
 * literal, which makes it a compile-time constant. The compiler copies the number into each class
 * that reads it, so editing a value here does not reach those classes until they are recompiled,
 * and switch cases over these values stay legal.
 */
package com.ixtetec.secret;

public final class ResourceIds {

	/**
	 * First declared but not the lowest: the low half 0x0018 is entry 24, while entry 0 is
	 * declared much further down.
	 */
	public static final int res7f070018 = 0x7f070018;
	/**
	 * Entry 4 directly follows entry 24, which shows that the order of lines carries no meaning
	 * and can be rearranged without changing any value.
	 */
	public static final int res7f070004 = 0x7f070004;
	public static final int res7f07000c = 0x7f07000c;
	public static final int res7f070010 = 0x7f070010;
	public static final int res7f070005 = 0x7f070005;
	public static final int res7f07000a = 0x7f07000a;
	public static final int res7f07000b = 0x7f07000b;
	public static final int res7f070009 = 0x7f070009;
	public static final int res7f07000e = 0x7f07000e;
	public static final int res7f07000f = 0x7f07000f;
	public static final int res7f07000d = 0x7f07000d;
	/**
	 * 0x0086 is entry 134, placed among entries below 32, so a value must be found by its name and
	 * not by its position in the list.
	 */
	public static final int res7f070086 = 0x7f070086;
	public static final int res7f070012 = 0x7f070012;
	public static final int res7f070011 = 0x7f070011;
	public static final int res7f070008 = 0x7f070008;
	public static final int res7f070006 = 0x7f070006;
	public static final int res7f070003 = 0x7f070003;
	public static final int res7f070063 = 0x7f070063;
	public static final int res7f070061 = 0x7f070061;
	public static final int res7f070064 = 0x7f070064;
	public static final int res7f070060 = 0x7f070060;
	public static final int res7f07005f = 0x7f07005f;
	public static final int res7f07006a = 0x7f07006a;
	public static final int res7f070062 = 0x7f070062;
	public static final int res7f070069 = 0x7f070069;
	public static final int res7f070013 = 0x7f070013;
	public static final int res7f070087 = 0x7f070087;
	/**
	 * 0x00a2 is entry 162, while its neighbours 0x0087 and 0x0088 are 135 and 136, so values jump
	 * back and forth in both directions.
	 */
	public static final int res7f0700a2 = 0x7f0700a2;
	public static final int res7f070088 = 0x7f070088;
	public static final int res7f070042 = 0x7f070042;
	public static final int res7f0700b1 = 0x7f0700b1;
	public static final int res7f07002e = 0x7f07002e;
	public static final int res7f070030 = 0x7f070030;
	/**
	 * A cluster starts here that stays inside 0x001c to 0x0035 (28 to 53) but is still out of
	 * order; for example, 0x001e comes before 0x001d.
	 */
	public static final int res7f07001e = 0x7f07001e;
	public static final int res7f07001d = 0x7f07001d;
	public static final int res7f070020 = 0x7f070020;
	public static final int res7f070024 = 0x7f070024;
	public static final int res7f070028 = 0x7f070028;
	public static final int res7f070027 = 0x7f070027;
	public static final int res7f070021 = 0x7f070021;
	public static final int res7f070025 = 0x7f070025;
	public static final int res7f07001c = 0x7f07001c;
	public static final int res7f070022 = 0x7f070022;
	public static final int res7f07001f = 0x7f07001f;
	public static final int res7f07002d = 0x7f07002d;
	public static final int res7f070023 = 0x7f070023;
	public static final int res7f07002a = 0x7f07002a;
	public static final int res7f070029 = 0x7f070029;
	public static final int res7f070026 = 0x7f070026;
	public static final int res7f07002c = 0x7f07002c;
	public static final int res7f070032 = 0x7f070032;
	public static final int res7f070031 = 0x7f070031;
	public static final int res7f07002f = 0x7f07002f;
	/**
	 * 0x0035 precedes 0x0033 and 0x0034, another local reversal, with low halves of 53, 51 and 52.
	 */
	public static final int res7f070035 = 0x7f070035;
	public static final int res7f070033 = 0x7f070033;
	public static final int res7f070034 = 0x7f070034;
	public static final int res7f0700a7 = 0x7f0700a7;
	public static final int res7f0700a8 = 0x7f0700a8;
	public static final int res7f07007a = 0x7f07007a;
	public static final int res7f0700a6 = 0x7f0700a6;
	public static final int res7f070019 = 0x7f070019;
	public static final int res7f070015 = 0x7f070015;
	public static final int res7f0700b2 = 0x7f0700b2;
	public static final int res7f07005c = 0x7f07005c;
	public static final int res7f0700b3 = 0x7f0700b3;
	public static final int res7f070041 = 0x7f070041;
	public static final int res7f0700ac = 0x7f0700ac;
	public static final int res7f0700ad = 0x7f0700ad;
	public static final int res7f070094 = 0x7f070094;
	public static final int res7f07007f = 0x7f07007f;
	public static final int res7f070095 = 0x7f070095;
	public static final int res7f070080 = 0x7f070080;
	public static final int res7f070099 = 0x7f070099;
	public static final int res7f070068 = 0x7f070068;
	public static final int res7f070067 = 0x7f070067;
	public static final int res7f070044 = 0x7f070044;
	public static final int res7f070043 = 0x7f070043;
	public static final int res7f070045 = 0x7f070045;
	public static final int res7f070070 = 0x7f070070;
	public static final int res7f07009f = 0x7f07009f;
	public static final int res7f07001b = 0x7f07001b;
	public static final int res7f070002 = 0x7f070002;
	/**
	 * 0x008c is declared before 0x0089 to 0x008b, and 0x008d follows them, so this run of entries
	 * 137 to 141 is only partly in order.
	 */
	public static final int res7f07008c = 0x7f07008c;
	public static final int res7f070089 = 0x7f070089;
	public static final int res7f07008a = 0x7f07008a;
	public static final int res7f07008b = 0x7f07008b;
	public static final int res7f07008d = 0x7f07008d;
	public static final int res7f070017 = 0x7f070017;
	public static final int res7f070036 = 0x7f070036;
	public static final int res7f070038 = 0x7f070038;
	public static final int res7f070037 = 0x7f070037;
	public static final int res7f070046 = 0x7f070046;
	public static final int res7f070048 = 0x7f070048;
	public static final int res7f07004b = 0x7f07004b;
	public static final int res7f070047 = 0x7f070047;
	public static final int res7f070049 = 0x7f070049;
	public static final int res7f07005e = 0x7f07005e;
	public static final int res7f070098 = 0x7f070098;
	public static final int res7f070083 = 0x7f070083;
	public static final int res7f070081 = 0x7f070081;
	public static final int res7f070082 = 0x7f070082;
	public static final int res7f07009a = 0x7f07009a;
	/**
	 * Entry 1 appears here, long after the field for entry 2 has already been declared.
	 */
	public static final int res7f070001 = 0x7f070001;
	public static final int res7f070050 = 0x7f070050;
	public static final int res7f07004d = 0x7f07004d;
	public static final int res7f07004f = 0x7f07004f;
	public static final int res7f07004c = 0x7f07004c;
	public static final int res7f07004e = 0x7f07004e;
	public static final int res7f070051 = 0x7f070051;
	public static final int res7f070096 = 0x7f070096;
	public static final int res7f07004a = 0x7f07004a;
	public static final int res7f0700b5 = 0x7f0700b5;
	public static final int res7f07006f = 0x7f07006f;
	public static final int res7f07006e = 0x7f07006e;
	public static final int res7f07005b = 0x7f07005b;
	public static final int res7f07002b = 0x7f07002b;
	public static final int res7f0700ae = 0x7f0700ae;
	public static final int res7f07005a = 0x7f07005a;
	public static final int res7f070007 = 0x7f070007;
	public static final int res7f07006c = 0x7f07006c;
	public static final int res7f07006b = 0x7f07006b;
	public static final int res7f070097 = 0x7f070097;
	public static final int res7f0700ab = 0x7f0700ab;
	public static final int res7f07006d = 0x7f07006d;
	/**
	 * 0x0092 (146) is listed ahead of 0x008f, 0x0090 and 0x0091 (143 to 145), with 0x0093 (147)
	 * closing the group.
	 */
	public static final int res7f070092 = 0x7f070092;
	public static final int res7f07008f = 0x7f07008f;
	public static final int res7f070090 = 0x7f070090;
	public static final int res7f070091 = 0x7f070091;
	public static final int res7f070093 = 0x7f070093;
	public static final int res7f070079 = 0x7f070079;
	public static final int res7f0700a1 = 0x7f0700a1;
	public static final int res7f0700a0 = 0x7f0700a0;
	public static final int res7f070084 = 0x7f070084;
	public static final int res7f070072 = 0x7f070072;
	public static final int res7f070071 = 0x7f070071;
	public static final int res7f070077 = 0x7f070077;
	public static final int res7f07007e = 0x7f07007e;
	public static final int res7f070076 = 0x7f070076;
	public static final int res7f070073 = 0x7f070073;
	public static final int res7f070074 = 0x7f070074;
	public static final int res7f070078 = 0x7f070078;
	public static final int res7f07007b = 0x7f07007b;
	public static final int res7f07007d = 0x7f07007d;
	public static final int res7f07007c = 0x7f07007c;
	public static final int res7f070075 = 0x7f070075;
	/**
	 * These seven lines cover entries 82 to 88 (0x0052 to 0x0058) in shuffled order.
	 */
	public static final int res7f070054 = 0x7f070054;
	public static final int res7f070058 = 0x7f070058;
	public static final int res7f070053 = 0x7f070053;
	public static final int res7f070056 = 0x7f070056;
	public static final int res7f070052 = 0x7f070052;
	public static final int res7f070055 = 0x7f070055;
	public static final int res7f070057 = 0x7f070057;
	public static final int res7f07005d = 0x7f07005d;
	public static final int res7f07008e = 0x7f07008e;
	public static final int res7f0700b0 = 0x7f0700b0;
	public static final int res7f070066 = 0x7f070066;
	public static final int res7f0700aa = 0x7f0700aa;
	public static final int res7f0700a9 = 0x7f0700a9;
	public static final int res7f070040 = 0x7f070040;
	public static final int res7f07003a = 0x7f07003a;
	public static final int res7f070065 = 0x7f070065;
	public static final int res7f07003f = 0x7f07003f;
	public static final int res7f07003d = 0x7f07003d;
	public static final int res7f070039 = 0x7f070039;
	public static final int res7f07003e = 0x7f07003e;
	public static final int res7f07003c = 0x7f07003c;
	public static final int res7f07003b = 0x7f07003b;
	/**
	 * Lowest value of the class: 0x7f070000 is 2131165184 in decimal. Every other field adds its
	 * low-half entry to this base; for example, 0x7f07001a is 2131165184 + 26 = 2131165210.
	 */
	public static final int res7f070000 = 0x7f070000;
	/**
	 * Highest value: the low half 0x00b6 is 182, so the range from entry 0 spans 183 slots, the
	 * same as the number of fields.
	 */
	public static final int res7f0700b6 = 0x7f0700b6;
	public static final int res7f070059 = 0x7f070059;
	public static final int res7f0700a4 = 0x7f0700a4;
	public static final int res7f0700a5 = 0x7f0700a5;
	public static final int res7f0700a3 = 0x7f0700a3;
	public static final int res7f0700af = 0x7f0700af;
	public static final int res7f070016 = 0x7f070016;
	public static final int res7f070085 = 0x7f070085;
	public static final int res7f07009b = 0x7f07009b;
	public static final int res7f070014 = 0x7f070014;
	public static final int res7f07009d = 0x7f07009d;
	public static final int res7f07009c = 0x7f07009c;
	public static final int res7f07009e = 0x7f07009e;
	public static final int res7f0700b4 = 0x7f0700b4;
	/**
	 * Last declared field, entry 26, well below the maximum. Java accepts two fields with the same
	 * int value without complaint, so any added value must be checked against the whole list and
	 * not just the nearby lines.
	 */
	public static final int res7f07001a = 0x7f07001a;
}

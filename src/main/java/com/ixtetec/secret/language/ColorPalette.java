/*
 * Holds the fixed palette of card backgrounds as hex strings and derives paging and foreground
 * choices from it. Pages are consecutive slices of COLORS, COLORS_PER_PAGE entries each, and the
 * last page holds any remainder. Every lookup compares strings with equals, so input must match an
 * entry exactly, including case. Strings outside the lists get fallbacks: a beige background, dark
 * text, a light-background result and plain bars.
 */
package com.ixtetec.secret.language;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorPalette {

    /**
     * Changing this changes both pageCount and the slices that colorsForPage returns.
     */
    private static final int COLORS_PER_PAGE = 15;

    /**
     * Order matters: LIGHT_TEXT_COLORS and BLACK_BAR_COLORS pick entries by index, and page slices
     * follow this order.
     */
    public static final String[] COLORS = {
    /* 0 */"#ebe8e4", "#d1bda9", "#f2c2b8", "#c0e089", "#ef5d85",
    /* 5 */"#86d1cb", "#f39c12", "#8856b3", "#d060a4", "#72a3d3",
    /* 10 */"#ee7579", "#5f5554", "#ffdb85", "#3fae9d", "#3a4362",
    /* 15 */"#e63b3b", "#2ea6b0", "#f06b51", "#8bb125", "#ef437b",
    /* 20 */"#4c7d39", "#556ec0", "#84635a", "#adb283", "#788fa7",
    /* 25 */"#1f9863", "#785b8e", "#b98ea3", "#8d5c9d", "#323232" };

    public static final String COLOR_GREY = "#999999";
    public static final String COLOR_BEIGE = "#ebe8e4";
    public static final String COLOR_DARK = "#333333";
    public static final String COLOR_WHITE = "#ffffff";

    /**
     * Backgrounds that get white text. Indices 0 to 3, 12 and 27 are absent, so those colours get
     * dark text.
     */
    private static final String[] LIGHT_TEXT_COLORS = new String[] { COLORS[4], COLORS[5],
            COLORS[6], COLORS[7], COLORS[8], COLORS[9],
            COLORS[10], COLORS[11], COLORS[13], COLORS[14],
            COLORS[15], COLORS[16], COLORS[17], COLORS[18],
            COLORS[19], COLORS[20], COLORS[21], COLORS[22],
            COLORS[23], COLORS[24], COLORS[25], COLORS[26],
            COLORS[28], COLORS[29] };

    /**
     * Cards in these colours get the black title and bottom bars. Every entry here also appears in
     * LIGHT_TEXT_COLORS.
     */
    private static final String[] BLACK_BAR_COLORS = new String[] { COLORS[11], COLORS[14],
            COLORS[22], COLORS[26], COLORS[29] };

    /**
     * Ceiling of COLORS.length / COLORS_PER_PAGE: 30 colours give 2 pages, and 31 would give 3.
     */
    public static int pageCount() {
        // Integer division floors, and the remainder test below adds a page for leftover colours.
        int count = COLORS.length / COLORS_PER_PAGE;
        if (COLORS.length
                - COLORS_PER_PAGE * count > 0) {
            count += 1;
        }

        return count;
    }

    public static int colorOf(String color) {
        for (String valid : COLORS) {
            if (valid.equals(color)) {
                return Color.parseColor(valid);
            }
        }
        // Unknown input, including null, gives beige rather than an exception, because
        // valid.equals(null) is false.
        return Color.parseColor(COLOR_BEIGE);
    }

    /**
     * Returns a new list for page p covering indices 15p through 15p+14. With 30 colours, page 0
     * gives 0 to 14, page 1 gives 15 to 29, and page 2 or any negative page gives an empty list.
     */
    public static ArrayList<String> colorsForPage(int page) {
        ArrayList<String> pageColors = new ArrayList<String>();
        for (int i = 0; i < COLORS.length; i++) {
            // i > 15*page - 1 is the same test as i >= 15*page.
            if (i > (COLORS_PER_PAGE * page - 1)
                    && i < COLORS_PER_PAGE * (page + 1)) {
                pageColors.add(COLORS[i]);
            }
        }

        return pageColors;
    }

    /**
     * White for listed backgrounds; dark for every other string, including null.
     */
    public static int textColorOf(String color) {

        for (String valid : LIGHT_TEXT_COLORS) {
            if (valid.equals(color)) {
                return Color.parseColor(COLOR_WHITE);
            }
        }

        return Color.parseColor(COLOR_DARK);
    }

    /**
     * 用于前景logo和标题等font的颜色或提示文字等，在灰色的背景下看不清的特殊处理
     */
    public static int tintOf(String color) {
        // Beige is not in LIGHT_TEXT_COLORS, so textColorOf would give dark; this branch returns
        // grey instead.
        if (COLOR_BEIGE.equals(color)) {
            return Color.parseColor(COLOR_GREY);
        }

        return textColorOf(color);
    }

    /**
     * True exactly when textColorOf would return dark, so unknown strings count as light.
     */
    public static boolean isLightBackground(String color) {
        for (String valid : LIGHT_TEXT_COLORS) {
            if (valid.equals(color)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same pattern over BLACK_BAR_COLORS: false when listed, true otherwise.
     */
    public static boolean usesPlainBars(String color) {
        for (String valid : BLACK_BAR_COLORS) {
            if (valid.equals(color)) {
                return false;
            }
        }

        return true;
    }
}

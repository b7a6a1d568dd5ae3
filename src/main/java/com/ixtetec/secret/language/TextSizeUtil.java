/*
 * Sets a TextView's paint size from the screen width, minus the view's horizontal padding, divided
 * by 12.
 */
package com.ixtetec.secret.language;

import android.widget.TextView;

public class TextSizeUtil {

    /**
     * 根据每个字符占用1/12宽度的大小来计算，使得任何字符格式的语言都不会多出来
     */
    public static void fitTextSize(TextView textView) {
        /** textSize = ((屏幕的宽度 - 两边的边距) / 12) */

        int screenWidth = textView.getResources().getDisplayMetrics().widthPixels;
        // Dividing by 2 and multiplying by 2 cancel out, so this is the screen width minus both
        // paddings. The view's own width is not used.
        int textViewWidth = (int) (screenWidth
                - (textView.getPaddingLeft() + textView.getPaddingRight()) / 2.0F * 2.0F);

        // Integer division truncates. For a 1080 px screen with 20 px padding on each side: 1080 -
        // 40 = 1040, and 1040 / 12 = 86. The paint takes this value in pixels.
        int textSize = textViewWidth / 12;
        textView.getPaint().setTextSize(textSize);
    }
}

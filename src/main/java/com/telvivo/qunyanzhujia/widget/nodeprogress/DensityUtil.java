/*
 * Converts dp to pixels with the display density of the given context.
 */
package com.telvivo.qunyanzhujia.widget.nodeprogress;

import android.content.Context;

/**
 * Density conversions for the node progress view and its callers.
 */
public class DensityUtil {

    /**
     * dp to whole pixels on this screen, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // 6 dp at density 2.75 is 16.5, plus 0.5 truncates to 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Converts dp to pixels by the display density, adding 0.5 before truncating, so 5 dp at density
 * 1.5 gives 7.5 + 0.5 = 8.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;

/**
 * Density conversions.
 */
public class PxUtil {

    /**
     * dp to whole pixels on this screen, rounded.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

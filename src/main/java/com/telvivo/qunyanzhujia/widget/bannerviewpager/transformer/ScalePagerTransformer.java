/*
 * Scales each page by its distance from the centre, falling linearly from 1 at position 0 to
 * MIN_SCALE at one page away or more.
 */
package com.telvivo.qunyanzhujia.widget.bannerviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink as they move away from the centre: full size in the middle, MIN_SCALE one page
 * away.
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        // E.g. position -0.5 gives 1 - 0.15 * 0.5 = 0.925.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's AlignItems: items sit at the top of their row, or are stretched to
 * the row's height.
 */
public interface AlignItems {

    /**
     * The library's FLEX_END, CENTER and BASELINE (1 to 3) are not defined here.
     */
    int FLEX_START = 0;

    int STRETCH = 4;
}

package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's FlexWrap: whether items go on one row or wrap onto new rows.
 */
public interface FlexWrap {

    int NOWRAP = 0;

    /**
     * The library's WRAP_REVERSE (2) is not defined here.
     */
    int WRAP = 1;
}

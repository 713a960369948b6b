package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's FlexDirection: the stand-in lays items in rows, left to right.
 */
public interface FlexDirection {

    /**
     * The library's ROW_REVERSE, COLUMN and COLUMN_REVERSE are not defined here.
     */
    int ROW = 0;
}

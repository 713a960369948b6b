package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.x's OnTimeSelectListener: the picked date, reported by
 * TimePickerView.returnData().
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

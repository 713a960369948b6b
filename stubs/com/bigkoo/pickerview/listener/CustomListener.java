package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView 4.x's CustomListener: handed the view inflated from the
 * layout given to setLayoutRes, so the caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}

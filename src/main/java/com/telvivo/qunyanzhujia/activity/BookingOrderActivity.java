/*
 * Hosts a BookingOrderFragment under a fixed title and keeps a reference to it, so permission
 * results that reach the activity can be passed on to the fragment's own handler.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.BookingOrderFragment;

public class BookingOrderActivity extends BaseActivity {

    /**
     * Assigned only in getFragment, so onRequestPermissionsResult reaches the fragment instance
     * that method created most recently.
     */
    private BookingOrderFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = BookingOrderFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "预约表单";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.myRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

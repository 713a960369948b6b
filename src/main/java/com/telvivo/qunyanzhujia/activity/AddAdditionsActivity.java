/*
 * Shows AddAdditionsFragment with a fixed toolbar title. Permission request results are handled by
 * the activity first and then passed on to that same fragment.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddAdditionsFragment;

/**
 * 添加增减项
 */
public class AddAdditionsActivity extends BaseActivity {


    /**
     * Set only inside getFragment. onRequestPermissionsResult calls through this field, so it
     * relies on getFragment having run before any permission result arrives.
     */
    private AddAdditionsFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = AddAdditionsFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "添加增减项";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on after super so the fragment sees the result once the activity's own handling
        // is done.
        fragment.myOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

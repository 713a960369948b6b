/*
 * Shows AddWorkerFragment under the title 施工详情. Permission request results are forwarded to that
 * fragment after the activity's own handling.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddWorkerFragment;

/**
 * 施工详情
 */
public class AddWorkerActivity extends BaseActivity {

    /**
     * Assigned only in getFragment. The permission callback calls through it, so getFragment must
     * run before a permission result arrives.
     */
    private AddWorkerFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = AddWorkerFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "施工详情";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super, so the fragment gets the same codes and results once the activity has
        // handled them.
        fragment.myOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Hosts a CreateReportFragment under a fixed title and passes permission results on to it after
 * the superclass has handled them.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CreateReportFragment;

public class CreateReportActivity extends BaseActivity {

    /**
     * Assigned only in getFragment, so onRequestPermissionsResult relies on getFragment having run
     * first to have a fragment to forward to.
     */
    private CreateReportFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = CreateReportFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "创建播报";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.myOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}

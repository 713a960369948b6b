/*
 * Supplies the service-provider edit fragment and its matching title, calling
 * setBackNavigationIcon as a side effect of building the title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ServiceModifyFragment;

/**
 * 服务方修改
 */
public class ServiceModifyActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ServiceModifyFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "服务方修改";
    }
}

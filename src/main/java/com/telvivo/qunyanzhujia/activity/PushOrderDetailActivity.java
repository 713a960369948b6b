/*
 * Supplies the push-order detail list fragment under a push-order title, calling
 * setBackNavigationIcon each time that title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PushOrderDetailListFragment;

/**
 * 放单详情
 */
public class PushOrderDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return PushOrderDetailListFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "放单";
    }

}

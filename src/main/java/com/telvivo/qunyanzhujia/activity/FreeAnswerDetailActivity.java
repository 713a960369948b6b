/*
 * Shows the free Q&A detail by giving BaseActivity a new FreeAnswerDetailFragment, with a back
 * icon and the title 详情 (details).
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.FreeAnswerDetailFragment;

/**
 * 免费答疑详情
 */

public class FreeAnswerDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return FreeAnswerDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}

/*
 * Shows a new ArticleDetailFragment with the short toolbar title 详情. The title hook also calls
 * setBackNavigationIcon each time it is asked.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ArticleDetailFragment;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ArticleDetailFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}

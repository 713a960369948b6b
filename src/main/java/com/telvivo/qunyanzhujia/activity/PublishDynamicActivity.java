/*
 * Hosts the publish-post fragment and keeps a reference to it so that permission results reaching
 * the activity are forwarded to the fragment's own handler.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PublishDynamicFragment;

/**
 * 发表动态
 */
public class PublishDynamicActivity extends BaseActivity {

    /**
     * Set only when getFragment runs; onRequestPermissionsResult dereferences it, so getFragment
     * must have been called before any permission result arrives.
     */
    private PublishDynamicFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = PublishDynamicFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "发布动态";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.myOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

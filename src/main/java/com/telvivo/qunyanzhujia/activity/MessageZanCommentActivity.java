/*
 * Gives BaseActivity a fresh MessageZanCommentFragment through getFragment, while getToolbarTitle
 * calls setBackNavigationIcon first and then returns the same title string used by other detail
 * screens.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MessageZanCommentFragment;

public class MessageZanCommentActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MessageZanCommentFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "详情";
    }
}

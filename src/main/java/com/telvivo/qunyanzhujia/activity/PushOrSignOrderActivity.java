/*
 * Shows the push-order or signed-order list fragment, choosing the toolbar title from the type
 * intent extra.
 */
package com.telvivo.qunyanzhujia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PushOrSignOrderFragment;

/**
 * 放单、签单列表
 */
public class PushOrSignOrderActivity extends BaseActivity {

    //默认为1，为放单列表，其他值为签单列表
    private int type=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra keeps 1, the push-order list; any other value titles the screen as the
        // signed-order list.
        type=getIntent().getIntExtra("type",1);
    }

    @Override
    protected Fragment getFragment() {
        return PushOrSignOrderFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return type==1? "放单列表":"签单列表";
    }

}

/*
 * Supplies the personal home fragment; while giving its empty title it hides the toolbar and
 * passes null to setBackNavigationIcon, so this screen shows no toolbar.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PersonalHomeFragment;

/**
 * 普通用户
 */
public class PersonalHomeActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return PersonalHomeFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        getToolbar().setVisibility(View.GONE);
        setBackNavigationIcon(null);
        return "";
    }
}

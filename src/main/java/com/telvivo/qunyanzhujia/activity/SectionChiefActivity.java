/*
 * Supplies the site foreman fragment; requesting the title passes null to setBackNavigationIcon,
 * hides the toolbar and yields an empty string as the title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.SectionChiefFragment;

/**
 * 工地工长
 */
public class SectionChiefActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return SectionChiefFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon(null);
        getToolbar().setVisibility(View.GONE);
        return "";
    }
}

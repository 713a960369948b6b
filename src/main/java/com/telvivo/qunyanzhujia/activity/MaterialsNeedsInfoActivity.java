/*
 * Shows a material requirement's details by giving BaseActivity a new MaterialsNeedsInfoFragment,
 * with a back icon and the title 材料详情.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MaterialsNeedsInfoFragment;

/**
 * 材料需求信息
 */

public class MaterialsNeedsInfoActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return MaterialsNeedsInfoFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "材料详情";
    }

}

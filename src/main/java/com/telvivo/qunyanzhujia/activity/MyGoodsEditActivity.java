/*
 * Gives BaseActivity a fresh MyGoodsEditFragment, and getToolbarTitle calls setBackNavigationIcon
 * before returning a title identical to the one ModifyShoppingActivity returns.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.MyGoodsEditFragment;

public class MyGoodsEditActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return MyGoodsEditFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "编辑商品";
    }
}

/*
 * Gives BaseActivity a fresh ModifyShoppingFragment, and getToolbarTitle calls
 * setBackNavigationIcon before returning a title identical to the one MyGoodsEditActivity returns.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ModifyShoppingFragment;

public class ModifyShoppingActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return ModifyShoppingFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "编辑商品";
    }
}

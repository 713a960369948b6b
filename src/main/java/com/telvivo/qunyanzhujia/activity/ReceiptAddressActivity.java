/*
 * Supplies the delivery address list fragment under a receipt address title, calling
 * setBackNavigationIcon as it builds the title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.ReceiptAddressFragment;

/**
 * 收货地址--列表
 */
public class ReceiptAddressActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return ReceiptAddressFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "收货地址";
    }

}

/*
 * Hosts the push-order fragment and takes over the back key, using the TYPE intent extra to decide
 * how the screen closes.
 */
package com.telvivo.qunyanzhujia.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.PushOrderFragment;

/**
 * 放单
 */

public class PushOrderActivity extends BaseActivity {

    private String fragmentType;

    @Override
    protected Fragment getFragment() {
        return PushOrderFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        // Captured while the title is built; onKeyDown reads it, so it stays null until
        // getToolbarTitle has run.
        fragmentType = getIntent().getStringExtra("TYPE");
        setBackNavigationIcon();
        return "放单";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No TYPE: back just finishes. TYPE PushOrderDetailListFragment: finishes with RESULT_OK
        // for the caller. Any other TYPE: the key is consumed and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(fragmentType)) {
                if (fragmentType.equals("PushOrderDetailListFragment")) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

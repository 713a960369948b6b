/*
 * Shows AddExplainFragment and picks the toolbar title from the intent's type extra.
 */
package com.telvivo.qunyanzhujia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.AddExplainFragment;

/**
 * 添加说明
 */
public class AddExplainActivity extends BaseActivity {

    /**
     * Default title, kept when type is missing or matches neither known value.
     */
    private String title = "工程问题说明";
    private String type;

    @Override
    protected Fragment getFragment() {
        return AddExplainFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");

        // Comparing from the constant side handles a missing extra without error. isService gives
        // 整改详情, and isCustomer sets the same text as the default.
        if ("isService".equals(type)) {
            title = "整改详情";
        } else if ("isCustomer".equals(type)) {
            title = "工程问题说明";
        }
    }
}

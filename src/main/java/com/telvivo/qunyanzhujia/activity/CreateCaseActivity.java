/*
 * Hosts a CreateCaseFragment whose title depends on the launching intent, and forwards permission
 * results to that fragment through the reference kept by getFragment.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CreateCaseFragment;

public class CreateCaseActivity extends BaseActivity {

    private CreateCaseFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = CreateCaseFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        // The TYPE string extra picks the title: "create" and "modify" each map to their own
        // title, and any other value falls through to an empty title.
        String type = getIntent().getStringExtra("TYPE");
        setBackNavigationIcon();
        if(type.equals("create")) {
            return "创建案例";
        }else if(type.equals("modify")) {
            return "修改案列";
        }
        return "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.myOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}

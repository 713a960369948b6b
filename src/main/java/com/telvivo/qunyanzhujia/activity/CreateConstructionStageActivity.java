/*
 * Hosts a CreateConstructionStageFragment under a fixed title and passes permission results on to
 * it after the superclass has handled them.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.CreateConstructionStageFragment;

public class CreateConstructionStageActivity extends BaseActivity {
    /**
     * Assigned only in getFragment, so onRequestPermissionsResult relies on getFragment having run
     * first to have a fragment to forward to.
     */
    private CreateConstructionStageFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = CreateConstructionStageFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "创建施工阶段";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.myOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}

/*
 * Supplies the album fragment for a grab-order project's detail, titled as an album, and sets the
 * back navigation icon while returning that title.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.RobOrderDetailAlbumFragment;

/**
 * 抢单项目详情--相册详情
 */

public class RobOrderDetailAlbumActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return RobOrderDetailAlbumFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "相册";
    }
}

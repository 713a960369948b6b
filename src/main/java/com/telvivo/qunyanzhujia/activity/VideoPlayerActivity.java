/*
 * Supplies the video playback fragment under a video playback title, setting the back navigation
 * icon when the title is built.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.VideoPlayerFragment;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return VideoPlayerFragment.newInstance();
    }

    @Override
    protected String getToolbarTitle() {
        setBackNavigationIcon();
        return "视频播放";
    }
}

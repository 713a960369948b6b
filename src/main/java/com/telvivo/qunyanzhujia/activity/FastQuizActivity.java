/*
 * Hosts a FastQuizFragment for quick questions or bookings, titles the screen from the string
 * extra "TYPE", and forwards runtime permission results to the fragment instance it created.
 */
package com.telvivo.qunyanzhujia.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.FastQuizFragment;

/**
 * 快捷提问or预约
 */

public class FastQuizActivity extends BaseActivity {
    /**
     * Assigned in getFragment; onRequestPermissionsResult depends on getFragment having run first
     * so this is not null.
     */
    private FastQuizFragment fragment;


    @Override
    protected Fragment getFragment() {
        fragment=FastQuizFragment.newInstance();
        return fragment;
    }

    @Override
    protected String getToolbarTitle() {
        // COACH_QUIZ, JUDGMENT_BOOKING, PERSONAL_QUIZ and PERSONAL_BOOKING each map to their own
        // title; any other value yields an empty title.
        String type=getIntent().getStringExtra("TYPE");
        setBackNavigationIcon();
        if (type.equals("COACH_QUIZ")) {
            return "快速提问";
        } else if (type.equals("JUDGMENT_BOOKING")) {
            return "快速预约";
        } else if (type.equals("PERSONAL_QUIZ")) {
            return "快捷提问";
        } else if (type.equals("PERSONAL_BOOKING")) {
            return "快捷预约";
        }
        return "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the same request code and arrays to the fragment so it can act on the user's
        // permission answer.
        fragment.myOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

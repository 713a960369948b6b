/*
 * Hosts a NavigationFragment with the toolbar hidden and turns the back key into a double-press
 * exit. A first press sets the static ExitHelp flag, shows a toast and starts a timer that clears
 * the flag after 2000 ms; a second press while the flag is still set ends the process. Permission
 * results are passed on to the fragment kept from getFragment.
 */
package com.telvivo.qunyanzhujia.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.qunyanzhujia.fragment.NavigationFragment;

import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends BaseActivity {

    private NavigationFragment fragment;

    @Override
    protected void initActivityView() {
        super.initActivityView();
    }

    @Override
    protected Fragment getFragment() {
        fragment = NavigationFragment.newInstance();
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return false;
    }

    public void close() {
        if (!ExitHelp.getExit()) {
            ExitHelp.setExit(true);
            TimerTask task = new TimerTask() {

                public void run() {
                    ExitHelp.setExit(false);
                }
            };
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            // Example: presses at 0 ms and 1500 ms exit; with presses at 0 ms and 2500 ms the flag
            // is already cleared, so the toast shows again.
            timer.schedule(task, 2000);
        } else {
            System.exit(0);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relies on getFragment having assigned fragment earlier.
        fragment.myOnRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public static class ExitHelp {
        public static Boolean isExit = false;

        public static void setExit(boolean isExit) {
            ExitHelp.isExit = isExit;
        }

        public static boolean getExit() {
            return isExit;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not only once.
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }


}

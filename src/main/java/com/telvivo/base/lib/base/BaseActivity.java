/*
 * Sets up a screen from a fixed layout. The toolbar becomes the support action bar,
 * initActivityView runs as a hook, and then the fragment from getFragment is put into the
 * container with replace and an asynchronous commit. A null fragment leaves the container empty.
 * Subclasses use the toolbar, toast and progress helpers, which all work on the one toolbar and on
 * one lazily built progress dialog.
 */
package com.telvivo.base.lib.base;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.telvivo.base.lib.R;

/**
 * Host of one screen: a toolbar, the screen's action bar that shows the fragments' menus, over a
 * container holding the fragment from getFragment().
 * The title is asked for in onPostCreate, after the subclass's own onCreate has run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libbase_activity_base);
        mToolbar = (Toolbar) findViewById(R.id.libbase_toolbar);
        setSupportActionBar(mToolbar);
        // Runs before the fragment is added and before the commit executes, so a subclass can
        // adjust the toolbar or its views first.
        initActivityView();
        Fragment fragment = getFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.libbase_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mToolbar.setTitle(getToolbarTitle());
    }

    protected abstract Fragment getFragment();

    protected abstract String getToolbarTitle();

    protected void initActivityView() {
    }

    /**
     * Shows the back arrow, which goes back like the system back key.
     */
    public void setBackNavigationIcon() {
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the navigation icon; null removes it.
     */
    public void setBackNavigationIcon(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built on first use and reused afterwards; calling again while it is showing
     * only shows the same dialog again.
     */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    public void dismissProgerss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}

/*
 * A DialogFragment that acts as its own view-click, button-click, show and dismiss listener and
 * forwards each event to an optional listener of the matching nested interface. View clicks and
 * dialog button clicks both go to the single OnClickListener, and the fragment then dismisses
 * itself allowing state loss. registerClickEvent and registerRecyclerView look views up in the
 * current Dialog, so they do nothing until getDialog() is non-null. mViewTornDown, set in
 * onDestroyView and cleared in onStart, keeps dismiss events from reaching the listener while the
 * view is torn down.
 */
package com.telvivo.base.lib.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvivo.base.lib.utils.Views;

public class BaseDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public OnClickListener mClickListener;
    public OnShowListener mShowListener;
    public OnDismissListener mDismissListener;

    public RecyclerView mRecyclerView;

    private boolean mViewTornDown;

    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    public void setOnShowListener(OnShowListener l) {
        mShowListener = l;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Each id found in the dialog gets this fragment as its click listener; ids with no view are
     * skipped, and an empty argument list does nothing.
     */
    public void registerClickEvent(int... viewId) {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        final int len = viewId.length;
        for (int i = 0; i < len; ++i) {
            final View view = Views.find(dialog, viewId[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * When the dialog or the view is missing, the previously registered mRecyclerView is kept
     * unchanged.
     */
    public void registerRecyclerView(int recyclerViewId) {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        final RecyclerView recyclerView = Views.find(dialog, recyclerViewId);
        if (recyclerView == null) {
            return;
        }

        mRecyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            // A view click passes which as -1, while a button click passes a null view with the
            // button's which, so one listener can tell the two apart.
            mClickListener.onClick(getDialog(), v, -1);
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mShowListener != null) {
            mShowListener.onShow(dialog);
        }
    }

    @Override
    public void onStart() {
        // Cleared on each start so that dismissals are reported again after an earlier
        // onDestroyView.
        mViewTornDown = false;
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        mViewTornDown = true;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After onDestroyView the dismiss is ignored, so the listener is not called and
        // dismissAllowingStateLoss is not re-entered during teardown.
        if (mViewTornDown) {
            return;
        }

        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mClickListener != null) {
            mClickListener.onClick(dialog, null, which);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnClickListener {
        public void onClick(DialogInterface dialog, View v, int which);
    }

    public interface OnShowListener {
        public void onShow(DialogInterface dialog);
    }

    public interface OnDismissListener {
        public void onDismiss(DialogInterface dialog);
    }
}

/*
 * Provides an empty fragment template that inflates its own layout and hands it to the base
 * fragment, leaving the view, listener and data hooks empty.
 */
package com.telvivo.base.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.R;
import com.telvivo.base.lib.base.BaseFragment;

/**
 * 基础库模板
 */
public class AsDemoEmptyFragment extends BaseFragment {

    public static AsDemoEmptyFragment newInstance() {
        return new AsDemoEmptyFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so it is not added to container; the
        // inflated root is then passed to the base class as its container argument.
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.libbase_fragment_as_demo_empty, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }
}

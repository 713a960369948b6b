/*
 * Shows the frag_free_answer layout and nothing more: initView, setListener and loadData are
 * empty, so the screen binds no views, sets no listeners and loads no data.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;

/**
 * 免费有问题详情
 */

public class FreeAnswerDetailFragment extends BaseFragment {


    public static FreeAnswerDetailFragment newInstance() {
        return new FreeAnswerDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_free_answer, container, false);
        // As in the other fragments, the inflated layout is passed to the base class as its
        // container argument, and the base class's result becomes the fragment's view.
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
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

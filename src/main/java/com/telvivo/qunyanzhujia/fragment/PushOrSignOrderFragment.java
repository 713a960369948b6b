/*
 * Shows a fixed layout with no behaviour: the view, data and listener hooks the base fragment
 * requires are left empty, so nothing is loaded or bound.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;

public class PushOrSignOrderFragment extends BaseFragment {
 
    /**
     * Takes no arguments and sets no bundle, so every instance is the same.
     */
    public static PushOrSignOrderFragment newInstance() {
        PushOrSignOrderFragment fragment = new PushOrSignOrderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout goes to the base implementation as its container, and its result is
        // returned.
        View view = inflater.inflate(R.layout.frag_push_or_sign_order,container,false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        
    }
}

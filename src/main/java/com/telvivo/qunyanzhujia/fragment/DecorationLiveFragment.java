/*
 * Backs the decoration live screen. It inflates frag_decoration_live and enables the options menu
 * in onCreate. On loadData it asks its appointment for list page 1, and the reply is delivered to
 * respListData.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DecorationLiveAppointment;
import com.telvivo.qunyanzhujia.entity.YsListBean;

import java.util.List;

/**
 * DecorationLiveFragment 装饰专播
 *
 */
public class DecorationLiveFragment extends BaseFragment {
    private DecorationLiveAppointment appointment = new DecorationLiveAppointment(this);

    /**
     * Page sent by loadData; nothing here changes it, so each request asks for page 1.
     */
    private int page = 1;

    public static DecorationLiveFragment newInstance() {
        DecorationLiveFragment fragment = new DecorationLiveFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_decoration_live, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void loadData() {
        appointment.ysList(page);
    }

    @Override
    protected void setListener() {

    }

    public void respListData(List<YsListBean> data) {

    }
}

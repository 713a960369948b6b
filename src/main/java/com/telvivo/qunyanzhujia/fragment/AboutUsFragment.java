/*
 * Shows the about-us layout and, when the phone image is tapped, opens the system dialer with a
 * fixed number filled in. setListener and loadData are empty, so nothing else happens after the
 * view is built.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

public class AboutUsFragment extends BaseFragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about_us, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The phone image is looked up in the inflated view, so the layout must contain
        // about_us_img_phone or this call fails when the view is built.
        Views.find(view, R.id.about_us_img_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is requested here.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);//用于系统转到拨号界面
                intent.setData(Uri.parse("tel:" + "4000000000"));//跳转到拨号界面，同时传递电话号码
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }
}

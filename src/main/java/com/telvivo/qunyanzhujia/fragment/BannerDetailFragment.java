/*
 * Reads the page address from the host activity's intent in onCreate, finds the WebView in
 * initView and loads the address in loadData. loadData depends on initView having already run,
 * because it uses the WebView field set there. The address lives in the activity's intent, not in
 * fragment arguments, so this fragment only shows a page inside an activity started with that
 * extra.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;

/**
 * 详情: shows the page of a home banner, whose address comes in the intent extra "path".
 */
public class BannerDetailFragment extends BaseFragment {

    private WebView banner_detail_web_view;
    private String path;

    public static BannerDetailFragment newInstance() {
        return new BannerDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the fragment is created; null if the extra is absent, and that null is
        // then passed to loadUrl.
        path = getActivity().getIntent().getStringExtra("path");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_banner_detail, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        banner_detail_web_view = (WebView) view.findViewById(R.id.banner_detail_web_view);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        banner_detail_web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void loadData() {
        // Uses the WebView found in initView, so initView must come first.
        banner_detail_web_view.loadUrl(path);
    }
}

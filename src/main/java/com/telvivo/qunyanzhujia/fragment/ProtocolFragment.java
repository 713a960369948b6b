/*
 * Shows an agreement page bundled in the app's assets in a WebView and returns the user's
 * acceptance to the calling activity. initView looks up the WebView and the accept button and
 * wires the button; loadData starts loading the page and makes the button visible once load
 * progress reaches 100. Accepting sets RESULT_OK with an "IS_AGREEMENT" extra of true and finishes
 * the activity, so the caller reads the answer in its activity result.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

public class ProtocolFragment extends BaseFragment{

    private WebView protocol_web_view;
    private Button protocol_btn_agreement;

    public static ProtocolFragment newInstance() {

        ProtocolFragment fragment = new ProtocolFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_protocol, container, false);
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        protocol_web_view = (WebView) rootView.findViewById(R.id.protocol_web_view);
        protocol_btn_agreement = (Button) rootView.findViewById(R.id.protocol_btn_agreement);

        // The result is set before finish so it is delivered to the calling activity; leaving with
        // back delivers no such extra.
        Views.find(rootView, R.id.protocol_btn_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("IS_AGREEMENT", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

    }

    @Override
    public void loadData() {
        // The chrome client is installed right after the load starts; its progress callback is
        // what reveals the accept button.
        protocol_web_view.loadUrl("file:///android_asset/protocol.html");
        protocol_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the full-load value 100 shows the button; intermediate progress values do
                // nothing.
                if (newProgress == 100) {
                    protocol_btn_agreement.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }
}

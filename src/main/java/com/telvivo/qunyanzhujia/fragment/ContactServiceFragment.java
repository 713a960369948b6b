/*
 * Shows a customer service number and, when the phone icon is tapped, opens the system dialer with
 * that number filled in. The number is read from the on-screen text at tap time, so whatever that
 * TextView shows is what gets dialed.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;

/**
 * Description: 联系客服
 */
public class ContactServiceFragment extends BaseFragment {
    private TextView contact_service_txt_phone;

    public static ContactServiceFragment newInstance() {
        ContactServiceFragment fragment = new ContactServiceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_contact_service, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View root) {
        contact_service_txt_phone = (TextView) root.findViewById(R.id.contact_service_txt_phone);
        Views.find(root, R.id.contact_service_img_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Intent intent = new Intent();
                // The dial action only opens the dialer with the number filled in; the user still
                // has to place the call, so no call permission is needed.
                intent.setAction("android.intent.action.DIAL");
                // trim removes spaces around the shown text only. Inner spaces or dashes pass
                // unchanged into the tel: URI.
                intent.setData(Uri.parse("tel:" + contact_service_txt_phone.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Needs the fragment to be attached, because getActivity() returns null otherwise.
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

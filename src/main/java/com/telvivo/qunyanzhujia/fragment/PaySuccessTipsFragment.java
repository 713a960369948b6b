/*
 * Shows a payment-success screen whose one interactive view sends the user to their order list and
 * closes the hosting activity. The layout is inflated here and passed as the container argument to
 * the base class's onCreateView, and initView wires the single click target to this fragment's
 * onClick.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class PaySuccessTipsFragment extends BaseFragment implements View.OnClickListener{

    private TextView tvToMyOrderList;

    public static PaySuccessTipsFragment newInstance() {
        PaySuccessTipsFragment fragment = new PaySuccessTipsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.frag_pay_success_tips, container, false);
        // The inflated layout is handed to the base class rather than returned directly, so the
        // view actually shown is whatever BaseFragment builds from it.
        return super.onCreateView(inflater, contentView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {

        tvToMyOrderList = (TextView) rootView.findViewById(R.id.tv_to_my_orderlist);
        tvToMyOrderList.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if(id == R.id.tv_to_my_orderlist){

            // The order screen is started before finishing, so pressing back from the order list
            // does not return to this tips screen.
            AppPageDispatch.beginMyOrderActivity(getActivity());
            getActivity().finish();
        }
    }
}

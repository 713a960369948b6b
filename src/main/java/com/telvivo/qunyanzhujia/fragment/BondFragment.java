/*
 * Shows the bond amount from the intent extra "bondMoney" and, when the button is clicked, asks
 * BondAppointment to return that amount. The string read in onCreate is both displayed and sent,
 * so the request matches what the user sees. respBackBond ends the screen: it shows a toast, sets
 * RESULT_OK and finishes the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.BondAppointment;

/**
 * 保证金: shows the bond paid and takes it back; the caller reloads the user info on RESULT_OK.
 */
public class BondFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built at field initialisation with this fragment passed in, so it exists before any
     * lifecycle call.
     */
    private BondAppointment appointment = new BondAppointment(this);
    private TextView bond_txt_money;
    private Button bond_btn_back;

    private String bondMoney;

    public static BondFragment newInstance() {
        return new BondFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist so that initView can display it; if the extra is missing it
        // is null, the text view shows nothing and null is what gets sent on click.
        bondMoney = getActivity().getIntent().getStringExtra("bondMoney");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bond, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        bond_txt_money = (TextView) view.findViewById(R.id.bond_txt_money);
        bond_btn_back = (Button) view.findViewById(R.id.bond_btn_back);
        bond_txt_money.setText(bondMoney);
    }

    @Override
    protected void setListener() {
        bond_btn_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // No id check here, because the back button is the only view this listener is attached to;
        // each click sends a new request.
        appointment.backBond(bondMoney);
    }

    public void respBackBond() {
        showToast("申请退还保证金成功！");
        // The result has to be set before finish() so that it reaches the activity that started
        // this one.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}

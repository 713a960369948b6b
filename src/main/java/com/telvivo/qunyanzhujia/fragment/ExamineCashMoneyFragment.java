/*
 * A withdrawal-review screen with a back icon, a records link and a submit button. initView looks
 * up the views, setListener routes their clicks to onClick, and the submit button asks the
 * appointment object for money detail with fixed arguments. The back icon closes the host
 * activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ExamineCashMoneyAppointment;

public class ExamineCashMoneyFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvExamineCashMoney;
    private TextView tvExamineRecords;
    private Button btnSubmitExamine;
    private ImageView ivBack;

    /**
     * Built with this fragment, and used for the getMoneyDetail request issued on submit.
     */
    ExamineCashMoneyAppointment appointment = new ExamineCashMoneyAppointment(this);

    public ExamineCashMoneyFragment() {
        // Required empty public constructor
    }

    public static ExamineCashMoneyFragment newInstance() {
        ExamineCashMoneyFragment fragment = new ExamineCashMoneyFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_examine_cash_money, container, false);
        // The inflated layout is handed to BaseFragment as the container, as in the other
        // fragments here.
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }
    @Override
    protected void initView(View rootView) {
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        tvExamineRecords = (TextView) rootView.findViewById(R.id.tv_examine_records);
        tvExamineCashMoney = (TextView) rootView.findViewById(R.id.tv_examine_cash_money);
        btnSubmitExamine = (Button) rootView.findViewById(R.id.btn_submit_examine);
    }

    @Override
    protected void setListener() {
        // Relies on initView having filled these fields already; before that they are null.
        btnSubmitExamine.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvExamineRecords.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit_examine:
                // Passes the fixed arguments 1 and 10 on every press.
                appointment.getMoneyDetail(1,10);
                break;
            case R.id.iv_back:
                // Finishes the whole host activity rather than removing only this fragment.
                getActivity().finish();
                break;
        }
    }
}

/*
 * Shows the details of one materials request taken from the host activity's intent and lets the
 * user confirm it while it is pending. onCreate reads the MaterialsSupplierInfo, initView finds
 * the views and fills them through setData, and the confirm button sends the record's id to the
 * appointment. respSureSuccess shows a toast and closes the activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.materialsNeedsInfoAppointment;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierInfo;

public class MaterialsNeedsInfoFragment extends BaseFragment implements View.OnClickListener {

    private materialsNeedsInfoAppointment appointment = new materialsNeedsInfoAppointment(this);
    /**
     * Read once in onCreate; null when the intent carries no such extra.
     */
    private MaterialsSupplierInfo materialsInfo;
    private TextView materials_info_txt_address;
    private TextView materials_info_txt_createtime;
    private TextView materials_info_txt_status;
    private LinearLayout materials_layout_operation;
    private Button materials_btn_operation_sure;
    private TextView materials_info_txt_materials_name;
    private TextView materials_info_txt_company_name;
    private TextView materials_info_txt_tel;
    private TextView materials_info_txt_materials_amount;


    public static MaterialsNeedsInfoFragment newInstance() {
        return new MaterialsNeedsInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        materialsInfo = (MaterialsSupplierInfo) getActivity().getIntent().getSerializableExtra("materialsInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_materials_needs_info, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        materials_info_txt_address = (TextView) rootView.findViewById(R.id.materials_info_txt_address);
        materials_info_txt_createtime = (TextView) rootView.findViewById(R.id.materials_info_txt_createtime);
        materials_info_txt_status = (TextView) rootView.findViewById(R.id.materials_info_txt_status);
        materials_info_txt_materials_name = (TextView) rootView.findViewById(R.id.materials_info_txt_materials_name);
        materials_info_txt_company_name = (TextView) rootView.findViewById(R.id.materials_info_txt_company_name);
        materials_info_txt_tel = (TextView) rootView.findViewById(R.id.materials_info_txt_tel);
        materials_info_txt_materials_amount = (TextView) rootView.findViewById(R.id.materials_info_txt_materials_amount);
        materials_layout_operation = (LinearLayout) rootView.findViewById(R.id.materials_layout_operation);
        materials_btn_operation_sure = (Button) rootView.findViewById(R.id.materials_btn_operation_sure);
        setData();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        materials_btn_operation_sure.setOnClickListener(this);
    }

    public void setData() {
        // With no record a toast is shown and every view keeps what its layout sets.
        if (materialsInfo == null) {
            showToast("数据发生错误！");
            return;
        }

        // Address and address detail are joined with no separator.
        materials_info_txt_address.setText(materialsInfo.getAddress() + materialsInfo.getAddressDetail());
        materials_info_txt_createtime.setText(materialsInfo.getCreateTime());
        // isSure 0 shows "待确认" along with the operation layout holding the confirm button. Any
        // other value shows "已确认" and hides that layout, so confirming is offered only while the
        // request is pending.
        materials_info_txt_status.setText(materialsInfo.getIsSure() == 0 ? "待确认" : "已确认");
        materials_layout_operation.setVisibility(materialsInfo.getIsSure() == 0 ? View.VISIBLE : View.GONE);
        materials_info_txt_materials_name.setText(materialsInfo.getCailiaoType2Name());
        materials_info_txt_company_name.setText(materialsInfo.getName());
        materials_info_txt_tel.setText(materialsInfo.getTelPhone());
        materials_info_txt_materials_amount.setText(materialsInfo.getAmount() + "元");
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button gets this listener, in setListener; the id check routes its
        // click.
        if (v.getId() == R.id.materials_btn_operation_sure) {
            appointment.supperSureMaterialsNeedsInfo(materialsInfo.getId());
        }
    }

    /**
     * Shows a success toast and finishes the host activity, so the details page closes once the
     * request is confirmed.
     */
    public void respSureSuccess() {
        showToast("确认成功！");
        getActivity().finish();
    }
}

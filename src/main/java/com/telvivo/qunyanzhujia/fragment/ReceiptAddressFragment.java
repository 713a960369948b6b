/*
 * Collects a receipt address (name, phone, a province/city/area picked from a three-level picker,
 * and a detail line) and submits it through ReceiptAddresAppointment. loadData calls
 * appointment.app_address() and respListData receives the province tree. Tapping the address text
 * turns that tree into three parallel name lists and opens the picker. The picker's select
 * listener writes the joined names into the address text and stores the three ids. Save validates
 * the form and calls addAddress with those ids, and resAddAddress hands the new id back to the
 * host activity and finishes it.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ReceiptAddresAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiptAddressFragment extends BaseFragment implements View.OnClickListener{

    private ReceiptAddresAppointment appointment =new ReceiptAddresAppointment(this);
    private EditText receipt_address_txt_user_name;
    private EditText receipt_address_txt_telephone;
    private TextView receipt_address_txt_address;
    private EditText receipt_address_txt_detail_address;
    private Button receipt_address_btn_save;
    /**
     * Written only by the picker's select listener. They stay null until the user confirms a
     * region, and save passes them to addAddress as they are.
     */
    private String pro_id,city_id,area_id;

    public static ReceiptAddressFragment newInstance() {
        return new ReceiptAddressFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_receipt_address,container,false);
        // The inflated layout goes to the BaseFragment overload, and its return value becomes the
        // fragment's view.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {  // 实例化控件
        receipt_address_txt_user_name=(EditText)rootView.findViewById(R.id.receipt_address_txt_user_name);
        receipt_address_txt_telephone=(EditText)rootView.findViewById(R.id.receipt_address_txt_telephone);
        receipt_address_txt_address=(TextView)rootView.findViewById(R.id.receipt_address_txt_address);
        receipt_address_txt_detail_address=(EditText)rootView.findViewById(R.id.receipt_address_txt_detail_address);
        receipt_address_btn_save=(Button)rootView.findViewById(R.id.receipt_address_btn_save);
    }

    @Override
    public void loadData() {   // 数据加载接口
        appointment.app_address();
    }

    @Override
    protected void setListener() { //注册事件
        receipt_address_txt_address.setOnClickListener(this);
        receipt_address_btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_address_txt_address:
                showProvincePickerView();
                break;
            case R.id.receipt_address_btn_save:
                String receipt_address_txt_user_name_str = receipt_address_txt_user_name.getText().toString();
                String receipt_address_txt_telephone_str = receipt_address_txt_telephone.getText().toString();
                String receipt_address_txt_address_str = receipt_address_txt_address.getText().toString();
                String receipt_address_txt_detail_address_str = receipt_address_txt_detail_address.getText().toString();
                // The phone is checked first and must be exactly 11 characters, with no digit
                // check. For example, a 10-character entry shows the phone toast even when other
                // fields are also empty.
                if ((!TextUtils.isEmpty(receipt_address_txt_telephone_str)&&receipt_address_txt_telephone_str.length()==11)) {
                if (!TextUtils.isEmpty(receipt_address_txt_user_name_str)&&!TextUtils.isEmpty(receipt_address_txt_address_str)&&
                        !TextUtils.isEmpty(receipt_address_txt_detail_address_str)){
                    // Argument order is name, phone, detail address, region text, then the three
                    // ids; the detail address comes before the region text.
                    appointment.addAddress(receipt_address_txt_user_name_str,receipt_address_txt_telephone_str,
                            receipt_address_txt_detail_address_str,receipt_address_txt_address_str,pro_id,city_id,area_id);
                }else{
                    showToast("请输入完整信息");
                }
                } else{
                    showToast("请输入正确手机号码");
                }
        }
    }

    private List<AddressProvinceBean> provinceList;
    /**
     * Called back by the appointment after loadData; until it arrives provinceList is null and
     * the picker does not open.
     */
    public void respListData(List<AddressProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }

    /**
     * Puts the returned id under "ADDRESS_ID" and sets RESULT_OK on the host activity before
     * finishing it, so an activity started for result receives the new address id.
     */
    public void resAddAddress(OneResultWithIdBean oneResultWithIdBean){
        Intent intent=new Intent();
        intent.putExtra("ADDRESS_ID",oneResultWithIdBean.getId());
       getActivity().setResult(Activity.RESULT_OK,intent);
       getActivity().finish();
    }

    private OptionsPickerView provincePickerView;
    /**
     * Index i of these lists matches index i of provinceList. The select listener relies on this
     * to map picker positions back to the beans that carry the ids.
     */
    List<String> provinceData = new ArrayList<>();//一级省数据
    List<List<String>> cityData = new ArrayList<>(); // 二级市数据
    List<List<List<String>>> areaData = new ArrayList<>();//三级区数据
    private void showProvincePickerView() {
        if (provinceList == null) {
            return;
        }
        // The lists are refilled on every open; without clearing, each tap would append the whole
        // tree again and shift every index.
        provinceData.clear();
        cityData.clear();
        areaData.clear();
        for (AddressProvinceBean provinceBean : provinceList) {
            provinceData.add(provinceBean.getPname());
        }

        // Example: provinces P1 (cities A, B) and P2 (city C) give provinceData [P1,P2], cityData
        // [[A,B],[C]] and areaData [[areas of A, areas of B],[areas of C]].
        for (AddressProvinceBean provinceBean : provinceList) {
            List<String> data=new ArrayList<>();
            for (AddressCityBean cityBean : provinceBean.getCityList()) {
                data.add(cityBean.getCname());
            }
            cityData.add(data);
        }

        for (AddressProvinceBean provinceBean : provinceList) {
            List<List<String>> data1=new ArrayList<>();
            for (AddressCityBean cityBean : provinceBean.getCityList()) {
                List<String> data =new ArrayList<>();
                for (AddressAreaBean areaBean : cityBean.getAreaList()) {
                    data.add(areaBean.getName());
                }
                data1.add(data);
            }
            areaData.add(data1);
        }

        OptionsPickerBuilder pickerBuilder=new OptionsPickerBuilder(getActivity(),provincePickerViewSelectListener);
        pickerBuilder.setLayoutRes(R.layout.layout_picke_view_option,provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // A new picker is built on each open and replaces the field. The cancel and confirm
        // handlers read this field when clicked, so they act on the picker currently showing.
        provincePickerView = pickerBuilder.build();
        // The three levels are linked: the second column shows cityData.get(selected province),
        // and the third shows areaData.get(province).get(city).
        provincePickerView.setPicker(provinceData,cityData,areaData);//三级选择器
        provincePickerView.show();
    }

    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // 返回的分别是三个级别的选中位置
            StringBuffer buffer =new StringBuffer();
            // The names are concatenated with no separator, e.g. "P1" + "A" + "A1" gives "P1AA1".
            // This text is what save later checks for emptiness.
            String areaname=buffer.append(provinceData.get(options1)).append(cityData.get(options1).get(options2)).append(areaData.get(options1).get(options2).get(options3)).toString();
            receipt_address_txt_address.setText(areaname);

            StringBuffer buffer1 =new StringBuffer();
            String address_str_id=buffer1.append(provinceList.get(options1).getPid()).append(",").append(provinceList.get(options1).getCityList().get(options2).getCid())
                    .append(",").append(provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId()).toString();
            // The ids are read from the same beans at the same indices as the displayed names, so
            // the text and the ids always describe the same choice.
            pro_id=provinceList.get(options1).getPid();
            city_id=provinceList.get(options1).getCityList().get(options2).getCid();
            area_id=provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId();
        }
    };


    /**
     * Wires the custom layout's own buttons. Confirm calls returnData, which makes the picker
     * report the current positions to provincePickerViewSelectListener; the picker then closes.
     * Cancel closes it without reporting.
     */
    private CustomListener provincePickerViewCustomListener =new CustomListener() {
        @Override
        public void customLayout(View v) {
            final TextView picker_view_txt_cancel= Views.find(v,R.id.picker_view_txt_cancel);
            picker_view_txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.dismiss();
                }
            });

            final TextView picker_view_txt_sure= Views.find(v,R.id.picker_view_txt_sure);
            picker_view_txt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });

        }
    };

}

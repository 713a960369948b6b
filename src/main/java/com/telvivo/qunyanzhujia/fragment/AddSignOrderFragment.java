package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddSignOrderAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.NeedsTypeBean;
import com.telvivo.qunyanzhujia.entity.PayTypeBean1;
import com.telvivo.qunyanzhujia.util.MyLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for adding a sign order. The phone, address, area and id come from the host activity's
 * intent. Address, pay-type and needs-type options are loaded from the appointment one after
 * another.
 */
public class AddSignOrderFragment extends BaseFragment implements View.OnClickListener {

    public static AddSignOrderFragment newInstance() {
        return new AddSignOrderFragment();
    }

    /**
     * The appointment reports back through the public resp* methods on this fragment.
     */
    private AddSignOrderAppointment appointment = new AddSignOrderAppointment(this);

    private EditText create_new_delivery_txt_name;
    private EditText create_new_delivery_txt_phone;
    private TextView create_new_delivery_txt_address;
    private EditText create_new_delivery_txt_detail_address;
    private EditText create_new_delivery_txt_area;
    private EditText create_new_delivery_txt_order_price;
    private TextView create_new_delivery_txt_pay_type;
    private TextView create_new_delivery_txt_demand_type;
    private Button create_new_delivery_btn_sure;

    /**
     * needsTypeNameList is shown in the picker, and the picked index is read back from
     * needsTypeList. Both lists must keep the same order and length.
     */
    private List<NeedsTypeBean> needsTypeList = new ArrayList<>();
    private List<String> needsTypeNameList = new ArrayList<>();
    /**
     * Stays empty until a needs type is picked; submitData refuses to submit while it is empty.
     */
    private String needsType = "";

    /**
     * payTypeNameList and payTypeList are matched by index in the same way as the needs-type
     * lists.
     */
    private List<PayTypeBean1> payTypeList = new ArrayList<>();
    private List<String> payTypeNameList = new ArrayList<>();
    /**
     * Stays empty until a pay type is picked; submitData checks it before submitting.
     */
    private String payType = "";
    private LinearLayout ll_address;
    private LinearLayout ll_address_detail;
    private LinearLayout ll_area;

    private OptionsPickerView needsTypePickerView;
    private OptionsPickerView payTypePickerView;

    private List<AddressProvinceBean> provinceList;
    private OptionsPickerView provincePickerView;
    /**
     * The three address lists are nested in parallel. Province i in provinceData has its city
     * names in cityData[i], and city j of that province has its area names in areaData[i][j].
     */
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();

    private String address = "";
    private String phone = "";
    private String area = "";
    /**
     * Read with a default of 0, so it is 0 when the intent carries no "id" extra.
     */
    private int id ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = getActivity().getIntent().getStringExtra("address");
        phone = getActivity().getIntent().getStringExtra("telphone");
        area = getActivity().getIntent().getStringExtra("area");
        // A missing string extra leaves address, phone or area null instead of the empty initial
        // value.
        id = getActivity().getIntent().getIntExtra("id",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_signorder, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        create_new_delivery_txt_name = ((EditText) view.findViewById(R.id.create_new_delivery_txt_name));
        create_new_delivery_txt_phone = ((EditText) view.findViewById(R.id.create_new_delivery_txt_phone));
        create_new_delivery_txt_detail_address = ((EditText) view.findViewById(R.id.create_new_delivery_txt_detail_address));
        create_new_delivery_txt_address = ((TextView) view.findViewById(R.id.create_new_delivery_txt_address));
        create_new_delivery_txt_area = ((EditText) view.findViewById(R.id.create_new_delivery_txt_area));
        create_new_delivery_txt_order_price = ((EditText) view.findViewById(R.id.create_new_delivery_txt_order_price));
        create_new_delivery_txt_demand_type = ((TextView) view.findViewById(R.id.create_new_delivery_txt_demand_type));
        create_new_delivery_txt_pay_type = ((TextView) view.findViewById(R.id.create_new_delivery_txt_pay_type));
        create_new_delivery_btn_sure = ((Button) view.findViewById(R.id.create_new_delivery_btn_sure));
        ll_address = ((LinearLayout) view.findViewById(R.id.ll_address));
        ll_address_detail = ((LinearLayout) view.findViewById(R.id.ll_address_detail));
        ll_area = ((LinearLayout) view.findViewById(R.id.ll_area));
        // The address, detail-address and area rows are hidden. The intent values are still
        // written into their fields in loadData.
        ll_address.setVisibility(View.GONE);
        ll_address_detail.setVisibility(View.GONE);
        ll_area.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        create_new_delivery_txt_phone.setText(phone);
        create_new_delivery_txt_detail_address.setText(address);
        create_new_delivery_txt_area.setText(area);

        // Starts the load chain: addresses, then pay types (from respListData), then needs types
        // (from respPayTypeListData). Each step is triggered by the previous response, so the
        // order of those calls matters.
        appointment.app_address ();
    }

    @Override
    protected void setListener() {
        create_new_delivery_txt_demand_type.setOnClickListener(this);
        create_new_delivery_txt_pay_type.setOnClickListener(this);
        create_new_delivery_txt_address.setOnClickListener(this);
        create_new_delivery_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_delivery_txt_demand_type:
                showNeedsTypePickerView();
                break;
            case R.id.create_new_delivery_txt_pay_type:
                showPayTypePickerView();
                break;
            case R.id.create_new_delivery_txt_address:
                showProvincePickerView();
                break;
            case R.id.create_new_delivery_btn_sure:
                submitData();
                break;
        }
    }

    public void submitData () {
        // Address and area are taken from the intent values, not from the visible fields or the
        // address picker text.
        String address = this.address;
        String area = this.area;
        String name = create_new_delivery_txt_name.getText().toString().trim();
        String phone = create_new_delivery_txt_phone.getText().toString().trim();
        String orderPrice = create_new_delivery_txt_order_price.getText().toString().trim();
        // Name, phone and price are trimmed, so input of only spaces counts as empty. A pick must
        // have been made in both type pickers.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(orderPrice) || TextUtils.isEmpty(needsType) || TextUtils.isEmpty(payType)) {
            showToast("请完善信息后保存！");
            return;
        }
        appointment.submitSignOrderInfo (id,name, address,area,phone, orderPrice, needsType, payType);
    }

    /**
     * Rebuilds needsTypeNameList from the list. A null list leaves both lists as they were.
     */
    public void respNeedsTypeListData (List<NeedsTypeBean> list) {
        if (list != null) {
            needsTypeList = list;
            needsTypeNameList.clear();
            for (NeedsTypeBean model : needsTypeList) {
                needsTypeNameList.add(model.getValue());
            }
        }
    }

    /**
     * Rebuilds payTypeNameList from the list, then asks for the needs types. The needs-type
     * request is sent even when the list is null.
     */
    public void respPayTypeListData (List<PayTypeBean1> list) {
        if (list != null) {
            payTypeList = list;
            payTypeNameList.clear();
            for (PayTypeBean1 model : payTypeList) {
                payTypeNameList.add(model.getValue());
            }
        }
        appointment.getNeedsType();
    }

    /**
     * Keeps the province tree for the address picker and shows the current location text before
     * asking for the pay types. A null list is stored as is, and showProvincePickerView then
     * shows nothing.
     */
    public void respListData (List<AddressProvinceBean> list) {
        provinceList = list;
        create_new_delivery_txt_address.setText(MyLocationManager.getInstance().getCurrentPcd ());
        appointment.getPayType();
    }

    public void respSubmitSuccess () {
        showToast("信息已提交！请到交付列表中查看！");
        // RESULT_OK lets the caller know a sign order was submitted before this screen closes.
        getActivity().setResult(getActivity().RESULT_OK);
        getActivity().finish();
    }

    private void showNeedsTypePickerView() {
        // 条件选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), NeedsTypeNamePickerViewSelectListener);
        builder.setLayoutRes
                (R.layout.layout_picke_view_option, NeedsTypeNamePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        needsTypePickerView = builder.build();
        //绑定数据
        needsTypePickerView.setPicker(needsTypeNameList);
        needsTypePickerView.show();
    }

    private OnOptionsSelectListener NeedsTypeNamePickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            create_new_delivery_txt_demand_type.setText(needsTypeNameList.get(options1));
            // The key, not the displayed value, is what submitData sends as the needs type.
            needsType = needsTypeList.get(options1).getKey();
        }
    };

    /**
     * Connects the cancel and confirm texts in the custom picker layout. The same layout is used
     * by all three pickers.
     */
    private com.bigkoo.pickerview.listener.CustomListener NeedsTypeNamePickerViewCustomListener = new com.bigkoo.pickerview.listener.CustomListener() {
        @Override
        public void customLayout(View v) {

            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData hands the current wheel position to the select listener, so it
                    // has to run before dismiss.
                    needsTypePickerView.returnData();
                    needsTypePickerView.dismiss();
                }
            });
        }
    };

    private void showPayTypePickerView() {
        // 条件选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), PayTypeNamePickerViewSelectListener);
        builder.setLayoutRes
                (R.layout.layout_picke_view_option, PayTypeNamePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        payTypePickerView = builder.build();
        //绑定数据
        payTypePickerView.setPicker(payTypeNameList);
        payTypePickerView.show();
    }

    private OnOptionsSelectListener PayTypeNamePickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            create_new_delivery_txt_pay_type.setText(payTypeNameList.get(options1));
            // The key is what submitData sends as the pay type.
            payType = payTypeList.get(options1).getKey();
        }
    };

    private com.bigkoo.pickerview.listener.CustomListener PayTypeNamePickerViewCustomListener = new com.bigkoo.pickerview.listener.CustomListener() {
        @Override
        public void customLayout(View v) {

            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payTypePickerView.returnData();
                    payTypePickerView.dismiss();
                }
            });
        }
    };

    private void showProvincePickerView() {
        if (provinceList == null) {
            return;
        }
        // rebuild the picker data on every opening instead of appending to it
        provinceData.clear();
        cityData.clear();
        areaData.clear();
        for (AddressProvinceBean pb : provinceList) {
            provinceData.add(pb.getPname());
        }
        // One city list per province, in province order, so cityData.get(i) belongs to
        // provinceData.get(i).
        for (AddressProvinceBean pb : provinceList) {
            List<String> city = new ArrayList<>();
            List<AddressCityBean> cityList = pb.getCityList();
            for (AddressCityBean cb : cityList) {
                city.add(cb.getCname());
            }
            cityData.add(city);
        }
        // One list of area lists per province, and within it one per city, in the same order as
        // cityData.
        for (AddressProvinceBean pb : provinceList) {
            List<List<String>> areaList = new ArrayList<>();
            List<AddressCityBean> cityList = pb.getCityList();
            for (AddressCityBean cb : cityList) {
                List<String> area = new ArrayList<>();
                List<AddressAreaBean> areas = cb.getAreaList();
                for (AddressAreaBean ab : areas) {
                    area.add(ab.getName());
                }
                areaList.add(area);
            }
            areaData.add(areaList);
        }
        // 条件选择器
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        builder.setLayoutRes
                (R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        provincePickerView = builder.build();
        //绑定数据
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // The names are joined with no separator. For example, province "P", city "C" and area
            // "A" give "PCA".
            StringBuffer sb = new StringBuffer();
            sb.append(provinceData.get(options1))
                    .append(cityData.get(options1).get(option2))
                    .append(areaData.get(options1).get(option2).get(options3));
            String text = sb.toString();

            // Only the displayed text changes here. address and area, which are submitted, keep
            // their intent values.
            create_new_delivery_txt_address.setText(text);
        }
    };

    private com.bigkoo.pickerview.listener.CustomListener provincePickerViewCustomListener = new com.bigkoo.pickerview.listener.CustomListener() {
        @Override
        public void customLayout(View v) {

            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };
}

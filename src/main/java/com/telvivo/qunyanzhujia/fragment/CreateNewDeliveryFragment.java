/*
 * Collects the customer, address and demand details for a new delivery and hands them on as JSON.
 * loadData requests the address tree and the demand types; their responses are stored and feed two
 * option pickers. The address picker flattens provinces, cities and areas into three parallel name
 * lists, and a selection maps its indices back to ids through the same beans. The next button
 * checks that all six fields are filled, then copies the text and the picked ids into
 * deliveryBean. It serializes the bean and opens the fill-data screen with request code 100. A
 * successful result from that screen is passed on to the host activity, which then finishes.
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
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.CreateNewDeliveryAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.CreateNewDeliveryBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建交付
 */
public class CreateNewDeliveryFragment extends BaseFragment implements View.OnClickListener {

    public static CreateNewDeliveryFragment newInstance() {
        CreateNewDeliveryFragment fragment = new CreateNewDeliveryFragment();
        return fragment;
    }


    /**
     * Created with this fragment, so the address and demand-type requests go through it.
     */
    private CreateNewDeliveryAppointment appointment = new CreateNewDeliveryAppointment(this);
    private EditText create_new_delivery_txt_name;
    private TextView create_new_delivery_txt_address;
    private EditText create_new_delivery_txt_detail_address;
    private EditText create_new_delivery_txt_phone;
    private TextView create_new_delivery_txt_demand_type;
    private EditText create_new_delivery_txt_area;
    private Button create_new_delivery_btn_next;

    /**
     * Both pickers are rebuilt on every open; the fields let the custom cancel and confirm buttons
     * reach the current instance.
     */
    private OptionsPickerView demandPickerView;
    private OptionsPickerView provincePickerView;

    /**
     * Null until the matching response arrives; each picker does nothing while its list is null.
     */
    private List<AddressProvinceBean> provinceList;
    private List<DemandTypeBean> demandTypeList;

    /**
     * Indexed exactly like provinceList and its nested city and area lists, so picker indices
     * address the beans directly.
     */
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();
    /**
     * Set only by the pickers; type_id stays 0 until a demand type is chosen.
     */
    private String pro_id;
    private String city_id;
    private String area_id;
    private int type_id;

    /**
     * One bean is reused and overwritten on each press of next.
     */
    private CreateNewDeliveryBean deliveryBean = new CreateNewDeliveryBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_create_new_delivery, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        create_new_delivery_txt_name = contentView.findViewById(R.id.create_new_delivery_txt_name);
        create_new_delivery_txt_address = contentView.findViewById(R.id.create_new_delivery_txt_address);
        create_new_delivery_txt_detail_address = contentView.findViewById(R.id.create_new_delivery_txt_detail_address);
        create_new_delivery_txt_phone = contentView.findViewById(R.id.create_new_delivery_txt_phone);
        create_new_delivery_txt_demand_type = contentView.findViewById(R.id.create_new_delivery_txt_demand_type);
        create_new_delivery_txt_area = contentView.findViewById(R.id.create_new_delivery_txt_area);
        create_new_delivery_btn_next = contentView.findViewById(R.id.create_new_delivery_btn_next);
    }

    @Override
    public void loadData() {
        // The two requests are independent; each response only stores its list.
        appointment.app_address();
        appointment.demandTypeList();
    }

    @Override
    protected void setListener() {
        create_new_delivery_txt_address.setOnClickListener(this);
        create_new_delivery_txt_demand_type.setOnClickListener(this);
        create_new_delivery_btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_delivery_txt_address:
                showProvincePickerView();
                break;
            case R.id.create_new_delivery_txt_demand_type:
                showDemandPickerView();
                break;
            case R.id.create_new_delivery_btn_next:
                String name = create_new_delivery_txt_name.getText().toString();
                String address = create_new_delivery_txt_address.getText().toString();
                String detailAddress = create_new_delivery_txt_detail_address.getText().toString();
                String phone = create_new_delivery_txt_phone.getText().toString();
                String demandType = create_new_delivery_txt_demand_type.getText().toString();
                String area = create_new_delivery_txt_area.getText().toString();
                // Only the text of the six fields is checked; the ids come from the pickers and
                // are not checked.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(detailAddress) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(demandType) && !TextUtils.isEmpty(area)) {
                    deliveryBean.setNick_name(name);
                    deliveryBean.setTelphone(phone);
                    // Ids are the ones from the last picker selection, not parsed from the
                    // displayed address text.
                    deliveryBean.setPro_id(pro_id);
                    deliveryBean.setCity_id(city_id);
                    deliveryBean.setArea_id(area_id);
                    deliveryBean.setAddress(detailAddress);
                    deliveryBean.setType_id(type_id);
                    deliveryBean.setArea(area);
                    // The whole bean goes to the next screen as a JSON string, with 100 as the
                    // request code that onActivityResult checks.
                    AppPageDispatch.beginFillDataActivity(this, 100, Gsons.get().toJson(deliveryBean));
                } else {
                    showToast("内容输入不完整，请完善信息");
                }
                break;
        }
    }

    public void respListData(List<AddressProvinceBean> data) {
        // Stored as-is and turned into picker data lazily on the first address pick.
        this.provinceList = data;
    }

    public void respDemand(List<DemandTypeBean> data) {
        this.demandTypeList = data;
    }

    private void showProvincePickerView() {
        // The address list has not arrived yet, so the tap is ignored.
        if (provinceList == null) {
            return;
        }
        // picker data is built only once; repeated opens reuse it
        if (provinceData.isEmpty()) {
            for (AddressProvinceBean item : provinceList) {//遍历省份
                provinceData.add(item.getPname());

                // Adds an "unlimited" city with id "0" at the front of each province's city list.
                // This changes the response beans, so index 0 always means no specific city.
                AddressCityBean addressCityBean = new AddressCityBean();
                addressCityBean.setCid("0");
                addressCityBean.setCname("不限");
                item.getCityList().add(0, addressCityBean);
            }

            // Runs after the city placeholders exist, so every city, the placeholder included,
            // gets an "unlimited" area with id "0" at index 0.
            for (AddressProvinceBean item : provinceList) {//遍历省份
                List<String> city = new ArrayList<>();
                for (AddressCityBean city1 : item.getCityList()) {
                    AddressAreaBean areaBean = new AddressAreaBean();
                    areaBean.setId("0");
                    areaBean.setName("不限");
                    city1.getAreaList().add(0, areaBean);
                    city.add(city1.getCname());
                }
                cityData.add(city);
            }

            // The third pass reads the area lists that now hold the placeholders, keeping the
            // names aligned with the beans.
            for (AddressProvinceBean item : provinceList) {//遍历省份
                List<List<String>> city = new ArrayList<>();
                for (AddressCityBean city1 : item.getCityList()) {
                    List<String> areaBeans = new ArrayList<>();
                    for (AddressAreaBean areaBean : city1.getAreaList()) {
                        areaBeans.add(areaBean.getName());
                    }
                    city.add(areaBeans);
                }
                areaData.add(city);
            }
        }

        // A new picker is built on each open, with the shared layout and the listeners below.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        provincePickerView = optionsPickerBuilder.build();
        // Linked three-level data: the second list is chosen by the first index, the third by the
        // first two.
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }


    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            StringBuffer address = new StringBuffer();
            // Placeholder names are skipped in the text. Example: picking a province, then
            // "unlimited" for city and area, shows only the province name.
            address.append(provinceData.get(options1))
                    .append(cityData.get(options1).get(options2).equals("不限") ? "" : cityData.get(options1).get(options2))
                    .append(areaData.get(options1).get(options2).get(options3).equals("不限") ? "" : areaData.get(options1).get(options2).get(options3));
            create_new_delivery_txt_address.setText(address.toString());
            // Ids are read from the same indices. A placeholder pick yields "0" for city_id or
            // area_id.
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(options2).getCid();
            area_id = provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId();
        }
    };

    private CustomListener provincePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            // Cancel only closes the picker, so the previous selection and ids stay.
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the current indices to the select listener before the
                    // picker closes.
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };

    private void showDemandPickerView() {
        if (this.demandTypeList == null) {
            return;
        }
        // Names keep the order of demandTypeList, so the picked index maps straight back to its
        // bean.
        List<String> data = new ArrayList<>();
        for (DemandTypeBean demandTypeBean : this.demandTypeList) {
            data.add(demandTypeBean.getName());
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), demandPickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, demandPickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        demandPickerView = optionsPickerBuilder.build();
        demandPickerView.setPicker(data);
        demandPickerView.show();
    }

    private OnOptionsSelectListener demandPickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            String typeName = demandTypeList.get(options1).getName();
            create_new_delivery_txt_demand_type.setText(typeName);
            // Stores the numeric id that goes into deliveryBean; the visible name is only display.
            type_id = demandTypeList.get(options1).getId();
        }
    };

    private CustomListener demandPickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandPickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandPickerView.returnData();
                    demandPickerView.dismiss();
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Success from the fill-data screen (request 100) is passed up as RESULT_OK, then this
            // activity finishes.
            if (requestCode == 100) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        }
    }
}

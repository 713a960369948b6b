/*
 * Collects a contact phone number, a province/city/area choice and a detail address, and packs
 * them into a PushOrderBean. loadData asks the appointment for the address tree, and respListData
 * stores it. respListData also tries to prefill the three ids and the address text from
 * MyLocationManager's current province, city and area names. The picker later rebuilds its three
 * label lists from the same tree, and pro_id, city_id and area_id are shared by the prefill, the
 * picker callback and the submit handler. After the phone check answers in respCheckDemand, the
 * bean either goes back to the caller as a result or forward to a detail screen opened with
 * request code 100, whose OK result also closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PushOrderAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.PushOrderBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.MyLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发单
 */
public class PushOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the launching activity's "TYPE" extra in onCreate; respCheckDemand uses it to
     * choose between returning a result and opening the detail screen. A missing extra leaves it
     * null, which takes the detail-screen branch.
     */
    private String fragmentType;
    private PushOrderAppointment appointment = new PushOrderAppointment(this);

    public static PushOrderFragment newInstance() {
        return new PushOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity() in onCreate, so the fragment must already be attached to the activity
        // whose intent carries the extra.
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_push_order, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    private EditText push_order_txt_contact;
    private LinearLayout push_order_layout_address;
    private TextView push_order_txt_address;
    private EditText push_order_txt_address_detail;
    private Button push_order_btn_next;

    @Override
    protected void initView(View view) {
        push_order_txt_contact = (EditText) view.findViewById(R.id.push_order_txt_contact);
        push_order_layout_address = (LinearLayout) view.findViewById(R.id.push_order_layout_address);
        push_order_txt_address = (TextView) view.findViewById(R.id.push_order_txt_address);
        push_order_txt_address_detail = (EditText) view.findViewById(R.id.push_order_txt_address_detail);
        push_order_btn_next = (Button) view.findViewById(R.id.push_order_btn_next);

    }

    @Override
    public void loadData() {

        // provinceList stays null until respListData runs, and until then showProvincePickerView
        // returns without showing anything.
        appointment.app_address();
    }

    @Override
    protected void setListener() {

        push_order_btn_next.setOnClickListener(this);
        push_order_layout_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.push_order_layout_address:

                showProvincePickerView();
                break;
            case R.id.push_order_btn_next:

                String phone = push_order_txt_contact.getText().toString();
                String addressPca = push_order_txt_address.getText().toString();
                String addressDetail = push_order_txt_address_detail.getText().toString();

                // Only the length is checked, not the characters, so any 11-character entry
                // passes. For example, a 10-character entry is rejected with a toast and nothing
                // is sent.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast("请输入正确手机号码");
                    return;
                }

                // addressPca is filled either by the location prefill in respListData or by the
                // picker, never by typing.
                if (TextUtils.isEmpty(addressPca) || TextUtils.isEmpty(addressDetail)) {
                    showToast("请输入完整信息");
                    return;
                }

                // In the shown code the address text is set only together with all three ids,
                // either by the prefill or by the picker, so non-empty text here means the ids
                // match the text.
                orderBean.setB_recomend_phone(phone);
                orderBean.setPro_id(pro_id);
                orderBean.setCity_id(city_id);
                orderBean.setArea_id(area_id);
                orderBean.setAddress_pca(addressPca);
                orderBean.setAddress(addressDetail);

                // Navigation does not happen here but in respCheckDemand, so orderBean is filled
                // before the check is sent.
                appointment.checkDemand(phone);
                break;
        }
    }

    /**
     * A single bean is reused for every submit; each press of next overwrites its fields before
     * the check.
     */
    private PushOrderBean orderBean = new PushOrderBean();

    /**
     * Serializes orderBean to JSON with Gsons. When opened from PushOrderDetailListFragment, it
     * puts the JSON under that same key with RESULT_OK and finishes. Otherwise it starts the
     * detail screen with request code 100, which onActivityResult matches.
     */
    public void respCheckDemand() {

        // The isEmpty test guards against a null fragmentType before equals is called.
        if (!TextUtils.isEmpty(fragmentType) && fragmentType.equals("PushOrderDetailListFragment")) {

            Intent intent = new Intent();
            intent.putExtra("PushOrderDetailListFragment", Gsons.get().toJson(orderBean));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {

            AppPageDispatch.beginPushOrderDetailActivity(PushOrderFragment.this, 100, Gsons.get().toJson(orderBean));
        }
    }

    //----------------------------------省市区选择----------------------------------

    private OptionsPickerView provincePickerView;

    /**
     * Builds three parallel label lists whose indices mirror provinceList: provinceData[i] is
     * province i, cityData[i][j] is its city j, and areaData[i][j][k] is that city's area k. The
     * select listener depends on this alignment to map wheel indices back to ids.
     */
    private void showProvincePickerView() {

        // Returns silently until the address tree has arrived.
        if (provinceList == null) {
            return;
        }

        // 省
        provinceData.clear();
        for (AddressProvinceBean bean : provinceList) {
            provinceData.add(bean.getPname());
        }

        // 市
        cityData.clear();
        for (AddressProvinceBean bean : provinceList) {

            List<String> itemList = new ArrayList<>();

            for (AddressCityBean item : bean.getCityList()) {
                itemList.add(item.getCname());
            }
            cityData.add(itemList);
        }

        // 区
        areaData.clear();
        for (AddressProvinceBean bean : provinceList) {

            List<List<String>> itemList = new ArrayList<>();
            for (AddressCityBean item : bean.getCityList()) {
                List<String> itemList2 = new ArrayList<>();
                for (AddressAreaBean item2 : item.getAreaList()) {
                    itemList2.add(item2.getName());
                }
                itemList.add(itemList2);
            }

            areaData.add(itemList);
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        optionsPickerBuilder
                .setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // A new picker is built on every open, and the instance kept here is the one that the
        // custom layout's cancel and sure buttons act on.
        provincePickerView = optionsPickerBuilder.build();

        // Linked three-level picker: the city wheel shows cityData[province index] and the area
        // wheel shows areaData[province index][city index].
        provincePickerView.setPicker(provinceData, cityData, areaData);

        provincePickerView.show();
    }

    private List<AddressProvinceBean> provinceList;
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();

    /**
     * An empty string means "not chosen"; respListData tests all three against "" before
     * prefilling the text.
     */
    private String pro_id = "";//省id
    private String city_id = "";//市id
    private String area_id = "";//区id

    /**
     * Matches the located names against the tree by exact string equality, descending only into
     * the matched province and then the matched city. No loop breaks, so if names repeat, the last
     * match wins. For example, if pro equals provinceList[3].getPname(), pro_id becomes that
     * province's pid and only its cities are searched.
     */
    public void respListData(List<AddressProvinceBean> provinceList) {

        this.provinceList = provinceList;

        String pro = MyLocationManager.getInstance().getPro();
        String city = MyLocationManager.getInstance().getCity();
        String area = MyLocationManager.getInstance().getArea();

        for (int i = 0; i < this.provinceList.size(); i++) {

            if (pro.equals(this.provinceList.get(i).getPname())) {

                List<AddressCityBean> city2 = this.provinceList.get(i).getCityList();
                pro_id = this.provinceList.get(i).getPid();

                for (int j = 0; j < city2.size(); j++) {

                    if (city.equals(city2.get(j).getCname())) {

                        city_id = city2.get(j).getCid();

                        List<AddressAreaBean> area2 = city2.get(j).getAreaList();

                        for (int k = 0; k < area2.size(); k++) {

                            if (area.equals(area2.get(k).getName())) {

                                area_id = area2.get(k).getId();
                            }
                        }
                    }
                }
            }
        }

        // Text is prefilled only when all three levels matched. On a partial match, some ids are
        // set but the text stays empty, so submit is blocked until the picker overwrites all three
        // ids.
        if (!"".equals(area_id) && !"".equals(city_id) && !"".equals(pro_id)) {

            push_order_txt_address.setText(MyLocationManager.getInstance().getCurrentPcd());
        }
    }

    /**
     * The label joins the three names with no separator; for example, names "A", "B" and "C" show
     * as "ABC". The ids are taken from provinceList at the same indices, which is why the lists
     * must stay aligned with it.
     */
    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(provinceData.get(options1));
            stringBuffer.append(cityData.get(options1).get(option2));
            stringBuffer.append(areaData.get(options1).get(option2).get(options3));

            StringBuffer stringBuffer2 = new StringBuffer();
            stringBuffer2.append(provinceList.get(options1).getPid());
            stringBuffer2.append(",");
            stringBuffer2.append(provinceList.get(options1).getCityList().get(option2).getCid());
            stringBuffer2.append(",");
            stringBuffer2.append(provinceList.get(options1).getCityList().get(option2).getAreaList().get(options3).getId());

            push_order_txt_address.setText(stringBuffer.toString());

            // These ids replace any values left by the location prefill.
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(option2).getCid();
            area_id = provinceList.get(options1).getCityList().get(option2).getAreaList().get(options3).getId();
        }
    };

    /**
     * Cancel only dismisses, leaving the text and ids unchanged. Sure calls returnData, which
     * passes the current wheel positions to provincePickerViewSelectListener, and then dismisses.
     */
    private CustomListener provincePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View view) {

            Views.find(view, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    provincePickerView.dismiss();
                }
            });

            Views.find(view, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used in respCheckDemand; an OK result from the detail screen
        // also closes the screen hosting this form.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}

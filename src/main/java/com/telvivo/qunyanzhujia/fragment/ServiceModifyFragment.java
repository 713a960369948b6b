/*
 * Lets a user edit the prices and on/off switches of their paid services, pick a service region,
 * or give up their service role. loadData asks ServiceModifyAppointment for the current user info,
 * and for the region list when none was cached. The answers come back through respGetUserInfo and
 * respListAddressData, which fill the form and the cached province list. The region picker is
 * built from provinceList on the first tap, and the chosen ids go into pro_id, city_id and
 * area_id, which the confirm button sends with the prices. respEdit and respCancel close the host
 * activity once a change succeeds.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.appointer.ServiceModifyAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.GetUserInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ServiceModifyFragment extends BaseFragment implements View.OnClickListener {
    public static ServiceModifyFragment newInstance() {
        return new ServiceModifyFragment();
    }

    private ServiceModifyAppointment appointment = new ServiceModifyAppointment(this);

    private EditText service_modify_txt_quiz_price;
    private TextView service_modify_txt_quiz_price_help;
    private EditText service_modify_txt_booking_price;
    private TextView service_modify_txt_booking_price_help;
    private EditText service_modify_txt_side_hear_price;
    private TextView service_modify_txt_side_hear_price_help;
    private TextView service_modify_txt_chose_address;
    private Switch service_modify_switch_quiz;
    private Switch service_modify_switch_booking;
    private Button service_modify_btn_sure_modify;
    private Button service_modify_cancel;

    /**
     * The last user info received. It is null until respGetUserInfo runs, and the cancel dialog
     * reads it to decide which role to drop.
     */
    private GetUserInfoBean infoBean;
    private int roleType;//0: 只取消教练   1： 只取消裁判  2： 全部取消

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the region list that respListAddressData cached under the "ADDRESS" key. When
        // the cache yields no list, provinceList stays null and loadData requests the list
        // instead.
        provinceList = Gsons.get().fromJson(
                PreferencesUtils.getString(MyApplication.getInstance(), "ADDRESS"),
                new TypeToken<List<AddressProvinceBean>>() {
                }.getType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_service_modify, container, false);
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        service_modify_txt_quiz_price = (EditText) rootView.findViewById(R.id.service_modify_txt_quiz_price);
        service_modify_txt_quiz_price_help = (TextView) rootView.findViewById(R.id.service_modify_txt_quiz_price_help);
        service_modify_txt_booking_price = (EditText) rootView.findViewById(R.id.service_modify_txt_booking_price);
        service_modify_txt_booking_price_help = (TextView) rootView.findViewById(R.id.service_modify_txt_booking_price_help);
        service_modify_txt_side_hear_price = (EditText) rootView.findViewById(R.id.service_modify_txt_side_hear_price);
        service_modify_txt_side_hear_price_help = (TextView) rootView.findViewById(R.id.service_modify_txt_side_hear_price_help);
        service_modify_txt_chose_address = (TextView) rootView.findViewById(R.id.service_modify_txt_chose_address);
        service_modify_switch_quiz = (Switch) rootView.findViewById(R.id.service_modify_switch_quiz);
        service_modify_switch_booking = (Switch) rootView.findViewById(R.id.service_modify_switch_booking);
        service_modify_btn_sure_modify = (Button) rootView.findViewById(R.id.service_modify_btn_sure_modify);
        service_modify_cancel = (Button) rootView.findViewById(R.id.service_modify_cancel);
    }

    @Override
    public void loadData() {
        // The user info fills the form. Until it arrives, infoBean is null and confirming the
        // cancel dialog does nothing.
        appointment.getUserInfo();
        //生成地址
        if (provinceList == null) {
            // Requested only when onCreate restored nothing, so once a list has been cached later
            // screens skip this call.
            appointment.app_address();
        }
    }

    @Override
    protected void setListener() {
        service_modify_txt_quiz_price_help.setOnClickListener(this);
        service_modify_txt_booking_price_help.setOnClickListener(this);
        service_modify_txt_side_hear_price_help.setOnClickListener(this);
        service_modify_txt_chose_address.setOnClickListener(this);
        service_modify_btn_sure_modify.setOnClickListener(this);
        service_modify_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_modify_txt_quiz_price_help:
                showToast("用户向您提问时需要支付的费用");
                break;
            case R.id.service_modify_txt_booking_price_help:
                showToast("用户向您预约时需要支付的费用");
                break;
            case R.id.service_modify_txt_side_hear_price_help:
                showToast("用户旁听时需要支付的费用");
                break;
            case R.id.service_modify_txt_chose_address:
                showProvincePickerView();
                break;
            case R.id.service_modify_btn_sure_modify:
                // Prices are checked in the order quiz, booking, side-hear. The first empty one
                // shows its toast and stops the click, so nothing is sent until all three are
                // filled. The text is sent as typed, with no numeric parsing here.
                String quizPrice = service_modify_txt_quiz_price.getText().toString();
                if (TextUtils.isEmpty(quizPrice)) {
                    showToast("请输入提问价格！");
                    return;
                }
                String bookingPrice = service_modify_txt_booking_price.getText().toString();
                if (TextUtils.isEmpty(bookingPrice)) {
                    showToast("请输入预约价格！");
                    return;
                }
                String sideHearPrice = service_modify_txt_side_hear_price.getText().toString();
                if (TextUtils.isEmpty(sideHearPrice)) {
                    showToast("请输入旁听价格！");
                    return;
                }
                // Switch states are sent as 1 for on and 0 for off, the same values
                // respGetUserInfo reads as "1" and "0".
                int switchQuiz = service_modify_switch_quiz.isChecked() ? 1 : 0;
                int switchBooking = service_modify_switch_booking.isChecked() ? 1 : 0;
                // A region id is "" when neither the user info nor the picker set it, and "0" when
                // the user picked a no-limit entry.
                appointment.editAppointAndQuestion(quizPrice, bookingPrice, sideHearPrice, pro_id, city_id, area_id, switchQuiz, switchBooking);
                break;
            case R.id.service_modify_cancel:
                showCancelServiceRoleDialog();
                break;
        }
    }

    /**
     * Fills the form from the user info. A blank price or region name leaves the matching field as
     * it was, so empty values never clear what is already shown.
     */
    public void respGetUserInfo(GetUserInfoBean infoBean) {
        this.infoBean = infoBean;
        if (!TextUtils.isEmpty(infoBean.getQuestion_price())) {
            service_modify_txt_quiz_price.setText(infoBean.getQuestion_price());
        }
        if (!TextUtils.isEmpty(infoBean.getAppoint_price())) {
            service_modify_txt_booking_price.setText(infoBean.getAppoint_price());
        }
        if (!TextUtils.isEmpty(infoBean.getSit_price())) {
            service_modify_txt_side_hear_price.setText(infoBean.getSit_price());
        }

        // Region names are joined with no separator, so province, city and area appear as one
        // string. Each region id is taken only when its matching name is present.
        StringBuffer sBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(infoBean.getPro_name_server())) {
            pro_id = infoBean.getPro_id_server();
            sBuffer.append(infoBean.getPro_name_server());
        }
        if (!TextUtils.isEmpty(infoBean.getCity_name_server())) {
            city_id = infoBean.getCity_id_server();
            sBuffer.append(infoBean.getCity_name_server());
        }
        if (!TextUtils.isEmpty(infoBean.getArea_name_server())) {
            area_id = infoBean.getArea_id_server();
            sBuffer.append(infoBean.getArea_name_server());
        }

        service_modify_txt_chose_address.setText(sBuffer.toString());

        // Only "0" and "1" change a switch; any other value leaves it in its current state.
        if (infoBean.getIs_question().equals("0")) {
            service_modify_switch_quiz.setChecked(false);
        } else if (infoBean.getIs_question().equals("1")) {
            service_modify_switch_quiz.setChecked(true);
        }
        if (infoBean.getIs_appoint().equals("0")) {
            service_modify_switch_booking.setChecked(false);
        } else if (infoBean.getIs_appoint().equals("1")) {
            service_modify_switch_booking.setChecked(true);
        }
    }

    /**
     * 省市区三级联动的选择器
     */
    private OptionsPickerView provincePickerView;
    /**
     * 用来存放省份数据的集合
     */
    private List<AddressProvinceBean> provinceList;
    /**
     * Label lists for the picker, parallel to provinceList. Index i in provinceData, cityData and
     * areaData matches provinceList.get(i), which lets the select listener map picker indices back
     * to beans.
     */
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();
    /**
     * Region ids sent by the edit call. They stay empty until set from the user info or the
     * picker.
     */
    private String pro_id = "";
    private String city_id = "";
    private String area_id = "";

    /**
     * Receives the region list. A null result becomes an empty list, so the picker then opens with
     * no options instead of returning early. The argument itself is what gets cached for onCreate.
     */
    public void respListAddressData(List<AddressProvinceBean> list) {
        provinceList = list;
        if (provinceList == null) {
            provinceList = new ArrayList<>();
        }
        PreferencesUtils.putString(MyApplication.getInstance(),
                "ADDRESS", Gsons.get().toJson(list));
    }

    private void showProvincePickerView() {
        // The picker and its label lists are built only once; later taps just reopen it, so
        // changes to provinceList after the first build do not show up.
        if (provincePickerView != null) {
            provincePickerView.show();
            return;
        }
        // A tap before the region list arrives does nothing, and because the picker stays null the
        // next tap tries again.
        if (provinceList == null) {
            return;
        }
        // Puts a no-limit city with id "0" at the front of each province's city list, changing the
        // beans in provinceList itself. For example, cities [A, B] become [不限, A, B]. Because the
        // picker is built once, the insert is not repeated.
        for (AddressProvinceBean provinceBean : provinceList) {
            provinceData.add(provinceBean.getPname());
            AddressCityBean noLimitCity = new AddressCityBean();
            noLimitCity.setCid("0");
            noLimitCity.setCname("不限");
            provinceBean.getCityList().add(0, noLimitCity);
        }
        // The second pass gives every city, including the inserted no-limit city, a no-limit area
        // with id "0" at index 0, and collects each province's city names. It must run after the
        // first pass so the inserted cities are covered.
        for (AddressProvinceBean provinceBean : provinceList) {
            List<String> temCities = new ArrayList<>();
            for (AddressCityBean cityBean : provinceBean.getCityList()) {
                AddressAreaBean noLimitArea = new AddressAreaBean();
                noLimitArea.setId("0");
                noLimitArea.setName("不限");
                cityBean.getAreaList().add(0, noLimitArea);
                temCities.add(cityBean.getCname());
            }
            cityData.add(temCities);
        }
        // The third pass collects area names per city after all inserts, so index 0 at every level
        // is the no-limit entry.
        for (AddressProvinceBean provinceBean : provinceList) {
            List<List<String>> temAreas = new ArrayList<>();
            for (AddressCityBean cityBean : provinceBean.getCityList()) {
                List<String> myAreas = new ArrayList<>();
                for (AddressAreaBean areaBean : cityBean.getAreaList()) {
                    myAreas.add(areaBean.getName());
                }
                temAreas.add(myAreas);
            }
            areaData.add(temAreas);
        }

        OptionsPickerBuilder builder =
                new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        // Swaps in a custom layout whose cancel and confirm buttons are wired by
        // provincePickerViewCustomListener.
        builder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();

        provincePickerView = builder.build();
        // Linked data for three wheels: the city wheel shows cityData.get(province) and the area
        // wheel shows areaData.get(province).get(city).
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // The province name is always shown, while a no-limit city or area label is left out.
            // For example, picking (2, 0, 0) shows only the third province's name.
            StringBuffer sb = new StringBuffer();
            sb.append(provinceData.get(options1))
                    .append(cityData.get(options1).get(option2).equals("不限") ? "" : cityData.get(options1).get(option2))
                    .append(areaData.get(options1).get(option2).get(options3).equals("不限") ? "" : areaData.get(options1).get(option2).get(options3));

            service_modify_txt_chose_address.setText(sb.toString());
            // Ids come from the beans at the same indices, so a no-limit city or area gives "0".
            // For (2, 0, 0), city_id and area_id both become "0".
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(option2).getCid();
            area_id = provinceList.get(options1).getCityList().get(option2).getAreaList().get(options3).getId();
        }
    };

    private CustomListener provincePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            // Cancel closes the picker without reporting a selection, so the form keeps its
            // earlier region and ids.
            View pickerViewTxtCancel = Views.find(v, R.id.picker_view_txt_cancel);
            pickerViewTxtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回
                    provincePickerView.dismiss();
                }
            });

            View pickerViewTxtCommit = Views.find(v, R.id.picker_view_txt_sure);
            // Confirm first sends the current wheel positions to provincePickerViewSelectListener
            // through returnData, then closes the picker.
            pickerViewTxtCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回选择数据
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Called once an edit succeeds; shows a toast and closes the host activity.
     */
    public void respEdit() {
        showToast("修改成功");
        getActivity().finish();
    }

    public void respCancel() {
        showToast("取消成功");
        getActivity().finish();
    }

    /**
     * Asks for confirmation before giving up the service role. The title and button texts and
     * colour are set in onShow, once the dialog's views can be found.
     */
    private void showCancelServiceRoleDialog() {
        MessageTwoAlertDialog alertDialog = new MessageTwoAlertDialog();
        alertDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog d = (Dialog) dialog;
                TextView tvTitle = Views.find(d, R.id.tv_title);
                tvTitle.setText("一旦取消则恢复为普通用户，确认取消吗？");
                Button btnNext = Views.find(d, R.id.ok_btn);
                btnNext.setText("立即取消");
                Button btnCancel = Views.find(d, R.id.cancel_btn);
                btnCancel.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                btnCancel.setText("考虑一下");
            }
        });
        alertDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                // Only the confirm button acts here. With no user info yet, confirming does
                // nothing.
                if (view.getId() == R.id.ok_btn) {
                    //取消角色
                    if (infoBean == null) {
                        return;
                    }
                    // Both coach and referee flags "1" give 2, coach only gives 0, and referee
                    // only gives 1. With neither flag set, roleType keeps its earlier value, which
                    // is 0 on first use.
                    if (infoBean.getIs_coach().equals("1")&&infoBean.getIs_referee().equals("1")) {
                        roleType = 2;
                    } else if (infoBean.getIs_coach().equals("1")) {
                        roleType = 0;
                    } else if (infoBean.getIs_referee().equals("1")) {
                        roleType = 1;
                    }
                    appointment.cancelApplication(roleType);
                }
            }
        });
        alertDialog.show(getChildFragmentManager(), null);
    }
}

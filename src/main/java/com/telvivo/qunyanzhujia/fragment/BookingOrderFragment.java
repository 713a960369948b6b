/*
 * Collects a home-renovation booking into one BookingOrderBean and submits it through the
 * appointment object. The address, demand-type, style, house-type and renovation-time pickers each
 * write display text into the form and ids or codes into the bean. Service-type labels are ticked
 * in a dialog. A voice note is recorded from a hold-to-talk popup, uploaded, and its key stored.
 * loadData asks the appointment for labels, demand types and, when the preferences hold no cached
 * copy, the address tree; the public resp methods receive those results and fill the lists the
 * pickers read. On submit the free-text fields are copied in, and the order is sent only if
 * reflection finds no null field in the bean.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.FileUtils;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.appointer.BookingOrderAppointment;
import com.telvivo.qunyanzhujia.dialog.CommonServiceLabelDialog;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.BookingOrderBean;
import com.telvivo.qunyanzhujia.entity.DemandTypeBean;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.RecorderUtil;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Form fragment; every picker and the submit button share the single orderBean field, so values
 * chosen in any order accumulate until submit.
 */
public class BookingOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * No arguments are taken; all form data comes from the cached preferences and from the
     * appointment's results.
     */
    public static BookingOrderFragment newInstance() {
        BookingOrderFragment fragment = new BookingOrderFragment();
        return fragment;
    }

    /**
     * Built with this fragment; the public resp methods further down are the entry points for the
     * results of its requests.
     */
    private BookingOrderAppointment appointment = new BookingOrderAppointment(this);

    /**
     * 预约地址
     */
    private LinearLayout booking_order_layout_address;
    private TextView booking_order_txt_address;
    private EditText booking_order_txt_community_name;

    /**
     * 预约类型
     */
    private LinearLayout booking_order_layout_demand_type;
    private TextView booking_order_txt_demand_type;

    /**
     * 预约风格
     */
    private LinearLayout booking_order_layout_style;
    private TextView booking_order_txt_style;

    /**
     * 预约户型
     */
    private LinearLayout booking_order_layout_house_type;
    private TextView booking_order_txt_house_type;

    /**
     * 装修时间
     */
    private LinearLayout booking_order_layout_decoration_date;
    private TextView booking_order_txt_decoration_date;

    /**
     * 服务类型
     */
    private LinearLayout booking_order_layout_service_type;
    private TextView booking_order_txt_service_type;

    private ImageView booking_order_img_recorder;

    private LinearLayout booking_order_layout_recorder;
    private TextView booking_order_txt_recorder;

    private EditText booking_order_txt_area;
    private EditText booking_order_txt_description;
    private EditText booking_order_txt_budget;
    private EditText booking_order_txt_verification_code;
    private TextView booking_order_txt_get_verification_code;
    private Button booking_order_btn_sure;

    /**
     * Rebuilt by initRecordPopup on every tap of the microphone image.
     */
    private CommonPopupWindow recordPopup;
    private OptionsPickerView stylePickerView;
    private OptionsPickerView decorationDatePickerView;
    private OptionsPickerView houseTypePickerView;
    private CommonServiceLabelDialog serviceLabelDialog;
    /**
     * Label list from respLabelList; entry i lines up with labelCheckStatusList entry i.
     */
    private List<LabelBean> serviceTypeList;

    /**
     * Passed to requestPermissions in initPermission and matched again in
     * myRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_AUDIO = 100;

    private List<DemandTypeBean> demandTypeList;
    /**
     * Province to city to area tree, read from the "ADDRESS" preference in onCreate or set by
     * respListData; while null the address picker does not open.
     */
    private List<AddressProvinceBean> provinceList;

    /**
     * Fixed option lists filled by initData; a chosen index plus one becomes the code stored in
     * the bean.
     */
    private List<String> styleList = new ArrayList<>();
    private List<String> decorationDateList = new ArrayList<>();
    private List<String> houseTypeList = new ArrayList<>();
    /**
     * One checked flag per service label; the dialog's checkboxes read and write it, so ticks
     * outlive each dialog instance.
     */
    private List<Boolean> labelCheckStatusList = new ArrayList<>();

    /**
     * 地址选择
     */
    private OptionsPickerView provincePickerView;
    /**
     * Three parallel levels for the linked picker: provinceData[p], cityData[p][c] and
     * areaData[p][c][a] mirror provinceList at the same indices.
     */
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();

    private OptionsPickerView demandTypePickerView;

    /**
     * Accumulates every choice; the submit check walks its declared fields, so a field that no
     * step has set blocks the order if it starts null.
     */
    private BookingOrderBean orderBean = new BookingOrderBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deserializes the cached address JSON; if this leaves provinceList null, loadData fetches
        // the list from the server instead.
        provinceList = Gsons.get().fromJson(PreferencesUtils.getString(MyApplication.getInstance(), "ADDRESS"), new TypeToken<List<AddressProvinceBean>>() {
        }.getType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is handed to the base implementation in the container position, and
        // whatever the base returns becomes this fragment's view.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_booking_order, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        booking_order_layout_address = (LinearLayout) view.findViewById(R.id.booking_order_layout_address);
        booking_order_txt_address = (TextView) view.findViewById(R.id.booking_order_txt_address);
        booking_order_txt_community_name = (EditText) view.findViewById(R.id.booking_order_txt_community_name);
        booking_order_layout_demand_type = (LinearLayout) view.findViewById(R.id.booking_order_layout_demand_type);
        booking_order_txt_demand_type = (TextView) view.findViewById(R.id.booking_order_txt_demand_type);
        booking_order_layout_style = (LinearLayout) view.findViewById(R.id.booking_order_layout_style);
        booking_order_txt_style = (TextView) view.findViewById(R.id.booking_order_txt_style);
        booking_order_layout_house_type = (LinearLayout) view.findViewById(R.id.booking_order_layout_house_type);
        booking_order_txt_house_type = (TextView) view.findViewById(R.id.booking_order_txt_house_type);
        booking_order_layout_decoration_date = (LinearLayout) view.findViewById(R.id.booking_order_layout_decoration_date);
        booking_order_txt_decoration_date = (TextView) view.findViewById(R.id.booking_order_txt_decoration_date);
        booking_order_layout_service_type = (LinearLayout) view.findViewById(R.id.booking_order_layout_service_type);
        booking_order_img_recorder = (ImageView) view.findViewById(R.id.booking_order_img_recorder);
        booking_order_layout_recorder = (LinearLayout) view.findViewById(R.id.booking_order_layout_recorder);
        booking_order_txt_recorder = (TextView) view.findViewById(R.id.booking_order_txt_recorder);
        booking_order_txt_service_type = (TextView) view.findViewById(R.id.booking_order_txt_service_type);
        booking_order_txt_area = (EditText) view.findViewById(R.id.booking_order_txt_area);
        booking_order_txt_description = (EditText) view.findViewById(R.id.booking_order_txt_description);
        booking_order_txt_budget = (EditText) view.findViewById(R.id.booking_order_txt_budget);
        booking_order_txt_verification_code = (EditText) view.findViewById(R.id.booking_order_txt_verification_code);
        booking_order_txt_get_verification_code = (TextView) view.findViewById(R.id.booking_order_txt_get_verification_code);
        booking_order_btn_sure = (Button) view.findViewById(R.id.booking_order_btn_sure);
    }

    /**
     * Starts all remote loads; the label, demand-type and address results come back through
     * respLabelList, respDemand and respListData.
     */
    @Override
    public void loadData() {
        // initData appends to the three option lists without clearing them, so each call adds
        // another copy of their entries.
        initData();
        appointment.labelList();
        appointment.demandTypeList();
        // The server request for addresses is skipped when the preference cache was readable in
        // onCreate.
        if (provinceList == null) {
            appointment.app_address();
        }
        // Called here, before any recording can exist, so the helper is prepared ahead of
        // respUploadAudioToken.
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        booking_order_layout_address.setOnClickListener(this);
        booking_order_layout_demand_type.setOnClickListener(this);
        booking_order_layout_style.setOnClickListener(this);
        booking_order_layout_house_type.setOnClickListener(this);
        booking_order_layout_decoration_date.setOnClickListener(this);
        booking_order_layout_service_type.setOnClickListener(this);
        booking_order_img_recorder.setOnClickListener(this);
        booking_order_layout_recorder.setOnClickListener(this);
        booking_order_txt_get_verification_code.setOnClickListener(this);
        booking_order_btn_sure.setOnClickListener(this);
    }

    /**
     * Central click dispatch for every view registered in setListener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.booking_order_layout_address:
                showProvincePickerView();
                break;
            case R.id.booking_order_layout_demand_type:
                showDemandPickerView();
                break;
            case R.id.booking_order_layout_style:
                showStylePickerView();
                break;
            case R.id.booking_order_layout_house_type:
                showHouseTypePickerView();
                break;
            case R.id.booking_order_layout_decoration_date:
                showDecorationDatePickerView();
                break;
            case R.id.booking_order_layout_service_type:
                showServiceTypePickerView();
                break;
            case R.id.booking_order_img_recorder:
                initRecordPopup();
                // The popup is shown over the activity's content view at gravity 0 and offset (0,
                // 0); with MATCH_PARENT size it covers the screen.
                recordPopup.showAtLocation(getActivity().findViewById(android.R.id.content), 0, 0, 0);
                break;
            case R.id.booking_order_layout_recorder:
                // Playback toggles on RecorderUtil's status string: "stop" starts playing, "play"
                // pauses, "pause" resumes; any other status leaves the label unchanged.
                if(RecorderUtil.getStatus().equals("stop")) {
                    booking_order_txt_recorder.setText("正在播放");
                    // The completion callback resets the label, so the row reads "语音播放" again once
                    // playback ends on its own.
                    RecorderUtil.playRecorder(new RecorderUtil.onPlayCompletionListener() {
                        @Override
                        public void onPlayComplete() {
                            booking_order_txt_recorder.setText("语音播放");
                        }
                    });
                } else if (RecorderUtil.getStatus().equals("play")) {
                    RecorderUtil.pausePlayer();
                    booking_order_txt_recorder.setText("继续播放");
                } else if (RecorderUtil.getStatus().equals("pause")) {
                    RecorderUtil.continuePlayer();
                    booking_order_txt_recorder.setText("正在播放");
                }
                break;
            case R.id.booking_order_txt_get_verification_code:
                appointment.sendMobile();
                break;
            case R.id.booking_order_btn_sure:
                // getText().toString() never yields null, so empty text boxes pass the null check
                // below; only fields that no picker, dialog or upload has set can fail it.
                orderBean.setCommunity_name(booking_order_txt_community_name.getText().toString());
                orderBean.setArea(booking_order_txt_area.getText().toString());
                orderBean.setDemand_context(booking_order_txt_description.getText().toString());
                orderBean.setBudget(booking_order_txt_budget.getText().toString());
                orderBean.setMobile_code(booking_order_txt_verification_code.getText().toString());
                try {
                    // Every declared field of the bean's class is read, static ones included; the
                    // first null value shows the toast and stops the submit. For example, if no
                    // voice upload succeeded and the voice field starts null, the order is not
                    // sent.
                    for (Field field : orderBean.getClass().getDeclaredFields()) {
                        field.setAccessible(true);
                        if (field.get(orderBean) == null) {
                            showToast("请输入完整内容1");
                            return;
                        }
                    }
                } catch (IllegalAccessException e) {
                    showToast("请输入完整内容2");
                    return;
                }
                // Reached only after every declared field proved non-null; success arrives in
                // respAppointDemand.
                appointment.appointDemand(orderBean);
                break;
        }
    }

    /**
     * A null result is treated as an empty list; the check flags are rebuilt as one false per
     * label, which clears earlier ticks and keeps both lists the same length for the dialog.
     */
    public void respLabelList(List<LabelBean> list) {
        serviceTypeList = list;
        if (null == serviceTypeList) {
            serviceTypeList = new ArrayList<>();
        }
        labelCheckStatusList.clear();
        for (int i = 0; i < serviceTypeList.size(); i++) {
            labelCheckStatusList.add(false);
        }
    }

    /**
     * May be null; showDemandPickerView then returns without opening anything.
     */
    public void respDemand(List<DemandTypeBean> list) {
        demandTypeList = list;
    }

    public void respVerification() {
        showToast("验证码已发送");
    }

    /**
     * Uploads the file at FileUtils.RECORDER_PATH with the server's token. On success the stored
     * voice value is the token's audio path prefix plus the returned key, e.g. prefix "p/" and key
     * "k1" give "p/k1". A failure only shows a toast and leaves the bean's voice field as it was.
     */
    public void respUploadAudioToken(final UploadTokenBean tokenBean) {
        QiNiuYunHelper.upLoadFileWithKey(FileUtils.RECORDER_PATH, tokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String fileKey) {
                orderBean.setDemand_voice(tokenBean.getAudioPath() + fileKey);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("语音上传失败");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    /**
     * Closes the hosting activity once the order is accepted.
     */
    public void respAppointDemand() {
        showToast("预约成功");
        getActivity().finish();
    }

    /**
     * A null result becomes an empty list in memory, but the argument itself, as received, is what
     * gets serialized into the "ADDRESS" preference.
     */
    public void respListData(List<AddressProvinceBean> list) {
        provinceList = list;
        if (null == provinceList) {
            provinceList = new ArrayList<>();
        }
        PreferencesUtils.putString(MyApplication.getInstance(), "ADDRESS", Gsons.get().toJson(list));
    }


    /**
     * Concatenates province, city and area names with no separator, e.g. "A", "B", "C" gives
     * "ABC". The ids are taken from provinceList at the same three indices, which matches because
     * the string levels were built from provinceList just before the picker opened.
     */
    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            StringBuffer sb = new StringBuffer();
            sb.append(provinceData.get(options1));
            sb.append(cityData.get(options1).get(options2));
            sb.append(areaData.get(options1).get(options2).get(options3));
            booking_order_txt_address.setText(sb.toString());
            orderBean.setPro_id(provinceList.get(options1).getPid());
            orderBean.setCity_id(provinceList.get(options1).getCityList().get(options2).getCid());
            orderBean.setArea_id(provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId());
            orderBean.setAddress_pca(sb.toString());
        }
    };
    /**
     * The custom layout supplies its own buttons: cancel only dismisses, while sure calls
     * returnData, which reports the current wheel positions to the select listener, then
     * dismisses.
     */
    private CustomListener provincePickerViewCustomListener = new CustomListener() {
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

    /**
     * Rebuilds all three levels from provinceList and opens a fresh linked picker each time;
     * nothing opens before the address list exists.
     */
    private void showProvincePickerView() {
        if (provinceList == null) {
            return;
        }
        // rebuilt on every open, so drop the previous entries first
        provinceData.clear();
        cityData.clear();
        areaData.clear();
        for (AddressProvinceBean addressProvinceBean : provinceList) {
            provinceData.add(addressProvinceBean.getPname());
        }
        // Second level: one list of city names per province, in province order.
        for (AddressProvinceBean addressProvinceBean : provinceList) {
            List<String> data = new ArrayList<>();
            for (AddressCityBean addressCityBean : addressProvinceBean.getCityList()) {
                data.add(addressCityBean.getCname());
            }
            cityData.add(data);
        }

        // Third level: per province, one list of area names per city, keeping the same nesting as
        // provinceList.
        for (AddressProvinceBean addressProvinceBean : provinceList) {
            List<List<String>> data = new ArrayList<>();
            for (AddressCityBean addressCityBean : addressProvinceBean.getCityList()) {
                // This local shadows the field of the same name; the field is reached through
                // this.areaData below.
                List<String> areaData = new ArrayList<>();
                for (AddressAreaBean addressAreaBean : addressCityBean.getAreaList()) {
                    areaData.add(addressAreaBean.getName());
                }
                data.add(areaData);
            }
            this.areaData.add(data);
        }


        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // The field is replaced on every open, and the cancel and sure handlers read the field, so
        // they always act on the newest picker.
        provincePickerView = optionsPickerBuilder.build();
        // Three lists make the picker linked: changing the province wheel swaps in that province's
        // cities and areas.
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    private OnOptionsSelectListener demandPickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // Display text and the demand type id come from the same index in demandTypeList; the
            // id is stored as a string.
            String tx = demandTypeList.get(options1).getName();
            booking_order_txt_demand_type.setText(tx);
            orderBean.setType_id(String.valueOf(demandTypeList.get(options1).getId()));
        }
    };
    private CustomListener demandPickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demandTypePickerView.returnData();
                    demandTypePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Returns silently until respDemand has supplied a list; the names shown keep demandTypeList's
     * order so that picker indices map back to it.
     */
    private void showDemandPickerView() {
        if (demandTypeList == null) {
            return;
        }
        List<String> data = new ArrayList<>();
        for (DemandTypeBean demandTypeBean : demandTypeList) {
            data.add(demandTypeBean.getName());
        }

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), demandPickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, demandPickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        demandTypePickerView = optionsPickerBuilder.build();
        demandTypePickerView.setPicker(data);
        demandTypePickerView.show();
    }

    private OnOptionsSelectListener stylePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // The style code is the one-based position, e.g. the third entry, index 2, is stored
            // as "3".
            String tx = styleList.get(options1);
            booking_order_txt_style.setText(tx);
            orderBean.setManner(String.valueOf(options1 + 1));
        }
    };
    private CustomListener stylePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stylePickerView.returnData();
                    stylePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Opens a fresh single-column picker over the fixed styleList each time.
     */
    private void showStylePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), stylePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, stylePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        stylePickerView = optionsPickerBuilder.build();
        stylePickerView.setPicker(styleList);
        stylePickerView.show();
    }

    private OnOptionsSelectListener houseTypePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // Same one-based coding as the style: "三居室" at index 2 is stored as "3".
            String tx = houseTypeList.get(options1);
            booking_order_txt_house_type.setText(tx);
            orderBean.setHouse_model(String.valueOf(options1 + 1));
        }
    };
    private CustomListener houseTypePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseTypePickerView.returnData();
                    houseTypePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Opens a fresh single-column picker over the fixed houseTypeList each time.
     */
    private void showHouseTypePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), houseTypePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, houseTypePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        houseTypePickerView = optionsPickerBuilder.build();
        houseTypePickerView.setPicker(houseTypeList);
        houseTypePickerView.show();
    }

    private OnOptionsSelectListener decorationDatePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // Same one-based coding: "更多", the last of eight entries at index 7, is stored as "8".
            String data = decorationDateList.get(options1);
            booking_order_txt_decoration_date.setText(data);
            orderBean.setRenovation_time(String.valueOf(options1 + 1));
        }
    };
    private CustomListener decorationDatePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decorationDatePickerView.returnData();
                    decorationDatePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Opens a fresh single-column picker over the fixed decorationDateList each time.
     */
    private void showDecorationDatePickerView() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), decorationDatePickerViewSelectListener);
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, decorationDatePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        decorationDatePickerView = optionsPickerBuilder.build();
        decorationDatePickerView.setPicker(decorationDateList);
        decorationDatePickerView.show();
    }

    /**
     * A new dialog is created on each open, but the ticks live in labelCheckStatusList, so earlier
     * choices reappear. The list is bound to the recycler only once the dialog is showing, because
     * its views are looked up through the dialog.
     */
    private void showServiceTypePickerView() {
        serviceLabelDialog = new CommonServiceLabelDialog();
        serviceLabelDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RecyclerView recyclerView = Views.find((Dialog) dialog, R.id.dialog_common_service_label_recyclerview);
                loadChannel(recyclerView, serviceTypeList);
            }
        });
        serviceLabelDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int position) {
                switch (view.getId()) {
                    case R.id.dialog_common_service_label_txt_sure:
                        StringBuffer stringBuffer = new StringBuffer();
                        StringBuffer orderBuffer = new StringBuffer();
                        // Before respLabelList has run there are no labels, and confirming changes
                        // nothing.
                        if (serviceTypeList == null) {
                            break;
                        }
                        // Joins the names and ids of ticked labels, each followed by a comma that
                        // is trimmed afterwards. For example, ticks at positions 0 and 2 with ids
                        // 5 and 9 give "5,9". With nothing ticked both strings stay empty, and an
                        // empty role id is not null, so it passes the submit check.
                        for (int i = 0; i < serviceTypeList.size(); i++) {
                            if (labelCheckStatusList.get(i)) {
                                stringBuffer.append(serviceTypeList.get(i).getName());
                                stringBuffer.append(",");

                                orderBuffer.append(serviceTypeList.get(i).getId());
                                orderBuffer.append(",");
                            }
                        }
                        if (stringBuffer.length() > 0) {
                            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        }

                        if (orderBuffer.length() > 0) {
                            orderBuffer.deleteCharAt(orderBuffer.length() - 1);
                        }
                        booking_order_txt_service_type.setText(stringBuffer.toString());
                        orderBean.setRole_id(orderBuffer.toString());
                        break;
                }
            }
        });
        // Shown through the child fragment manager without a tag.
        serviceLabelDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Binds the label list to the dialog's recycler; each row's checkbox mirrors
     * labelCheckStatusList at the row's adapter position.
     */
    public void loadChannel(RecyclerView recyclerView, final List<LabelBean> array) {
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                // Only the last row gets a bottom offset of the 10dp dimension, leaving space
                // below the list.
                if (adapterPosition == getData().size() - 1) {
                    outRect.set(0, 0, 0, BookingOrderFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(BookingOrderFragment.this.getContext()).inflate(R.layout.dialog_item_common_service_label, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        holder.setText(R.id.dialog_item_common_service_label_txt, ((LabelBean) item).getName());
                        CheckBox checkBox = (CheckBox) holder.getView(R.id.dialog_item_common_service_label_check_box);
                        // Reads the flag by adapter position; this relies on respLabelList having
                        // sized the flag list to match the labels.
                        checkBox.setChecked(labelCheckStatusList.get(holder.getAdapterPosition()));
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Copies the box's checked state into the flag list at that position, so
                        // the tick survives rebinding and reopening of the dialog.
                        switch (view.getId()) {
                            case R.id.dialog_item_common_service_label_check_box:
                                CheckBox checkBox = (CheckBox) holder.getView(R.id.dialog_item_common_service_label_check_box);
                                if (checkBox.isChecked()) {
                                    labelCheckStatusList.set(position, true);
                                } else {
                                    labelCheckStatusList.set(position, false);
                                }
                                break;
                        }
                    }
                });
                // Routes clicks on the checkbox to onItemClick above.
                holder.setItemChildViewClickListener(R.id.dialog_item_common_service_label_check_box);
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Each position gets its own view type, so RecyclerView never reuses a row's
                // holder for a different position.
                return position;
            }
        };
        recyclerView.setAdapter(adapter);
        // Adds the adapter's decoration only when the recycler has none, so stacked offsets are
        // not added.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(adapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set last, after the adapter and layout manager are attached.
        adapter.setData(array);
    }

    /**
     * Hold-to-talk popup: tapping its background layout dismisses it, while the record text
     * handles the press and the release itself.
     */
    private void initRecordPopup() {
        recordPopup = new CommonPopupWindow(getContext(), R.layout.popup_common_record, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            TextView popup_common_record_txt_record;

            @Override
            protected void initView() {
                popup_common_record_txt_record = (TextView) getContentView().findViewById(R.id.popup_common_record_txt_record);
            }

            @Override
            protected void initEvent() {
                Views.find(getContentView(), R.id.popup_common_record_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
                Views.find(getContentView(), R.id.popup_common_record_txt_record).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Recording starts here only if all permissions are already
                                // granted; otherwise a request is made and this press records
                                // nothing, yet the release below still runs.
                                initPermission(BookingOrderFragment.this.getActivity());
                                popup_common_record_txt_record.setText("松开结束");
                                break;
                            case MotionEvent.ACTION_UP:
                                // Release stops recording, reveals the playback row and asks the
                                // server for an upload token, whose result arrives in
                                // respUploadAudioToken.
                                RecorderUtil.stopRecording();
                                booking_order_layout_recorder.setVisibility(View.VISIBLE);
                                appointment.uploadAudioToken();
                                getPopupWindow().dismiss();
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes the touch; a view must claim ACTION_DOWN to
                        // receive the later ACTION_UP.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * The context is cast to Activity, so callers must pass one. The first of the three
     * permissions found missing triggers a request for all three and returns without recording.
     */
    private static void initPermission(Context context) {
        /**
         * 代码API是否大于等于23，6.0系统默认是实现阻止的，要检测每一个权限是否授权了
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mPermissionList[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            for (String premission : mPermissionList) {
                if (ContextCompat.checkSelfPermission(context, premission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, mPermissionList, REQUEST_CODE_AUDIO);
                    return;
                }
            }
            RecorderUtil.startRecording();
        } else {
            RecorderUtil.startRecording();
            /**已经授权，执行相关代码*/
        }
    }

    /**
     * Takes the same arguments as the framework's permission result callback. An empty result
     * array, which the framework gives when the request is interrupted, returns early.
     */
    public void myRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_AUDIO:
                // For the audio request code, recording is not started here: the press that asked
                // for the permissions has ended, so the next press on the record button starts it.
                break;
            default:

                break;
        }
    }

    /**
     * The list order fixes the codes sent, since each picker stores its chosen index plus one.
     */
    private void initData() {
        styleList.add("简约");
        styleList.add("现代");
        styleList.add("中式");
        styleList.add("欧式");
        styleList.add("北欧");
        styleList.add("美式");
        styleList.add("田园");
        styleList.add("地中海");
        styleList.add("其他");

        decorationDateList.add("一周内");
        decorationDateList.add("半月内");
        decorationDateList.add("一月内");
        decorationDateList.add("两月内");
        decorationDateList.add("三月内");
        decorationDateList.add("半年内");
        decorationDateList.add("一年内");
        decorationDateList.add("更多");

        houseTypeList.add("小户型");
        houseTypeList.add("两居室");
        houseTypeList.add("三居室");
        houseTypeList.add("四居室");
        houseTypeList.add("别墅");
        houseTypeList.add("办公楼");
        houseTypeList.add("其他");

    }

    /**
     * Stops voice playback whenever the fragment pauses, so audio does not continue after the
     * screen is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        RecorderUtil.stopPlayRecorder();
    }
}

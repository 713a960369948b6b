/*
 * First step of the settlement application: it collects real name, ID number, company name and
 * licence code, a service area from a three-level province/city/area picker, and speciality labels
 * from a checkbox dialog. loadData asks ApplySettledAppointment for the address tree and the label
 * list for the role, which arrive later in respListAddressData and respListLabelData. Pressing
 * next validates the inputs and requests an ID check. On success, resIdCardCheck copies every
 * value into an AddApplicationBean and opens the detail step with the bean as JSON. The fragment
 * registers itself with MyEventBus so that the detail step's success also finishes this activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ApplySettledAppointment;
import com.telvivo.qunyanzhujia.dialog.AddLabelDialog;
import com.telvivo.qunyanzhujia.entity.AddApplicationBean;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.FindLabelByTypeListBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.eventInterface.ApplySettleSuccessListener;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请入驻
 */
public class ApplySettledFragment extends BaseFragment implements View.OnClickListener, ApplySettleSuccessListener {
    private ApplySettledAppointment appointment;
    private EditText apply_settled_txt_real_name;
    private EditText apply_settled_txt_id_num;
    private EditText apply_settled_txt_company_name;
    private EditText apply_settled_txt_business_num;
    private TextView apply_settled_txt_service_address;
    private TextView apply_settled_txt_speciality_label;
    private Button apply_settled_btn_sure;
    /**
     * 地址选择器
     */
    private OptionsPickerView provincePickerView;
    /**
     * Read from the intent in onCreate. The value 57 makes the company name and licence code
     * mandatory, both in the hints and in validation.
     */
    private int roleId;
    /**
     * 地址集合数据
     */
    List<String> provinceData = new ArrayList<>();
    /**
     * One list of city names per province, in the same order as provinceList.
     */
    List<List<String>> cityData = new ArrayList<>();
    /**
     * One list of area-name lists per province, nested in the same order as cityData.
     */
    List<List<List<String>>> areaData = new ArrayList<>();
    /**
     * 标签选择框
     */
    private AddLabelDialog labelDialog;

    /**
     * 标签集合的数据
     */
    private List<FindLabelByTypeListBean> labelByTypeListBeans;
    /**
     * 标签选择框中间件的选中状态
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();

    /**
     * 请求发送所要带的数据
     */
    private String name;
    /**
     * The form values are kept in fields rather than locals because resIdCardCheck reads them
     * later, after the asynchronous ID check returns.
     */
    private String cardNo;
    private String companyName;
    private String businessNum;
    private String serviceAddress;
    private String specialityLabel;
    /**
     * Comma-joined ids of the ticked labels, rebuilt on every checkbox click; null until the first
     * click.
     */
    private String specialityLabelId;
    private AddApplicationBean applicationBean;
    /**
     * These ids are set only by the address picker's select listener and stay null until an area
     * is confirmed. A "不限" choice yields "0".
     */
    private String pro_id;
    private String city_id;
    private String area_id;


    public static ApplySettledFragment newInstance() {
        return new ApplySettledFragment();
    }

    public ApplySettledFragment() {
        // The appointment keeps this fragment to deliver responses to the resp… methods. One bean
        // is created per fragment and filled in resIdCardCheck.
        appointment = new ApplySettledAppointment(this);
        applicationBean = new AddApplicationBean();
    }


    /**
     * 省份集合
     */
    private List<AddressProvinceBean> provinceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no "ROLE_ID". The same id selects which label list
        // is requested.
        roleId = getActivity().getIntent().getIntExtra("ROLE_ID", 0);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_apply_settled, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        apply_settled_txt_real_name = (EditText) view.findViewById(R.id.apply_settled_txt_real_name);
        apply_settled_txt_id_num = (EditText) view.findViewById(R.id.apply_settled_txt_id_num);
        apply_settled_txt_company_name = (EditText) view.findViewById(R.id.apply_settled_txt_company_name);
        apply_settled_txt_business_num = (EditText) view.findViewById(R.id.apply_settled_txt_business_num);
        apply_settled_txt_service_address = (TextView) view.findViewById(R.id.apply_settled_txt_service_address);
        apply_settled_txt_speciality_label = (TextView) view.findViewById(R.id.apply_settled_txt_speciality_label);
        apply_settled_btn_sure = (Button) view.findViewById(R.id.apply_settled_btn_sure);
        // Registration happens when the view is set up, so a later success in the detail step
        // reaches this fragment's applySettleSuccess.
        MyEventBus.setApplySettleSuccessListener(this);
    }

    @Override
    public void loadData() {
        // Both requests are asynchronous. Until they answer, provinceList and labelByTypeListBeans
        // are null; the address picker does not open and the label picker is empty until then.
        appointment.app_address();
        appointment.findLabelByTypeList(roleId);
        // This only changes the hints; the matching requirement is enforced in onClick.
        if (roleId == 57) {
            apply_settled_txt_company_name.setHint("请输入公司名称（必填）");
            apply_settled_txt_business_num.setHint("请输入营业执照注册码（必填）");
        }
    }

    @Override
    protected void setListener() {
        apply_settled_txt_service_address.setOnClickListener(this);
        apply_settled_txt_speciality_label.setOnClickListener(this);
        apply_settled_btn_sure.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_settled_txt_service_address://点击选择服务地区
                showProvincePickerView();
                break;
            case R.id.apply_settled_txt_speciality_label://点击选择擅长标签
                showLabelPickerView();
                break;
            case R.id.apply_settled_btn_sure://点击下一步
                // The address and label texts are written only by the pickers, so they are empty
                // until the user confirms a choice in each.
                name = apply_settled_txt_real_name.getText().toString();
                cardNo = apply_settled_txt_id_num.getText().toString();
                companyName = apply_settled_txt_company_name.getText().toString();
                businessNum = apply_settled_txt_business_num.getText().toString();
                serviceAddress = apply_settled_txt_service_address.getText().toString();
                specialityLabel = apply_settled_txt_speciality_label.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(serviceAddress)
                        || TextUtils.isEmpty(specialityLabel)) {
                    showToast("请输入完整信息");
                    break;
                }
                // For role 57 the two company fields join the required set. For other roles they
                // may stay empty and are still copied into the bean.
                if (roleId == 57) {
                    if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(businessNum)) {
                        showToast("请输入完整信息");
                        break;
                    }
                }
                // Nothing is sent to the next page here; the bean is filled only when the check
                // succeeds and resIdCardCheck is called.
                appointment.idCardCheck(name, cardNo);
                break;
            default:
                break;
        }
    }

    /**
     * 响应地址集合数据
     */
    public void respListAddressData(List<AddressProvinceBean> responseBean) {
        // The response is stored as given. The picker's string lists are derived from it lazily in
        // showProvincePickerView.
        provinceList = responseBean;
    }

    /**
     * 响应标签集合数据
     */
    public void respListLabelData(List<FindLabelByTypeListBean> responseBean) {
        // A null response is treated as an empty list. One false flag is added per label, keeping
        // checkBoxStatusList the same length as the label list the dialog rows index into.
        labelByTypeListBeans = responseBean == null ? new ArrayList<FindLabelByTypeListBean>() : responseBean;
        for (int i = 0; i < labelByTypeListBeans.size(); i++) {
            checkBoxStatusList.add(false);
        }
    }

    /**
     * 响应身份验证接口
     */
    public void resIdCardCheck() {
        // The values are those captured at the last click on next. The ids come from the address
        // picker and the label dialog at that moment.
        applicationBean.setRole_id(roleId);
        applicationBean.setUser_name(name);
        applicationBean.setId_card(cardNo);
        applicationBean.setCompany_name(companyName);
        applicationBean.setLicense_code(businessNum);
        applicationBean.setPro_id(pro_id);
        applicationBean.setCity_id(city_id);
        applicationBean.setArea_id(area_id);
        applicationBean.setLabel(specialityLabelId);
        // The bean crosses to the detail activity as JSON text. ApplySettledDetailFragment
        // rebuilds it from its intent and adds role type and prices.
        AppPageDispatch.beginApplyApplySettledDetailActivity(getActivity(), Gsons.get().toJson(applicationBean));
    }

    /**
     * 展示地址选择器
     */
    private void showProvincePickerView() {
        // Until the address response has arrived, tapping the field does nothing.
        if (provinceList == null) {
            return;
        }
        //选择器数据只构建一次，避免重复添加
        if (provinceData.isEmpty()) {
            //添加“不限”选项
            for (AddressProvinceBean provinceBean : provinceList) {
                // The "不限" city is inserted into the bean's own city list, not only into the
                // strings. This lets provinceList and the string lists share indexes for the id
                // lookup in the select listener.
                provinceData.add(provinceBean.getPname());
                AddressCityBean cityBean = new AddressCityBean();
                cityBean.setCid("0");
                cityBean.setCname("不限");
                // Inserted at index 0, so picker city row 0 is "不限" with cid "0", and each real
                // city moves down by one position.
                provinceBean.getCityList().add(0,cityBean);
            }
            // The second pass runs after the insertion, so every city list it reads already starts
            // with "不限".
            for (AddressProvinceBean provinceBean : provinceList) {
                List<String> cityTempList = new ArrayList<>();
                for (AddressCityBean addressCityBean : provinceBean.getCityList()) {
                    AddressAreaBean addressAreaBean = new AddressAreaBean();
                    addressAreaBean.setId("0");
                    addressAreaBean.setName("不限");
                    // Every city, including the inserted "不限" one, gets an area "不限" with id "0"
                    // at index 0. cityTempList is filled from the same list that was modified.
                    addressCityBean.getAreaList().add(0,addressAreaBean);
                    cityTempList.add(addressCityBean.getCname());
                }
                cityData.add(cityTempList);
            }
            // The third pass reads the area lists after their insertion. For example, cities [A,
            // B] with A's areas [a1] become cities [不限, A, B], and A's areas become [不限, a1].
            for (AddressProvinceBean provinceBean : provinceList) {
                List<List<String>> areaList = new ArrayList<>();
                for (AddressCityBean addressCityBean : provinceBean.getCityList()) {
                    List<String> temp = new ArrayList<>();
                    for (AddressAreaBean addressAreaBean : addressCityBean.getAreaList()) {
                        temp.add(addressAreaBean.getName());
                    }
                    areaList.add(temp);
                }
                areaData.add(areaList);
            }
        }
        // A new picker is built on every tap. The field is reassigned so the custom layout's
        // buttons control the one currently shown.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        provincePickerView = builder.build();
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    /**
     * 展示标签选择框
     */
    private void showLabelPickerView() {
        // Each tap creates a new dialog. The list is bound in onShow because the RecyclerView is
        // only reachable once the dialog's view exists.
        labelDialog = new AddLabelDialog();
        labelDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RecyclerView recyclerView = (RecyclerView) Views.find((Dialog) dialog, R.id.dialog_add_label_recyclerview);
                loadLabel(recyclerView,labelByTypeListBeans);
            }
        });
        labelDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, View v, int which) {
                v.getId();
            }
        });
        labelDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 加载标签的Adapter到展开的界面中
     */
    public void loadLabel(RecyclerView recyclerView, List<FindLabelByTypeListBean> listBeans) {
        // Rows draw their checked state from checkBoxStatusList at the adapter position, so the
        // flag list must be at least as long as the label list.
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(
                        LayoutInflater.from(ApplySettledFragment.this.getContext()).inflate(R.layout.dialog_item_add_label, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder vh, Object o) {
                                vh.setText(R.id.dialog_item_add_label_txt, ((FindLabelByTypeListBean) o).getName());
                                CheckBox checkBox = (CheckBox) vh.getView(R.id.dialog_item_add_label_check_box);
                                if (checkBoxStatusList.get(vh.getAdapterPosition())) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder vh, View view, int position) {
                                // Runs for clicks on the row's checkbox, registered by
                                // setItemChildViewClickListener below. The checkbox has already
                                // toggled, so its current state is stored as the flag for this
                                // position.
                                FindLabelByTypeListBean dbean = (FindLabelByTypeListBean) getData().get(position);
                                switch (view.getId()) {
                                    case R.id.dialog_item_add_label_check_box:
                                        boolean isChecked = ((CheckBox) vh.getView(R.id.dialog_item_add_label_check_box)).isChecked();
                                        if (isChecked) {
                                            checkBoxStatusList.set(position,true);
                                        } else {
                                            checkBoxStatusList.set(position,false);
                                        }

                                        // Name and id strings are rebuilt from all flags, not just
                                        // the clicked one. For example, labels x(3), y(5) and z(8)
                                        // with flags [true, false, true] give "x,z" and "3,8" once
                                        // the trailing comma is removed.
                                        StringBuffer labelTxtBuffer = new StringBuffer();
                                        StringBuffer labelIdBuffer = new StringBuffer();
                                        for (int i = 0; i < checkBoxStatusList.size(); i++) {
                                            if (checkBoxStatusList.get(i)) {
                                                labelTxtBuffer.append(labelByTypeListBeans.get(i).getName());
                                                labelTxtBuffer.append(",");
                                                labelIdBuffer.append(labelByTypeListBeans.get(i).getId());
                                                labelIdBuffer.append(",");
                                            }
                                        }
                                        // The trailing comma is removed only when something was
                                        // appended. With nothing ticked both strings stay empty,
                                        // so the label text becomes empty and next-step validation
                                        // fails.
                                        if(labelTxtBuffer.length()>0){
                                            labelTxtBuffer.deleteCharAt(labelTxtBuffer.length()-1);
                                        }
                                        if(labelIdBuffer.length()>0){
                                            labelIdBuffer.deleteCharAt(labelIdBuffer.length()-1);
                                        }
                                        specialityLabelId = labelIdBuffer.toString();
                                        apply_settled_txt_speciality_label.setText(labelTxtBuffer.toString());
                                        break;
                                }
                            }
                        });

                baseViewHolder.setItemChildViewClickListener(R.id.dialog_item_add_label_check_box);
                return baseViewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(itemView);
                int size = getData().size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The guard keeps a single item decoration if the same RecyclerView is bound again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(adapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The data is set after the adapter, decoration and layout manager are attached, so the
        // first layout uses all of them.
        adapter.setData(listBeans);
    }

    /**
     * 地址选择器的滑动事件监听
     */
    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // Names are concatenated without separators and "不限" parts are dropped. For example,
            // province P with options (p, 0, 0) shows just "P", while a real city C and area D
            // show "PCD".
            StringBuffer buffer = new StringBuffer();
            buffer.append(provinceData.get(options1));
            buffer.append(cityData.get(options1).get(options2).equals("不限")?"":cityData.get(options1).get(options2));
            buffer.append(areaData.get(options1).get(options2).get(options3).equals("不限")?"":areaData.get(options1).get(options2).get(options3));
            apply_settled_txt_service_address.setText(buffer.toString());

            StringBuffer idBuffer = new StringBuffer();
            // The ids are read from provinceList at the same indexes the strings came from. This
            // is valid because both were built from the lists after the "不限" insertion.
            idBuffer.append(provinceList.get(options1).getPid());
            idBuffer.append(",");
            idBuffer.append(provinceList.get(options1).getCityList().get(options2).getCid());
            idBuffer.append(",");
            idBuffer.append(provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId());
            // A "不限" city or area gives city_id or area_id "0". pro_id is always a real province
            // id.
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(options2).getCid();
            area_id = provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId();
        }
    };

    /**
     * 地址选择器的自定义监听
     */
    private CustomListener provincePickerViewCustomListener = new CustomListener() {
        // Same pattern as the label-free pickers: confirm calls returnData, which delivers the
        // selection to provincePickerViewSelectListener before dismissing. Cancel leaves the
        // address text and ids unchanged.
        @Override public void customLayout(View v) {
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

    @Override
    public void applySettleSuccess() {
        // This is called through MyEventBus by the detail step's respApplySuccess, so this step's
        // activity closes after a successful application.
        getActivity().finish();
    }
}

/*
 * Second step of a settlement application: it rebuilds the AddApplicationBean passed as JSON in
 * the host activity's intent, lets the user pick a role from a two-entry picker, and takes three
 * prices as text. On submit it checks that all four values are filled, writes them into the bean
 * and hands the bean to ApplySettledDetailAppointment. When the appointment reports success
 * through respApplySuccess, the fragment notifies the MyEventBus listener and finishes its
 * activity. The role picker only has options after loadData has filled roleList.
 */
package com.telvivo.qunyanzhujia.fragment;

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
import com.telvivo.qunyanzhujia.appointer.ApplySettledDetailAppointment;
import com.telvivo.qunyanzhujia.entity.AddApplicationBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻申请填写信息第二页页面
 */
public class ApplySettledDetailFragment extends BaseFragment implements View.OnClickListener {

    //Appointer相关
    private ApplySettledDetailAppointment appointment;
    //UI相关
    private TextView apply_settled_txt_role;
    private EditText apply_settled_txt_quiz_price;
    private TextView apply_settled_txt_quiz_price_help;
    private EditText apply_settled_txt_booking_price;
    private TextView apply_settled_txt_booking_price_help;
    private EditText apply_settled_txt_side_hear_price;
    private TextView apply_settled_txt_side_hear_price_help;
    private Button apply_settled_detail_btn_sure;
    //接收的参数
    private AddApplicationBean applicationBean;
    //选择入驻角色的选择器
    private OptionsPickerView rolePickerView;
    //选择入驻角色的数据
    private List<String> roleList ;


    public static ApplySettledDetailFragment newInstance() {
        return new ApplySettledDetailFragment();
    }

    /**
     * The appointment keeps a reference to this fragment so it can call respApplySuccess back.
     * roleList starts empty and is filled by loadData.
     */
    public ApplySettledDetailFragment(){
        appointment = new ApplySettledDetailAppointment(this);
        roleList  = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the JSON text of an AddApplicationBean under the intent extra "PARAM". The bean
        // produced from it carries the first step's fields, and onClick adds to it.
        String param = getActivity().getIntent().getStringExtra("PARAM");
        applicationBean = Gsons.get().fromJson(param,AddApplicationBean.class);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_apply_settle_detail, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        apply_settled_txt_role = (TextView) view.findViewById(R.id.apply_settled_detail_txt_role);
        apply_settled_txt_quiz_price = (EditText) view.findViewById(R.id.apply_settled_detail_txt_quiz_price);
        apply_settled_txt_quiz_price_help = (TextView) view.findViewById(R.id.apply_settled_detail_txt_quiz_price_help);
        apply_settled_txt_booking_price = (EditText) view.findViewById(R.id.apply_settled_detail_txt_booking_price);
        apply_settled_txt_booking_price_help = (TextView) view.findViewById(R.id.apply_settled_detail_txt_booking_price_help);
        apply_settled_txt_side_hear_price = (EditText) view.findViewById(R.id.apply_settled_detail_txt_side_hear_price);
        apply_settled_txt_side_hear_price_help = (TextView) view.findViewById(R.id.apply_settled_detail_txt_side_hear_price_help);
        apply_settled_detail_btn_sure = (Button) view.findViewById(R.id.apply_settled_detail_btn_sure);

    }

    @Override
    public void loadData() {
        // The picker's options follow roleList by index, so the order set here decides which row
        // means which role.
        initRolePickerViewData();
    }

    @Override
    protected void setListener() {
        apply_settled_txt_role.setOnClickListener(this);
        apply_settled_txt_quiz_price_help.setOnClickListener(this);
        apply_settled_txt_booking_price_help.setOnClickListener(this);
        apply_settled_txt_side_hear_price_help.setOnClickListener(this);
        apply_settled_detail_btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.apply_settled_detail_txt_role://点击入驻角色
                showRolePickerView();
                break;
            case R.id.apply_settled_detail_txt_quiz_price_help://点击提问价格提示
                showToast("用户向您提问时需要支付的费用");
                break;
            case R.id.apply_settled_detail_txt_booking_price_help://点击预约价格提示
                showToast("用户向您预约时需要支付的费用");
                break;
            case R.id.apply_settled_detail_txt_side_hear_price_help://点击旁听价格提示
                showToast("用户旁听时需要支付的费用");
                break;
            case R.id.apply_settled_detail_btn_sure://点击提交
                // The role text is never typed by the user; only the picker's select listener sets
                // it. It is empty until a role has been confirmed.
                String role = apply_settled_txt_role.getText().toString();
                String quizPrice = apply_settled_txt_quiz_price.getText().toString();
                String bookingPrice = apply_settled_txt_booking_price.getText().toString();
                String sideHearPrice = apply_settled_txt_side_hear_price.getText().toString();
                // If any of the four values is empty, the method shows a toast and leaves the bean
                // unchanged. It does not call the appointment in that case.
                if(TextUtils.isEmpty(role) || TextUtils.isEmpty(quizPrice) || TextUtils.isEmpty(bookingPrice)
                        || TextUtils.isEmpty(sideHearPrice)){
                    showToast("请输入完整信息");
                    break;
                }
                // The role text can only be one of the two roleList entries, so the type is set to
                // 0 or 1. If neither string matched, the bean would keep the type it arrived with.
                if(role.equals("教练")){
                    applicationBean.setType(0);//教练
                }else if(role.equals("裁判")){
                    applicationBean.setType(1);//裁判
                }
                // The prices are stored exactly as typed, as strings. No numeric parsing or range
                // check happens here.
                applicationBean.setQuestion_price(quizPrice);
                applicationBean.setAppoint_price(bookingPrice);
                applicationBean.setSit_price(sideHearPrice);
                // The request is asynchronous; on success the appointment calls respApplySuccess.
                appointment.addApplication(applicationBean);
                break;
            default:
                break;
        }
    }

    /**
     * 响应申请成功
     */
    public void respApplySuccess(){
        // ApplySettledFragment registers itself through MyEventBus.setApplySettleSuccessListener
        // and finishes its own activity in applySettleSuccess. Both steps therefore close once the
        // application succeeds.
        MyEventBus.getApplySettleSuccessListener().applySettleSuccess();
        showToast("申请成功");
        getActivity().finish();
    }


    /**
     * 展示选择入驻角色的选择器
     */
    private void showRolePickerView(){
        // A new picker is built on every tap. rolePickerView is reassigned so that the custom
        // layout's cancel and confirm handlers act on the picker currently shown.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(),rolePickerViewSelectListener);
        builder.setLayoutRes(R.layout.layout_picke_view_option,rolePickerViewCustomListener)
                .setContentTextSize(14).setLineSpacingMultiplier(2.5f).build();
        rolePickerView = builder.build();
        // Single-level picker: only options1 is meaningful in the select listener.
        rolePickerView.setPicker(roleList);
        rolePickerView.show();
    }

    /**
     * 初始化选择角色选择器的数据
     */
    private void initRolePickerViewData(){
        roleList.add("教练");
        roleList.add("裁判");
    }

    /**
     * 选择角色选择器的滑动事件监听
     */
    private OnOptionsSelectListener rolePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // options1 indexes roleList directly. For example, the second row gives options1 = 1,
            // which is "裁判", and onClick later maps that text to type 1.
            String role = roleList.get(options1);
            apply_settled_txt_role.setText(role);
        }
    };

    /**
     * 选择角色选择器的自定义监听
     */
    private CustomListener rolePickerViewCustomListener = new CustomListener() {
        // The custom layout supplies its own cancel and confirm buttons. Confirm calls returnData,
        // which delivers the current selection to rolePickerViewSelectListener before dismissing.
        // Cancel only dismisses, so the role text keeps its previous value.
        @Override public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePickerView.returnData();
                    rolePickerView.dismiss();
                }
            });
        }
    };


}

/*
 * Lets the user bind a bank card. loadData asks the appointment object for the bank list,
 * respListData receives it and fills the picker's name list, and tapping the bank row opens an
 * options picker over those names. A confirmed pick shows the name and records the bank ID at the
 * same index. The submit button checks the holder name, the bank choice and the card number before
 * calling bindBank, and respBindBank shows a success toast and closes the host activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddBankCardAppointment;
import com.telvivo.qunyanzhujia.entity.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardFragment extends BaseFragment implements View.OnClickListener{

    private AddBankCardAppointment appointment=new AddBankCardAppointment(this);

    private EditText add_bank_card_txt_user_name;
    private EditText add_bank_card_txt_bank_number;
    private Button add_bank_card_btn_post;
    private LinearLayout add_bank_card_layout_bank_name;
    private TextView add_bank_card_txt_name;

    /**
     * The two lists run in parallel: index i of bankNameList is the display name of bankList
     * element i, and the select callback relies on this to map a picked row back to its ID.
     */
    private List<String> bankNameList=new ArrayList<>();
    private List<BankListBean> bankList=new ArrayList<>();
    private OptionsPickerView bankNamePickerView;
    /**
     * Stays 0 until a picker selection sets it; checkParam treats 0 as no bank chosen, so submit
     * is blocked until a bank is picked.
     */
    private int bankId;//所选银行类别ID


    public static AddBankCardFragment newInstance() {
        AddBankCardFragment fragment = new AddBankCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_add_bank_card,container,false);
        return super.onCreateView(inflater,view,savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        add_bank_card_txt_user_name = (EditText) view.findViewById(R.id.add_bank_card_txt_user_name);
        add_bank_card_txt_bank_number = (EditText) view.findViewById(R.id.add_bank_card_txt_bank_number);
        add_bank_card_btn_post = (Button) view.findViewById(R.id.add_bank_card_btn_post);
        add_bank_card_layout_bank_name = (LinearLayout) view.findViewById(R.id.add_bank_card_layout_bank_name);
        add_bank_card_txt_name = (TextView) view.findViewById(R.id.add_bank_card_txt_name);
    }

    @Override
    public void loadData() {
        appointment.bankList();
    }

    @Override
    protected void setListener() {
        add_bank_card_layout_bank_name.setOnClickListener(this);
        add_bank_card_btn_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card_btn_post: {//提交
                String userName = add_bank_card_txt_user_name.getText().toString()  ;
                String bankNum = add_bank_card_txt_bank_number.getText().toString();
                // bindBank is called only when checkParam passes; checkParam shows its own toast
                // for the first failing field, so a failed check needs nothing more here.
                if (checkParam(userName,bankNum)){
                    appointment.bindBank(userName,bankId,bankNum);
                }
                break;
            }
            case R.id.add_bank_card_layout_bank_name: {//选择银行卡类型
                showBankNamePickerView();
                break;
            }
        }
    }

    //显示银行类型选择
    private void showBankNamePickerView() {
        // A new picker is built on every tap, so each showing reads the bankNameList content at
        // tap time.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), bankNamePickerViewSelectListener);

        builder.setLayoutRes(R.layout.layout_picke_view_option, bankNamePickerViewCustomListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        bankNamePickerView = builder.build();
        bankNamePickerView.setPicker(bankNameList);
        bankNamePickerView.show();
    }

    //银行类型点击确定选择回调
    private OnOptionsSelectListener bankNamePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // options1 is the row index in bankNameList; for example picking the third name gives
            // options1 = 2, which shows bankNameList.get(2) and takes the ID of bankList.get(2).
            add_bank_card_txt_name.setText(bankNameList.get(options1));
            bankId = bankList.get(options1).getId();
        }

    };

    //自定义银行类型选择布局的点击事件
    private CustomListener bankNamePickerViewCustomListener = new CustomListener() {

        @Override
        public void customLayout(View v) {
            // The custom layout supplies its own cancel and confirm views, so their clicks are
            // wired here; cancel only dismisses, leaving bankId and the shown name unchanged.
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bankNamePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the current wheel position to
                    // bankNamePickerViewSelectListener, which updates the shown name and bankId
                    // before the picker is dismissed.
                    bankNamePickerView.returnData();
                    bankNamePickerView.dismiss();
                }
            });
        }
    };

    //银行类型接口接收数据
    public void respListData(List<BankListBean> list) {
        // The incoming list replaces bankList, and bankNameList is rebuilt from it, so the two
        // lists stay in step across responses.
        bankList = list;
        bankNameList.clear();
        for (int i = 0; i < list.size(); i++) {
            bankNameList.add(list.get(i).getName());
        }
    }

    //绑定成功
    public void respBindBank(){
        showToast("添加成功！");
        // Closing the activity ends this screen after a successful bind; no result code is set.
        getActivity().finish();
    }

    //检查提交数据
    private boolean checkParam(String userName,String bankNumber){
        //验证用户名
        if(TextUtils.isEmpty(userName)){
            showToast("请输入用户名！");
            return false;
        }
        //验证开户行
        if (bankId==0){
            showToast("请选择银行卡类型！");
            return false;
        }

        //验证银行卡号
        if (TextUtils.isEmpty(bankNumber)){
            showToast("请输入银行卡号！");
            return false;
        }

        return true;
    }
}

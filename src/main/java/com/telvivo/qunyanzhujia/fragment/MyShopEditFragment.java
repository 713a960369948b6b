/*
 * Lets the user rename their shop. The save button reads the name field and shows a toast and
 * stops if it is empty; otherwise it sends the name through MyShopEditAppointment.editShop.
 * respEditInfo shows a success toast and closes the hosting activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyShopEditAppointment;

/**
 * @desc 修改店铺名
 */
public class MyShopEditFragment extends BaseFragment{
    private MyShopEditAppointment appointment = new MyShopEditAppointment(this);

    private EditText my_shop_shop_edit_txt_name;
    public static MyShopEditFragment newInstance() {
        return new MyShopEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_shop_edit, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_shop_shop_edit_txt_name = (EditText) view.findViewById(R.id.my_shop_shop_edit_txt_name);
        Views.find(view,R.id.my_shop_shop_edit_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopName = my_shop_shop_edit_txt_name.getText().toString();
                // Only an empty string is rejected; a name made only of spaces is sent unchanged.
                if(TextUtils.isEmpty(shopName)){
                    showToast("请输入店铺名称");
                    return;
                }
                // 提交信息
                appointment.editShop(shopName);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    public void respEditInfo(){
        showToast("修改成功");
        // Finishes the whole hosting activity, not only this fragment.
        getActivity().finish();
    }
    @Override
    public void loadData() {

    }
}

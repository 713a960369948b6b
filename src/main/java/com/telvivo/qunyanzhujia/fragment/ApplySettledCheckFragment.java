/*
 * Collects a service role and agreement to the service protocol before the settle-in application
 * starts. loadData asks for the role labels, and respLabelList stores them in roleList. The
 * picker, built from the label names, records the chosen label's id in roleId and its name in the
 * role text view. The sure button checks both inputs and sends the check request; respData then
 * opens the application screen with roleId. Returning from the protocol screen with IS_AGREEMENT
 * ticks the checkbox on resume, and a settle-success event from MyEventBus closes the host
 * activity.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ApplySettledCheckAppointment;
import com.telvivo.qunyanzhujia.entity.LabelBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.eventInterface.ApplySettleSuccessListener;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class ApplySettledCheckFragment extends BaseFragment implements View.OnClickListener, ApplySettleSuccessListener {

  public static ApplySettledCheckFragment newInstance() {
    ApplySettledCheckFragment applySettledCheckFragment = new ApplySettledCheckFragment();
    return applySettledCheckFragment;
  }

  private ApplySettledCheckAppointment appointment = new ApplySettledCheckAppointment(this);

  /**
   * Holds the last IS_AGREEMENT value from the protocol screen. onResume ticks the box while it is
   * true but never unticks it.
   */
  private boolean isAgreement = false;
  /**
   * Id of the label chosen in the picker. It stays 0 until a choice is made, but submit is refused
   * while the role text is empty.
   */
  private int roleId;
  private TextView apply_settled_check_txt_role;
  private LinearLayout apply_settled_check_layout_role;
  private CheckBox apply_settled_check_check_box;
  private TextView apply_settled_check_txt_protocol;
  private Button apply_settled_check_btn_sure;
  /**
   * Starts empty and is replaced by respLabelList. A null reply becomes an empty list, so the
   * picker and its listener can still iterate it and take its size.
   */
  private List<LabelBean> roleList = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.frag_apply_settled_check, container, false);

    return super.onCreateView(inflater, contentView, savedInstanceState);
  }

  @Override
  protected void initView(View root) {
    apply_settled_check_txt_role = (TextView) root.findViewById(R.id.apply_settled_check_txt_role);
    apply_settled_check_layout_role = (LinearLayout) root.findViewById(R.id.apply_settled_check_layout_role);
    apply_settled_check_check_box = (CheckBox) root.findViewById(R.id.apply_settled_check_check_box);
    apply_settled_check_txt_protocol = (TextView) root.findViewById(R.id.apply_settled_check_txt_protocol);
    apply_settled_check_btn_sure = (Button) root.findViewById(R.id.apply_settled_check_btn_sure);

    // Registers this fragment as the receiver of applySettleSuccess, which closes the host
    // activity.
    MyEventBus.setApplySettleSuccessListener(this);
  }

  @Override
  public void loadData() {
    appointment.labelList();
  }

  @Override
  protected void setListener() {
    apply_settled_check_layout_role.setOnClickListener(this);
    apply_settled_check_btn_sure.setOnClickListener(this);
    apply_settled_check_txt_protocol.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.apply_settled_check_layout_role:
        showRolePickerView();
        break;
      case R.id.apply_settled_check_txt_protocol:
        AppPageDispatch.beginProtocolActivity(this, 100);
        break;
      case R.id.apply_settled_check_btn_sure:
        String role = apply_settled_check_txt_role.getText().toString();
        // Checks run in order, role first and then the agreement box; the first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(role)) {
          showToast("请选择服务方角色");
          return;
        }
        boolean checked = apply_settled_check_check_box.isChecked();
        if (!checked) {
          showToast("请阅读并同意服务协议");
          return;
        }

        // The request carries no role; roleId is used only when respData opens the next screen.
        appointment.addApplicationCheck();
        break;
    }
  }

  public void respLabelList(List<LabelBean> list) {
    this.roleList = list;
    if (this.roleList == null) {
      this.roleList = new ArrayList<>();
    }
  }

  public void respData() {
    AppPageDispatch.beginApplySettledActivity(getActivity(), roleId);
  }

  private OptionsPickerView rolePickerView;

  private OnOptionsSelectListener rolePickerViewSelectListener = new OnOptionsSelectListener() {
    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
      // Guards the index against roleList, which can be empty, for example before the labels
      // arrive, or may have been replaced by respLabelList after the picker was built.
      if (options1 < 0 || options1 >= roleList.size()) {
        return;
      }
      String role = roleList.get(options1).getName();
      roleId = roleList.get(options1).getId();
      apply_settled_check_txt_role.setText(role);
    }
  };

  private CustomListener rolePickerViewCustomListener = new CustomListener() {
    @Override
    public void customLayout(View v) {
      View txtCancel = Views.find(v, R.id.picker_view_txt_cancel);
      txtCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          rolePickerView.dismiss();
        }
      });
      View txtSure = Views.find(v, R.id.picker_view_txt_sure);
      txtSure.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Delivers the current wheel index to rolePickerViewSelectListener before the picker
          // closes.
          rolePickerView.returnData();
          rolePickerView.dismiss();
        }
      });
    }
  };

  private void showRolePickerView() {
    List<String> roleNameList = new ArrayList<>();
    // Names are copied in list order, so wheel index i maps back to roleList.get(i) in the select
    // listener.
    for (LabelBean labelBean : roleList) {
      String name = labelBean.getName();
      roleNameList.add(name);
    }
    OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), rolePickerViewSelectListener);
    builder.setLayoutRes(R.layout.layout_picke_view_option, rolePickerViewCustomListener)
      .setContentTextSize(14)
      .setLineSpacingMultiplier(2.5f)
      .build();
    rolePickerView = builder.build();
    rolePickerView.setPicker(roleNameList);
    rolePickerView.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 100:
        if (resultCode == Activity.RESULT_OK) {
          // Only request code 100 with RESULT_OK is read; a result without extras leaves
          // isAgreement as it was.
          Bundle extras = data.getExtras();
          if (extras == null) {
            return;
          }
          isAgreement = extras.getBoolean("IS_AGREEMENT");
        }
        break;
    }
  }

  @Override
  public void applySettleSuccess() {
    getActivity().finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    // onActivityResult is delivered before onResume, so an agreement accepted on the protocol
    // screen is shown as soon as this screen returns.
    if (isAgreement) {
      apply_settled_check_check_box.setChecked(true);
    }
  }

}

/*
 * Lets a user who already holds one service role apply for the other one. onCreate reads the
 * IS_COACH extra from the host activity's intent. initData uses it to put a single role in
 * roleList: referee when the extra is "1" and coach otherwise. The picker shows that list, the
 * chosen name goes into the role text view, and the sure button turns that text into a type code
 * for the application request. Both replies, success and failure, close the host activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AlreadyApplySettledAppointment;

import java.util.ArrayList;
import java.util.List;

public class AlreadyApplySettledFragment extends BaseFragment implements View.OnClickListener {

  public static AlreadyApplySettledFragment newInstance() {
    AlreadyApplySettledFragment alreadyApplySettledFragment = new AlreadyApplySettledFragment();
    return alreadyApplySettledFragment;
  }

  private AlreadyApplySettledAppointment appointment = new AlreadyApplySettledAppointment(AlreadyApplySettledFragment.this);

  /**
   * Type code sent with the application; it is set only from the role text at the moment of
   * submit.
   */
  private String type;
  /**
   * Raw IS_COACH extra; initData compares it with "1".
   */
  private String is_coach;
  private LinearLayout already_apply_settled_layout_role;
  private List<String> roleList = new ArrayList<>();
  private OptionsPickerView rolePickerView;
  private TextView already_apply_settled_txt_role;
  private Button already_apply_settled_btn_sure;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    is_coach = getActivity().getIntent().getStringExtra("IS_COACH");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.frag_already_apply_settled, container, false);

    return super.onCreateView(inflater, contentView, savedInstanceState);
  }

  @Override
  protected void initView(View root) {
    already_apply_settled_layout_role = (LinearLayout) root.findViewById(R.id.already_apply_settled_layout_role);
    already_apply_settled_txt_role = (TextView) root.findViewById(R.id.already_apply_settled_txt_role);
    already_apply_settled_btn_sure = (Button) root.findViewById(R.id.already_apply_settled_btn_sure);
  }

  @Override
  public void loadData() {
    initData();
  }

  @Override
  protected void setListener() {
    already_apply_settled_layout_role.setOnClickListener(this);
    already_apply_settled_btn_sure.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.already_apply_settled_layout_role:
        showRolePickerView();
        break;
      case R.id.already_apply_settled_btn_sure:
        String role = already_apply_settled_txt_role.getText().toString();
        // The displayed role text maps to type "0" for coach and "1" for referee. With nothing
        // picked, the user is asked to choose a role and nothing is sent.
        if (role.equals("教练")) {
          type = "0";
        } else if (role.equals("裁判")) {
          type = "1";
        } else {
          showToast("请选择角色");
          break;
        }
        // This line is reached only when the text matched one of the two roles, so type is always
        // set by then.
        appointment.addApplication(type);
        break;
    }
  }

  public void respApplySuccess() {
    // Success shows a toast before closing; failure only closes.
    showToast("申请成功");
    getActivity().finish();
  }

  public void respApplyFailure() {
    getActivity().finish();
  }

  private void initData() {
    // initData runs from loadData, after onCreate has read is_coach. It adds one entry per call.
    if (is_coach.equals("1")) {
      roleList.add("裁判");
    } else {
      roleList.add("教练");
    }
  }

  private OnOptionsSelectListener rolePickerViewSelectListener = new OnOptionsSelectListener() {
    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
      // options1 is the wheel index into roleList, so with the single entry it is 0.
      String role = roleList.get(options1);
      already_apply_settled_txt_role.setText(role);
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
          // returnData passes the current wheel selection to rolePickerViewSelectListener, which
          // writes the role text; dismiss then closes the picker.
          rolePickerView.returnData();
          rolePickerView.dismiss();
        }
      });
    }
  };

  private void showRolePickerView() {
    // A new picker is built on each tap and bound to the current roleList.
    OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), rolePickerViewSelectListener);
    builder.setLayoutRes(R.layout.layout_picke_view_option, rolePickerViewCustomListener)
      .setContentTextSize(14)
      .setLineSpacingMultiplier(2.5f)
      .build();
    rolePickerView = builder.build();
    rolePickerView.setPicker(roleList);
    rolePickerView.show();
  }

}

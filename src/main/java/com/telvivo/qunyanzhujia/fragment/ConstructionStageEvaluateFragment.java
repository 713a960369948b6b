/*
 * Collects a free-text evaluation and a one-to-three choice for the turnover stage, then submits
 * them together with an ID taken from the host activity's intent. onCreate reads the ID and
 * initView binds the views and the commit button. The click handler checks the text, derives the
 * score and passes the ID, text and score to the appointment object. respEvaluate then reports
 * success and closes the activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ConstructionStageEvaluateAppointment;

/**
 * Description: 施工移交环节评价
 */
public class ConstructionStageEvaluateFragment extends BaseFragment {
    /**
     * Holds a reference to this fragment and is created at field initialisation, before onCreate;
     * every submission goes through it.
     */
    private ConstructionStageEvaluateAppointment appointment = new ConstructionStageEvaluateAppointment(this);

    private EditText construction_stage_evaluate_txt_comment;
    private RadioGroup construction_stage_evaluate_radio_group_comment;
    private RadioButton construction_stage_evaluate_radio_button_one;
    private RadioButton construction_stage_evaluate_radio_button_two;
    private RadioButton construction_stage_evaluate_radio_button_three;

    //从所在Activity的Intent中取得的ID
    private int id;

    public static ConstructionStageEvaluateFragment newInstance() {
        ConstructionStageEvaluateFragment fragment = new ConstructionStageEvaluateFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the host activity must already be attached. If the intent carries
        // no "ID" extra, the value is 0, and 0 is what gets submitted.
        id = getActivity().getIntent().getIntExtra("ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_construction_stage_evaluate, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View root) {
        construction_stage_evaluate_txt_comment = (EditText) root.findViewById(R.id.construction_stage_evaluate_txt_comment);
        construction_stage_evaluate_radio_group_comment = (RadioGroup) root.findViewById(R.id.construction_stage_evaluate_radio_group_comment);
        construction_stage_evaluate_radio_button_one = (RadioButton) root.findViewById(R.id.construction_stage_evaluate_radio_button_one);
        construction_stage_evaluate_radio_button_two = (RadioButton) root.findViewById(R.id.construction_stage_evaluate_radio_button_two);
        construction_stage_evaluate_radio_button_three = (RadioButton)root.findViewById(R.id.construction_stage_evaluate_radio_button_three);
        Views.find(root,R.id.construction_stage_evaluate_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求接口
                String content = construction_stage_evaluate_txt_comment.getText().toString();
                // An empty field stops the submission with a toast. Text made only of spaces is
                // not empty for TextUtils.isEmpty, so it passes this check.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入评价内容");
                    return;
                }
                // The three buttons are checked in order and the first checked one maps to "1",
                // "2" or "3". If none is checked, score stays "" and the request is still sent.
                String score = "";
                if (construction_stage_evaluate_radio_button_one.isChecked()){
                    score = "1";
                }else if (construction_stage_evaluate_radio_button_two.isChecked()){
                    score = "2";
                }else if (construction_stage_evaluate_radio_button_three.isChecked()){
                    score = "3";
                }
                // The text is sent exactly as typed, without trimming.
                appointment.turnoverStageEval(id,content,score);
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Shows a success toast and then finishes the host activity, so getActivity() must still
     * return a non-null activity when this runs.
     */
    public void respEvaluate() {
        showToast("提交成功");
        getActivity().finish();
    }
}

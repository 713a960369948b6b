/*
 * Shows five message categories, each with a count badge, and opens the matching list screen when
 * a category row is tapped. Every onResume asks MessageAppointment for fresh counts. The answer
 * arrives in respNews, which hides all badges and then shows only those whose count is above zero.
 * setListener routes all five row clicks to onClick, which picks the target screen from the view
 * id.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MessageAppointment;
import com.telvivo.qunyanzhujia.entity.NewsBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    //消息中心
    private MessageAppointment appointment = new MessageAppointment(this);
    /**
     * Each category has a clickable row and a TextView badge for its count. The pairs are looked
     * up in initView, and only respNews changes the badges.
     */
    private LinearLayout message_layout_zan;
    private TextView message_txt_zan_num;
    private LinearLayout message_layout_comment;
    private TextView message_txt_comment_num;
    private LinearLayout message_layout_confirm;
    private TextView message_txt_confirm_num;
    private LinearLayout message_layout_repair;
    private TextView message_txt_repair_num;
    private LinearLayout message_layout_system_message;
    private TextView message_txt_system_message_num;


    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message, container, false);
        // The inflated layout goes to the base class as its container argument, and the base
        // class's returned view is what the fragment shows.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        message_layout_zan = (LinearLayout) view.findViewById(R.id.message_layout_zan);
        message_txt_zan_num = (TextView) view.findViewById(R.id.message_txt_zan_num);
        message_layout_comment = (LinearLayout) view.findViewById(R.id.message_layout_comment);
        message_txt_comment_num = (TextView) view.findViewById(R.id.message_txt_comment_num);
        message_layout_confirm = (LinearLayout) view.findViewById(R.id.message_layout_confirm);
        message_txt_confirm_num = (TextView) view.findViewById(R.id.message_txt_confirm_num);
        message_layout_repair = (LinearLayout) view.findViewById(R.id.message_layout_repair);
        message_txt_repair_num = (TextView) view.findViewById(R.id.message_txt_repair_num);
        message_layout_system_message = (LinearLayout) view.findViewById(R.id.message_layout_system_message);
        message_txt_system_message_num = (TextView) view.findViewById(R.id.message_txt_system_message_num);
    }


    @Override
    protected void setListener() {
        // All rows share this fragment as their listener, so onClick needs a case for every row id
        // registered here; an unmatched id does nothing.
        message_layout_zan.setOnClickListener(this);
        message_layout_comment.setOnClickListener(this);
        message_layout_confirm.setOnClickListener(this);
        message_layout_repair.setOnClickListener(this);
        message_layout_system_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_layout_zan:
                // Likes and comments open the same screen, differing only in the string argument
                // ZAN or COMMENT.
                AppPageDispatch.beginMessageZanCommentActivity(getActivity(),"ZAN");
                break;
            case R.id.message_layout_comment:
                AppPageDispatch.beginMessageZanCommentActivity(getActivity(),"COMMENT");
                break;
            case R.id.message_layout_confirm:
                // Confirm, repair and system rows each open their own screen with no extra
                // argument.
                AppPageDispatch.beginMessageConfirmActivity(getActivity());
                break;
            case R.id.message_layout_repair:
                AppPageDispatch.beginMessageRepairActivity(getActivity());
                break;
            case R.id.message_layout_system_message:
                AppPageDispatch.beginMessageSystemMessageActivity(getActivity());
                break;
        }
    }

    /**
     * newsBean must not be null, since its getters are called without a check.
     */
    public void respNews(NewsBean newsBean) {
        // Hiding every badge first clears counts that have dropped to zero since the last resume.
        // For example, a like count of 3 shows "3"; a later count of 0 leaves the badge hidden
        // instead of still showing "3".
        message_txt_zan_num.setVisibility(View.GONE);
        message_txt_comment_num.setVisibility(View.GONE);
        message_txt_confirm_num.setVisibility(View.GONE);
        message_txt_repair_num.setVisibility(View.GONE);
        message_txt_system_message_num.setVisibility(View.GONE);
        if (newsBean.getGoodNum() > 0) {
            message_txt_zan_num.setVisibility(View.VISIBLE);
            // String.valueOf is needed because setText with a bare int is taken as a string
            // resource id.
            message_txt_zan_num.setText(String.valueOf(newsBean.getGoodNum()));
        }
        if (newsBean.getCommentNum() > 0) {
            message_txt_comment_num.setVisibility(View.VISIBLE);
            message_txt_comment_num.setText(String.valueOf(newsBean.getCommentNum()));
        }
        if (newsBean.getComfirmNum() > 0) {
            message_txt_confirm_num.setVisibility(View.VISIBLE);
            message_txt_confirm_num.setText(String.valueOf(newsBean.getComfirmNum()));
        }
        if (newsBean.getRepairNum() > 0) {
            message_txt_repair_num.setVisibility(View.VISIBLE);
            message_txt_repair_num.setText(String.valueOf(newsBean.getRepairNum()));
        }
        if (newsBean.getSystemNum() > 0) {
            message_txt_system_message_num.setVisibility(View.VISIBLE);
            message_txt_system_message_num.setText(String.valueOf(newsBean.getSystemNum()));
        }
    }

    /**
     * Nothing is loaded here; the counts are fetched in onResume instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any category screen fetches the counts again.
        appointment.news();
    }
}

/*
 * Shows one order's details, fetched by the ID passed in the host activity's intent, and offers
 * the action that fits the order's state. onResume asks the appointment object for the order, and
 * respData fills the views and sets the labels on the operation button and the left/right text
 * pair. onClick then chooses an action by reading those labels back. Each action goes through the
 * appointment object and ends in a public resp* method, which reloads the order, shows a toast or
 * starts another screen such as payment. The fragment shares one MediaPlayerUtil singleton between
 * the demand voice and the list of communication voices.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.RobOrderDetailAppointment;
import com.telvivo.qunyanzhujia.dialog.SettingNotificationDialog;
import com.telvivo.qunyanzhujia.entity.CreateTurnoverBean;
import com.telvivo.qunyanzhujia.entity.DemandInfoBean;
import com.telvivo.qunyanzhujia.entity.GrabDemandBean;
import com.telvivo.qunyanzhujia.entity.MediaUrlBean;
import com.telvivo.qunyanzhujia.entity.OperateDemandBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.SitDemandBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the order id, the list type and the last loaded DemandInfoBean as state. onClick and the
 * later resp* callbacks read that state, so they assume respData has run at least once.
 */
public class RobOrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Order id read from the intent extra "ID". It is 0 when the extra is missing. The same id
     * goes into every appointment request and every payment parameter bean built here.
     */
    private int id;
    /**
     * List type from the intent extra "TYPE". respData handles only "WAIT", which can offer
     * grabbing, and "MY", which shows contact, feedback, appeal, album and money rows. Any other
     * value skips both branches.
     */
    private String type;
    /**
     * Factory with no arguments. The fragment reads its inputs from the host activity's intent in
     * onCreate, not from fragment arguments.
     */
    public static RobOrderDetailFragment newInstance() {
        return new RobOrderDetailFragment();
    }

    /**
     * View references bound in initView. Most rows come as a LinearLayout container plus a
     * TextView, and respData shows or hides the container depending on whether the matching bean
     * field is empty.
     */
    private LinearLayout rob_order_detail_layout_msg_money;
    private TextView rob_order_detail_txt_msg_money;
    private LinearLayout rob_order_detail_layout_voice;
    private TextView rob_order_detail_txt_demand_voice;
    private RecyclerView rob_order_detail_voice_recyclerview;
    private TextView rob_order_detail_txt_order_No;
    private TextView rob_order_detail_txt_address;
    private LinearLayout rob_order_detail_layout_community_name;
    private TextView rob_order_detail_txt_community_name;
    private LinearLayout rob_order_detail_layout_style;
    private TextView rob_order_detail_txt_style;
    private LinearLayout rob_order_detail_layout_house_type;
    private TextView rob_order_detail_txt_house_type;
    private LinearLayout rob_order_detail_layout_renovation_time;
    private TextView rob_order_detail_txt_renovation_time;
    private TextView rob_order_detail_txt_demand_type;
    private LinearLayout rob_order_detail_layout_demand_voice;
    private TextView rob_order_detail_txt_budget;
    private TextView rob_order_detail_txt_area;
    private TextView rob_order_detail_txt_description;
    private LinearLayout rob_order_detail_layout_phone;
    private TextView rob_order_detail_txt_phone;
    private ImageView rob_order_detail_img_phone;
    private LinearLayout rob_order_detail_layout_feed_back_reason;
    private TextView rob_order_detail_txt_feed_back_reason;
    private LinearLayout rob_order_detail_layout_feedback_reply;
    private TextView rob_order_detail_txt_feedback_reply;
    private LinearLayout rob_order_detail_layout_appeal_status;
    private TextView rob_order_detail_txt_appeal_status;
    private LinearLayout rob_order_detail_layout_appeal_reason;
    private TextView rob_order_detail_txt_appeal_reason;
    private LinearLayout rob_order_detail_layout_appeal_plateReason;
    private TextView rob_order_detail_txt_appeal_plateReason;
    private LinearLayout rob_order_detail_layout_album;
    private RecyclerView rob_order_detail_album_recyclerview;
    private LinearLayout rob_order_detail_layout_sign_money;
    private TextView rob_order_detail_txt_sign_money;
    private LinearLayout rob_order_detail_layout_commission_price;
    private TextView rob_order_detail_txt_commission_price;
    private LinearLayout rob_order_detail_layout_operation;
    private Button rob_order_detail_btn;
    private LinearLayout rob_order_detail_layout_text_view;
    private TextView rob_order_detail_txt_left;
    private TextView rob_order_detail_txt_right;

    /**
     * Created at field initialisation with this fragment as its argument, so it exists before any
     * lifecycle callback issues a request through it.
     */
    private RobOrderDetailAppointment appointment = new RobOrderDetailAppointment(this);
    /**
     * Last order loaded by respData, null until the first response. Button, voice and commission
     * actions dereference it, so they depend on a completed load.
     */
    private DemandInfoBean infoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extras once per creation. A later intent delivered to the activity does
        // not change id or type.
        id = getActivity().getIntent().getIntExtra("ID", 0);
        type = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_rob_order_detail, container, false);
        // Hands the inflated layout to the base class as its container argument, and returns
        // whatever view the base class produces.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    /**
     * Binds every view reference. It has to run before setListener and before respData, because
     * both use these fields without null checks.
     */
    @Override
    protected void initView(View view) {
        rob_order_detail_layout_msg_money = view.findViewById(R.id.rob_order_detail_layout_msg_money);
        rob_order_detail_txt_msg_money = view.findViewById(R.id.rob_order_detail_txt_msg_money);
        rob_order_detail_layout_voice = view.findViewById(R.id.rob_order_detail_layout_voice);
        rob_order_detail_txt_demand_voice = view.findViewById(R.id.rob_order_detail_txt_demand_voice);
        rob_order_detail_voice_recyclerview = view.findViewById(R.id.rob_order_detail_voice_recyclerview);
        rob_order_detail_txt_order_No = view.findViewById(R.id.rob_order_detail_txt_order_No);
        rob_order_detail_txt_address = view.findViewById(R.id.rob_order_detail_txt_address);
        rob_order_detail_layout_community_name = view.findViewById(R.id.rob_order_detail_layout_community_name);
        rob_order_detail_txt_community_name = view.findViewById(R.id.rob_order_detail_txt_community_name);
        rob_order_detail_layout_style = view.findViewById(R.id.rob_order_detail_layout_style);
        rob_order_detail_txt_style = view.findViewById(R.id.rob_order_detail_txt_style);
        rob_order_detail_layout_house_type = view.findViewById(R.id.rob_order_detail_layout_house_type);
        rob_order_detail_txt_house_type = view.findViewById(R.id.rob_order_detail_txt_house_type);
        rob_order_detail_layout_renovation_time = view.findViewById(R.id.rob_order_detail_layout_renovation_time);
        rob_order_detail_txt_renovation_time = view.findViewById(R.id.rob_order_detail_txt_renovation_time);
        rob_order_detail_txt_demand_type = view.findViewById(R.id.rob_order_detail_txt_demand_type);
        rob_order_detail_layout_demand_voice = view.findViewById(R.id.rob_order_detail_layout_demand_voice);
        rob_order_detail_txt_budget = view.findViewById(R.id.rob_order_detail_txt_budget);
        rob_order_detail_txt_area = view.findViewById(R.id.rob_order_detail_txt_area);
        rob_order_detail_txt_description = view.findViewById(R.id.rob_order_detail_txt_description);
        rob_order_detail_layout_phone = view.findViewById(R.id.rob_order_detail_layout_phone);
        rob_order_detail_txt_phone = view.findViewById(R.id.rob_order_detail_txt_phone);
        rob_order_detail_img_phone = view.findViewById(R.id.rob_order_detail_img_phone);
        rob_order_detail_layout_feed_back_reason = view.findViewById(R.id.rob_order_detail_layout_feed_back_reason);
        rob_order_detail_txt_feed_back_reason = view.findViewById(R.id.rob_order_detail_txt_feed_back_reason);
        rob_order_detail_layout_feedback_reply = view.findViewById(R.id.rob_order_detail_layout_feedback_reply);
        rob_order_detail_txt_feedback_reply = view.findViewById(R.id.rob_order_detail_txt_feedback_reply);
        rob_order_detail_layout_appeal_status = view.findViewById(R.id.rob_order_detail_layout_appeal_status);
        rob_order_detail_txt_appeal_status = view.findViewById(R.id.rob_order_detail_txt_appeal_status);
        rob_order_detail_layout_appeal_reason = view.findViewById(R.id.rob_order_detail_layout_appeal_reason);
        rob_order_detail_txt_appeal_reason = view.findViewById(R.id.rob_order_detail_txt_appeal_reason);
        rob_order_detail_layout_appeal_plateReason = view.findViewById(R.id.rob_order_detail_layout_appeal_plateReason);
        rob_order_detail_txt_appeal_plateReason = view.findViewById(R.id.rob_order_detail_txt_appeal_plateReason);
        rob_order_detail_layout_album = view.findViewById(R.id.rob_order_detail_layout_album);
        rob_order_detail_album_recyclerview = view.findViewById(R.id.rob_order_detail_album_recyclerview);
        rob_order_detail_layout_sign_money = view.findViewById(R.id.rob_order_detail_layout_sign_money);
        rob_order_detail_txt_sign_money = view.findViewById(R.id.rob_order_detail_txt_sign_money);
        rob_order_detail_layout_commission_price = view.findViewById(R.id.rob_order_detail_layout_commission_price);
        rob_order_detail_txt_commission_price = view.findViewById(R.id.rob_order_detail_txt_commission_price);
        rob_order_detail_layout_operation = view.findViewById(R.id.rob_order_detail_layout_operation);
        rob_order_detail_btn = view.findViewById(R.id.rob_order_detail_btn);
        rob_order_detail_layout_text_view = view.findViewById(R.id.rob_order_detail_layout_text_view);
        rob_order_detail_txt_left = view.findViewById(R.id.rob_order_detail_txt_left);
        rob_order_detail_txt_right = view.findViewById(R.id.rob_order_detail_txt_right);
    }

    /**
     * Registers this fragment as the click listener. onClick tells the sources apart by view id,
     * and for the button and the text pair it also checks the current label.
     */
    @Override
    protected void setListener() {
        rob_order_detail_layout_demand_voice.setOnClickListener(this);
        rob_order_detail_btn.setOnClickListener(this);
        rob_order_detail_txt_left.setOnClickListener(this);
        rob_order_detail_txt_right.setOnClickListener(this);
        rob_order_detail_txt_phone.setOnClickListener(this);
        rob_order_detail_img_phone.setOnClickListener(this);
    }

    /**
     * Left empty on purpose: the order is loaded in onResume instead, so it is fetched again every
     * time the screen becomes visible.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the state after returning from the payment,
        // sign-order or construction screens started from here. It also means respData runs
        // repeatedly on the same views.
        appointment.demandInfo(id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player so audio does not keep playing once the fragment is no longer in
        // the foreground.
        MediaPlayerUtil.getInstance().stopPlayerV2();
    }

    @Override
    public void onClick(View v) {
        // The labels set in respData are the only record of which action the button or text pair
        // stands for. A label renamed there has to be renamed in the matching comparison here, or
        // the click does nothing.
        switch (v.getId()) {
            case R.id.rob_order_detail_btn:
                // Grabbing is confirmed in a dialog first; the request is only sent from the
                // dialog's OK handler.
                if (rob_order_detail_btn.getText().toString().equals("抢单")) {
                    showRobOrderDialog();
                }else if (rob_order_detail_btn.getText().toString().equals("查看交付")){
                    // turnoverId is stored as a string and parsed here. A non-numeric value would
                    // throw NumberFormatException.
                    AppPageDispatch.beginDeliveryDetailActivity(getActivity(), Integer.parseInt(infoBean.getTurnoverId()));
                }else if (rob_order_detail_btn.getText().toString().equals("填写资料")){
                    String address = rob_order_detail_txt_address.getText().toString().trim();
                    String phone = rob_order_detail_txt_phone.getText().toString().trim();
                    // Passes the address, area and phone as currently displayed rather than the
                    // bean values. The trailing 0 and the order id complete the arguments.
                    AppPageDispatch.beginAddSignOrderActivity(this, address, rob_order_detail_txt_area.getText().toString().trim(), phone, id, 0);
                }else if (rob_order_detail_btn.getText().toString().equals("交付")){
                    // The turnover is created from the grab-sheet id, not the order id.
                    // respCreateTurnover then opens the construction list for the returned
                    // turnover.
                    appointment.createTurnover(infoBean.getDemand_grab_sheet_id());
                }else if (rob_order_detail_btn.getText().toString().equals("申诉")){
                    showAppealDialog();
                }else if (rob_order_detail_btn.getText().toString().equals("支付佣金")){
                    // Sends the commission price, the order id and the literal "4". respWeChatPay
                    // later builds the payment parameters from the result.
                    appointment.weChatPay(infoBean.getCommission_price(), id, "4");
                }
                break;

            case R.id.rob_order_detail_layout_demand_voice:
                // Cycles through the player's three reported states. "stop" starts the demand
                // voice from the beginning, "play" pauses, and "pause" resumes. The label is
                // updated to match each step, and it goes back to "语音描述" when playback completes.
                if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                    rob_order_detail_txt_demand_voice.setText("正在播放");
                    // The completion callback only resets this label. If the shared player is
                    // taken over by a communication voice, this label is not reset by that
                    // playback.
                    MediaPlayerUtil.getInstance().startPlayerV2(infoBean.getDemand_voice(), new MediaPlayerUtil.OnPlayerComplete() {
                        @Override
                        public void playerComplete() {
                            rob_order_detail_txt_demand_voice.setText("语音描述");
                        }
                    });
                } else if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                    // Only the status string from the singleton is checked. It does not tell which
                    // clip is loaded, so pausing here also pauses a communication voice started
                    // from the list.
                    MediaPlayerUtil.getInstance().pausePlayer();
                    rob_order_detail_txt_demand_voice.setText("继续播放");
                } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                    MediaPlayerUtil.getInstance().continuePlayer();
                    rob_order_detail_txt_demand_voice.setText("正在播放");
                }
                break;

            // The left label is either "签单失败", which opens the sign dialog in fail mode, or
            // "反馈无效", which asks for a reason. Any other label is ignored.
            case R.id.rob_order_detail_txt_left:
                if (rob_order_detail_txt_left.getText().toString().equals("签单失败")){
                    showSignDialog("SIGN_FAIL");
                }else if (rob_order_detail_txt_left.getText().toString().equals("反馈无效")){
                    showFeedBackDialog();
                }
                break;

            // The right label is "签单成功" or "反馈有效". Unlike the left side, valid feedback needs no
            // reason, so it is sent straight away.
            case R.id.rob_order_detail_txt_right:
                if (rob_order_detail_txt_right.getText().toString().equals("签单成功")){
                    showSignDialog("SIGN_SUCCEED");
                }else if (rob_order_detail_txt_right.getText().toString().equals("反馈有效")){
                    // Callers pass 1 as the second argument with both feedback actions and 2 with
                    // the sign-fail action. The third argument is 1 here and 0 in both failing
                    // actions. The last string tells respOperateDemand which branch to take.
                    appointment.operateDemand(id, 1,1, null, "FEED_BACK_SUCCEED");
                }
                break;

            // Opens the dialer with the displayed number prefilled. ACTION_DIAL only fills in the
            // number, so the user still has to start the call.
            case R.id.rob_order_detail_img_phone:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // Example: a phone text of "13800000000" becomes the URI "tel:13800000000".
                intent.setData(Uri.parse("tel:" + rob_order_detail_txt_phone.getText().toString().trim()));
                // NEW_TASK is set on the intent even though it is started from the current
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Renders a freshly loaded order and keeps it in infoBean for later actions. Because it runs
     * on every resume, only some rows are reset first; the others are shown when their field is
     * present and are otherwise left as they were.
     */
    public void respData(DemandInfoBean infoBean) {
        this.infoBean = infoBean;

        // The communication voice list appears only when media entries exist. With an empty list
        // the section keeps its current visibility.
        if (infoBean.getMedia_url().size() > 0) {
            rob_order_detail_layout_voice.setVisibility(View.VISIBLE);
            loadCommunicationVoiceView(rob_order_detail_voice_recyclerview, infoBean.getMedia_url());
        }

        rob_order_detail_txt_order_No.setText(infoBean.getNo());
        rob_order_detail_txt_address.setText(infoBean.getB_recomend_address());
        // These four rows are hidden first and then re-shown only if their field is non-empty, so
        // a refresh where a field became empty hides the row again.
        rob_order_detail_layout_community_name.setVisibility(View.GONE);
        rob_order_detail_layout_style.setVisibility(View.GONE);
        rob_order_detail_layout_house_type.setVisibility(View.GONE);
        rob_order_detail_layout_renovation_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(infoBean.getCommunity_name())){
            rob_order_detail_layout_community_name.setVisibility(View.VISIBLE);
            rob_order_detail_txt_community_name.setText(infoBean.getCommunity_name());
        }
        // Maps the style code "1" to "9" to a fixed label. A non-empty code outside that range
        // makes the row visible but leaves its text unchanged.
        if (!TextUtils.isEmpty(infoBean.getManner())){
            rob_order_detail_layout_style.setVisibility(View.VISIBLE);
            if (infoBean.getManner().equals("1")){
                rob_order_detail_txt_style.setText("简约");
            }else if (infoBean.getManner().equals("2")){
                rob_order_detail_txt_style.setText("现代");
            }else if (infoBean.getManner().equals("3")){
                rob_order_detail_txt_style.setText("中式");
            }else if (infoBean.getManner().equals("4")){
                rob_order_detail_txt_style.setText("欧式");
            }else if (infoBean.getManner().equals("5")){
                rob_order_detail_txt_style.setText("北欧");
            }else if (infoBean.getManner().equals("6")){
                rob_order_detail_txt_style.setText("美式");
            }else if (infoBean.getManner().equals("7")){
                rob_order_detail_txt_style.setText("田园");
            }else if (infoBean.getManner().equals("8")){
                rob_order_detail_txt_style.setText("地中海");
            }else if (infoBean.getManner().equals("9")){
                rob_order_detail_txt_style.setText("其他");
            }
        }
        // House model codes "1" to "7" map to labels the same way. An unknown code shows the row
        // with its previous text.
        if (!TextUtils.isEmpty(infoBean.getHouse_model())){
            rob_order_detail_layout_house_type.setVisibility(View.VISIBLE);
            if (infoBean.getHouse_model().equals("1")){
                rob_order_detail_txt_house_type.setText("小户型");
            }else if (infoBean.getHouse_model().equals("2")){
                rob_order_detail_txt_house_type.setText("两居室");
            }else if (infoBean.getHouse_model().equals("3")){
                rob_order_detail_txt_house_type.setText("三居室");
            }else if (infoBean.getHouse_model().equals("4")){
                rob_order_detail_txt_house_type.setText("四居室");
            }else if (infoBean.getHouse_model().equals("5")){
                rob_order_detail_txt_house_type.setText("别墅");
            }else if (infoBean.getHouse_model().equals("6")){
                rob_order_detail_txt_house_type.setText("办公楼");
            }else if (infoBean.getHouse_model().equals("7")){
                rob_order_detail_txt_house_type.setText("其他");
            }
        }
        // Renovation time codes "1" to "8" map to ranges from within a week to "更多". An unmatched
        // code leaves the text as it was.
        if (!TextUtils.isEmpty(infoBean.getRenovation_time())){
            rob_order_detail_layout_renovation_time.setVisibility(View.VISIBLE);
            if (infoBean.getRenovation_time().equals("1")){
                rob_order_detail_txt_renovation_time.setText("一周内");
            }else if (infoBean.getRenovation_time().equals("2")){
                rob_order_detail_txt_renovation_time.setText("半月内");
            }else if (infoBean.getRenovation_time().equals("3")){
                rob_order_detail_txt_renovation_time.setText("一月内");
            }else if (infoBean.getRenovation_time().equals("4")){
                rob_order_detail_txt_renovation_time.setText("两月内");
            }else if (infoBean.getRenovation_time().equals("5")){
                rob_order_detail_txt_renovation_time.setText("三月内");
            }else if (infoBean.getRenovation_time().equals("6")){
                rob_order_detail_txt_renovation_time.setText("半年内");
            }else if (infoBean.getRenovation_time().equals("7")){
                rob_order_detail_txt_renovation_time.setText("一年内");
            }else if (infoBean.getRenovation_time().equals("8")){
                rob_order_detail_txt_renovation_time.setText("更多");
            }
        }

        rob_order_detail_txt_demand_type.setText(infoBean.getType_name());
        // The literal "无" is shown bare, and any other value gets the currency suffix. For
        // example, "5000" is shown as "5000元".
        if (infoBean.getBudget().equals("无")) {
            rob_order_detail_txt_budget.setText("无");
        }else {
            rob_order_detail_txt_budget.setText(infoBean.getBudget() + "元");
        }
        rob_order_detail_txt_area.setText(infoBean.getArea());
        rob_order_detail_txt_description.setText(infoBean.getDemand_context());
        // The tappable voice row is shown only when a voice URL exists, which keeps onClick from
        // starting playback of an empty demand voice.
        if (!TextUtils.isEmpty(infoBean.getDemand_voice())) {
            rob_order_detail_layout_demand_voice.setVisibility(View.VISIBLE);
        }

        // Example: a message money value of "2" is displayed as "2元". When the field is empty the
        // row is not touched.
        if (!TextUtils.isEmpty(infoBean.getMessage_money())){
            rob_order_detail_layout_msg_money.setVisibility(View.VISIBLE);
            rob_order_detail_txt_msg_money.setText(infoBean.getMessage_money() + "元");
        }

        // In the waiting list, only statuses "0" and "1" expose the grab button. Other statuses
        // leave the operation area in whatever state the layout or an earlier render left it.
        if (type.equals("WAIT")){
            if (infoBean.getStatus().equals("0") || infoBean.getStatus().equals("1")){
                rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                rob_order_detail_btn.setVisibility(View.VISIBLE);
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
                rob_order_detail_btn.setText("抢单");
            }
        }else if (type.equals("MY")){
            // Prefers real_tel and falls back to link_tel. The displayed number is what the dial
            // action and the sign-order screen later read.
            if (!TextUtils.isEmpty(infoBean.getReal_tel())){
                rob_order_detail_layout_phone.setVisibility(View.VISIBLE);
                rob_order_detail_txt_phone.setText(infoBean.getReal_tel());
            }else if (!TextUtils.isEmpty(infoBean.getLink_tel())){
                rob_order_detail_layout_phone.setVisibility(View.VISIBLE);
                rob_order_detail_txt_phone.setText(infoBean.getLink_tel());
            }

            // Feedback reason and reply each get a row only when present.
            if (!TextUtils.isEmpty(infoBean.getReason())){
                rob_order_detail_layout_feed_back_reason.setVisibility(View.VISIBLE);
                rob_order_detail_txt_feed_back_reason.setText(infoBean.getReason());
            }

            if (!TextUtils.isEmpty(infoBean.getFeedback_reply())){
                rob_order_detail_layout_feedback_reply.setVisibility(View.VISIBLE);
                rob_order_detail_txt_feedback_reply.setText(infoBean.getFeedback_reply());
            }

            // Appeal status "0", "1" and "2" map to in-progress, succeeded and rejected labels.
            // The row becomes visible for any non-empty status.
            if (!TextUtils.isEmpty(infoBean.getAppeal_status())){
                rob_order_detail_layout_appeal_status.setVisibility(View.VISIBLE);
                if (infoBean.getAppeal_status().equals("0")){
                    rob_order_detail_txt_appeal_status.setText("申诉中");
                }else if (infoBean.getAppeal_status().equals("1")){
                    rob_order_detail_txt_appeal_status.setText("申诉成功");
                }else if (infoBean.getAppeal_status().equals("2")){
                    rob_order_detail_txt_appeal_status.setText("申诉驳回");
                }
            }

            if (!TextUtils.isEmpty(infoBean.getAppeal_reason())){
                rob_order_detail_layout_appeal_reason.setVisibility(View.VISIBLE);
                rob_order_detail_txt_appeal_reason.setText(infoBean.getAppeal_reason());
            }

            if (!TextUtils.isEmpty(infoBean.getAppeal_plateReason())){
                rob_order_detail_layout_appeal_plateReason.setVisibility(View.VISIBLE);
                rob_order_detail_txt_appeal_plateReason.setText(infoBean.getAppeal_plateReason());
            }

            // The album section is built only if at least one of the four URL fields is non-empty.
            if (!TextUtils.isEmpty(infoBean.getContract_url()) || !TextUtils.isEmpty(infoBean.getBudget_url()) || !TextUtils.isEmpty(infoBean.getDrawing_url()) || !TextUtils.isEmpty(infoBean.getChange_table_url())) {
                rob_order_detail_layout_album.setVisibility(View.VISIBLE);
                // Album entries are built in a fixed order: contract, budget, drawing, change
                // table. A missing field is skipped, so the list holds between one and four
                // entries.
                List<MyAlbumBean> list = new ArrayList<>();
                // Each pass of the loop handles exactly one of the four sources, chosen by the
                // index.
                for (int i=0; i<4; i++){
                    MyAlbumBean bean = new MyAlbumBean();
                    if (i==0){
                        if (!TextUtils.isEmpty(infoBean.getContract_url())) {
                            bean.setAlbumName("合同相册");
                            // The field holds comma-separated URLs. Example: "a.jpg,b.jpg" becomes
                            // a two-element array; a[0] is used as the album cover and the whole
                            // array is passed to the album screen.
                            bean.setUrl(infoBean.getContract_url().split(","));
                            list.add(bean);
                        }
                    }else if (i==1){
                        if (!TextUtils.isEmpty(infoBean.getBudget_url())) {
                            bean.setAlbumName("预算表相册");
                            bean.setUrl(infoBean.getBudget_url().split(","));
                            list.add(bean);
                        }
                    }else if (i==2){
                        if (!TextUtils.isEmpty(infoBean.getDrawing_url())) {
                            bean.setAlbumName("图纸相册");
                            bean.setUrl(infoBean.getDrawing_url().split(","));
                            list.add(bean);
                        }
                    }else if (i==3){
                        if (!TextUtils.isEmpty(infoBean.getChange_table_url())) {
                            bean.setAlbumName("变更表相册");
                            bean.setUrl(infoBean.getChange_table_url().split(","));
                            list.add(bean);
                        }
                    }
                }
                // A new adapter is created on each render. loadAlbumView makes sure the grid
                // decoration is not added twice.
                loadAlbumView(rob_order_detail_album_recyclerview, list);
            }

            // Sign money and commission price are shown as received, with no unit appended, unlike
            // budget and message money.
            if (!TextUtils.isEmpty(infoBean.getSign_money())){
                rob_order_detail_layout_sign_money.setVisibility(View.VISIBLE);
                rob_order_detail_txt_sign_money.setText(infoBean.getSign_money());
            }

            // The commission shown here is the same value that the "支付佣金" action sends and that
            // respWeChatPay uses as the amount to pay.
            if (!TextUtils.isEmpty(infoBean.getCommission_price())){
                rob_order_detail_layout_commission_price.setVisibility(View.VISIBLE);
                rob_order_detail_txt_commission_price.setText(infoBean.getCommission_price());
            }


            // user_status selects the operation UI. "2" and "3" show the two-text pair; "4", "5"
            // and "7" show the single button with a label; "8", "10" and any other value hide the
            // whole operation area.
            if (infoBean.getUser_status().equals("2")){
                //反馈无效 或 有效
                rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                rob_order_detail_btn.setVisibility(View.GONE);
                rob_order_detail_layout_text_view.setVisibility(View.VISIBLE);
                rob_order_detail_txt_left.setText("反馈无效");
                rob_order_detail_txt_right.setText("反馈有效");
            }else if (infoBean.getUser_status().equals("3")){
                //签单失败 或 成功
                rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                rob_order_detail_btn.setVisibility(View.GONE);
                rob_order_detail_layout_text_view.setVisibility(View.VISIBLE);
                rob_order_detail_txt_left.setText("签单失败");
                rob_order_detail_txt_right.setText("签单成功");
            }else if (infoBean.getUser_status().equals("4")){
                //申诉
                if (!TextUtils.isEmpty(infoBean.getAppeal_status()) && "0".equals(infoBean.getAppeal_status())) {
                    // While an appeal is pending, status "0", every operation view is hidden and a
                    // notice dialog is shown. Since respData runs on each resume, the notice
                    // appears again every time the screen returns.
                    rob_order_detail_layout_operation.setVisibility(View.GONE);
                    rob_order_detail_btn.setVisibility(View.GONE);
                    rob_order_detail_layout_text_view.setVisibility(View.GONE);
                    rob_order_detail_btn.setText("申诉");
                    showTipsDialog();
                } else {
                    // With no appeal or a finished one, the button offers a new appeal. Clicking
                    // it opens the appeal reason dialog.
                    rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                    rob_order_detail_btn.setVisibility(View.VISIBLE);
                    rob_order_detail_layout_text_view.setVisibility(View.GONE);
                    rob_order_detail_btn.setText("申诉");
                }
            }else if (infoBean.getUser_status().equals("5")){
                //填写资料
                rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                rob_order_detail_btn.setVisibility(View.VISIBLE);
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
                rob_order_detail_btn.setText("填写资料");
            }else if (infoBean.getUser_status().equals("7")){
                //支付佣金
                rob_order_detail_layout_operation.setVisibility(View.VISIBLE);
                // The operation area and the button are shown, so the "支付佣金" branch in
                // onClick can be reached from this state.
                rob_order_detail_btn.setVisibility(View.VISIBLE);
                // Hides the text pair so that only one kind of operation control is visible at a
                // time.
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
                rob_order_detail_btn.setText("支付佣金");
            }else if (infoBean.getUser_status().equals("8")){
                // Statuses "8" and "10" hide the operation area completely. The label written to
                // the hidden button is never shown.
                rob_order_detail_layout_operation.setVisibility(View.GONE);
                rob_order_detail_btn.setVisibility(View.GONE);
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
                rob_order_detail_btn.setText("哈哈");
            }else if (infoBean.getUser_status().equals("10")){
                rob_order_detail_layout_operation.setVisibility(View.GONE);
                rob_order_detail_btn.setVisibility(View.GONE);
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
                rob_order_detail_btn.setText("哈哈");
            }else {
                // Any other user status hides all operation controls without changing the button
                // label.
                rob_order_detail_layout_operation.setVisibility(View.GONE);
                rob_order_detail_btn.setVisibility(View.GONE);
                rob_order_detail_layout_text_view.setVisibility(View.GONE);
            }
        }

        // 自己发布且非推荐的订单：隐藏相册、签单金额和操作按钮
        if ("true".equals(infoBean.getIs_self()) && !infoBean.isIs_be_recommend()) {
            // Checked after both type branches, so it overrides them. For the user's own order
            // that is not a recommendation, the album, the sign money and the button are hidden
            // whatever was decided above.
            rob_order_detail_layout_album.setVisibility(View.GONE);
            rob_order_detail_layout_sign_money.setVisibility(View.GONE);
            rob_order_detail_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Result of the grab request. A non-VIP user has to pay before the grab counts, while a VIP
     * gets the success toast straight away.
     */
    public void respGrabDemand(GrabDemandBean demandBean){
        // Values other than "0" and "1" fall through without any feedback.
        if (demandBean.getIs_vip().equals("0")){//不是vip用户需跳转至支付页面
            PayParamsBean bean = new PayParamsBean();
            bean.setCreateOrderType("1");
            bean.setId(String.valueOf(id));
            bean.setPay_money(demandBean.getMoney());
            bean.setIs_need_wechat_pay(demandBean.getIs_need_wechat_pay());
            bean.setWechat_money(demandBean.getWechat_money());
            bean.setTagPrimary("RobOrderDetailFragment");
            bean.setTagSecondary("RobOrder");

            // Order type "1" and request code 500 mark the grab payment. onActivityResult looks
            // for code 500 to show the same success toast the VIP path shows.
            AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(bean), 500);
        }else if (demandBean.getIs_vip().equals("1")){//是vip用户直接显示抢单成功
            // The second toast argument is 1 here and in onActivityResult, unlike the
            // single-argument toasts used elsewhere.
            showToast("抢单成功！请在24小时内进行反馈，否则超时视为反馈有效并扣费", 1);
        }
    }

    /**
     * Builds the commission payment with order type "2" and the "SignOrder" tag, then opens the
     * payment screen with request code 501.
     */
    public void respWeChatPay(WeChatPayBean weChatPayBean){
        PayParamsBean bean = new PayParamsBean();
        bean.setCreateOrderType("2");
        bean.setId(String.valueOf(id));
        // The amount comes from the stored infoBean, not from the response, so infoBean must still
        // hold the order this payment belongs to.
        bean.setPay_money(infoBean.getCommission_price());
        bean.setIs_need_wechat_pay(weChatPayBean.getIs_need_wechat_pay());
        bean.setWechat_money(weChatPayBean.getWechat_money());
        bean.setTagPrimary("RobOrderDetailFragment");
        bean.setTagSecondary("SignOrder");

        // No branch in onActivityResult handles 501. The state refreshes through the reload in
        // onResume.
        AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(bean), 501);
    }

    /**
     * Handles every operateDemand result, told apart by the status tag the caller passed. Each
     * branch except sign success reloads the order so the operation UI moves to the next state.
     */
    public void respOperateDemand(OperateDemandBean bean, String status){
        // The tag strings compared here are the same literals passed in showSignDialog, onClick
        // and showFeedBackDialog; they must match exactly.
        if (status.equals("SIGN_FAIL")){//签单失败
            showToast("签单失败");
            appointment.demandInfo(id);
        }else if (status.equals("SIGN_SUCCEED")){//签单成功
            showToast("签单成功");
            // After a successful sign, the fragment goes straight to the sign-order form with the
            // address, area and phone shown on screen. No reload happens here; the onResume reload
            // runs on return.
            String address = rob_order_detail_txt_address.getText().toString().trim();
            String phone = rob_order_detail_txt_phone.getText().toString().trim();
            AppPageDispatch.beginAddSignOrderActivity(this, address, rob_order_detail_txt_area.getText().toString().trim(), phone, id, 0);
        }else if (status.equals("FEED_BACK_SUCCEED")){//反馈有效
            // The toast wording depends on whether the user is a VIP. The "1" message tells the
            // user the feedback amount was taken from the balance.
            if (bean.getIs_vip().equals("0")){
                showToast("反馈成功");
            }else if (bean.getIs_vip().equals("1")){
                showToast("反馈成功，反馈金额已从余额中支付");
            }
            // The reload replaces the valid/invalid text pair with whatever the next user_status
            // calls for.
            appointment.demandInfo(id);
        }else if (status.equals("FEED_BACK_FAIL")){//反馈无效
            appointment.demandInfo(id);
        }
    }

    /**
     * After an appeal is submitted, the reload brings in appeal status "0", which hides the button
     * and shows the pending-appeal notice.
     */
    public void respAppeal(){
        showToast("申诉成功");
        appointment.demandInfo(id);
    }

    /**
     * Opens the construction list for the returned turnover id. The host activity is passed rather
     * than the fragment, so no result is routed back here.
     */
    public void respCreateTurnover(CreateTurnoverBean turnoverBean){
        AppPageDispatch.beginCreateConstructionListActivity(getActivity(),turnoverBean.getTurnover_id());
    }

    /**
     * Result of tapping a communication voice row. If no payment is needed the clip plays and the
     * row's label follows playback; otherwise a payment for that media item opens.
     */
    public void respSitDemand(SitDemandBean sitDemandBean, MediaUrlBean mediaUrlBean, BaseViewHolder holder){
        // Is_pay "0" plays directly; "1" requires payment. Any other value does nothing, and the
        // row keeps its label.
        if (sitDemandBean.getIs_pay().equals("0")) {
            holder.setText(R.id.item_common_txt_voice, "正在播放");
            MediaPlayerUtil.getInstance().startPlayerV2(mediaUrlBean.getMediaUrl(), new MediaPlayerUtil.OnPlayerComplete() {
                @Override
                public void playerComplete() {
                    holder.setText(R.id.item_common_txt_voice, "与客服沟通语音");
                }
            });
        } else if (sitDemandBean.getIs_pay().equals("1")) {
            // Order type "3" and the media id tell the payment screen that this payment unlocks a
            // single communication voice.
            PayParamsBean bean = new PayParamsBean();
            bean.setCreateOrderType("3");
            bean.setId(String.valueOf(id));
            bean.setMedia_id(String.valueOf(mediaUrlBean.getId()));
            bean.setPay_money(sitDemandBean.getMoney());
            bean.setIs_need_wechat_pay(sitDemandBean.getIs_need_wechat_pay());
            bean.setWechat_money(sitDemandBean.getWechat_money());
            bean.setTagPrimary("RobOrderDetailFragment");
            bean.setTagSecondary("SitDemand");

            // Request code 502 has no case in onActivityResult, so after paying the user taps the
            // row again to play it.
            AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(bean), 502);
        }

    }

    /**
     * Adapter position of the last tapped communication voice row, or -1 before any tap. A tap on
     * a different row starts a new request, and a tap on the same row only controls the player.
     */
    private int lastPosition = -1;
    /**
     * Builds a vertical list of communication voice rows. The first tap on a row asks the server
     * whether the clip may play, and later taps on the same row pause, resume or restart it.
     */
    public void loadCommunicationVoiceView(RecyclerView recyclerView, List<MediaUrlBean> data) {
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public int getItemViewType(int position) {
                // Every position gets its own view type, so RecyclerView never reuses one row's
                // holder for another. That keeps the holder passed to sitDemand tied to its row.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                // Each row shows a fixed label. The click callback is registered on the
                // item_common_layout_voice child view.
                BaseViewHolder holder1 = new BaseViewHolder(
                        LayoutInflater.from(RobOrderDetailFragment.this.getContext()).inflate(R.layout.item_common_voice, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                // bind always resets the label to the idle text, which is what
                                // notifyItemChanged relies on to clear the previously active row.
                                holder.setText(R.id.item_common_txt_voice, "与客服沟通语音");
                            }

                            @Override
                            public void onItemClick(final BaseViewHolder holder, View v, int position) {
                                // Data items are cast to MediaUrlBean, so the list passed to
                                // setData must hold only MediaUrlBean objects.
                                final MediaUrlBean bean = (MediaUrlBean) getData(position);
                                // Switching rows first rebinds the old row so its label goes back
                                // to idle. It then records the new position and asks sitDemand
                                // whether payment is needed; respSitDemand decides what happens
                                // next.
                                if (lastPosition != position) {
                                    notifyItemChanged(lastPosition);
                                    lastPosition = position;
                                   appointment.sitDemand(id, bean.getId(), bean, holder);
                                }else {
                                    // Same row tapped again: no new request is sent, and the
                                    // shared player state decides between pause, resume and a
                                    // fresh start.
                                    if (MediaPlayerUtil.getInstance().getStatus().equals("play")) {
                                        MediaPlayerUtil.getInstance().pausePlayer();
                                        holder.setText(R.id.item_common_txt_voice, "继续播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("pause")) {
                                        MediaPlayerUtil.getInstance().continuePlayer();
                                        holder.setText(R.id.item_common_txt_voice, "正在播放");
                                    } else if (MediaPlayerUtil.getInstance().getStatus().equals("stop")) {
                                        holder.setText(R.id.item_common_txt_voice, "正在播放");
                                        MediaPlayerUtil.getInstance().startPlayerV2(bean.getMediaUrl(), new MediaPlayerUtil.OnPlayerComplete() {
                                            @Override
                                            public void playerComplete() {
                                                holder.setText(R.id.item_common_txt_voice, "与客服沟通语音");
                                            }
                                        });
                                    }
                                }
                            }
                        });
                // Only taps on this child layout reach onItemClick.
                holder1.setItemChildViewClickListener(R.id.item_common_layout_voice);
                return holder1;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    // Gives only the last row a negative bottom offset of height_10dp, pulling the
                    // list's end up by that amount.
                    outRect.set(0, 0, 0, - RobOrderDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.height_10dp));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The decoration is added only while the view has none. Because respData runs on every
        // resume, adding it unconditionally would stack offsets.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(adapter.getItemDecoration());
        }
        // A new LinearLayoutManager is set on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Data is set after the adapter and layout manager are attached, so the first layout uses
        // the final configuration.
        adapter.setData(data);
    }

    /**
     * Shows the album entries as a three-column grid of cover images with titles. Tapping a cover
     * opens the album screen with all of that entry's URLs.
     */
    public void loadAlbumView(RecyclerView recyclerView, List<MyAlbumBean> data) {
        BaseAdapter adapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                return new BaseViewHolder(
                        LayoutInflater.from(RobOrderDetailFragment.this.getContext()).inflate(R.layout.item_rob_order_detail_album, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                MyAlbumBean bean = (MyAlbumBean) data;
                                // Uses the first URL as the cover. split always returns at least
                                // one element, so index 0 exists for any entry built in respData.
                                holder.setNetImage(R.id.item_rob_order_detail_img_photo, bean.getUrl()[0]);
                                holder.setText(R.id.item_rob_order_detail_txt_title, bean.getAlbumName());
                            }

                            @Override
                            public void onItemClick(final BaseViewHolder holder, View v, int position) {
                                // Reads from the adapter's current data at the clicked position
                                // and passes the whole URL array.
                                final MyAlbumBean bean = (MyAlbumBean) getData().get(position);
                                AppPageDispatch.beginRobOrderDetailAlbumActivity(RobOrderDetailFragment.this.getContext(), bean.getUrl());
                            }
                        });
            }
        };
        recyclerView.setAdapter(adapter);

        // Sets up the three-column grid once and adjusts it on later calls. On a RecyclerView with
        // no decorations, getItemDecorationAt(0) throws IndexOutOfBoundsException, so the catch
        // block does the first-time setup.
        try {
            // Also handles a null first decoration by doing the same full setup.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(
                        new GridSpacingItemDecoration(3,
                                getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                // On later calls the existing manager is assumed to be a GridLayoutManager. A
                // different type makes the cast throw, and the catch block then adds another
                // decoration and manager.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // If the span count is not 3, the first decoration is replaced by a fresh
                // three-column spacing decoration and the span count is set to 3. With 3 already
                // in place, nothing changes.
                if (layoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(
                            new GridSpacingItemDecoration(3,
                                    getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }
        }catch (Exception e){
            // First-time path: a spacing of view_margin_10dp between three columns without edge
            // spacing, a three-column grid manager, and fixed size.
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(3,
                            getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        // Data is applied last, after the grid configuration.
        adapter.setData(data);
    }

    /**
     * Confirmation before grabbing. Only OK sends grabDemand; cancel has no handler branch here.
     */
    private void showRobOrderDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                Views.<TextView>find(dialog, R.id.tv_notification_title).setText("抢单提示");
                Views.<TextView>find(dialog, R.id.tv_title).setText("确定抢单吗？");
                Views.<Button>find(dialog, R.id.ok_btn).setText("确定");
                Button cancel_btn = Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.ok_btn://抢单
                        // The grab request uses the order id; respGrabDemand handles the VIP and
                        // payment outcomes.
                        appointment.grabDemand(id);
                        break;
                }
            }
        });
        // Shown with the child fragment manager and no tag, so it is tied to this fragment's
        // lifecycle.
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Asks for a reason before marking feedback invalid.
     */
    private void showFeedBackDialog() {
        SettingNotificationDialog dialog = new SettingNotificationDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                Views.<TextView>find(dialog, R.id.dialog_setting_txt_title).setText("请输入反馈无效原因");
                Views.<Button>find(dialog, R.id.dialog_setting_btn_ok).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                Views.<Button>find(dialog, R.id.dialog_setting_btn_cancel).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.dialog_setting_btn_ok://确定
                        Dialog dialog1 = (Dialog) dialog;
                        EditText dialog_setting_txt_input = Views.find(dialog1, R.id.dialog_setting_txt_input);
                        // An empty reason shows a toast and returns without sending anything. Only
                        // the emptiness of the raw text is checked.
                        if (TextUtils.isEmpty(dialog_setting_txt_input.getText().toString())) {
                            showToast("请输入原因");
                            return;
                        }

                        // The keyboard is hidden before the request so it does not stay on screen.
                        hideSoftKeyboard(dialog1);
                        // Sends the typed reason with the fail tag, which makes respOperateDemand
                        // reload the order.
                        appointment.operateDemand(id, 1,0, dialog_setting_txt_input.getText().toString(), "FEED_BACK_FAIL");

                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Confirms a sign outcome. The status argument is captured by the click handler and decides
     * which request runs.
     */
    private void showSignDialog(String status) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                Views.<TextView>find(dialog, R.id.tv_notification_title).setText("签单操作提示");
                Views.<TextView>find(dialog, R.id.tv_title).setVisibility(View.GONE);
                Views.<Button>find(dialog, R.id.ok_btn).setText("确定");
                Button cancel_btn = Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.ok_btn:
                        // Fail uses operateDemand with the sign code 2. Success uses
                        // operateDemandNew, whose result also reaches respOperateDemand through
                        // the "SIGN_SUCCEED" tag.
                        if (status.equals("SIGN_FAIL")){
                            appointment.operateDemand(id, 2,0, null, "SIGN_FAIL");
                        }else if (status.equals("SIGN_SUCCEED")){
                            appointment.operateDemandNew(id, "SIGN_SUCCEED");
                        }
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Informational notice shown while an appeal is pending. The OK button is hidden, so the user
     * closes it with the cancel button labelled "我知道了".
     */
    private void showTipsDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                Views.<TextView>find(dialog, R.id.tv_notification_title).setText("温馨提示");
                Views.<TextView>find(dialog, R.id.tv_title).setText("您已申诉，请耐心等待申诉结果！");
                // Hiding OK leaves the cancel button as the only visible control.
                Views.<Button>find(dialog, R.id.ok_btn).setVisibility(View.GONE);
                Button cancel_btn = Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setText("我知道了");
            }
        });
        // The ok_btn case dismisses the dialog, but that button is hidden in onShow.
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.ok_btn:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Collects an appeal reason. It uses the same dialog layout as the feedback dialog, with a
     * different title and request.
     */
    private void showAppealDialog() {
        SettingNotificationDialog dialog = new SettingNotificationDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                Views.<TextView>find(dialog, R.id.dialog_setting_txt_title).setText("请输入申诉原因");
                Views.<Button>find(dialog, R.id.dialog_setting_btn_ok).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                Views.<Button>find(dialog, R.id.dialog_setting_btn_cancel).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.dialog_setting_btn_ok://确定
                        Dialog dialog1 = (Dialog) dialog;
                        EditText dialog_setting_txt_input = Views.find(dialog1, R.id.dialog_setting_txt_input);
                        // An empty reason returns silently, unlike the feedback dialog, which
                        // shows a toast.
                        if (TextUtils.isEmpty(dialog_setting_txt_input.getText().toString())) {
                            return;
                        }

                        hideSoftKeyboard(dialog1);
                        // Submits the appeal for this order. respAppeal then shows a toast and
                        // reloads.
                        appointment.addAppeal(id, dialog_setting_txt_input.getText().toString());

                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Hides the keyboard using the window token of the view that has focus in the given dialog. It
     * expects the dialog to have a focused view, such as the input that was just typed in.
     */
    public void hideSoftKeyboard(Dialog dialog) {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
    }




    /**
     * Value holder for one album row: the displayed title and the URLs parsed from one
     * comma-separated field.
     */
    private class MyAlbumBean{
        private String albumName;
        private String[] url;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String[] getUrl() {
            return url;
        }

        public void setUrl(String[] url) {
            this.url = url;
        }
    }

    /**
     * Only the grab payment's request code 500 is handled here. The order reload that follows
     * comes from onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the grab payment shows the same toast that VIP users get right
        // away in respGrabDemand.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK){
            showToast("抢单成功！请在24小时内进行反馈，否则超时视为反馈有效并扣费", 1);
        }
    }
}

/*
 * Shows the user's personal center page and routes each tapped entry to its own page. initView
 * binds the views, setListener makes this fragment the click handler for the tappable ones, and
 * onClick dispatches by view id to AppPageDispatch, to a toast, or to a WeChat mini-program
 * launch. Each onResume sends three requests through the NavigationMineAppointment: profile info,
 * worker status and supplier status. The public methods respCenterInfo, respIsWorker and
 * respIsMaterials take those results, fill the header, labels and counters, and store the role
 * flags that onClick checks later. A true worker or supplier result sends one more request for a
 * pending count, which setPreSureNum or setPreSureMaterialsNum shows as a badge.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.widget.CircleImageView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NavigationMineAppointment;
import com.telvivo.qunyanzhujia.entity.CenterInfoBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.SPUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The fragment is its own OnClickListener, so every view registered in setListener goes to the
 * single onClick switch. For a new entry to respond, it needs a field bound in initView, a
 * registration in setListener and a case in onClick.
 */
public class NavigationMineFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView navigation_img_head;
    private TextView navigation_txt_nick_name;
    private ImageView navigation_mine_img_setting;
    private TextView navigation_txt_message;
    private ImageView navigation_img_message;
    private TextView navigation_txt_label1;
    private TextView navigation_txt_label2;
    private TextView navigation_txt_label3;
    private TextView navigation_txt_label4;
    private TextView navigation_txt_label5;
    private TextView navigation_txt_label6;
    private TextView navigation_txt_label7;
    private TextView navigation_txt_label8;
    private LinearLayout navigation_mine_layout_quiz;
    /**
     * Counter text views are filled by respCenterInfo from server strings, with "0" when a value
     * is empty or null.
     */
    private TextView navigation_txt_quiz_num;
    private LinearLayout navigation_mine_layout_focus;
    private TextView navigation_txt_focus_num;
    private LinearLayout navigation_mine_layout_fans;
    private TextView navigation_txt_fans_num;
    private LinearLayout navigation_mine_layout_shop;
    private TextView navigation_txt_shop_num;
    /**
     * Badge for the pending construction order count; only setPreSureNum changes it.
     */
    private TextView tv_pre_sure_num;
    private LinearLayout navigation_mine_layout_collection;
    private LinearLayout navigation_mine_layout_delivery;
    private LinearLayout navigation_mine_layout_repairs;
    private LinearLayout navigation_mine_layout_order;
    private LinearLayout navigation_mine_layout_booking;
    private LinearLayout navigation_mine_layout_invitation;
    private LinearLayout navigation_mine_layout_publish;
    private LinearLayout navigation_mine_layout_case;
    private LinearLayout navigation_mine_layout_booking_coach;
    private LinearLayout navigation_mine_layout_realname;
    private LinearLayout navigation_mine_layout_wallet;
    private LinearLayout navigation_mine_layout_apply;
    private LinearLayout navigation_mine_layout_service_modify;
    private LinearLayout navigation_mine_layout_discount_coupon;
    private LinearLayout navigation_mine_layout_appreciation_service;
    private LinearLayout navigation_mine_layout_label;
    private LinearLayout navigation_mine_layout_charge;
    private LinearLayout navigation_mine_layout_3D_design;
    private LinearLayout navigation_mine_layout_decoration_live;
    private LinearLayout navigation_mine_layout_decoration_loan;
    private LinearLayout navigation_mine_layout_contact_service;
    private LinearLayout navigation_mine_layout_about_us;
    /**
     * Bound in initView but never given a click listener; loadData and respCenterInfo only show or
     * hide it together with the fans and shop entries.
     */
    private LinearLayout navigation_mine_layout_service;
    /**
     * Raw strings copied from the last non-null CenterInfoBean and compared against "0" and "1" in
     * onClick. Both stay null until that bean arrives, and while they are null the apply entry
     * does nothing.
     */
    private String is_coach;
    private String is_referee;
    private LinearLayout navigation_mine_layout_my_construction;
    /**
     * Badge for the pending materials order count; only setPreSureMaterialsNum changes it.
     */
    private TextView tv_pre_sure_materials_num;
    private LinearLayout navigation_mine_layout_supplier;

    /**
     * Built with this fragment when the fragment is constructed, so it already exists when
     * onResume first sends requests through it.
     */
    private NavigationMineAppointment appointment = new NavigationMineAppointment(this);
    /**
     * Null until respCenterInfo receives a bean, and passed unchanged to the invitation page, so a
     * tap before then passes null.
     */
    private String invitationCode;
    /**
     * Both flags start false, so until respIsWorker and respIsMaterials set them, the construction
     * and supply entries only show a toast.
     */
    private boolean isWorker = false;   //是否是工人 true是，false否
    private boolean isMaterials = false; //是否是材料商 true是，false否

    /**
     * Sets no arguments bundle, so the result is the same as calling the plain constructor.
     */
    public static NavigationMineFragment newInstance() {
        NavigationMineFragment fragment = new NavigationMineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the container only supplies layout params; the fragment
        // framework adds the returned view itself.
        View view = inflater.inflate(R.layout.frag_navigation_mine, container, false);
        // The inflated layout goes to the base class in place of the container, and the base
        // class's return value becomes the fragment's root view.
        return super.onCreateView(inflater, view, savedInstanceState);
    }


    @Override
    protected void initView(View view) {
        // Each cast assumes the id exists in frag_navigation_mine with that widget type. A missing
        // id leaves the field null, and setListener or the response methods would then fail when
        // they call it.
        navigation_img_head = (CircleImageView) view.findViewById(R.id.navigation_img_head);
        navigation_txt_nick_name = (TextView) view.findViewById(R.id.navigation_txt_nick_name);
        //消息
        navigation_txt_message = (TextView) view.findViewById(R.id.navigation_txt_message);
        navigation_img_message = (ImageView) view.findViewById(R.id.navigation_img_message);
        // The eight label views are status tags. respCenterInfo hides them all and then shows only
        // those the bean supports.
        navigation_txt_label1 = (TextView) view.findViewById(R.id.navigation_txt_label1);
        navigation_txt_label2 = (TextView) view.findViewById(R.id.navigation_txt_label2);
        navigation_txt_label3 = (TextView) view.findViewById(R.id.navigation_txt_label3);
        navigation_txt_label4 = (TextView) view.findViewById(R.id.navigation_txt_label4);
        navigation_txt_label5 = (TextView) view.findViewById(R.id.navigation_txt_label5);
        navigation_txt_label6 = (TextView) view.findViewById(R.id.navigation_txt_label6);
        navigation_txt_label7 = (TextView) view.findViewById(R.id.navigation_txt_label7);
        navigation_txt_label8 = (TextView) view.findViewById(R.id.navigation_txt_label8);
        navigation_txt_quiz_num = (TextView) view.findViewById(R.id.navigation_txt_quiz_num);
        navigation_txt_focus_num = (TextView) view.findViewById(R.id.navigation_txt_focus_num);
        navigation_txt_fans_num = (TextView) view.findViewById(R.id.navigation_txt_fans_num);
        navigation_txt_shop_num = (TextView) view.findViewById(R.id.navigation_txt_shop_num);
        tv_pre_sure_num = (TextView) view.findViewById(R.id.tv_pre_sure_num);
        tv_pre_sure_materials_num = (TextView) view.findViewById(R.id.tv_pre_sure_materials_num);
        navigation_mine_img_setting = (ImageView) view.findViewById(R.id.navigation_mine_img_setting);
        navigation_mine_layout_quiz = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_quiz);
        navigation_mine_layout_focus = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_focus);
        navigation_mine_layout_fans = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_fans);
        navigation_mine_layout_shop = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_shop);
        navigation_mine_layout_collection = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_collection);
        navigation_mine_layout_delivery = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_delivery);
        navigation_mine_layout_repairs = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_repairs);
        navigation_mine_layout_order = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_order);
        navigation_mine_layout_booking = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_booking);
        navigation_mine_layout_invitation = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_invitation);
        navigation_mine_layout_publish = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_publish);
        navigation_mine_layout_case = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_case);
        navigation_mine_layout_booking_coach = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_booking_coach);
        navigation_mine_layout_realname = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_realname);
        navigation_mine_layout_my_construction = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_my_construction);
        navigation_mine_layout_supplier = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_supplier);
        navigation_mine_layout_wallet = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_wallet);
        navigation_mine_layout_apply = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_apply);
        navigation_mine_layout_service_modify = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_service_modify);
        navigation_mine_layout_discount_coupon = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_discount_coupon);
        navigation_mine_layout_appreciation_service = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_appreciation_service);
        navigation_mine_layout_label = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_label);
        navigation_mine_layout_charge = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_charge);
        navigation_mine_layout_3D_design = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_3D_design);
        navigation_mine_layout_decoration_live = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_decoration_live);
        navigation_mine_layout_decoration_loan = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_decoration_loan);
        navigation_mine_layout_contact_service = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_contact_service);
        navigation_mine_layout_about_us = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_about_us);
        navigation_mine_layout_service = (LinearLayout) view.findViewById(R.id.navigation_mine_layout_service);
    }

    @Override
    protected void setListener() {
        // The head image, nickname, message dot and counter text views are not registered, so taps
        // on them do nothing; only the listed views reach onClick.
        navigation_mine_img_setting.setOnClickListener(this);
        navigation_txt_message.setOnClickListener(this);
        navigation_mine_layout_quiz.setOnClickListener(this);
        navigation_mine_layout_focus.setOnClickListener(this);
        navigation_mine_layout_fans.setOnClickListener(this);
        navigation_mine_layout_shop.setOnClickListener(this);
        navigation_mine_layout_collection.setOnClickListener(this);
        navigation_mine_layout_delivery.setOnClickListener(this);
        navigation_mine_layout_repairs.setOnClickListener(this);
        navigation_mine_layout_order.setOnClickListener(this);
        navigation_mine_layout_booking.setOnClickListener(this);
        navigation_mine_layout_invitation.setOnClickListener(this);
        navigation_mine_layout_publish.setOnClickListener(this);
        navigation_mine_layout_case.setOnClickListener(this);
        navigation_mine_layout_booking_coach.setOnClickListener(this);
        navigation_mine_layout_realname.setOnClickListener(this);
        navigation_mine_layout_wallet.setOnClickListener(this);
        navigation_mine_layout_apply.setOnClickListener(this);
        navigation_mine_layout_service_modify.setOnClickListener(this);
        navigation_mine_layout_discount_coupon.setOnClickListener(this);
        navigation_mine_layout_appreciation_service.setOnClickListener(this);
        navigation_mine_layout_label.setOnClickListener(this);
        navigation_mine_layout_charge.setOnClickListener(this);
        navigation_mine_layout_3D_design.setOnClickListener(this);
        navigation_mine_layout_decoration_live.setOnClickListener(this);
        navigation_mine_layout_decoration_loan.setOnClickListener(this);
        navigation_mine_layout_contact_service.setOnClickListener(this);
        navigation_mine_layout_about_us.setOnClickListener(this);
        navigation_mine_layout_my_construction.setOnClickListener(this);
        navigation_mine_layout_supplier.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //个人角色隐藏粉丝、店铺和服务模块
        if (AccountUtil.getInstance().getUserInfo().getRole() == 0) {
            navigation_mine_layout_fans.setVisibility(View.GONE);
            navigation_mine_layout_shop.setVisibility(View.GONE);
            navigation_mine_layout_service.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Ids not listed in the switch fall through without any action.
        switch (v.getId()) {
            case R.id.navigation_mine_img_setting://设置
                AppPageDispatch.beginSettingActivity(getActivity());
                break;
            case R.id.navigation_txt_message://消息
                AppPageDispatch.beginMessageActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_quiz://问答
                AppPageDispatch.beginMyQuizActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_focus://关注
                AppPageDispatch.beginMyFocusActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_fans://粉丝
                AppPageDispatch.beginMyFansActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_shop://店铺
                AppPageDispatch.beginMyShopActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_collection://我的收藏
                AppPageDispatch.beginMyCollectionActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_delivery://我的地址
                // Passes this class's simple name as a string tag, so the address page can tell
                // where it was opened from.
                AppPageDispatch.beginDeliveryActivity(getActivity(), "NavigationMineFragment");
                break;
            case R.id.navigation_mine_layout_repairs://我的报修
                AppPageDispatch.beginMyRepairsActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_order://我的订单
                AppPageDispatch.beginMyOrderActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_booking://我的预约
                AppPageDispatch.beginMyBookingActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_invitation://我的邀请
                // Uses whatever invitationCode the last respCenterInfo stored, which may be null.
                AppPageDispatch.beginMyInvitationActivity(getActivity(), invitationCode);
                break;
            case R.id.navigation_mine_layout_publish://我的发布
                AppPageDispatch.beginMyPublishActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_case://我的案例
                // Only role 1 opens the case page; every other role value, including 0, gets the
                // toast.
                if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
                    AppPageDispatch.beginMyCaseActivity(getActivity());
                } else {
                    showToast("您不是服务商，没有案例！");
                }
                break;
            case R.id.navigation_mine_layout_booking_coach://预约教练
                AppPageDispatch.beginBookingCoachActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_realname://实名认证
                AppPageDispatch.beginAuthenticationActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_wallet://我的钱包
                AppPageDispatch.beginMyWalletActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_apply://申请
                //教练裁判和服务申请检测
                if ("0".equals(is_coach) && "0".equals(is_referee)) {
                    AppPageDispatch.beginApplySettledCheckActivity(getActivity());//申请入驻页面检测
                } else if ("1".equals(is_coach) && "1".equals(is_referee)) {
                    showToast("您已是服务方，无需再次申请");
                } else if (is_coach != null) {
                    AppPageDispatch.beginAlreadyApplySettledActivity(getActivity(), is_coach);//已申请入驻页面
                }
                break;
            case R.id.navigation_mine_layout_service_modify://服务修改
                AppPageDispatch.beginServiceModifyActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_discount_coupon://优惠券
                AppPageDispatch.beginMyDiscountCouponActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_appreciation_service://增值服务
                AppPageDispatch.beginAppreciationServiceActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_label://我的标签
                AppPageDispatch.beginMyLabelActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_charge://充值
                // Charge and 3D design only show a toast and open no page.
                showToast("该功能暂未开通");
                break;
            case R.id.navigation_mine_layout_3D_design://3D设计
                showToast("该功能暂未开通!");
                break;
            case R.id.navigation_mine_layout_decoration_live://装修直播小程序
                // 通过WXAPIFactory工厂获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN)
                        .getAppid(), false);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // The request asks for the release build of the mini program; the other build
                // types are development and trial.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
                // 开发版，体验版和正式版
                api.sendReq(req);
                break;
            case R.id.navigation_mine_layout_decoration_loan://装修贷款
                AppPageDispatch.beginDecorationLoanActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_contact_service://联系客服
                AppPageDispatch.beginContactServiceActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_about_us://关于我们
                AppPageDispatch.beginAboutUsActivity(getActivity());
                break;
            case R.id.navigation_mine_layout_my_construction://我的施工
                // Reads the flag that the last respIsWorker call stored; it is false until that
                // call.
                if (isWorker) {
                    AppPageDispatch.beginMyConstructionActivity(getActivity());
                } else {
                    showToast("您不是工人，没有施工列表");
                }
                break;
            case R.id.navigation_mine_layout_supplier://我的供应
                // Reads the flag that the last respIsMaterials call stored; it is false until that
                // call.
                if (isMaterials) {
                    AppPageDispatch.beginMyMaterialsActivity(getActivity());
                } else {
                    showToast("您不是材料商！");
                }
                break;
        }
    }

    /**
     * A null bean returns without changes, so the previous header, labels, flags and invitation
     * code stay as they were.
     */
    public void respCenterInfo(CenterInfoBean bean) {
        if (bean != null) {
            is_coach = bean.getIs_coach();
            is_referee = bean.getIs_referee();
            // Every label and the message dot are hidden first so repeated calls never leave a tag
            // showing from an earlier bean.
            navigation_img_message.setVisibility(View.GONE);
            navigation_txt_label1.setVisibility(View.GONE);
            navigation_txt_label2.setVisibility(View.GONE);
            navigation_txt_label3.setVisibility(View.GONE);
            navigation_txt_label4.setVisibility(View.GONE);
            navigation_txt_label5.setVisibility(View.GONE);
            navigation_txt_label6.setVisibility(View.GONE);
            navigation_txt_label7.setVisibility(View.GONE);
            navigation_txt_label8.setVisibility(View.GONE);

            ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), navigation_img_head);
            navigation_txt_nick_name.setText(bean.getNick_name());
            // The message dot shows only for the exact string "1"; any other value, null included,
            // leaves it hidden.
            if ("1".equals(bean.getIsNews())) {
                navigation_img_message.setVisibility(View.VISIBLE);
            }
            if ("1".equals(bean.getIs_vip())) {
                navigation_txt_label1.setVisibility(View.VISIBLE);
                navigation_txt_label1.setText("VIP会员");
            }
            if (!TextUtils.isEmpty(bean.getLevel())) {
                navigation_txt_label2.setVisibility(View.VISIBLE);
                navigation_txt_label2.setText(bean.getLevel());
            }
            // The empty check runs before parseInt, so a null or empty value is skipped. A
            // non-numeric value would throw NumberFormatException, and the rest of the method
            // would not run.
            if (!TextUtils.isEmpty(bean.getIs_coach()) && (Integer.parseInt(bean.getIs_coach()) == 1)) {
                navigation_txt_label3.setVisibility(View.VISIBLE);
                navigation_txt_label3.setText("教练");
            }
            if (!TextUtils.isEmpty(bean.getIs_referee()) && (Integer.parseInt(bean.getIs_referee()) == 1)) {
                navigation_txt_label4.setVisibility(View.VISIBLE);
                navigation_txt_label4.setText("裁判");
            }
            if (!TextUtils.isEmpty(bean.getRole_name())) {
                navigation_txt_label5.setVisibility(View.VISIBLE);
                navigation_txt_label5.setText(bean.getRole_name());
            }
            // Partner value 1 shows label6, 2 shows label7, and any other value shows neither.
            if (bean.getIsPartner()==1){
                navigation_txt_label6.setVisibility(View.VISIBLE);
            }else if (bean.getIsPartner()==2){
                navigation_txt_label7.setVisibility(View.VISIBLE);
            }
            // The partner value is saved under the key "parterType" on each non-null response, so
            // code elsewhere can read it after this page is gone.
            SPUtils.get().put("parterType",bean.getIsPartner());
            if(bean.getIsAgent()==1){
                navigation_txt_label8.setVisibility(View.VISIBLE);
            }

            // Each counter shows the server string as is, or "0" when it is null or empty; no
            // parsing happens, so any text the server sends is shown.
            if (!TextUtils.isEmpty(bean.getQuestion_num())) {
                navigation_txt_quiz_num.setText(bean.getQuestion_num());
            } else {
                navigation_txt_quiz_num.setText("0");
            }
            if (!TextUtils.isEmpty(bean.getFollow_num())) {
                navigation_txt_focus_num.setText(bean.getFollow_num());
            } else {
                navigation_txt_focus_num.setText("0");
            }
            if (!TextUtils.isEmpty(bean.getFans_num())) {
                navigation_txt_fans_num.setText(bean.getFans_num());
            } else {
                navigation_txt_fans_num.setText("0");
            }
            if (!TextUtils.isEmpty(bean.getGoods_num())) {
                navigation_txt_shop_num.setText(bean.getGoods_num());
            } else {
                navigation_txt_shop_num.setText("0");
            }
            // The invitation code is replaced even when the new value is null.
            this.invitationCode = bean.getInvitation_code();
            //非入驻方的粉丝、店铺、服务模块隐藏
            if ("0".equals(bean.getIs_coach()) && "0".equals(bean.getIs_referee())) {
                navigation_mine_layout_fans.setVisibility(View.GONE);
                navigation_mine_layout_shop.setVisibility(View.GONE);
                navigation_mine_layout_service.setVisibility(View.GONE);
            } else {
                navigation_mine_layout_fans.setVisibility(View.VISIBLE);
                navigation_mine_layout_shop.setVisibility(View.VISIBLE);
                navigation_mine_layout_service.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The flag is stored before the request, so onClick sees the new value at once. When the value
     * is false, no count is requested and the badge keeps its last state.
     */
    public void respIsWorker(boolean isWorker) {
        this.isWorker = isWorker;
        if (isWorker) { //如果是工人，获取待确认施工订单数
            appointment.getPreSureOrderNum();
        }
    }

    /**
     * Example: 3 shows the badge with text "3"; 0 or any negative count hides it. The empty-string
     * concatenation turns the int into its text.
     */
    public void setPreSureNum(int preSureNum) {
        if (preSureNum > 0) {
            tv_pre_sure_num.setVisibility(View.VISIBLE);
            tv_pre_sure_num.setText("" + preSureNum);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does
            // not shift when the count changes.
            tv_pre_sure_num.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same pattern as respIsWorker: store the flag, then request the pending count only when the
     * user is a supplier.
     */
    public void respIsMaterials(boolean isMaterials) {
        this.isMaterials = isMaterials;
        if (isMaterials) { //如果是材料商，获取待确认材料订单数
            appointment.getPreSureMaterialsNum();
        }
    }

    /**
     * Example: 5 shows "5" on the materials badge; 0 or less hides it but keeps its space.
     */
    public void setPreSureMaterialsNum(int preSureNum) {
        if (preSureNum > 0) {
            tv_pre_sure_materials_num.setVisibility(View.VISIBLE);
            tv_pre_sure_materials_num.setText("" + preSureNum);
        } else {
            tv_pre_sure_materials_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests are sent again each time the fragment resumes, so changes made on
        // pages opened from onClick appear on return. Nothing here sets the order in which their
        // results come back.
        appointment.centerInfo();
        appointment.isWorker();
        appointment.isMaterials();
    }

}

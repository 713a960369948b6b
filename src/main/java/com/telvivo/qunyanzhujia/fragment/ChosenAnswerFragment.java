/*
 * Lets the user pick which answerers get a paid question or a judgment booking, shows the running
 * price, and starts payment. The answerer list and booking parameters arrive as JSON intent extras
 * in onCreate. loadData reads the tag that sets the mode ("COACH_QUIZ" or "JUDGMENT_BOOKING"),
 * marks every row as chosen and sums their prices. Pressing pay joins the chosen ids, submits them
 * through ChosenAnswerAppointment and records whether a coupon covers that count. respAppoint then
 * requests WeChat pay parameters, and respWeChatPay opens the pay screen and closes this activity;
 * coupons arrive separately through respPayCoupon.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ChosenAnswerAppointment;
import com.telvivo.qunyanzhujia.entity.CouponListBean;
import com.telvivo.qunyanzhujia.entity.FastQuizBookingParamBean;
import com.telvivo.qunyanzhujia.entity.OneResultWithIdBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.entity.WeChatPayBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChosenAnswerFragment extends BaseFragment {
    //是发起问题或是预约判罚
    private String fragmentType;
    /**
     * Booking parameters parsed from the "PARAM" extra; its tag sets fragmentType, and the pay
     * handler writes the chosen user ids into it before submitting.
     */
    private FastQuizBookingParamBean paramBean;
    /**
     * Shows totalPrice formatted with df; respAppoint reads this text back as the amount to pay.
     */
    private TextView chosen_answer_txt_price;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    private ChosenAnswerAppointment appointment = new ChosenAnswerAppointment(this);
    /**
     * Parsed from the "CONTENT" extra. Its indexes match checkBoxStatusList and the adapter rows,
     * and the pay handler relies on that when it turns checked positions into ids.
     */
    private List<SearchBean> answerList = new ArrayList<>();
    /**
     * One entry per answer row. respListData resets it to all true, so every answerer starts out
     * chosen.
     */
    private List<Boolean> checkBoxStatusList = new ArrayList<>();        //该集合用来记录列表项CheckBox的勾选状态
    /**
     * Sum of the chosen rows' prices in the current mode; set in loadData and adjusted by each
     * checkbox toggle.
     */
    private double totalPrice = 0.00;
    private DecimalFormat df = new DecimalFormat("0.00");

    //支付参数，
    private PayParamsBean paramsBean = new PayParamsBean();

    /**
     * Replaced by respPayCoupon. While it is still empty, the pay handler finds no coupon and
     * leaves the coupon fields alone.
     */
    private List<CouponListBean> couponList = new ArrayList<>();
    private String userIds;

    public static ChosenAnswerFragment newInstance() {
        return new ChosenAnswerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TypeToken carries the generic List<SearchBean> type, so Gson builds SearchBean
        // elements instead of generic maps.
        answerList = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("CONTENT"),
                new TypeToken<List<SearchBean>>() {
                }.getType());
        paramBean = Gsons.get().fromJson(getActivity().getIntent().getStringExtra("PARAM"), FastQuizBookingParamBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_chosen_answer, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        chosen_answer_txt_price = (TextView) view.findViewById(R.id.chosen_answer_txt_price);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.chosen_answer_recyclerview);
        // Row children cannot take focus, so focusable widgets such as the CheckBox do not take
        // focus from the rows.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Views.find(view, R.id.chosen_answer_layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of checked rows as a comma list. For example, rows 0 and 2
                // checked with ids 7 and 9 give "7,9,", the trailing comma is removed below to
                // leave "7,9", and checkfans counts 2.
                StringBuffer sb = new StringBuffer();
                int checkfans = 0;
                for (int i = 0; i < checkBoxStatusList.size(); i++) {
                    if (checkBoxStatusList.get(i)) {
                        checkfans++;
                        sb.append(answerList.get(i).getId());
                        sb.append(",");
                    }
                }
                // The guard is needed because deleteCharAt on an empty buffer would throw when
                // nothing is checked.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                userIds = sb.toString();
                // When nothing is checked the string is empty, so no request is sent and a toast
                // asks the user to pick an answerer.
                if (TextUtils.isEmpty(userIds)) {
                    showToast("请选择答人");
                } else {
                    paramBean.setB_user_ids(userIds);
                    // The mode picks the submit call: addQuestion for a quiz, appointCaipan for a
                    // judgment booking. Any other tag submits nothing but still runs the coupon
                    // check.
                    if (fragmentType.equals("COACH_QUIZ")) {
                        appointment.addQuestion(paramBean);
                    } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                        appointment.appointCaipan(paramBean);
                    }

                    // Finds the first coupon whose free count for the current mode (question count
                    // for a quiz, appointment count for a booking) is at least the number chosen.
                    // For example, free_question_num "3" with 2 chosen sets couponAble true and
                    // couponNum 2, then returns. If none qualifies, the coupon fields stay as they
                    // were. These fields travel in the JSON that respWeChatPay builds.
                    // Integer.parseInt throws on a non-numeric count.
                    for (int i = 0; i < couponList.size(); i++) {
                        int question_num = Integer.parseInt(couponList.get(i).getFree_question_num());
                        int appoint_num = Integer.parseInt(couponList.get(i).getFree_appoint_num());
                        if (fragmentType.equals("COACH_QUIZ")) {
                            if (question_num >= checkfans) {
                                paramsBean.setCouponAble(true);
                                //答气选择人数
                                paramsBean.setCouponNum(checkfans);
                                return;
                            }
                        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                            if (appoint_num >= checkfans) {
                                paramsBean.setCouponAble(true);
                                //答气选择人数
                                paramsBean.setCouponNum(checkfans);
                                return;
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void loadData() {
        // fragmentType is set here, and binding, the click handlers and the response methods all
        // compare it. It is read before respListData hands the rows to the adapter.
        fragmentType = paramBean.getTag();
        // Passing answerList marks every row as checked, so the starting total below is the sum of
        // all rows.
        respListData(answerList);
        //初始化价格
        for (int i = 0; i < answerList.size(); i++) {
            // A price that is not a number is skipped and adds nothing. For example, "20", "abc"
            // and "15.5" total 35.5.
            try {
                if (fragmentType.equals("COACH_QUIZ")) {
                    totalPrice += Double.parseDouble(answerList.get(i).getQuestion_price());
                } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                    totalPrice += Double.parseDouble(answerList.get(i).getAppoint_price());
                }
            } catch (NumberFormatException e) {
            }

        }
        // The "0.00" pattern always shows two decimals, so 35.5 displays as "35.50".
        chosen_answer_txt_price.setText(df.format(totalPrice));
        // Coupons are requested after the price is shown; the result lands in respPayCoupon.
        appointment.payCouponList();
    }

    /**
     * 提交预约成功
     *
     * @param bean
     */
    public void respAppoint(OneResultWithIdBean bean) {
        //微信支付
        String money = chosen_answer_txt_price.getText().toString();
        // The amount sent is the displayed total text, not totalPrice. Type "1" marks a question
        // payment and "2" a judgment booking, each with the id returned by the submit.
        if (fragmentType.equals("COACH_QUIZ")) {
            //问题的微信支付
            appointment.weChatPay(money, bean.getId(), "1");
        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
            //判罚的微信支付
            appointment.weChatPay(money, bean.getId(), "2");
        }
    }

    /**
     * 获取支付参数返回
     *
     * @param bean
     */
    public void respWeChatPay(int id, WeChatPayBean bean) {
        // Both modes fill the same fields; only the order type ("6" question, "5" booking) and
        // tagPrimary differ, and id is the one passed in with the pay result.
        if (fragmentType.equals("COACH_QUIZ")) {
            paramsBean.setCreateOrderType("6");
            paramsBean.setId(String.valueOf(id));
            paramsBean.setPay_money(bean.getMoney());
            paramsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
            paramsBean.setWechat_money(bean.getWechat_money());
            paramsBean.setTagPrimary("COACH_QUIZ");
        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
            paramsBean.setCreateOrderType("5");
            paramsBean.setId(String.valueOf(id));
            paramsBean.setPay_money(bean.getMoney());
            paramsBean.setIs_need_wechat_pay(bean.getIs_need_wechat_pay());
            paramsBean.setWechat_money(bean.getWechat_money());
            paramsBean.setTagPrimary("JUDGMENT_BOOKING");
        }

        // Starts the pay screen with request code 500 and all of paramsBean as JSON, including any
        // coupon flags set by the pay click. The host activity then reports RESULT_OK with an
        // empty intent and finishes.
        AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(paramsBean), 500);
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 优惠券列表返回
     *
     * @param list
     */
    public void respPayCoupon(List<CouponListBean> list) {
        // A null list becomes an empty one, so the pay handler's coupon loop simply finds nothing.
        if (list == null) {
            list = new ArrayList<>();
        }
        couponList = list;

    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            protected void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type; getViewHolder ignores viewType and inflates
                // the same layout for every row.
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view;
                BaseViewHolder holder = null;
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_answer, parent, false);
                holder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {
                        SearchBean bean = (SearchBean) o;
                        // Hides both the quiz and the booking widgets, then shows only the pair
                        // for the current mode, so a row never shows both prices.
                        holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.GONE);
                        holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.GONE);
                        holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.GONE);
                        holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.GONE);
                        ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), ((ImageView) holder.getView(R.id.item_common_answer_img_head)));
                        holder.setText(R.id.item_common_answer_txt_user_name, bean.getNick_name());
                        holder.setText(R.id.item_common_answer_txt_score, bean.getScore() + "分");
                        holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                        holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() == 0 ? View.GONE : View.VISIBLE);

                        if (fragmentType.equals("COACH_QUIZ")) {
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(bean.getQuestion_price()));
                        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.VISIBLE);
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_common_answer_txt_booking_price, bean.getAppoint_price() + "");
                        }
                        holder.setText(R.id.item_common_answer_txt_answer_num, String.valueOf(bean.getAnswer_num()));
                        holder.setText(R.id.item_common_answer_txt_fans_num, String.valueOf(bean.getFans_num()));
                        holder.setText(R.id.item_common_answer_txt_label, String.valueOf(bean.getRole_name()));

                        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_choose_check_box);
                        // Restores the checkbox from the shared status list by adapter position,
                        // so a rebound view shows the recorded choice.
                        if (checkBoxStatusList.get(holder.getAdapterPosition())) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }


                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        SearchBean bean = (SearchBean) getData().get(position);
                        switch (v.getId()) {
                            //勾选框点击事件
                            case R.id.item_choose_check_box:
                                CheckBox checkbox = (CheckBox) holder.getView(R.id.item_choose_check_box);
                                // A CheckBox has already toggled when its click arrives, so
                                // isChecked gives the new state. Checking adds the row's price and
                                // unchecking subtracts it; an unparseable price changes nothing.
                                if (checkbox.isChecked()) {
                                    checkBoxStatusList.set(position, true);
                                    try {
                                        if (fragmentType.equals("COACH_QUIZ")) {
                                            totalPrice += Double.parseDouble(bean.getQuestion_price());
                                        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                                            totalPrice += Double.parseDouble(bean.getAppoint_price());
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                } else {
                                    checkBoxStatusList.set(position, false);
                                    try {
                                        if (fragmentType.equals("COACH_QUIZ")) {
                                            totalPrice -= Double.parseDouble(bean.getQuestion_price());
                                        } else if (fragmentType.equals("JUDGMENT_BOOKING")) {
                                            totalPrice -= Double.parseDouble(bean.getAppoint_price());
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }
                                // An exact zero is written as "0.00" directly; any other value
                                // goes through df. For example, 35.5 - 20 = 15.5 shows "15.50".
                                if (totalPrice == 0.0) {
                                    chosen_answer_txt_price.setText("0.00");
                                } else {
                                    chosen_answer_txt_price.setText(df.format(totalPrice));
                                }
                                break;
                            // The other registered child, the user name, opens that answerer's
                            // home page by id.
                            default:
                                AppPageDispatch.beginPersonalHomeActivity(getActivity(), bean.getId());
                                break;
                        }
                    }
                });
                // Only these two child views route clicks to onItemClick.
                holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name, R.id.item_choose_check_box);
                return holder;
            }
        };
    }

    public void respListData(List<SearchBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // Rebuilds the status list with one true per row so its indexes match the data set below;
        // 3 rows give [true, true, true].
        checkBoxStatusList.clear();
        for (int i = 0; i < list.size(); i++) {
            checkBoxStatusList.add(true);
        }

        // The status list is filled before the data is set, so every bound position finds its
        // entry.
        mBaseAdapter.setData(list);
    }

}

/*
 * Shows one delivery record, keyed by the int extra "ID" of the host activity's intent, and drives
 * the actions a user can take on it. Each onResume asks the DeliveryDetailAppointment for the
 * details, and respData stores the returned TurnoverDetailBean in detailBean. respData then hides
 * every optional section and re-shows and fills sections by the demand's Is_service value ("0" or
 * "1") and the turnover status string. The main button, list rows and dialogs choose their action
 * from the label text respData or a row binder just set, and pass the request back to the
 * appointment. The resp* callbacks reload the details.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageOneAlertDialog;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DeliveryDetailAppointment;
import com.telvivo.qunyanzhujia.entity.ConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.entity.TurnoverCheckBean;
import com.telvivo.qunyanzhujia.entity.TurnoverDetailBean;
import com.telvivo.qunyanzhujia.entity.TurnoverListsBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.widget.nodeprogress.DensityUtil;
import com.telvivo.qunyanzhujia.widget.nodeprogress.NodeProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目交付  详情
 */
public class DeliveryDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references found once in initView. respData changes only their text, colour and
     * visibility, so every one of them must exist in frag_delivery_detail before any data arrives.
     */
    private TextView delivery_detail_txt_title;
    private TextView delivery_detail_txt_status1;
    private TextView delivery_detail_txt_area;
    private TextView delivery_detail_txt_type_name;
    private TextView delivery_detail_txt_address;
    private TextView delivery_detail_txt_phone;
    private TextView delivery_detail_txt_status2;
    private LinearLayout delivery_detail_pay_layout;
    private TextView delivery_detail_pay_order_first_status;
    private TextView delivery_detail_pay_order_first_money;
    private TextView delivery_detail_pay_order_first_type;
    private TextView delivery_detail_pay_order_first_order_No;
    private TextView delivery_detail_pay_order_final_status;
    private TextView delivery_detail_pay_order_final_money;
    private LinearLayout delivery_detail_layout_pay_order_final_type;
    private TextView delivery_detail_pay_order_final_type;
    private LinearLayout delivery_detail_layout_pay_order_final_order_No;
    private TextView delivery_detail_pay_order_final_order_No;
    private LinearLayout delivery_detail_contract_photo_primary;
    private RecyclerView contract_photo_recyclerview;
    private LinearLayout delivery_detail_budget_photo_layout;
    private RecyclerView delivery_detail_budget_photo_recyclerview;
    private LinearLayout delivery_detail_drawing_layout;
    private RecyclerView delivery_detail_drawing_photo_recyclerview;
    private LinearLayout delivery_detail_change_form_photo_layout;
    private RecyclerView delivery_detail_change_form_photo_recyclerview;
    private LinearLayout delivery_detail_layout_total_project_progress;
    private NodeProgressView delivery_detail_total_project_node_progress;
    private LinearLayout delivery_detail_construction_layout;
    private TextView delivery_detail_construction_txt_total_project_day;
    private TextView delivery_detail_construction_txt_title;
    private TextView delivery_detail_construction_txt_content;
    private LinearLayout delivery_detail_change_form_layout;
    private LinearLayout delivery_detail_practical_construction_layout;
    private LinearLayout delivery_detail_change_construction_layout;
    private LinearLayout delivery_detail_comment_layout;
    private LinearLayout delivery_detail_practical_construction_layout_nodata;
    private TextView delivery_detail_txt_practical_construction_add_stage;
    private LinearLayout delivery_detail_change_construction_layout_nodata;
    private TextView delivery_detail_txt_change_construction_add_stage;
    private RecyclerView project_list_recycleview;
    private RecyclerView change_list_recycleview;
    private RecyclerView practical_construction_list_recycleview;
    private RecyclerView change_construction_list_recycleview;
    private RecyclerView comment_recycleview;
    private TextView delivery_detail_construction_add_change_form;
    private LinearLayout delivery_detail_operation_layout;
    private Button delivery_detail_btn;
    /**
     * Each server request this class makes, from the main button, the list rows, the dialogs and
     * onResume, is a call on this object. It is built with this fragment during field
     * initialisation, before onCreate runs.
     */
    private DeliveryDetailAppointment appointment = new DeliveryDetailAppointment(this);
    /**
     * Delivery id read in onCreate from the host intent's "ID" extra, 0 when the extra is missing.
     * It is the key for every details reload and is passed on when starting the create-list and
     * add-change-form screens.
     */
    private int id;

    /**
     * Last bean given to respData. onClick, the row binders, the row click handlers and
     * showPayDialog all read it, so they depend on a details response having arrived first. A null
     * response stores null here too.
     */
    private TurnoverDetailBean detailBean;
    /**
     * Each of these is replaced by a new adapter whenever respData fills the matching list, so
     * they hold only the adapter built from the most recent response.
     */
    private BaseAdapter projectListAdapter;
    private BaseAdapter changeListAdapter;
    private BaseAdapter constructionListAdapter;
    private BaseAdapter changConstructionAdapter;
    private BaseAdapter commentAdapter;

    /**
     * Takes no arguments: the delivery id is not put into fragment arguments but read from the
     * host activity's intent in onCreate, so the host intent has to carry it.
     */
    public static DeliveryDetailFragment newInstance() {
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; a later change to the host activity's intent does not update it.
        // With no "ID" extra the screen requests details for id 0.
        id = getActivity().getIntent().getIntExtra("ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout, not the container, is passed to BaseFragment.onCreateView, and
        // whatever the base returns becomes the fragment's view. attachToRoot is false, so the
        // container only supplies layout parameters to the inflation.
        View view = super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_delivery_detail, container, false), savedInstanceState);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Each cast must match the widget type declared in frag_delivery_detail; a mismatch throws
        // ClassCastException when the view is set up, not later when data arrives.
        delivery_detail_txt_title = (TextView) view.findViewById(R.id.delivery_detail_txt_title);
        delivery_detail_txt_status1 = (TextView) view.findViewById(R.id.delivery_detail_txt_status1);
        delivery_detail_txt_area = (TextView) view.findViewById(R.id.delivery_detail_txt_area);
        delivery_detail_txt_type_name = (TextView) view.findViewById(R.id.delivery_detail_txt_type_name);
        delivery_detail_txt_address = (TextView) view.findViewById(R.id.delivery_detail_txt_address);
        delivery_detail_txt_phone = (TextView) view.findViewById(R.id.delivery_detail_txt_phone);
        delivery_detail_txt_status2 = (TextView) view.findViewById(R.id.delivery_detail_txt_status2);
        delivery_detail_pay_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_pay_layout);
        delivery_detail_pay_order_first_status = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_status);
        delivery_detail_pay_order_first_money = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_money);
        delivery_detail_pay_order_first_type = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_type);
        delivery_detail_pay_order_first_order_No = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_order_No);
        delivery_detail_pay_order_final_status = (TextView) view.findViewById(R.id.delivery_detail_pay_order_final_status);
        delivery_detail_pay_order_final_money = (TextView) view.findViewById(R.id.delivery_detail_pay_order_final_money);
        delivery_detail_layout_pay_order_final_type = (LinearLayout) view.findViewById(R.id.delivery_detail_layout_pay_order_final_type);
        delivery_detail_pay_order_final_type = (TextView) view.findViewById(R.id.delivery_detail_pay_order_final_type);
        delivery_detail_layout_pay_order_final_order_No = (LinearLayout) view.findViewById(R.id.delivery_detail_layout_pay_order_final_order_No);
        delivery_detail_pay_order_final_order_No = (TextView) view.findViewById(R.id.delivery_detail_pay_order_final_order_No);
        delivery_detail_contract_photo_primary = (LinearLayout) view.findViewById(R.id.delivery_detail_contract_photo_primary);
        // This field name drops the delivery_detail_ prefix that its resource id carries, so
        // search by the id when tracing it to the layout.
        contract_photo_recyclerview = (RecyclerView) view.findViewById(R.id.delivery_detail_contract_photo_recyclerview);
        delivery_detail_budget_photo_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_budget_photo_layout);
        delivery_detail_budget_photo_recyclerview = (RecyclerView) view.findViewById(R.id.delivery_detail_budget_photo_recyclerview);
        delivery_detail_drawing_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_drawing_layout);
        delivery_detail_drawing_photo_recyclerview = (RecyclerView) view.findViewById(R.id.delivery_detail_drawing_photo_recyclerview);
        delivery_detail_change_form_photo_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_change_form_photo_layout);
        delivery_detail_change_form_photo_recyclerview = (RecyclerView) view.findViewById(R.id.delivery_detail_change_form_photo_recyclerview);
        delivery_detail_layout_total_project_progress = (LinearLayout) view.findViewById(R.id.delivery_detail_layout_total_project_progress);
        delivery_detail_total_project_node_progress = (NodeProgressView) view.findViewById(R.id.delivery_detail_total_project_node_progress);
        delivery_detail_construction_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_construction_layout);
        delivery_detail_construction_txt_total_project_day = (TextView) view.findViewById(R.id.delivery_detail_construction_txt_total_project_day);
        delivery_detail_construction_txt_title = (TextView) view.findViewById(R.id.delivery_detail_construction_txt_title);
        delivery_detail_construction_txt_content = (TextView) view.findViewById(R.id.delivery_detail_construction_txt_content);
        delivery_detail_change_form_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_change_form_layout);
        delivery_detail_practical_construction_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_practical_construction_layout);
        delivery_detail_change_construction_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_change_construction_layout);
        delivery_detail_comment_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_comment_layout);
        delivery_detail_practical_construction_layout_nodata = (LinearLayout) view.findViewById(R.id.delivery_detail_practical_construction_layout_nodata);
        delivery_detail_txt_practical_construction_add_stage = (TextView) view.findViewById(R.id.delivery_detail_txt_practical_construction_add_stage);
        delivery_detail_change_construction_layout_nodata = (LinearLayout) view.findViewById(R.id.delivery_detail_change_construction_layout_nodata);
        delivery_detail_txt_change_construction_add_stage = (TextView) view.findViewById(R.id.delivery_detail_txt_change_construction_add_stage);
        // The list fields from here down also drop parts of their resource ids; the id in each
        // lookup is the one to search for in the layout.
        project_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_construction_project_list_recycleview);
        change_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_change_list_recycleview);
        practical_construction_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_practical_construction_list_recycleview);
        change_construction_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_change_construction_list_recycleview);
        comment_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_comment_recycleview);
        delivery_detail_construction_add_change_form = (TextView) view.findViewById(R.id.delivery_detail_construction_add_change_form);
        delivery_detail_operation_layout = (LinearLayout) view.findViewById(R.id.delivery_detail_operation_layout);
        delivery_detail_btn = (Button) view.findViewById(R.id.delivery_detail_btn);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setListener() {
        // Only these four views route to onClick. List rows and dialogs get their own listeners
        // where their adapters and dialogs are built.
        delivery_detail_construction_add_change_form.setOnClickListener(this);
        delivery_detail_txt_practical_construction_add_stage.setOnClickListener(this);
        delivery_detail_txt_change_construction_add_stage.setOnClickListener(this);
        delivery_detail_btn.setOnClickListener(this);
    }

    /**
     * Change-table image URLs from the last response that had any, passed to the add-change-form
     * screen. It stays null until such a response arrives and is not cleared when a later response
     * carries an empty array.
     */
    private String[] pictures;

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two add-stage cases and the main button read detailBean, so
        // they rely on respData having run with a non-null bean.
        switch (v.getId()) {
            case R.id.delivery_detail_construction_add_change_form:
                // Passes the delivery id and the current change-table pictures, which are null if
                // no response so far has carried any.
                AppPageDispatch.beginAddChangeListActivity(getActivity(), id, pictures);
                break;
            case R.id.delivery_detail_txt_practical_construction_add_stage:
                // The next stage to create is the planned stage whose index equals the number of
                // construction stages already created. Example: planned stages A, B, C with one
                // construction stage give index 1, so stage B is offered. respData hides this link
                // when both lists have the same size, which keeps the index inside the planned
                // list.
                String stageName = detailBean.getTurnoverLists().get(detailBean.getConstructionStage().size()).getStageName();
                AppPageDispatch.beginCreateConstructionStageActivity(getActivity(), detailBean.getTurnoverList().getId(), stageName, null, "PRACTICAL");
                break;
            case R.id.delivery_detail_txt_change_construction_add_stage:
                // Same rule as the practical case, applied to the change lists: with two change
                // lists and no change stages yet, index 0 picks the first change list's stage
                // name. The link is shown only when change lists exist and their count differs
                // from the change-stage count.
                stageName = detailBean.getChangeTurnoverLists().get(detailBean.getChangeConstructionStage().size()).getStageName();
                AppPageDispatch.beginCreateConstructionStageActivity(getActivity(), detailBean.getTurnoverList().getId(), stageName, null, "CHANGE");
                break;
            case R.id.delivery_detail_btn:
                // The action is chosen by the exact label respData gave the button, so the strings
                // here must stay identical to the ones set there. A label that matches none of
                // them makes the tap do nothing.
                if (delivery_detail_btn.getText().toString().equals("创建施工清单")) {
                    AppPageDispatch.beginCreateConstructionListActivity(getActivity(), id);
                } else if (delivery_detail_btn.getText().toString().equals("确认交付") ||
                        delivery_detail_btn.getText().toString().equals("支付首款")) {
                    // Confirming delivery and paying the first instalment send the same
                    // "SureDeliveryFirst" tag, the value showPayDialog compares against to build a
                    // first-payment order.
                    appointment.turnoverCheck(detailBean.getTurnover().getId(), "SureDeliveryFirst");
                } else if (delivery_detail_btn.getText().toString().equals("支付尾款")) {
                    // Tagged "SureDeliveryFinal", the value matched by the final-payment branch of
                    // showPayDialog.
                    appointment.turnoverFinalPay(detailBean.getTurnover().getId(), "SureDeliveryFinal");
                } else if (delivery_detail_btn.getText().toString().equals("设置保修时间")) {
                    // The whole detail bean is serialised to JSON with the shared Gson instance
                    // and handed to the warranty-setting screen as a string.
                    AppPageDispatch.beginSettingRepairDateActivity(getActivity(), Gsons.get().toJson(detailBean));
                }
                break;
        }
    }

    /**
     * 获取 交付详情  数据 成功
     */
    public void respData(TurnoverDetailBean detailBean) {
        // Stores the bean before anything else so click handlers and row binders see the new data,
        // then resets the screen to a known base state before rebuilding it.
        this.detailBean = detailBean;
        // Every optional section is hidden first because the same views are reused across reloads.
        // Without this reset a section shown for an earlier status would stay visible after the
        // status changes.
        delivery_detail_txt_status1.setVisibility(View.GONE);
        delivery_detail_txt_status2.setVisibility(View.GONE);
        delivery_detail_pay_layout.setVisibility(View.GONE);
        delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
        delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
        delivery_detail_contract_photo_primary.setVisibility(View.GONE);
        delivery_detail_drawing_layout.setVisibility(View.GONE);
        delivery_detail_budget_photo_layout.setVisibility(View.GONE);
        delivery_detail_change_form_photo_layout.setVisibility(View.GONE);
        delivery_detail_layout_total_project_progress.setVisibility(View.GONE);
        delivery_detail_construction_layout.setVisibility(View.GONE);
        delivery_detail_txt_practical_construction_add_stage.setVisibility(View.GONE);
        delivery_detail_txt_change_construction_add_stage.setVisibility(View.GONE);
        delivery_detail_change_form_layout.setVisibility(View.GONE);
        delivery_detail_construction_add_change_form.setVisibility(View.GONE);
        practical_construction_list_recycleview.setVisibility(View.GONE);
        change_construction_list_recycleview.setVisibility(View.GONE);
        delivery_detail_comment_layout.setVisibility(View.GONE);
        delivery_detail_operation_layout.setVisibility(View.GONE);

        // With a null bean the screen stays in the hidden base state set above.
        if (detailBean != null) {
            // From here on getDemand and getTurnover are read without checks, so both must be
            // non-null in any bean that reaches this point.
            delivery_detail_txt_area.setText(detailBean.getDemand().getArea());
            delivery_detail_txt_type_name.setText(detailBean.getDemand().getType_name());
            delivery_detail_txt_address.setText(detailBean.getDemand().getB_recomend_address());
            // Is_service "0" shows the custom_* name and phone and offers the editing links; "1"
            // shows the b_recomend name and telphone fields and offers approval and payment
            // actions. Any other value leaves title, phone and status labels as they were, while
            // the shared sections further down are still filled.
            if (detailBean.getDemand().getIs_service().equals("0")) {
                delivery_detail_txt_title.setText(detailBean.getDemand().getCustom_nick_name());
                delivery_detail_txt_phone.setText(detailBean.getDemand().getCustom_telphone());
                // The add links are switched on here and individual statuses below switch them off
                // again, so the order of these settings matters.
                delivery_detail_construction_add_change_form.setVisibility(View.VISIBLE);
                delivery_detail_txt_practical_construction_add_stage.setVisibility(View.VISIBLE);
                // When every planned stage already has a construction stage there is nothing left
                // to add, so the link is hidden.
                if (detailBean.getTurnoverLists().size() == detailBean.getConstructionStage().size()) {
                    delivery_detail_txt_practical_construction_add_stage.setVisibility(View.GONE);
                }
                // The change add-stage link is considered only when change lists exist; with none
                // it stays hidden from the reset above.
                if (detailBean.getChangeTurnoverLists().size() > 0) {
                    delivery_detail_txt_change_construction_add_stage.setVisibility(View.VISIBLE);
                    if (detailBean.getChangeTurnoverLists().size() == detailBean.getChangeConstructionStage().size()) {
                        delivery_detail_txt_change_construction_add_stage.setVisibility(View.GONE);
                    }
                }

                // Status "1" has no price yet, so status1 shows the state text itself and the main
                // button offers list creation. Both add-stage links are hidden even if the size
                // checks above made them visible.
                if (detailBean.getTurnover().getStatus().equals("1")) {//待交付
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status1.setText("待交付");
                    delivery_detail_operation_layout.setVisibility(View.VISIBLE);
                    // This label is the one onClick matches to open the create-construction-list
                    // screen with the delivery id.
                    delivery_detail_btn.setText("创建施工清单");
                    delivery_detail_txt_practical_construction_add_stage.setVisibility(View.GONE);
                    delivery_detail_txt_change_construction_add_stage.setVisibility(View.GONE);
                } else if (detailBean.getTurnover().getStatus().equals("2")) {//待客户确认
                    // From status "2" on, status1 carries the total price with a "¥" prefix and
                    // status2 the state text.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setText("待客户确认");
                    delivery_detail_txt_practical_construction_add_stage.setVisibility(View.GONE);
                    delivery_detail_txt_change_construction_add_stage.setVisibility(View.GONE);
                } else if (detailBean.getTurnover().getStatus().equals("3")) {//待客户支付
                    // Unlike status "2", only the practical add-stage link is hidden here; the
                    // change link keeps whatever the size check above decided.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待客户支付");
                    delivery_detail_txt_practical_construction_add_stage.setVisibility(View.GONE);
                } else if (detailBean.getTurnover().getStatus().equals("4")) {//施工中
                    // Statuses "4" to "8" also show the payment block built from the first and
                    // final orders; each order is skipped when the bean has none.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("施工中");

                    // The payment container is made visible only when a first order exists; the
                    // final order's views are filled below without touching this container.
                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        // Status values other than "0" and "1" match neither branch and leave the
                        // text from the previous response in place.
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        // The amount is shown exactly as the server string, with no currency
                        // prefix added.
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            // Pay-type codes outside "0" to "6" match no branch and leave the
                            // previous text in the view.
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        // getStatus and getPayType are compared with equals directly, so the order
                        // bean must carry non-null strings for both.
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        // An unpaid final order shows only its amount; the pay-type and
                        // order-number rows are hidden because no payment exists for it yet.
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            // A paid final order reveals the type and order-number rows and fills
                            // them with the same code mapping used for the first order.
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("5")) {//待阶段验收
                    // Status "5" renders price and payment exactly like status "4"; only the state
                    // label differs.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待阶段验收");

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("6")) {//待支付尾款
                    // Status "6" fills the final order only when it is still unpaid; a paid final
                    // order in this status leaves the final-order views as the previous response
                    // left them.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setText("待支付尾款");
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        // Matches the unpaid case of the other statuses but, for this role, adds
                        // no button.
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);

                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("7")) {//待完善
                    // Status "7" for this role also shows the main button with the warranty-date
                    // label, which onClick turns into the warranty-setting screen.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待完善");

                    delivery_detail_operation_layout.setVisibility(View.VISIBLE);
                    delivery_detail_btn.setText("设置保修时间");

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("8")) {//交付完成
                    // Status "8" colours the state text green instead of red.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setText("交付完成");
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.green_500));

                    // The add-change-form link, made visible earlier for this role, is hidden
                    // again once the status is "8".
                    delivery_detail_construction_add_change_form.setVisibility(View.GONE);

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                }
            } else if (detailBean.getDemand().getIs_service().equals("1")) {
                // For Is_service "1" no editing links are switched on, so both add-stage links and
                // the add-change-form link stay hidden from the reset.
                delivery_detail_txt_title.setText(detailBean.getDemand().getB_recomend_name());
                delivery_detail_txt_phone.setText(detailBean.getDemand().getTelphone());
                if (detailBean.getTurnover().getStatus().equals("1")) {//待交付
                    // Status "1" has no price or button for this role; status1 alone shows the
                    // waiting text.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status1.setText("待服务方发起交付");
                } else if (detailBean.getTurnover().getStatus().equals("2")) {//待确认
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待确认");
                    // Showing the operation layout with this label lets onClick send the check
                    // request tagged for the first payment.
                    delivery_detail_operation_layout.setVisibility(View.VISIBLE);
                    delivery_detail_btn.setText("确认交付");
                } else if (detailBean.getTurnover().getStatus().equals("3")) {//待支付首款
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待支付");
                    // The first-payment label leads onClick to the same request as confirming
                    // delivery; both carry the first-payment tag.
                    delivery_detail_operation_layout.setVisibility(View.VISIBLE);
                    delivery_detail_btn.setText("支付首款");
                } else if (detailBean.getTurnover().getStatus().equals("4")) {//施工中
                    // Statuses "4", "5", "7" and "8" for this role render the same price and
                    // payment block as for the other role.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("施工中");

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }


                    // The final order's views are filled only when the bean has a final order;
                    // otherwise they keep their previous content.
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }


                } else if (detailBean.getTurnover().getStatus().equals("5")) {//待阶段验收
                    // Stage-acceptance status; the rows in the stage lists carry the actual accept
                    // action.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待阶段验收");

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("6")) {//待支付尾款
                    // Status "6" for this role is the one place where the final-payment button can
                    // appear.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setText("待支付尾款");
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }

                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                            // Only an unpaid final order brings up the final-payment button; with
                            // a paid or missing final order the operation layout stays hidden.
                            delivery_detail_operation_layout.setVisibility(View.VISIBLE);
                            delivery_detail_btn.setText("支付尾款");
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("7")) {//待评价
                    // Status "7" for this role shows a waiting-for-evaluation label instead of the
                    // warranty button the other role gets.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                    delivery_detail_txt_status2.setText("待评价");

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                } else if (detailBean.getTurnover().getStatus().equals("8")) {//交付完成
                    // Completion is shown in green for this role as well.
                    delivery_detail_txt_status1.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status1.setText("¥" + detailBean.getTurnoverList().getAllPrice());
                    delivery_detail_txt_status2.setVisibility(View.VISIBLE);
                    delivery_detail_txt_status2.setText("交付完成");
                    delivery_detail_txt_status2.setTextColor(getActivity().getResources().getColor(R.color.green_500));

                    if (detailBean.getTurnoverListOrderFirst() != null) {
                        delivery_detail_pay_layout.setVisibility(View.VISIBLE);
                        if (detailBean.getTurnoverListOrderFirst().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_first_status.setText("未支付");
                        } else if (detailBean.getTurnoverListOrderFirst().getStatus().equals("1")) {
                            delivery_detail_pay_order_first_status.setText("已支付");
                        }
                        delivery_detail_pay_order_first_money.setText(detailBean.getTurnoverListOrderFirst().getPayMoney());
                        //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                        if (detailBean.getTurnoverListOrderFirst().getPayType().equals("0")) {
                            delivery_detail_pay_order_first_type.setText("支付宝");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("1")) {
                            delivery_detail_pay_order_first_type.setText("微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("2")) {
                            delivery_detail_pay_order_first_type.setText("余额");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("3")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("4")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("5")) {
                            delivery_detail_pay_order_first_type.setText("支付钱包+提现钱包+微信");
                        } else if (detailBean.getTurnoverListOrderFirst().getPayType().equals("6")) {
                            delivery_detail_pay_order_first_type.setText("线下支付");
                        }
                        delivery_detail_pay_order_first_order_No.setText(detailBean.getTurnoverListOrderFirst().getNo());
                    }
                    if (detailBean.getTurnoverListOrderFinal() != null) {
                        if (detailBean.getTurnoverListOrderFinal().getStatus().equals("0")) {//支付状态(0:未支付,1:已支付)
                            delivery_detail_pay_order_final_status.setText("未支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.GONE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.GONE);
                        } else if (detailBean.getTurnoverListOrderFinal().getStatus().equals("1")) {
                            delivery_detail_pay_order_final_status.setText("已支付");
                            delivery_detail_pay_order_final_money.setVisibility(View.VISIBLE);
                            delivery_detail_pay_order_final_money.setText(detailBean.getTurnoverListOrderFinal().getPayMoney());
                            delivery_detail_layout_pay_order_final_type.setVisibility(View.VISIBLE);
                            delivery_detail_layout_pay_order_final_order_No.setVisibility(View.VISIBLE);
                            //支付方式(0:支付宝,1:微信,2:余额,3:支付钱包,4:支付钱包+提现钱包,5:支付钱包+提现钱包+微信,6:线下支付)
                            if (detailBean.getTurnoverListOrderFinal().getPayType().equals("0")) {
                                delivery_detail_pay_order_final_type.setText("支付宝");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("1")) {
                                delivery_detail_pay_order_final_type.setText("微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("2")) {
                                delivery_detail_pay_order_final_type.setText("余额");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("3")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("4")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("5")) {
                                delivery_detail_pay_order_final_type.setText("支付钱包+提现钱包+微信");
                            } else if (detailBean.getTurnoverListOrderFinal().getPayType().equals("6")) {
                                delivery_detail_pay_order_final_type.setText("线下支付");
                            }
                            delivery_detail_pay_order_final_order_No.setText(detailBean.getTurnoverListOrderFinal().getNo());
                        }
                    }
                }
            }
            // These document sections are filled for both roles and every status. Each URL field
            // is a comma-separated string, and an empty or null string leaves its section hidden.
            if (!TextUtils.isEmpty(detailBean.getDemand().getContract_url())) {
                delivery_detail_contract_photo_primary.setVisibility(View.VISIBLE);
                // Example: "u1,u2,u3" splits into three entries and becomes three grid cells. A
                // trailing comma adds no empty entry, since String.split drops trailing empty
                // strings.
                loadPhotoView(contract_photo_recyclerview, detailBean.getDemand().getContract_url().split(","));
            }
            if (!TextUtils.isEmpty(detailBean.getDemand().getBudget_url())) {
                delivery_detail_budget_photo_layout.setVisibility(View.VISIBLE);
                loadPhotoView(delivery_detail_budget_photo_recyclerview, detailBean.getDemand().getBudget_url().split(","));
            }
            if (!TextUtils.isEmpty(detailBean.getDemand().getDrawing_url())) {
                delivery_detail_drawing_layout.setVisibility(View.VISIBLE);
                loadPhotoView(delivery_detail_drawing_photo_recyclerview, detailBean.getDemand().getDrawing_url().split(","));
            }
            // Unlike the other image fields this one is already an array, so it must be non-null;
            // an empty array leaves the section hidden and pictures unchanged.
            if (detailBean.getDemand().getChange_table_urls().length > 0) {
                // Kept so the add-change-form click can pass the current images on.
                pictures = detailBean.getDemand().getChange_table_urls();
                delivery_detail_change_form_photo_layout.setVisibility(View.VISIBLE);
                loadPhotoView(delivery_detail_change_form_photo_recyclerview, detailBean.getDemand().getChange_table_urls());
            }
            // The progress bar shows one node per planned stage, labelled by stage name, with the
            // current node derived from the construction stages.
            if (detailBean.getTurnoverLists().size() > 0) {
                delivery_detail_layout_total_project_progress.setVisibility(View.VISIBLE);
                List<String> titleList = new ArrayList<>();
                for (int i = 0; i < detailBean.getTurnoverLists().size(); i++) {
                    titleList.add(detailBean.getTurnoverLists().get(i).getStageName());
                }
                // Keeps the last index at which the construction stage name equals the planned
                // stage name at the same position. Example: planned A, B, C, D and construction A,
                // B give 1; construction A, X give 0 because only index 0 matches. With no
                // construction stages it stays 0. Planned stages are read by the construction
                // index, so there must be at least as many planned stages as construction stages.
                int constructionStageIndex = 0;
                for (int i = 0; i < detailBean.getConstructionStage().size(); i++) {
                    if (detailBean.getConstructionStage().get(i).getStageName().equals(detailBean.getTurnoverLists().get(i).getStageName())) {
                        constructionStageIndex = i;
                    }
                }

                // Height is fixed at 100dp converted to pixels for the current display density.
                ViewGroup.LayoutParams params = delivery_detail_total_project_node_progress.getLayoutParams();
                params.height = DensityUtil.dip2px(getActivity(), 100);
                // Up to three nodes get 80dp each so a short bar does not stretch across the
                // screen: two stages give 160dp, three give 240dp. Four or more take the full
                // parent width.
                if (titleList.size() <= 3) {
                    params.width = DensityUtil.dip2px(getActivity(), titleList.size() * 80);//80一个元素的宽度
                } else {
                    // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
                    params.width = -1;
                }
                // setLayoutParams requests a new layout; changing the fields of the returned
                // params alone would not re-measure the view.
                delivery_detail_total_project_node_progress.setLayoutParams(params);

                // Names, node count and current node are all set before reDraw so the view draws
                // one consistent state; the count passed is the size of the name list.
                delivery_detail_total_project_node_progress.setStageNameList(titleList);
                delivery_detail_total_project_node_progress.setmNumber(titleList.size());
                delivery_detail_total_project_node_progress.setCurentNode(constructionStageIndex);
                delivery_detail_total_project_node_progress.reDraw();
            }
            // Shown under the same condition as the progress bar: days, title and content come
            // from the single turnover list, while the rows come from the planned stage list.
            if (detailBean.getTurnoverLists().size() > 0) {
                delivery_detail_construction_layout.setVisibility(View.VISIBLE);
                delivery_detail_construction_txt_total_project_day.setText(detailBean.getTurnoverList().getAllDays());
                delivery_detail_construction_txt_title.setText(detailBean.getTurnoverList().getTitle());
                delivery_detail_construction_txt_content.setText(detailBean.getTurnoverList().getContent());
                // Builds a fresh adapter on every response, replacing the rows of the previous
                // one.
                loadProjectListRecyclerView(project_list_recycleview, detailBean.getTurnoverLists());
            }
            // Change lists appear in their own section; their rows carry per-row approval and
            // payment actions.
            if (detailBean.getChangeTurnoverLists().size() > 0) {
                delivery_detail_change_form_layout.setVisibility(View.VISIBLE);
                loadChangeListRecyclerView(change_list_recycleview, detailBean.getChangeTurnoverLists());
            }
            // A non-empty list hides the no-data view and shows the rows. An empty list does not
            // touch the no-data view, and the row list stays hidden from the reset.
            if (detailBean.getConstructionStage().size() > 0) {
                delivery_detail_practical_construction_layout_nodata.setVisibility(View.GONE);
                practical_construction_list_recycleview.setVisibility(View.VISIBLE);
                loadConstructionListRecyclerView(practical_construction_list_recycleview, detailBean.getConstructionStage());
            }
            // Same handling for the stages created from change lists.
            if (detailBean.getChangeConstructionStage().size() > 0) {
                delivery_detail_change_construction_layout_nodata.setVisibility(View.GONE);
                change_construction_list_recycleview.setVisibility(View.VISIBLE);
                loadChangeConstructionListRecyclerView(change_construction_list_recycleview, detailBean.getChangeConstructionStage());
            }
        }
    }

    /**
     * 确认交付 成功回调，弹出付款方式选择
     */
    public void respTurnoverCheck(TurnoverCheckBean bean, int turnoverListId, String isFirstPay) {
        // Carries the check result, the list id and the payment tag straight into the pay-method
        // dialog; turnoverListId is used there only for a change-list payment.
        showPayDialog(bean, turnoverListId, isFirstPay);
    }

    /**
     * 增补清单 提交  成功
     */
    public void respChangeTurnoverCheck() {
        // The details are requested again, so the change rows are rebuilt with their new status.
        showToast("提交成功");
        appointment.turnoverDetails(id);
    }

    /**
     * 阶段验收 提交  成功
     */
    public void respTurnoverStageConfirm() {
        // Reloading rebuilds the stage rows, so the submitted stage shows the status label the
        // server now reports.
        showToast("提交成功");
        appointment.turnoverDetails(id);
    }

    /**
     * 确认验收通过  成功
     */
    public void respTurnoverStagePass(int turnoverStageId) {
        // The reload is requested before the evaluation screen opens, and the stage id is passed
        // on so that screen receives the stage just accepted.
        showToast("验收通过");
        appointment.turnoverDetails(id);

        AppPageDispatch.beginConstructionStageEvaluateActivity(getActivity(), turnoverStageId);
    }

    /**
     * 确认验收不通过   成功
     */
    public void respTurnoverStageNotPass() {
        // Same reload as the passing case, but no evaluation screen follows.
        showToast("验收不通过");
        appointment.turnoverDetails(id);
    }

    /**
     * Fills a three-column image grid from an array of URLs; tapping a cell opens the photo viewer
     * at that position with the full list.
     */
    public void loadPhotoView(RecyclerView recyclerView, String[] photoArry) {
        // Final because the click callback below captures it; the same list is the adapter's data
        // and the viewer's list.
        final ArrayList<String> images = new ArrayList<String>();
        // An empty array returns before any adapter is set, so the RecyclerView keeps whatever
        // adapter it had before.
        if (photoArry.length < 1) {
            return;
        } else {
            for (String photo : photoArry) {
                images.add(photo);
            }
        }
        BaseAdapter photoAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false);
                BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        // Each item is an image URL string; toString turns the Object back into
                        // it.
                        holder.setNetImage(R.id.item_common_img_photo, object.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                        // Passes the whole list, so the viewer can page through every image of
                        // this section starting from the tapped one.
                        AppPageDispatch.beginPhotoViewActivity(DeliveryDetailFragment.this.getContext(), position, images);
                    }
                });
                return holder;
            }
        };
        // A new adapter is set on each call; the grid configuration below is reused or created
        // depending on the decorations already present.
        recyclerView.setAdapter(photoAdapter);
        try {
            // Checks whether this RecyclerView was configured by an earlier call. On one with no
            // decorations the support RecyclerView throws IndexOutOfBoundsException here, so the
            // catch block below is the usual first-time path.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                // A decoration exists, so an earlier call set a GridLayoutManager and the cast
                // holds. A span count other than 3 swaps in a new spacing decoration and sets 3
                // columns while keeping the same manager.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                if (gridLayoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    gridLayoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            // First-time setup: 3 columns with 10dp spacing and no outer edge spacing, then a grid
            // manager. setHasFixedSize tells RecyclerView that adapter changes do not alter its
            // own size.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }

        photoAdapter.setData(images);
    }

    /**
     * Lists the planned stages, each with name, "¥" price and a start-to-end date range.
     */
    private void loadProjectListRecyclerView(RecyclerView recyclerView, final List<TurnoverListsBean> itemList) {
        // Kept in a field so the latest instance stays reachable; each call replaces it.
        projectListAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_project_list, parent, false);
                BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        TurnoverListsBean bean = (TurnoverListsBean) object;
                        holder.setText(R.id.item_delivery_detail_project_txt_name, bean.getStageName());
                        holder.setText(R.id.item_delivery_detail_project_txt_money, "¥" + bean.getPrice());
                        // Server times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern and
                        // reduced to month and day joined by a dot.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                        StringBuffer date = new StringBuffer();
                        // If the start time fails to parse nothing is appended; if only the end
                        // fails, the text keeps the start date and the " - " separator.
                        try {
                            date.append(simpleDateFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getTimeStart())));
                            date.append(" - ");
                            date.append(simpleDateFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getTimeEnd())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Written after the try so a partial or empty range still replaces the
                        // text a reused holder showed before.
                        holder.setText(R.id.item_delivery_detail_project_txt_date, date.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                    }
                });
                return holder;
            }
        };
        recyclerView.setAdapter(projectListAdapter);
        // Added only when none exists, because respData calls this again on every reload and
        // repeated decorations would stack extra dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        // A new LinearLayoutManager is set on every call, alongside the new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        projectListAdapter.setData(itemList);
    }

    /**
     * Lists change lists. What each row's status view says depends on the role, and that label
     * decides what a tap on it does.
     */
    private void loadChangeListRecyclerView(RecyclerView recyclerView, final List<TurnoverListsBean> itemList) {
        changeListAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_change_list, parent, false);
                final BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        TurnoverListsBean bean = (TurnoverListsBean) object;
                        holder.setText(R.id.item_delivery_detail_change_txt_name, bean.getStageName());
                        holder.setText(R.id.item_delivery_detail_change_txt_money, "¥" + bean.getPrice());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
                        StringBuffer date = new StringBuffer();
                        try {
                            date.append(simpleDateFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getTimeStart())));
                            date.append(" - ");
                            date.append(simpleDateFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getTimeEnd())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        holder.setText(R.id.item_delivery_detail_change_txt_date, date.toString());
                        // The status view is reset to the primary text colour and no background
                        // before each bind, so only labels that set the red shape below appear
                        // highlighted.
                        TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_change_txt_status);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.app_text_color_primary));
                        textView.setBackground(null);
                        // For Is_service "0" every status is plain text, so a tap on the status
                        // view matches no action in onItemClick.
                        if (detailBean.getDemand().getIs_service().equals("0")) {
                            if (bean.getStatus().equals("1")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "待确认");
                            } else if (bean.getStatus().equals("2")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "待支付");
                            } else if (bean.getStatus().equals("3")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "已支付");
                            } else if (bean.getStatus().equals("4")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "否认");
                            }
                        } else if (detailBean.getDemand().getIs_service().equals("1")) {
                            // For Is_service "1", status "1" becomes an approval action and "2" a
                            // payment action, both highlighted; "3" and "4" are plain text.
                            if (bean.getStatus().equals("1")) {
                                textView.setText("审核");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("2")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "支付");
                                textView.setText("支付");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("3")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "已支付");
                            } else if (bean.getStatus().equals("4")) {
                                holder.setText(R.id.item_delivery_detail_change_txt_status, "否认");
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                        // The row's bean comes from the adapter's data by position, and the action
                        // from the status label's current text; a tap elsewhere on the row does
                        // nothing.
                        TurnoverListsBean bean = (TurnoverListsBean) getData().get(position);
                        int id = content.getId();
                        if (id == R.id.item_delivery_detail_change_txt_status) {
                            TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_change_txt_status);
                            if (textView.getText().toString().equals("审核")) {
                                // Opens the pass or not-pass dialog for this change list's id.
                                showChangeAuditDialog(bean.getId());
                            } else if (textView.getText().toString().equals("支付")) {
                                // Sends the "ChangeList" tag, the value showPayDialog compares
                                // against to build a change-list order for this id.
                                appointment.changeTurnoverChecks(bean.getId(), "ChangeList");
                            }
                        }
                    }
                });
                // Registers the status view for child clicks; onItemClick tells a tap on it apart
                // from other taps by comparing content's id.
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_change_txt_status);
                return holder;
            }
        };

        recyclerView.setAdapter(changeListAdapter);
        // Divider added once per RecyclerView, for the same reason as in the planned stage list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        changeListAdapter.setData(itemList);
    }

    /**
     * Lists the practical construction stages with role-dependent status labels; each row can hold
     * its own nested rectification list.
     */
    private void loadConstructionListRecyclerView(RecyclerView recyclerView, final List<ConstructionStageBean> itemList) {
        constructionListAdapter = new BaseAdapter<Object>(getContext()) {
            // Each position gets its own view type, so RecyclerView only reuses a holder for the
            // position it was created for; a row's nested list and status styling are rebound onto
            // a holder made for that same row.
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_construction_list, parent, false);
                final BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        ConstructionStageBean bean = (ConstructionStageBean) object;
                        holder.setText(R.id.item_delivery_detail_construction_txt_title, bean.getStageName());
                        holder.setText(R.id.item_delivery_detail_construction_txt_content, bean.getDescription());
                        holder.setText(R.id.item_delivery_detail_construction_txt_date, bean.getTime());
                        holder.setText(R.id.item_delivery_detail_construction_txt_money, "¥" + bean.getPrice());
                        // Rectification entries are shown in a list nested inside the row and
                        // tagged "PRACTICAL_REFORM" for the detail screen; an empty list leaves
                        // the nested RecyclerView untouched.
                        if (bean.getSelfStage().size() > 0) {
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_delivery_detail_construction_rectification_recyclerview);
                            loadConstructionRectificationListRecyclerView(recyclerView, bean.getSelfStage(), "PRACTICAL_REFORM");
                        }
                        // Reset before choosing a label so only actionable labels keep the red
                        // shape background.
                        TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_status);
                        textView.setBackground(null);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        if (detailBean.getDemand().getIs_service().equals("0")) {
                            // For Is_service "0" only status "1" is actionable: it offers
                            // submitting the stage for acceptance.
                            if (bean.getStatus().equals("1")) {//未验收
                                textView.setText("提交阶段验收");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收中");
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("待整改");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("验收通过");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            }
                        } else if (detailBean.getDemand().getIs_service().equals("1")) {
                            // For Is_service "1" only status "2" is actionable: it offers
                            // accepting the stage. Status "7" has a label only for this role.
                            if (bean.getStatus().equals("1")) {//待验收
                                textView.setText("施工中");
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收此阶段");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("已验收");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            } else if (bean.getStatus().equals("7")) {//待评价
                                textView.setText("待评价");
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                        ConstructionStageBean bean = (ConstructionStageBean) getData().get(position);
                        int id = content.getId();
                        if (id == R.id.item_delivery_detail_construction_txt_status) {
                            TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_status);
                            // Submitting calls turnoverStageConfirm; accepting opens the pass or
                            // not-pass dialog. Any other label makes the status tap do nothing.
                            if (textView.getText().toString().equals("提交阶段验收")) {
                                appointment.turnoverStageConfirm(bean.getId());
                            } else if (textView.getText().toString().equals("验收此阶段")) {
                                showConfirmDialog(bean.getId());
                            }
                        } else {
                            // A tap elsewhere on the row opens the stage detail with the bean as
                            // JSON, the role value, the delivery status and the "PRACTICAL_REFORM"
                            // tag.
                            AppPageDispatch.beginConstructionStageDetailActivity(getActivity(), Gsons.get().toJson(bean), detailBean.getDemand().getIs_service(),
                                    detailBean.getTurnover().getStatus(), "PRACTICAL_REFORM");
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_construction_txt_status);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }
        };
        recyclerView.setAdapter(constructionListAdapter);
        // Uses the adapter's own decoration, added once per RecyclerView so reloads do not stack
        // it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(constructionListAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        constructionListAdapter.setData(itemList);
    }

    /**
     * Same as the practical stage list, but for stages created from change lists; rows and their
     * nested rectification lists carry the "CHANGE_REFORM" tag.
     */
    private void loadChangeConstructionListRecyclerView(RecyclerView recyclerView, final List<ConstructionStageBean> itemList) {
        changConstructionAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_construction_list, parent, false);
                final BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        ConstructionStageBean bean = (ConstructionStageBean) object;
                        holder.setText(R.id.item_delivery_detail_construction_txt_title, bean.getStageName());
                        holder.setText(R.id.item_delivery_detail_construction_txt_content, bean.getDescription());
                        holder.setText(R.id.item_delivery_detail_construction_txt_date, bean.getTime());
                        holder.setText(R.id.item_delivery_detail_construction_txt_money, "¥" + bean.getPrice());
                        // Nested rectification entries of a change stage are tagged
                        // "CHANGE_REFORM" so their row clicks send that tag on.
                        if (bean.getSelfStage().size() > 0) {
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_delivery_detail_construction_rectification_recyclerview);
                            loadConstructionRectificationListRecyclerView(recyclerView, bean.getSelfStage(), "CHANGE_REFORM");
                        }
                        TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_status);
                        textView.setBackground(null);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        if (detailBean.getDemand().getIs_service().equals("0")) {
                            if (bean.getStatus().equals("1")) {//未验收
                                textView.setText("提交阶段验收");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收中");
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("待整改");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("验收通过");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            }
                        } else if (detailBean.getDemand().getIs_service().equals("1")) {
                            if (bean.getStatus().equals("1")) {//待验收
                                textView.setText("施工中");
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收此阶段");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("已验收");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            } else if (bean.getStatus().equals("7")) {//待评价
                                textView.setText("待评价");
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                        ConstructionStageBean bean = (ConstructionStageBean) getData().get(position);
                        int id = content.getId();
                        // Status-label actions match the practical list exactly; only the tag sent
                        // to the detail screen differs.
                        if (id == R.id.item_delivery_detail_construction_txt_status) {
                            TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_status);
                            if (textView.getText().toString().equals("提交阶段验收")) {
                                appointment.turnoverStageConfirm(bean.getId());
                            } else if (textView.getText().toString().equals("验收此阶段")) {
                                showConfirmDialog(bean.getId());
                            }
                        } else {
                            AppPageDispatch.beginConstructionStageDetailActivity(getActivity(), Gsons.get().toJson(bean), detailBean.getDemand().getIs_service(),
                                    detailBean.getTurnover().getStatus(), "CHANGE_REFORM");
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_construction_txt_status);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }
        };
        recyclerView.setAdapter(changConstructionAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(changConstructionAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        changConstructionAdapter.setData(itemList);
    }

    /**
     * Fills a nested list of rectification stages inside one stage row; type is the tag,
     * "PRACTICAL_REFORM" or "CHANGE_REFORM", that its row clicks pass to the detail screen.
     */
    private void loadConstructionRectificationListRecyclerView(RecyclerView recyclerView, final List<ConstructionStageBean> itemList, final String type) {
        // A local rather than a field, since a new one is created on every bind of a parent row
        // that has rectification entries.
        BaseAdapter constructionRectificationListAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_construction_rectification, parent, false);
                BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {

                        ConstructionStageBean bean = (ConstructionStageBean) object;
                        holder.setText(R.id.item_delivery_detail_construction_rectification_txt_title, bean.getStageName());
                        holder.setText(R.id.item_delivery_detail_construction_rectification_txt_content, bean.getDescription());
                        holder.setText(R.id.item_delivery_detail_construction_rectification_txt_date, bean.getTime());

                        // Labels follow the parent stage lists, except that for Is_service "1"
                        // status "4" uses the passing label that role "0" sees rather than the
                        // accepted label of the parent lists.
                        TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_rectification_status);
                        textView.setBackground(null);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                        if (detailBean.getDemand().getIs_service().equals("0")) {
                            if (bean.getStatus().equals("1")) {//未验收
                                textView.setText("提交阶段验收");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收中");
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("待整改");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("验收通过");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            }
                        } else if (detailBean.getDemand().getIs_service().equals("1")) {
                            if (bean.getStatus().equals("1")) {//待验收
                                textView.setText("施工中");
                            } else if (bean.getStatus().equals("2")) {//验收中
                                textView.setText("验收此阶段");
                                textView.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                            } else if (bean.getStatus().equals("3")) {//待整改
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("4")) {//验收通过
                                textView.setText("验收通过");
                            } else if (bean.getStatus().equals("5")) {//整改中
                                textView.setText("整改中");
                            } else if (bean.getStatus().equals("6")) {//整改完成
                                textView.setText("整改完成");
                            } else if (bean.getStatus().equals("7")) {//待评价
                                textView.setText("待评价");
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {
                        ConstructionStageBean bean = (ConstructionStageBean) getData().get(position);
                        int id = content.getId();
                        if (id == R.id.item_delivery_detail_construction_txt_rectification_status) {
                            TextView textView = (TextView) holder.getView(R.id.item_delivery_detail_construction_txt_rectification_status);
                            // Submit and accept act on the rectification stage's own id, through
                            // the same requests as a main stage.
                            if (textView.getText().toString().equals("提交阶段验收")) {
                                appointment.turnoverStageConfirm(bean.getId());
                            } else if (textView.getText().toString().equals("验收此阶段")) {
                                showConfirmDialog(bean.getId());
                            }
                        } else {
                            // Passes the tag received from the parent row, so the detail screen
                            // gets the tag of the stage list this entry sits in.
                            AppPageDispatch.beginConstructionStageDetailActivity(getActivity(), Gsons.get().toJson(bean), detailBean.getDemand().getIs_service(),
                                    detailBean.getTurnover().getStatus(), type);
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_construction_txt_rectification_status);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
            }
        };
        recyclerView.setAdapter(constructionRectificationListAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(constructionRectificationListAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        constructionRectificationListAdapter.setData(itemList);
    }

    /**
     * Rows bind nothing from the strings; the list size alone decides how many comment rows
     * appear.
     */
    private void loadCommentListRecyclerView(RecyclerView recyclerView, final List<String> itemList) {
        commentAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int pos) {
                View itemView = LayoutInflater.from(DeliveryDetailFragment.this.getContext()).inflate(R.layout.item_delivery_detail_comment, parent, false);
                BaseViewHolder holder = new BaseViewHolder(itemView, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object object) {

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View content, int position) {

                    }
                });
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = getData().size();
                // The last row gets a negative bottom offset of height_11dp, pulling whatever
                // follows up by that amount; other rows get no offset.
                if (position == itemCount - 1) {
                    outRect.set(0, 0, 0, -DeliveryDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.height_11dp));
                }
            }
        };
        recyclerView.setAdapter(commentAdapter);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(commentAdapter.getItemDecoration());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter.setData(itemList);
    }

    /**
     * Asks whether to pay offline or online. Offline only shows an instruction dialog; online
     * builds a PayParamsBean from the check result and opens the pay screen.
     */
    private void showPayDialog(final TurnoverCheckBean checkBean, final int turnoverListId, final String isFirstPay) {
        MessageTwoAlertDialog ad = new MessageTwoAlertDialog();
        ad.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Texts are set in the show callback because the dialog's views are looked up from
                // the shown dialog; cancel_btn also gets a blue text colour.
                Dialog dialogLogin = (Dialog) dialog;
                TextView tv_notification_title = Views.find(dialogLogin, R.id.tv_notification_title);
                tv_notification_title.setText("支付");
                TextView tv_title = Views.find(dialogLogin, R.id.tv_title);
                tv_title.setText("请选择付款方式");
                Button ok_btn = Views.find(dialogLogin, R.id.ok_btn);
                // ok_btn is labelled offline and cancel_btn online, so the click handler maps ok
                // to the offline dialog and cancel to the payment screen.
                ok_btn.setText("线下");
                Button cancel_btn = Views.find(dialogLogin, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("线上");
            }
        });
        ad.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View target, int stringId) {
                switch (target.getId()) {
                    case R.id.ok_btn:
                        showOfflinePayDialog();
                        break;
                    case R.id.cancel_btn:
                        PayParamsBean bean = new PayParamsBean();
                        // Amount, the wechat flag and the wechat amount are copied straight from
                        // the check result.
                        bean.setPay_money(checkBean.getMoney());
                        bean.setIs_need_wechat_pay(checkBean.getIs_need_wechat_pay());
                        bean.setWechat_money(checkBean.getWechat_money());
                        // The primary tag is this fragment's class name as a string literal, so a
                        // rename of the class does not change it.
                        bean.setTagPrimary("DeliveryDetailFragment");
                        bean.setTagSecondary(isFirstPay);//区分首款、尾款、增补清单支付
                        // First and final payments use the turnover list id of the current bean; a
                        // change-list payment uses the id passed in. An unknown tag leaves the id
                        // and both type fields unset.
                        if (isFirstPay.equals("SureDeliveryFirst")) {
                            bean.setId(String.valueOf(detailBean.getTurnoverList().getId()));
                            bean.setCreateOrderType("7");//7 确认支付首款订单
                            bean.setTurnover_type("1");//首款订单
                        } else if (isFirstPay.equals("ChangeList")) {
                            bean.setId(String.valueOf(turnoverListId));
                            bean.setCreateOrderType("9");//9  确认支付增补订单
                            bean.setTurnover_type("3");//增补清单订单
                        } else if (isFirstPay.equals("SureDeliveryFinal")) {
                            bean.setId(String.valueOf(detailBean.getTurnoverList().getId()));
                            bean.setCreateOrderType("8");//8 确认支付尾款订单
                            bean.setTurnover_type("2");//尾款订单
                        }
                        // Started for a result with request code 500. onActivityResult only calls
                        // the base class, but returning to this fragment runs onResume, which
                        // reloads the details.
                        AppPageDispatch.beginPayActivity(DeliveryDetailFragment.this, Gsons.get().toJson(bean), 500);
                        break;
                }
            }
        });
        // Shown through the child fragment manager with no tag.
        ad.show(getChildFragmentManager(), null);
    }

    /**
     * Offline payment is not processed here; the dialog only tells the user to contact customer
     * service with proof of payment, and its single button closes it.
     */
    private void showOfflinePayDialog() {
        MessageOneAlertDialog ad = new MessageOneAlertDialog();
        ad.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialogLogin = (Dialog) dialog;
                TextView title = Views.find(dialogLogin, R.id.tv_notification_title);
                title.setText("支付");
                TextView tv_title = Views.find(dialogLogin, R.id.tv_title);
                tv_title.setText("请联系客服，并提供相应付款证明完成支付操作");
                Button ok_btn = Views.find(dialogLogin, R.id.ok_btn);
                ok_btn.setText("确定");
            }
        });
        ad.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View target, int stringId) {
                switch (target.getId()) {
                    case R.id.ok_btn:
                        // Dismissing is the only action; no request is sent.
                        dialog.dismiss();
                        break;
                }
            }
        });
        ad.show(getChildFragmentManager(), null);
    }

    /**
     * Lets the approving role pass or reject a change list by its id; only the two buttons send a
     * request.
     */
    private void showChangeAuditDialog(final int changeTurnoverId) {
        MessageTwoAlertDialog ad = new MessageTwoAlertDialog();
        ad.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialogLogin = (Dialog) dialog;
                TextView title = Views.find(dialogLogin, R.id.tv_notification_title);
                title.setText("变更审核");
                TextView tv_title = Views.find(dialogLogin, R.id.tv_title);
                tv_title.setText("请选择审核结果(点击空白处取消)");
                Button ok_btn = Views.find(dialogLogin, R.id.ok_btn);
                ok_btn.setText("通过");
                Button cancel_btn = Views.find(dialogLogin, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("不通过");
            }
        });
        ad.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View target, int stringId) {
                switch (target.getId()) {
                    case R.id.ok_btn:
                        // 1 passes the change list.
                        appointment.changeTurnoverCheck(changeTurnoverId, 1);
                        break;
                    case R.id.cancel_btn:
                        // 0 rejects it.
                        appointment.changeTurnoverCheck(changeTurnoverId, 0);
                        break;
                }
            }
        });
        ad.show(getChildFragmentManager(), null);
    }

    /**
     * Lets the approving role accept or reject a construction or rectification stage by its id.
     */
    private void showConfirmDialog(final int turnoverStageId) {
        MessageTwoAlertDialog ad = new MessageTwoAlertDialog();
        ad.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Dialog dialogLogin = (Dialog) dialog;
                TextView title = Views.find(dialogLogin, R.id.tv_notification_title);
                title.setText("验收");
                TextView tv_title = Views.find(dialogLogin, R.id.tv_title);
                tv_title.setText("请选择验收结果(点击空白处取消)");
                Button ok_btn = Views.find(dialogLogin, R.id.ok_btn);
                ok_btn.setText("通过");
                Button cancel_btn = Views.find(dialogLogin, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel_btn.setText("不通过");
            }
        });
        ad.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View target, int stringId) {
                switch (target.getId()) {
                    case R.id.ok_btn:
                        // Passing and failing go to separate requests rather than one call with a
                        // flag as in the change-list audit.
                        appointment.turnoverStagePass(turnoverStageId);
                        break;
                    case R.id.cancel_btn:
                        appointment.turnoverStageNotPass(turnoverStageId);
                        break;
                }
            }
        });
        ad.show(getChildFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details are requested on every resume, including the first display and each return from
        // a screen this fragment opened, so edits made there show up here.
        appointment.turnoverDetails(id);
    }
}

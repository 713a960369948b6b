/*
 * Shows one delivery order on a single scrolling page: customer summary, up to three payment
 * stages, contract photos, a stage progress bar, workers per stage, a stage list and a list of
 * add/delete entries, plus a warranty block. onCreate takes the order id from the host activity's
 * intent. On every resume the fragment asks its appointment object for the order and the warranty
 * data. resSuccess stores the order in deliverInfo and rebuilds every section, and it rebuilds its
 * adapters each time. The isCustomer and isSheJi flags on the order decide which actions appear.
 * Click handlers and row callbacks read deliverInfo, so they rely on resSuccess having stored a
 * non-null order first.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NewDeliveryDetailAppointment;
import com.telvivo.qunyanzhujia.entity.AddAndDeleteBeans;
import com.telvivo.qunyanzhujia.entity.ConstructionWorkersList;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderBaseInfo;
import com.telvivo.qunyanzhujia.entity.NewDeliverOrderInfoBean;
import com.telvivo.qunyanzhujia.entity.PayInfoBean;
import com.telvivo.qunyanzhujia.entity.Stage;
import com.telvivo.qunyanzhujia.entity.StageNode;
import com.telvivo.qunyanzhujia.entity.ZhiBaoInfo;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.widget.nodeprogress.DensityUtil;
import com.telvivo.qunyanzhujia.widget.nodeprogress.NodeProgressView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新交付单详情
 */
public class NewDeliveryDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Customer summary views, all filled from the signing details inside resSuccess and left
     * untouched when those details are null.
     */
    private TextView delivery_detail_txt_customer_name;
    private TextView delivery_detail_txt_phone;
    private TextView delivery_detail_txt_total_amount;
    private TextView delivery_detail_txt_address;
    private TextView delivery_detail_txt_area;
    private TextView delivery_detail_txt_type_name;
    private TextView delivery_detail_txt_status;

    /**
     * Warranty views, filled only by resZhibaoSuccess; ll_zhibao is their container and starts
     * hidden in initView.
     */
    private TextView tv_waibu_zhibaoqi;
    private TextView tv_yinbi_zhibaoqi;
    private TextView tv_zhibaojin;
    private LinearLayout ll_zhibao;

    //    general_pay_order
    private TextView delivery_detail_pay_order_first_text;
    /**
     * First payment row; this row is never hidden, unlike the second and third rows.
     */
    private TextView delivery_detail_pay_order_first_ratio;
    private TextView delivery_detail_pay_order_first_status;
    private TextView delivery_detail_pay_order_first_amount;
    private TextView delivery_detail_pay_order_first_type;
    private TextView delivery_detail_pay_order_first_order_No;

    /**
     * For the second payment, _lll stays visible whenever a second payment exists, while _ll is
     * shown only when that payment has an order number, so _ll holds the paid-only details.
     */
    private LinearLayout delivery_detail_pay_order_second_lll;
    private LinearLayout delivery_detail_pay_order_second_ll;
    private TextView delivery_detail_pay_order_second_ratio;
    private TextView delivery_detail_pay_order_second_status;
    private TextView delivery_detail_pay_order_second_amount;
    private TextView delivery_detail_pay_order_second_extra_amount;
    private TextView delivery_detail_pay_order_second_type;
    private TextView delivery_detail_pay_order_second_order_No;

    /**
     * For the third payment, _ll is shown only when the payment has an order number, and _lll is
     * hidden only when there is no third payment.
     */
    private LinearLayout delivery_detail_pay_order_third_ll;
    private LinearLayout delivery_detail_pay_order_third_lll;
    private TextView delivery_detail_pay_order_third_ratio;
    private TextView delivery_detail_pay_order_third_status;
    private TextView delivery_detail_pay_order_third_money;
    private TextView delivery_detail_pay_order_third_extra_amount;
    private TextView delivery_detail_pay_order_third_type;
    private TextView delivery_detail_pay_order_third_order_No;

    //    general_contract_photo
    private RecyclerView contract_photo_recyclerview;

    //    construction_total_project
    private NodeProgressView delivery_detail_total_project_node_progress;   // 进度展示
    /**
     * Holds the order's total construction time taken from the signing details.
     */
    private TextView delivery_detail_construction_txt_total_project_day;
    private TextView delivery_detail_construction_leader_name;              // 工长名
    private TextView delivery_detail_construction_leader_tel;               // 工长tel
    /**
     * Rebuilt from scratch on each resSuccess: cleared, then given one inflated row per stage
     * worker entry.
     */
    private LinearLayout delivery_detail_construction_workerinfo;       // 施工人员
    private LinearLayout ll_stage_cost;                                     // 分期造价
    //    construction_project_list
    private RecyclerView project_list_recycleview;

    //    construction_extra
    private TextView delivery_detail_construction_add_extra;
    /**
     * Shown together with extra_list_recycleview when there are add/delete entries; the no_extra
     * text is shown instead when there are none.
     */
    private LinearLayout delivery_detail_construction_have_extra;
    private RecyclerView extra_list_recycleview;
    private TextView delivery_detail_construction_no_extra;

    /**
     * Bar around the repair-date button, hidden in initView and shown by resSuccess only for one
     * role and one status text.
     */
    private LinearLayout delivery_detail_layout_operation;
    private Button delivery_detail_btn_operation;

    /**
     * Built at field initialisation with this fragment passed in, so it is ready before onResume
     * makes its first requests.
     */
    NewDeliveryDetailAppointment appointment = new NewDeliveryDetailAppointment(this);
    /**
     * Null until resSuccess receives a non-null order. onClick, resIsOk and the row callbacks all
     * dereference it without checking.
     */
    private NewDeliverOrderInfoBean deliverInfo;

    /**
     * Both adapters are replaced with new instances on each resSuccess; addDeleteListAdapter is
     * only created when the add/delete list is non-empty.
     */
    private BaseAdapter projectListAdapter;
    private BaseAdapter addDeleteListAdapter;
    /**
     * Starts as an empty string and is overwritten in onCreate; getStringExtra returns null when
     * the "orderId" extra is absent.
     */
    private String deliverOrderId = "";

    /**
     * Takes no arguments because the order id is read from the host activity's intent rather than
     * from fragment arguments.
     */
    public static NewDeliveryDetailFragment newInstance() {
        return new NewDeliveryDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ties this fragment to an activity started with an "orderId" extra; the id is later sent
        // with every fetch and with the stage start check.
        deliverOrderId = getActivity().getIntent().getStringExtra("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, and the inflated view is passed in the
        // container slot of the base class call, whose result becomes the fragment's view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_new_delivery_detail, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    /**
     * Binds every view by id; two blocks start hidden so nothing stale shows before data arrives.
     */
    @Override
    protected void initView(View view) {
        delivery_detail_txt_customer_name = (TextView) view.findViewById(R.id.delivery_detail_txt_customer_name);
        delivery_detail_txt_phone = (TextView) view.findViewById(R.id.delivery_detail_txt_phone);
        delivery_detail_txt_total_amount = (TextView) view.findViewById(R.id.delivery_detail_txt_total_amount);
        delivery_detail_txt_address = (TextView) view.findViewById(R.id.delivery_detail_txt_address);
        delivery_detail_txt_area = (TextView) view.findViewById(R.id.delivery_detail_txt_area);
        delivery_detail_txt_type_name = (TextView) view.findViewById(R.id.delivery_detail_txt_type_name);
        delivery_detail_txt_status = (TextView) view.findViewById(R.id.delivery_detail_txt_status);
        tv_waibu_zhibaoqi = (TextView) view.findViewById(R.id.tv_waibu_zhibaoqi);
        tv_yinbi_zhibaoqi = (TextView) view.findViewById(R.id.tv_yinbi_zhibaoqi);
        tv_zhibaojin = (TextView) view.findViewById(R.id.tv_zhibaojin);
        ll_zhibao = (LinearLayout) view.findViewById(R.id.ll_zhibao);
        // Kept hidden until resZhibaoSuccess gets a non-null warranty record.
        ll_zhibao.setVisibility(View.GONE);

        delivery_detail_pay_order_first_text = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_text);
        delivery_detail_pay_order_first_ratio = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_ratio);
        delivery_detail_pay_order_first_status = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_status);
        delivery_detail_pay_order_first_amount = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_amount);
        delivery_detail_pay_order_first_type = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_type);
        delivery_detail_pay_order_first_order_No = (TextView) view.findViewById(R.id.delivery_detail_pay_order_first_order_No);

        delivery_detail_pay_order_second_lll = (LinearLayout) view.findViewById(R.id.delivery_detail_pay_order_second_lll);
        delivery_detail_pay_order_second_ll = (LinearLayout) view.findViewById(R.id.delivery_detail_pay_order_second_ll);
        delivery_detail_pay_order_second_ratio = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_ratio);
        delivery_detail_pay_order_second_status = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_status);
        delivery_detail_pay_order_second_amount = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_amount);
        delivery_detail_pay_order_second_extra_amount = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_extra_amount);
        delivery_detail_pay_order_second_type = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_type);
        delivery_detail_pay_order_second_order_No = (TextView) view.findViewById(R.id.delivery_detail_pay_order_second_order_No);

        delivery_detail_pay_order_third_ll = (LinearLayout) view.findViewById(R.id.delivery_detail_pay_order_third_ll);
        delivery_detail_pay_order_third_lll = (LinearLayout) view.findViewById(R.id.delivery_detail_pay_order_third_lll);
        delivery_detail_pay_order_third_ratio = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_ratio);
        delivery_detail_pay_order_third_status = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_status);
        delivery_detail_pay_order_third_money = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_money);
        delivery_detail_pay_order_third_extra_amount = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_extra_amount);
        delivery_detail_pay_order_third_type = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_type);
        delivery_detail_pay_order_third_order_No = (TextView) view.findViewById(R.id.delivery_detail_pay_order_third_order_No);

        contract_photo_recyclerview = (RecyclerView) view.findViewById(R.id.delivery_detail_contract_photo_recyclerview);

        delivery_detail_total_project_node_progress = (NodeProgressView) view.findViewById(R.id.delivery_detail_total_project_node_progress);
        delivery_detail_construction_txt_total_project_day = (TextView) view.findViewById(R.id.delivery_detail_construction_txt_total_project_day);
        delivery_detail_construction_leader_name = (TextView) view.findViewById(R.id.delivery_detail_construction_leader_name);
        delivery_detail_construction_leader_tel = (TextView) view.findViewById(R.id.delivery_detail_construction_leader_tel);
        delivery_detail_construction_workerinfo = (LinearLayout) view.findViewById(R.id.delivery_detail_construction_workerinfo);
        project_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_construction_project_list_recycleview);
        ll_stage_cost = (LinearLayout) view.findViewById(R.id.ll_stage_cost);

        delivery_detail_construction_add_extra = (TextView) view.findViewById(R.id.delivery_detail_construction_add_extra);
        delivery_detail_construction_have_extra = (LinearLayout) view.findViewById(R.id.delivery_detail_construction_have_extra);
        extra_list_recycleview = (RecyclerView) view.findViewById(R.id.delivery_detail_extra_list_recycleview);
        delivery_detail_construction_no_extra = (TextView) view.findViewById(R.id.delivery_detail_construction_no_extra);

        delivery_detail_layout_operation = (LinearLayout) view.findViewById(R.id.delivery_detail_layout_operation);
        // Kept hidden until resSuccess decides from the role flags and the status text.
        delivery_detail_layout_operation.setVisibility(View.GONE);

        delivery_detail_btn_operation = (Button) view.findViewById(R.id.delivery_detail_btn_operation);

    }

    @Override
    protected void setListener() {
        delivery_detail_construction_add_extra.setOnClickListener(this);
        delivery_detail_btn_operation.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * A null order is ignored, which leaves whatever the previous call drew. Otherwise the order
     * is kept in deliverInfo and each section is redrawn in page order. Because onResume fetches
     * again on every resume, this method can run many times, so each section either resets its
     * container or replaces its adapter.
     */
    public void resSuccess(NewDeliverOrderInfoBean deliverInfo) {
        if (deliverInfo == null) {
            return;
        }
        this.deliverInfo = deliverInfo;
//        签单详情
        NewDeliverOrderBaseInfo baseInfo = deliverInfo.getQiandanDetail();
        if (baseInfo != null) {
            delivery_detail_txt_customer_name.setText(baseInfo.getName());
            delivery_detail_txt_phone.setText(baseInfo.getTelphone());
            delivery_detail_txt_total_amount.setText(baseInfo.getAmount());
            // Address and detail address are joined with no separator between them.
            delivery_detail_txt_address.setText(baseInfo.getAddress() + baseInfo.getAddressDetail());
            delivery_detail_txt_area.setText(baseInfo.getArea());
            delivery_detail_txt_type_name.setText(baseInfo.getNeedTypeName());
            delivery_detail_txt_status.setText(baseInfo.getStatusDes());

            // The contract field is a comma-separated list of photo URLs. For example
            // "a.jpg,b.jpg" gives two grid items, while an empty string splits into one empty
            // entry and still gives one item.
            String photos = baseInfo.getContract();
            loadPhotoView(contract_photo_recyclerview, photos.split(","));

            // Concatenating with "" makes the argument a String. A numeric value is then shown as
            // text and not looked up through setText(int) as a resource id.
            delivery_detail_construction_txt_total_project_day.setText(baseInfo.getAllTime() + "");
            delivery_detail_construction_leader_name.setText(baseInfo.getServiceName());
            delivery_detail_construction_leader_tel.setText(baseInfo.getServiceTelphone());
        }

//        付款信息
        PayInfoBean firstPay = deliverInfo.getFirstPay();
        if (firstPay != null) {
            // The ratio is shown as the raw string; only an exact "100%" relabels the row as a
            // full payment.
            delivery_detail_pay_order_first_ratio.setText(firstPay.getStageRatio());
            if ("100%".equals(firstPay.getStageRatio())) {
                // For any other ratio the label keeps whatever text the view already has.
                delivery_detail_pay_order_first_text.setText("全款(签单额");
            }
            // Payment state is derived only from whether a pay order number exists. The second and
            // third payments use the same test.
            if (TextUtils.isEmpty(firstPay.getPayOrderno())) {
                delivery_detail_pay_order_first_status.setText("未支付");
            } else {
                delivery_detail_pay_order_first_status.setText("已支付");
            }
            delivery_detail_pay_order_first_amount.setText(firstPay.getStageAmount());
            delivery_detail_pay_order_first_type.setText(firstPay.getPayType());
            delivery_detail_pay_order_first_order_No.setText(firstPay.getPayOrderno());
        }

        // Three visual cases: no second payment hides both containers; an unpaid one shows the
        // summary row with ratio, unpaid status and amount; a paid one also shows extra amount,
        // pay type and order number.
        PayInfoBean secondPay = deliverInfo.getSecondPay();
        // 判断是否支付  未支付时隐藏ll   已支付时显示ll及支付详情
        if (secondPay == null) {
            delivery_detail_pay_order_second_lll.setVisibility(View.GONE);
            delivery_detail_pay_order_second_ll.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(secondPay.getPayOrderno())) {
                delivery_detail_pay_order_second_lll.setVisibility(View.VISIBLE);
                delivery_detail_pay_order_second_ll.setVisibility(View.GONE);
                delivery_detail_pay_order_second_ratio.setText(secondPay.getStageRatio());
                delivery_detail_pay_order_second_status.setText("未支付");
                delivery_detail_pay_order_second_amount.setText(secondPay.getStageAmount());
            } else {
                delivery_detail_pay_order_second_lll.setVisibility(View.VISIBLE);
                delivery_detail_pay_order_second_ll.setVisibility(View.VISIBLE);
                delivery_detail_pay_order_second_ratio.setText(secondPay.getStageRatio());
                delivery_detail_pay_order_second_status.setText("已支付");
                delivery_detail_pay_order_second_amount.setText(secondPay.getStageAmount());
                delivery_detail_pay_order_second_extra_amount.setText(secondPay.getExtraAmount());
                delivery_detail_pay_order_second_type.setText(secondPay.getPayType());
                delivery_detail_pay_order_second_order_No.setText(secondPay.getPayOrderno());
            }
        }

//        三期付款  同第二期
        PayInfoBean thirdPay = deliverInfo.getThirdPay();
        // 判断是否支付  未支付时隐藏ll   已支付时显示ll及支付详情
        if (thirdPay == null) {
            // No third payment hides both third-stage containers, so that stage takes no space.
            delivery_detail_pay_order_third_ll.setVisibility(View.GONE);
            delivery_detail_pay_order_third_lll.setVisibility(View.GONE);
        } else {
            // When unpaid, only ratio, status and amount are written; the extra amount, type and
            // order number views keep their earlier text but sit inside the hidden _ll.
            if (TextUtils.isEmpty(thirdPay.getPayOrderno())) {
                delivery_detail_pay_order_third_ll.setVisibility(View.GONE);
                delivery_detail_pay_order_third_ratio.setText(thirdPay.getStageRatio());
                delivery_detail_pay_order_third_status.setText("未支付");
                delivery_detail_pay_order_third_money.setText(thirdPay.getStageAmount());
            } else {
                delivery_detail_pay_order_third_ll.setVisibility(View.VISIBLE);
                delivery_detail_pay_order_third_ratio.setText(thirdPay.getStageRatio());
                delivery_detail_pay_order_third_status.setText("已支付");
                delivery_detail_pay_order_third_money.setText(thirdPay.getStageAmount());
                delivery_detail_pay_order_third_extra_amount.setText(thirdPay.getExtraAmount());
                delivery_detail_pay_order_third_type.setText(thirdPay.getPayType());
                delivery_detail_pay_order_third_order_No.setText(thirdPay.getPayOrderno());
            }
        }


//        施工情况
//        施工进度条   从allStageInfo里面获取
        if (deliverInfo.getAllStageInfo() != null) {
            // With an empty node list the progress view's visibility and drawing are left
            // unchanged.
            if (deliverInfo.getAllStageInfo().getStageNodes().size() > 0) {
                delivery_detail_total_project_node_progress.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < deliverInfo.getAllStageInfo().getStageNodes().size(); i++) {
                    StageNode node = deliverInfo.getAllStageInfo().getStageNodes().get(i);
                    list.add(node.getStageName());
                }
                // Index of the current stage in the node list; the same value is read again below
                // for the stage list cut-off.
                int currentNode = deliverInfo.getAllStageInfo().getCurrentNode();
                ViewGroup.LayoutParams params = delivery_detail_total_project_node_progress.getLayoutParams();
                // Height is fixed at 100dp. Width is 80dp per node for up to three nodes, so 2
                // nodes give 160dp and 3 give 240dp, while 5 nodes use MATCH_PARENT.
                params.height = DensityUtil.dip2px(getActivity(), 100);
                if (list.size() <= 3) {
                    params.width = DensityUtil.dip2px(getActivity(), 80 * list.size());
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                delivery_detail_total_project_node_progress.setLayoutParams(params);
                // Names, node count and current node are all set before reDraw, so the redraw uses
                // the new values together.
                delivery_detail_total_project_node_progress.setStageNameList(list);
                delivery_detail_total_project_node_progress.setmNumber(list.size());//长度
                delivery_detail_total_project_node_progress.setCurentNode(currentNode);
                delivery_detail_total_project_node_progress.reDraw();
            }
        }

        // Clearing first keeps repeated resSuccess calls from stacking duplicate worker rows.
        delivery_detail_construction_workerinfo.removeAllViews();
        if (deliverInfo.getStageWorkerInfos() != null && deliverInfo.getStageWorkerInfos().size() != 0) {
            for (ConstructionWorkersList stageWorkerInfo : deliverInfo.getStageWorkerInfos()) {
                // Inflated with a null parent, so the root layout_* attributes of the row XML are
                // not applied and the container uses its default params for each row.
                View item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_stage_workers_name, null);
                TextView tv_stage_name = (TextView) item_view.findViewById(R.id.tv_stage_name);
                TextView tv_worker_name = (TextView) item_view.findViewById(R.id.tv_workers_name);

                tv_stage_name.setText(stageWorkerInfo.getStageName());
                tv_worker_name.setText(stageWorkerInfo.getWorkerNames());

                delivery_detail_construction_workerinfo.addView(item_view);
            }
        }

        // INVISIBLE, not GONE, keeps the add-extra text's space in the layout. Customers never see
        // it; other users see it unless they have the design role, and the block below can hide it
        // again.
        if (deliverInfo.isCustomer()) {
            // 客户   隐藏追加
            delivery_detail_construction_add_extra.setVisibility(View.INVISIBLE);
        } else {
            // 设计   隐藏追加
            delivery_detail_construction_add_extra.setVisibility(View.VISIBLE);
            if (deliverInfo.isSheJi()) {
                delivery_detail_construction_add_extra.setVisibility(View.INVISIBLE);
            }
        }

        // The current node is used as a direct index into the stage list. The stage list must
        // therefore have an entry at that index, and the same index rule applies in onClick.
        // Without allStageInfo the node is -1: add-extra, which needs that stage, is hidden and the
        // list cut-off is off.
        int currentNode = deliverInfo.getAllStageInfo() != null ? deliverInfo.getAllStageInfo().getCurrentNode() : -1;
        // The null test comes first, so with no stage info the list is never indexed at -1. For
        // example, with current node 2 and the stage at index 2 having status 3 or 6, the
        // add-extra text is hidden.
        if (deliverInfo.getAllStageInfo() == null || (deliverInfo.getStageList().get(currentNode).getStatus() == 3 || //待验收或验收通过时，都不显示追加
                deliverInfo.getStageList().get(currentNode).getStatus() == 6)) {
            delivery_detail_construction_add_extra.setVisibility(View.INVISIBLE);
        }

        // The cost header is hidden for customers, matching the per-row cost column hidden in
        // bind.
        ll_stage_cost.setVisibility(deliverInfo.isCustomer() ? View.GONE : View.VISIBLE);
        // The current node is passed as the row cut-off; rows after it show no status or action,
        // and -1 turns the cut-off off.
        loadProjectListRecyclerView(project_list_recycleview, deliverInfo.getStageList(), deliverInfo.isCustomer(), currentNode);
        projectListAdapter.notifyDataSetChanged();


        // A null or empty add/delete list shows only the placeholder text and leaves the old
        // adapter in place behind the hidden block.
        if (deliverInfo.getZengjianList() != null && deliverInfo.getZengjianList().size() != 0) {
            delivery_detail_construction_have_extra.setVisibility(View.VISIBLE);
            delivery_detail_construction_no_extra.setVisibility(View.GONE);
            loadAddAndDeleteListRecycleView(extra_list_recycleview, deliverInfo.getZengjianList(), deliverInfo.isCustomer());
            addDeleteListAdapter.notifyDataSetChanged();
        } else {
            delivery_detail_construction_have_extra.setVisibility(View.GONE);
            delivery_detail_construction_no_extra.setVisibility(View.VISIBLE);
        }

        // The payment prompt is raised on every resSuccess, so a customer who still owes a payment
        // sees it again on each resume.
        if (deliverInfo.isCustomer() && deliverInfo.getNeedPayInfo().isNeedPay()) {
            // 弹框提示客户支付
            showNeedPayDialog(deliverInfo.getNeedPayInfo().getNeedPayStage(), deliverInfo);
        }

        // The bar is shown only when the signing details exist, the status text exactly matches
        // the pending-warranty-time text, and the user is neither a customer nor of the design
        // role.
        if (baseInfo != null && "待设置保修时间".equals(baseInfo.getStatusDes()) && !deliverInfo.isCustomer() && !deliverInfo.isSheJi()) {
            // 如果是工长，并且待设置保修时间   显示
            delivery_detail_layout_operation.setVisibility(View.VISIBLE);
        } else {
            delivery_detail_layout_operation.setVisibility(View.GONE);
        }

    }

    /**
     * A null record returns early, leaving the warranty block hidden or as last drawn. Each time
     * string keeps only the part before its first space, so a "<date> <time>" value shows just its
     * date.
     */
    public void resZhibaoSuccess(ZhiBaoInfo zhiBaoInfo) {
        if (zhiBaoInfo == null) {
            return;
        } else {
            ll_zhibao.setVisibility(View.VISIBLE);
            String startTime = zhiBaoInfo.getStartTime().split(" ")[0];
            String outEndTime = zhiBaoInfo.getOutEndTime().split(" ")[0];
            String coverEndTime = zhiBaoInfo.getCoverEndTime().split(" ")[0];

            // Both warranty periods start at the same start time and differ only in their end
            // times.
            tv_waibu_zhibaoqi.setText(startTime + " 到 " + outEndTime);
            tv_yinbi_zhibaoqi.setText(startTime + " 到 " + coverEndTime);
            // The deposit amount is shown with a yuan suffix.
            tv_zhibaojin.setText(zhiBaoInfo.getZhibaojin() + "元");
        }
    }

    /**
     * Builds a new 3-column photo grid adapter on every call. The images list is captured by the
     * click handler, so tapping a photo opens the viewer with the whole list and the tapped
     * position.
     */
    public void loadPhotoView(RecyclerView photoRecyclerView, String[] strings) {

        final ArrayList<String> images = new ArrayList<>();
        // Only a zero-length array returns early, leaving the previous adapter in place. For
        // example "," splits into zero entries and returns here, while "" gives one entry and does
        // not.
        if (strings.length < 1) {
            return;
        }
        for (String string : strings) {
            images.add(string);
        }

        // Each item's data is used via toString() as the network image address for the photo view.
        final BaseAdapter imageAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(NewDeliveryDetailFragment.this.getContext()).inflate(R.layout.item_common_post_photo, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                holder.setNetImage(R.id.item_common_img_photo, data.toString());
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // Passes the full image list plus the tapped position, so the
                                // viewer can page through every contract photo.
                                AppPageDispatch.beginPhotoViewActivity(NewDeliveryDetailFragment.this.getContext(), position, images);
                            }
                        }
                );
                return holder;
            }
        };

        photoRecyclerView.setAdapter(imageAdapter);

        // With no decorations yet, getItemDecorationAt(0) throws, so the first setup actually
        // happens in the catch block. Later calls go to the else branch.
        try {
            if (photoRecyclerView.getItemDecorationAt(0) == null) {//第一次直接使用必崩
                final int spanCount = 3;
                photoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                        getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                photoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
                photoRecyclerView.setHasFixedSize(true);
            } else {
                // Assumes the earlier setup installed a GridLayoutManager. Since the span count is
                // always 3, this branch changes nothing on repeat calls.
                GridLayoutManager layoutManager = (GridLayoutManager) photoRecyclerView.getLayoutManager();
                final int spanCount = 3;
                if (layoutManager.getSpanCount() != spanCount) {
                    photoRecyclerView.removeItemDecorationAt(0);
                    photoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                            getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(spanCount);
                }
            }
        } catch (Exception e) {
            // First-time setup: spacing decoration, 3-column grid manager and fixed size, the same
            // steps as the branch above.
            final int spanCount = 3;
            photoRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                    getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            photoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            photoRecyclerView.setHasFixedSize(true);
        }

        // Data is set last, after the adapter is attached and the grid is configured.
        imageAdapter.setData(images);
    }

    /**
     * The grid argument is the current stage index, or -1 when there is no stage info.
     * getItemViewType returns the position, so viewType in getViewHolder equals the row index, and
     * the cut-off check in bind uses it. This also means a holder is only reused for its own row.
     */
    private void loadProjectListRecyclerView(RecyclerView recyclerView, List<Stage> dataList, final boolean isCustomer, final int grid) {
        projectListAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {

                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(NewDeliveryDetailFragment.this.getContext()).inflate(R.layout.item_new_delivery_detail_project_list, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                Stage bean = (Stage) data;
                                holder.setText(R.id.item_delivery_detail_project_txt_name, bean.getStageName());
                                // Customers never see per-stage cost; for other users the column
                                // is shown and the amount is written only when it is non-zero.
                                if (isCustomer) {
                                    holder.setViewVisibility(R.id.ll_stage_cost, View.GONE);
                                } else {
                                    holder.setViewVisibility(R.id.ll_stage_cost, View.VISIBLE);
                                    // A zero amount leaves the money view with the layout's own
                                    // text.
                                    if (bean.getAmount() != 0.0) {
                                        holder.setText(R.id.item_delivery_detail_project_txt_money, "¥" + bean.getAmount());
                                    }
                                }

                                // Turns a year-month-day start and end into a "MM.dd - MM.dd"
                                // range. If the start fails to parse, nothing is appended; if only
                                // the end fails, the text ends with " - ".
                                SimpleDateFormat sfd = new SimpleDateFormat("MM.dd");
                                StringBuffer timeStr = new StringBuffer();
                                try {
                                    timeStr.append(sfd.format(new SimpleDateFormat("yyyy-MM-dd").parse(bean.getStartTime())));
                                    timeStr.append(" - ");
                                    timeStr.append(sfd.format(new SimpleDateFormat("yyyy-MM-dd").parse(bean.getEndTime())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                holder.setText(R.id.item_delivery_detail_project_txt_date, timeStr.toString());


                                // Both labels start empty, so a status outside 1 to 6 shows no
                                // status text and hides the action.
                                String status = "";
                                String operation = "";
                                if (isCustomer) {
                                    // 客户
                                    switch (bean.getStatus()) {
                                        case 1:
                                            // 未开工
                                            status = "未开工";
                                            operation = "";
                                            // While a payment is owed, an unstarted stage offers a
                                            // pay action for customers instead of no action.
                                            if (deliverInfo.getNeedPayInfo().isNeedPay()) {
                                                operation = "支付";
                                                status = "未开工";
                                            }
                                            break;
                                        case 2:
                                            status = "施工中";
                                            operation = "查看详情";
                                            break;
                                        case 3:
                                            status = "待验收";
                                            operation = "立即验收";
                                            break;
                                        case 4:
                                            status = "待整改";
                                            operation = "查看详情";
                                            break;
                                        case 5:
                                            status = "整改中";
                                            operation = "查看详情";
                                            break;
                                        case 6:
                                            status = "验收通过";
                                            operation = "查看详情";
                                            break;
                                    }
                                } else {
                                    // 非客户
                                    switch (bean.getStatus()) {
                                        case 1:
                                            // 未开工
                                            status = "未开工";
                                            // Design users get no action on an unstarted stage and
                                            // only view-detail actions elsewhere. Other
                                            // non-customers get start, report, and
                                            // submit-for-acceptance actions at statuses 1, 2 and
                                            // 5.
                                            operation = (deliverInfo.isSheJi()) ? "" : "开工";
                                            break;
                                        case 2:
                                            status = "施工中";
                                            operation = (deliverInfo.isSheJi()) ? "查看详情" : "填写播报";
                                            break;
                                        case 3:
                                            status = "待验收";
                                            operation = (deliverInfo.isSheJi()) ? "查看详情" : "查看详情";
                                            break;
                                        case 4:
                                            status = "待整改";
                                            operation = (deliverInfo.isSheJi()) ? "查看详情" : "查看详情";
                                            break;
                                        case 5:
                                            status = "整改中";
                                            operation = (deliverInfo.isSheJi()) ? "查看详情" : "提交验收";
                                            break;
                                        case 6:
                                            status = "验收通过";
                                            operation = (deliverInfo.isSheJi()) ? "查看详情" : "查看详情";
                                            break;
                                    }
                                }
                                // 当前节点之后的阶段不显示状态和操作
                                if (viewType > grid) {
                                    if (grid != -1) {
                                        status = "";
                                        operation = "";
                                    }
                                }
                                // The action view is only ever hidden here, never re-shown. This
                                // stays correct because each position has its own view type, so a
                                // holder is not rebound to a different row.
                                if (TextUtils.isEmpty(operation)) {
                                    holder.setViewVisibility(R.id.item_delivery_detail_project_txt_operation, View.GONE);
                                }

                                holder.setText(R.id.item_delivery_detail_project_txt_status, status);
                                holder.setText(R.id.item_delivery_detail_project_txt_operation, operation);
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // Looks the stage up by adapter position; only taps on the action
                                // text are handled.
                                final Stage bean = (Stage) getData().get(position);
                                if (view.getId() == R.id.item_delivery_detail_project_txt_operation) {
                                    if (isCustomer) {
//                                    客户
                                        switch (bean.getStatus()) {
                                            // Customer actions: an unstarted stage opens the
                                            // payment prompt when money is owed and does nothing
                                            // otherwise. Statuses 2 to 6 open the construction
                                            // detail screen with the customer flag true.
                                            case 1:
                                                // 未开工
                                                if (deliverInfo.getNeedPayInfo().isNeedPay()) {
                                                    showNeedPayDialog(deliverInfo.getNeedPayInfo().getNeedPayStage(), deliverInfo);
                                                }
                                                break;
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                                AppPageDispatch.beginConstructionDetailActivity(NewDeliveryDetailFragment.this, bean.getId(), deliverInfo.getJiaofuId(),
                                                        bean.getStageName(), bean.getStatus(), 1, true, deliverInfo.isSheJi());
                                                break;
                                        }
                                    } else {
//                                    非客户
                                        switch (bean.getStatus()) {
                                            // Non-customer start action: while a payment is owed
                                            // only a toast appears. Otherwise the appointment is
                                            // asked to check the stage, with the order id, stage
                                            // id and stage itself. Design users never reach this
                                            // branch, because their empty action text hides the
                                            // view.
                                            case 1:
                                                // 未开工
                                                if (deliverInfo.getNeedPayInfo().isNeedPay()) {
                                                    showToast("请先提醒客户支付款项！");
                                                } else {
                                                    appointment.isOk(deliverOrderId, bean.getId(), bean);
                                                }
                                                break;
                                            case 2:
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                                // Same detail screen as for customers but with the
                                                // customer flag false; the design-role flag is
                                                // passed on in both cases.
                                                AppPageDispatch.beginConstructionDetailActivity(NewDeliveryDetailFragment.this, bean.getId(), deliverInfo.getJiaofuId(),
                                                        bean.getStageName(), bean.getStatus(), 1, false, deliverInfo.isSheJi());
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                );
                // Registers the click listener only on the action text; onItemClick filters by
                // this id.
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_project_txt_operation);
                return holder;
            }
        };

        recyclerView.setAdapter(projectListAdapter);

        // The adapter and layout manager are replaced on each call, but decorations persist on the
        // view, so the divider is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }

        // A fresh vertical layout manager is attached on every rebuild.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        projectListAdapter.setData(dataList);
    }

    /**
     * Rows are add/delete entries with status 0, 1 or 2. Customers get a confirm action on pending
     * entries and everyone else gets view-details. Position-based view types are used as in the
     * stage list.
     */
    private void loadAddAndDeleteListRecycleView(RecyclerView recyclerView, List<AddAndDeleteBeans> dataList, final boolean isCustomer) {
        addDeleteListAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(NewDeliveryDetailFragment.this.getContext()).inflate(R.layout.item_new_delivery_detail_add_delete_list, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                AddAndDeleteBeans bean = (AddAndDeleteBeans) data;
                                holder.setText(R.id.item_delivery_detail_add_delete_txt_name, bean.getStageName());

                                // A zero amount leaves the money view unchanged, as in the stage
                                // list.
                                if (bean.getAmount() != 0.0) {
                                    holder.setText(R.id.item_delivery_detail_add_delete_txt_money, "¥" + bean.getAmount());
                                }

                                // A "yyyy-MM-dd HH:mm:ss" create time is shown as "MM.dd HH:mm"; a
                                // parse failure leaves the date text empty.
                                SimpleDateFormat sfd = new SimpleDateFormat("MM.dd HH:mm");
                                String createTime = "";
                                try {
                                    createTime = sfd.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getCreateTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                holder.setText(R.id.item_delivery_detail_add_delete_txt_date, createTime);

                                // Any status outside 0 to 2 leaves both labels empty, so the
                                // action view is hidden.
                                String status = "";
                                String operation = "";
                                if (isCustomer) {
                                    switch (bean.getStatus()) {
                                        case 0:
                                            status = "待确认";
                                            operation = "立即确认";
                                            break;
                                        case 1:
                                            status = "已确认";
                                            operation = "查看详情";
                                            break;
                                        case 2:
                                            status = "已拒绝";
                                            operation = "查看详情";
                                            break;
                                    }
                                } else {
                                    switch (bean.getStatus()) {
                                        case 0:
                                            status = "待确认";
                                            operation = "查看详情";
                                            break;
                                        case 1:
                                            status = "已确认";
                                            operation = "查看详情";
                                            break;
                                        case 2:
                                            status = "已拒绝";
                                            operation = "查看详情";
                                            break;
                                    }
                                }
                                if (TextUtils.isEmpty(operation)) {
                                    holder.setViewVisibility(R.id.item_delivery_detail_add_delete_txt_operation, View.GONE);
                                }
                                holder.setText(R.id.item_delivery_detail_add_delete_txt_status, status);
                                holder.setText(R.id.item_delivery_detail_add_delete_txt_operation, operation);
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                // Looks up the tapped entry by position; only taps on the action
                                // text open the detail screen.
                                AddAndDeleteBeans bean = (AddAndDeleteBeans) getData().get(position);
                                if (view.getId() == R.id.item_delivery_detail_add_delete_txt_operation) {
                                    // 跳转至追加详情  需要：1、实体 ；2、交付单Id ；3、是否是客户
                                    AppPageDispatch.beginAdditionsDetailsActivity(NewDeliveryDetailFragment.this, bean, deliverInfo.getJiaofuId(), isCustomer);
                                }
                            }
                        }
                );
                // Child click registration on the action text, mirroring the stage list.
                holder.setItemChildViewClickListener(R.id.item_delivery_detail_add_delete_txt_operation);
                return holder;
            }
        };

        recyclerView.setAdapter(addDeleteListAdapter);

        // Divider added once for the same reason as in the stage list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        addDeleteListAdapter.setData(dataList);
    }

    /**
     * Opens the add-workers screen for a stage, passing both its own id and its stage id along
     * with the order's delivery id from deliverInfo.
     */
    public void resIsOk(Stage stage) {
        AppPageDispatch.beginAddWorkersActivity(this, stage.getId(), deliverInfo.getJiaofuId(), stage.getStageName(), stage.getStageId());
    }

    // 提示客户支付弹框
    private void showNeedPayDialog(final int needPayStage, final NewDeliverOrderInfoBean order) {
        // The dialog's views are filled in onShow, after the dialog has inflated them.
        // needPayStage 1, 2 and 3 pick the first, middle and final payment names, and any other
        // value leaves the name blank in the message.
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();

        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onShow(DialogInterface dialog) {
                Dialog alertDialog = (Dialog) dialog;
                TextView tv_notification_title = Views.find(alertDialog, R.id.tv_notification_title);
                tv_notification_title.setText("支付提醒");
                String typeStr = "";
                switch (needPayStage) {
                    case 1:
                        typeStr = "首期款";
                        break;
                    case 2:
                        typeStr = "中期款";
                        break;
                    case 3:
                        typeStr = "尾款";
                        break;
                }
                TextView title = Views.find(alertDialog, R.id.tv_title);
                title.setText("您需要支付" + typeStr + "，支付完成后方可继续，是否立即支付？");
                Button ok = Views.find(alertDialog, R.id.ok_btn);
                ok.setTextColor(R.color.colorRed3);
                ok.setText("去支付");
                Button cancel = Views.find(alertDialog, R.id.cancel_btn);
                cancel.setText("不了，谢谢");
            }
        });

        // The confirm button opens the payment screen with the whole order, and cancel dismisses
        // the dialog.
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int dialogButton) {
                switch (view.getId()) {
                    case R.id.ok_btn:
                        // 去支付
                        AppPageDispatch.beginNewPayActivity(getActivity(), order);
                        break;
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onResume() {
        // Both requests are sent on every resume, so returning from the pay, detail or add-workers
        // screens reloads the page.
        super.onResume();
        appointment.getDeliverOrderInfo(deliverOrderId);
        appointment.getZhibao(deliverOrderId);
    }

    @Override
    public void onClick(View v) {
        // The add-extra case indexes the stage list with the current node three times, for stage
        // id, stage name and row id. It needs stage info, which is why resSuccess keeps the text
        // invisible when that info is null.
        switch (v.getId()) {
            case R.id.delivery_detail_construction_add_extra:
                long stageId = deliverInfo.getStageList().get(deliverInfo.getAllStageInfo().getCurrentNode()).getStageId();

                String stageName = deliverInfo.getStageList().get(deliverInfo.getAllStageInfo().getCurrentNode()).getStageName();

                AppPageDispatch.beginAddAdditionsActivity(this, stageName, stageId,deliverInfo.getStageList().get(deliverInfo.getAllStageInfo().getCurrentNode()).getId());
                break;
            case R.id.delivery_detail_btn_operation:
                // The whole order is serialized to JSON with Gson and handed to the repair-date
                // screen. This button can only be pressed when resSuccess has shown the operation
                // bar.
                AppPageDispatch.beginNewSettingRepairDateActivity(getActivity(), Gsons.get().toJson(deliverInfo));
                break;
        }
    }
}

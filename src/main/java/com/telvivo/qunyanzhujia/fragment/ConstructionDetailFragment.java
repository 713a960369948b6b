/*
 * Shows one construction stage as a vertical list: a head row with stage details, workers,
 * materials and media, up to three ZhengGai rows, and an evaluation row, plus an operation button
 * whose label and action depend on status, isCustomer and isSheJi. A refresh starts a chain
 * through appointment: respConstructionInfoData stores the stage and asks for evaluations,
 * getEvalSuccess stores them and asks for ZhengGai info, and respReformInfoData builds the rows.
 * View type equals position, so initAdapter picks each row's layout from its index and haveEvals.
 * Child screens started with request code 500 close this page when they return OK.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Glides;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.GridSpacingItemDecoration;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.ConstructionDetailAppointment;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierDetailsBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;
import com.telvivo.qunyanzhujia.entity.ReformDetailsBean;
import com.telvivo.qunyanzhujia.entity.ReformDetailsListBean;
import com.telvivo.qunyanzhujia.entity.evaluateWorkerBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工阶段详情
 */
public class ConstructionDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stage status from the launching intent. The switches below give 2 to 6 their own labels and
     * buttons; 1 and any other value leave the operation bar as the layout defines it.
     */
    private int status;//状态
    /**
     * Stage id from the intent. It keys the stage info, evaluation, ZhengGai, apply and pass
     * requests, and is passed to the evaluation, explain and repair screens.
     */
    private long id;
    /**
     * Read from the intent and used only when starting the repair screen, where it is narrowed to
     * int.
     */
    private long jiaofuId;
    private String stageName;
    /**
     * When true, worker and material cost columns are hidden, the customer layouts are used for
     * nested lists, and the customer's set of button actions applies.
     */
    private boolean isCustomer; //业主专用
    /**
     * When true, initView hides the operation bar whatever the status, and the head row never
     * shows the money status label.
     */
    private boolean isSheJi;  //设计师专用
    /**
     * Created with this fragment as soon as the fragment exists, so the refresh action and the
     * dialogs can use it; every data request and every apply, pass and cancel action goes through
     * it.
     */
    ConstructionDetailAppointment appointment = new ConstructionDetailAppointment(this);

    /**
     * Shown or hidden by initView, the data callbacks and the success callbacks; the button's
     * current text is what onClick reads at status 6.
     */
    private LinearLayout construction_detail_layout_operation;//操作栏
    private Button construction_detail_btn_operation;//操作按钮
    private RecyclerView mRecyclerView;
    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Outer list adapter, built by initAdapter before initView attaches it; its data is the row
     * list produced by respReformInfoData.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Collapse flags for the head row and the three ZhengGai rows. Each bind reads its flag, the
     * expand/collapse click flips it, and respReformInfoData resets all four from the row count on
     * each load.
     */
    private boolean isCloseBase = false;
    private boolean isCloseReform1 = true;
    private boolean isCloseReform2 = true;
    private boolean isCloseReform3 = true;
    /**
     * Id of the highest-numbered ZhengGai entry present in the latest load, since later entries
     * overwrite earlier ones; 0 until one arrives. The customer's cancel dialog sends this id.
     */
    private long zhenggaiId = 0;
    /**
     * Evaluations stored by getEvalSuccess; respReformInfoData checks it to add the evaluation
     * row, and every evaluation row binds from it.
     */
    private List<evaluateWorkerBean> evaluateWorkerBeans = new ArrayList<>();
    /**
     * Because the evaluation row is counted after every ZhengGai row, when evaluations exist this
     * ends up as the position of the last row, e.g. evaluations plus two ZhengGai entries give
     * rows 0 to 3 and haveEvals 3.
     */
    private int haveEvals = 0;//需要展示评价内容的评价条目，0没有，后面的值就是哪个条目需要展示 和isClose对应即可

    /**
     * Starts as an empty bean so a head row bound before the first response reads empty getters
     * rather than a null field; respConstructionInfoData replaces it.
     */
    private NewConstructionStageBean constructionStageDetail = new NewConstructionStageBean();
    /**
     * One holder per ZhengGai entry, replaced by respReformInfoData only when the response carries
     * that entry; the ZhengGai rows bind from these three fields.
     */
    private ReformDetailsBean reformDetails1 = new ReformDetailsBean();
    private ReformDetailsBean reformDetails2 = new ReformDetailsBean();
    private ReformDetailsBean reformDetails3 = new ReformDetailsBean();

    public ConstructionDetailFragment() {
    }

    /**
     * Takes no arguments; status, ids, stageName and role flags are read from the host activity's
     * intent in onCreate.
     */
    public static ConstructionDetailFragment newInstance() {
        ConstructionDetailFragment fragment = new ConstructionDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each numeric or boolean extra falls back to 0 or false when absent; stageName has no
        // default and stays null if the extra is missing.
        status = getActivity().getIntent().getIntExtra("status", 0);
        id = getActivity().getIntent().getLongExtra("id", 0);
        jiaofuId = getActivity().getIntent().getLongExtra("jiaofuId", 0);
        stageName = getActivity().getIntent().getStringExtra("stageName");
        isCustomer = getActivity().getIntent().getBooleanExtra("isCustomer", false);
        isSheJi = getActivity().getIntent().getBooleanExtra("isSheJi", false);
        // Marks the host activity's result OK at creation, so the caller receives OK however the
        // page is closed; onDestroy sets it again.
        getActivity().setResult(Activity.RESULT_OK);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is handed to the base class, whose return value becomes this
        // fragment's view.
        View v = inflater.inflate(R.layout.frag_construction_detail, container, false);
        return super.onCreateView(inflater, v, savedInstanceState);
    }

    /**
     * Left empty; loading is driven by the refresh action set in initView.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void initView(View view) {
        construction_detail_layout_operation = view.findViewById(R.id.construction_detail_layout_operation);
        construction_detail_btn_operation = view.findViewById(R.id.construction_detail_btn_operation);

        refreshRecyclerView = view.findViewById(R.id.rrv_refresh_recycleview);
        //下拉刷新 上拉加载
        mRecyclerView = refreshRecyclerView.getRecyclerView();
        // Descendants of the list cannot take focus, so the nested picture and worker lists inside
        // rows never hold focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRecyclerView.setNestedScrollingEnabled(false);
        // A refresh reloads only the stage info by id; the evaluation and ZhengGai requests follow
        // from the callbacks, and the page number is not used.
        refreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                appointment.getContructionStageInfo(id);
            }
        });
        // Load-more does nothing: the whole stage arrives in one refresh, and respReformInfoData
        // ends with showNoMore.
        refreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {

            }
        });

        // initAdapter must run before setAdapter and addItemDecoration, because both read
        // mBaseAdapter, which is null until then.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Picks the operation bar for the customer: status 3 offers "去验收", status 4 offers "取消整改",
        // and statuses 2, 5 and 6 hide the bar; respConstructionInfoData and getEvalSuccess may
        // show it again at status 6.
        if (isCustomer) {
            switch (status) {
                case 1:
                    break;
                case 2:////施工中
                    construction_detail_layout_operation.setVisibility(View.GONE);
                    break;
                case 3:
                    construction_detail_layout_operation.setVisibility(View.VISIBLE);
                    construction_detail_btn_operation.setText("去验收");
                    break;
                case 4:
                    construction_detail_layout_operation.setVisibility(View.VISIBLE);
                    construction_detail_btn_operation.setText("取消整改");
                    break;
                case 5://整改中
                    construction_detail_layout_operation.setVisibility(View.GONE);
                    break;
                case 6:
                    construction_detail_layout_operation.setVisibility(View.GONE);
                    break;
            }
        } else {
            // For other roles: statuses 2 and 5 offer "提交验收", status 4 offers "立即整改", and statuses
            // 3 and 6 hide the bar. onClick maps the same statuses to the matching action.
            switch (status) {
                case 1:
                    break;
                case 2:////施工中
                    construction_detail_layout_operation.setVisibility(View.VISIBLE);
                    construction_detail_btn_operation.setText("提交验收");
                    break;
                case 3:
                    construction_detail_layout_operation.setVisibility(View.GONE);
                    break;
                case 4:
                    construction_detail_layout_operation.setVisibility(View.VISIBLE);
                    construction_detail_btn_operation.setText("立即整改");
                    break;
                case 5://整改中
                    construction_detail_layout_operation.setVisibility(View.VISIBLE);
                    construction_detail_btn_operation.setText("提交验收");
                    break;
                case 6:
                    construction_detail_layout_operation.setVisibility(View.GONE);
                    break;
            }
            // Applied after the switch, so it overrides any status: the isSheJi role never gets
            // the bar from initView.
            if (isSheJi) {
                construction_detail_layout_operation.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first and each return from a child screen; the list
        // shows its refresh state, and the refresh action set in initView is what fetches the
        // stage.
        refreshRecyclerView.showSwipeRefresh();
    }

    /**
     * 跳转的页面成功返回后关闭本页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 is the one used for the evaluation screen and the explain screen
        // started from this page; when either returns OK, this page closes.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }

    }

    @Override
    protected void setListener() {
        // Only the operation button is wired here; row child clicks are routed through the
        // adapter's view holders.
        construction_detail_btn_operation.setOnClickListener(this);
    }

    /**
     * First callback of the load chain. It stores the stage, shows "发起报修" for a customer at status
     * 6 when isCanRepair is true, and then requests evaluations, so getEvalSuccess always finds
     * this stage already stored.
     */
    public void respConstructionInfoData(NewConstructionStageBean data) {
        constructionStageDetail = data;
        if (isCustomer && status == 6 && constructionStageDetail.isCanRepair()) {
            construction_detail_layout_operation.setVisibility(View.VISIBLE);
            construction_detail_btn_operation.setText("发起报修");

        }
        appointment.getEvaluateList(id);
    }

    /**
     * Builds the row list for the outer adapter. Row 0 is the head, one row is counted when
     * evaluations exist, and one row per ZhengGai entry present. Only the length matters, since
     * every bind ignores its item and view type equals position. Example: evaluations plus
     * ZhengGai1 give three rows and haveEvals 2, so position 1 binds ZhengGai1 and position 2 is
     * the evaluation row.
     */
    public void respReformInfoData(ReformDetailsListBean data) {
        refreshRecyclerView.endPage();
        List<String> types = new ArrayList<>();
        types.add("1");
        // haveEvals is raised again by each ZhengGai entry below, so with evaluations present it
        // ends as the row count minus one.
        if (evaluateWorkerBeans != null && evaluateWorkerBeans.size() > 0) {
            haveEvals = 1;
            types.add("0");
        }
        // A null response or a null entry adds nothing; each entry is checked on its own.
        if (data != null && data.getZhengGai1() != null) {
            types.add("2");
            if (evaluateWorkerBeans != null && evaluateWorkerBeans.size() > 0) {
                haveEvals = 2;//整改1
            }
            reformDetails1 = data.getZhengGai1();
            // Later entries overwrite zhenggaiId, so it ends as the id of the highest-numbered
            // entry present.
            zhenggaiId = reformDetails1.getId();
        }
        if (data != null && data.getZhengGai2() != null) {
            types.add("3");
            if (evaluateWorkerBeans != null && evaluateWorkerBeans.size() > 0) {
                haveEvals = 3;//整改2
            }
            reformDetails2 = data.getZhengGai2();
            zhenggaiId = reformDetails2.getId();
        }
        if (data != null && data.getZhengGai3() != null) {
            types.add("4");
            if (evaluateWorkerBeans != null && evaluateWorkerBeans.size() > 0) {
                haveEvals = 4;//整改3
            }
            reformDetails3 = data.getZhengGai3();
            zhenggaiId = reformDetails3.getId();
        }
        // types.size() counts the evaluation row too. Example: head plus ZhengGai1 and no
        // evaluations gives 2, collapsing the head and expanding the first ZhengGai row; head
        // alone gives 1 and keeps the head expanded. A size of 5 matches no case and leaves the
        // flags as they were.
        switch (types.size()) {
            case 0:
                break;
            case 1:
                isCloseBase = false;
                isCloseReform1 = true;
                isCloseReform2 = true;
                isCloseReform3 = true;
                break;
            case 2:
                isCloseBase = true;
                isCloseReform1 = false;
                isCloseReform2 = true;
                isCloseReform3 = true;
                break;
            case 3:
                isCloseBase = true;
                isCloseReform1 = true;
                isCloseReform2 = false;
                isCloseReform3 = true;
                break;
            case 4:
                isCloseBase = true;
                isCloseReform1 = true;
                isCloseReform2 = true;
                isCloseReform3 = false;
                break;
        }
        // Set only after the flags and ZhengGai holders are updated, because the rows' bind
        // callbacks read those fields.
        mBaseAdapter.setData(types);
        refreshRecyclerView.showNoMore();
    }

    /**
     * Second callback of the load chain. It requests the ZhengGai info first and then stores the
     * evaluations that respReformInfoData reads when it builds the rows.
     */
    public void getEvalSuccess(List<evaluateWorkerBean> data) {
        appointment.getContructionReformInfo(id);
        evaluateWorkerBeans = data;
        // Only for a passed stage with no repair option: a customer with no evaluations gets
        // "去评价", except on the stage named "安装"; any other role or case hides the bar. When
        // isCanRepair is true, the "发起报修" choice from respConstructionInfoData stays.
        if (status == 6 && !constructionStageDetail.isCanRepair()) {
            if (isCustomer && (data == null || data.size() == 0) && !stageName.equals("安装")) {
                construction_detail_layout_operation.setVisibility(View.VISIBLE);
                construction_detail_btn_operation.setText("去评价");
            } else {
                construction_detail_layout_operation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the outer adapter. Because getItemViewType returns the position, getViewHolder
     * chooses a layout per position: 0 is the head, 1 to 3 are the evaluation row when haveEvals
     * equals that position and otherwise the first to third ZhengGai row, and 4 is always the
     * evaluation row. Every bind reads fragment fields rather than its item.
     */
    public void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Stays null for any position above 4; respReformInfoData never builds more than
                // five rows.
                BaseViewHolder viewHolder = null;
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_detail_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            holder.setText(R.id.construction_detail_txt_construction_stage_name, stageName);
                            // Each line overrides the text only when its status matches, so status
                            // 1 or any value outside 2 to 6 leaves it empty; e.g. status 4 gives
                            // "待整改".
                            String statusText = "";
                            statusText = status == 2 ? "施工中" : statusText;
                            statusText = status == 3 ? "待验收" : statusText;
                            statusText = status == 4 ? "待整改" : statusText;
                            statusText = status == 5 ? "整改中" : statusText;
                            statusText = status == 6 ? "验收通过" : statusText;


                            holder.setText(R.id.construction_detail_txt_status, statusText);
                            holder.setText(R.id.construction_detail_txt_create_date, constructionStageDetail.getCreateTime());
                            holder.setText(R.id.construction_detail_txt_jiaodi, constructionStageDetail.getJiaodi());
                            // The nested worker list gets a fresh adapter on every bind; the
                            // layout used and the cost column depend on isCustomer.
                            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.construction_detail_worker_list_recycleview);
                            List<NewConstructionStageBean.WorkerInfo> wokerList = constructionStageDetail.getJiaofuStageDetailWorkerList();
                            if (wokerList != null && wokerList.size() != 0) {
                                holder.setViewVisibility(R.id.workers_info_layout, View.VISIBLE);
                                holder.setViewVisibility(R.id.ll_worker_cost, isCustomer ? View.GONE : View.VISIBLE);
                                loadWorkerInfoListView(recyclerView, wokerList);
                            } else {
                                holder.setViewVisibility(R.id.workers_info_layout, View.GONE);
                            }
                            // Material sections appear only for the stages named "瓦工" or "安装";
                            // other stages hide the whole materials block.
                            if ("瓦工".equals(stageName) || "安装".equals(stageName)) {
                                // Stays true unless an item in any of the five lists is not
                                // yet confirmed (amountSure 2). It decides which final payment label appears.
                                boolean ismmcomfirm = true;
                                // Each of the five supplier lists follows the same pattern: a
                                // non-empty list shows the block and its section, hides phone and
                                // cost for the customer, fills its nested list, and clears
                                // ismmcomfirm at the first item whose amountSure is not 2.
                                if (constructionStageDetail.getZhucaiList() != null && constructionStageDetail.getZhucaiList().size() != 0) {
                                    holder.setViewVisibility(R.id.materials_info_layout, View.VISIBLE);
                                    holder.setViewVisibility(R.id.materials_layout_zhucai, View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_zhucai_phone, isCustomer ? View.GONE : View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_zhucai_cost, isCustomer ? View.GONE : View.VISIBLE);
                                    RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.construction_detail_materials_zhucai_recycleview);
                                    List<MaterialsSupplierDetailsBean> materialsSupplierBeens = constructionStageDetail.getZhucaiList();
                                    loadMaterialsInfoListView(recyclerView1, materialsSupplierBeens);
                                    for (MaterialsSupplierDetailsBean m : materialsSupplierBeens) {
                                        if (m.getAmountSure() != 2) {
                                            ismmcomfirm = false;
                                            break;
                                        }
                                    }
                                } else {
                                    holder.setViewVisibility(R.id.materials_layout_zhucai, View.GONE);
                                }

                                // Same pattern as the Zhucai list; this scan can only clear the
                                // flag, never set it back, so one unconfirmed item in any list
                                // decides the result.
                                if (constructionStageDetail.getRuanzhuangList() != null && constructionStageDetail.getRuanzhuangList().size() != 0) {
                                    holder.setViewVisibility(R.id.materials_info_layout, View.VISIBLE);
                                    holder.setViewVisibility(R.id.materials_layout_ruanzhuang, View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_ruanzhuang_phone, isCustomer ? View.GONE : View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_ruanzhuang_cost, isCustomer ? View.GONE : View.VISIBLE);
                                    RecyclerView recyclerView2 = (RecyclerView) holder.getView(R.id.construction_detail_materials_ruanzhuang_recycleview);
                                    List<MaterialsSupplierDetailsBean> materialsSupplierBeens = constructionStageDetail.getRuanzhuangList();
                                    loadMaterialsInfoListView(recyclerView2, materialsSupplierBeens);
                                    for (MaterialsSupplierDetailsBean m : materialsSupplierBeens) {
                                        if (m.getAmountSure() != 2) {
                                            ismmcomfirm = false;
                                            break;
                                        }
                                    }
                                } else {
                                    holder.setViewVisibility(R.id.materials_layout_ruanzhuang, View.GONE);
                                }
                                // Same pattern for the Dingzhi list.
                                if (constructionStageDetail.getDingzhiList() != null && constructionStageDetail.getDingzhiList().size() != 0) {
                                    holder.setViewVisibility(R.id.materials_info_layout, View.VISIBLE);
                                    holder.setViewVisibility(R.id.materials_layout_dingzhi, View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_dingzhi_phone, isCustomer ? View.GONE : View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_dingzhi_cost, isCustomer ? View.GONE : View.VISIBLE);
                                    RecyclerView recyclerView3 = (RecyclerView) holder.getView(R.id.construction_detail_materials_dingzhi_recycleview);
                                    List<MaterialsSupplierDetailsBean> materialsSupplierBeens = constructionStageDetail.getDingzhiList();
                                    loadMaterialsInfoListView(recyclerView3, materialsSupplierBeens);
                                    for (MaterialsSupplierDetailsBean m : materialsSupplierBeens) {
                                        if (m.getAmountSure() != 2) {
                                            ismmcomfirm = false;
                                            break;
                                        }
                                    }
                                } else {
                                    holder.setViewVisibility(R.id.materials_layout_dingzhi, View.GONE);
                                }
                                // Same pattern for the Jiaoju list, shown in the jiaju section
                                // views.
                                if (constructionStageDetail.getJiaojuList() != null && constructionStageDetail.getJiaojuList().size() != 0) {
                                    holder.setViewVisibility(R.id.materials_info_layout, View.VISIBLE);
                                    holder.setViewVisibility(R.id.materials_layout_jiaju, View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_jiaju_phone, isCustomer ? View.GONE : View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_jiaju_cost, isCustomer ? View.GONE : View.VISIBLE);
                                    RecyclerView recyclerView4 = (RecyclerView) holder.getView(R.id.construction_detail_materials_jiaju_recycleview);
                                    List<MaterialsSupplierDetailsBean> materialsSupplierBeens = constructionStageDetail.getJiaojuList();
                                    loadMaterialsInfoListView(recyclerView4, materialsSupplierBeens);
                                    for (MaterialsSupplierDetailsBean m : materialsSupplierBeens) {
                                        if (m.getAmountSure() != 2) {
                                            ismmcomfirm = false;
                                            break;
                                        }
                                    }
                                } else {
                                    holder.setViewVisibility(R.id.materials_layout_jiaju, View.GONE);
                                }
                                // Same pattern for the Jiadian list, the last of the five that
                                // feed ismmcomfirm.
                                if (constructionStageDetail.getJiadianList() != null && constructionStageDetail.getJiadianList().size() != 0) {
                                    holder.setViewVisibility(R.id.materials_info_layout, View.VISIBLE);
                                    holder.setViewVisibility(R.id.materials_layout_jiadian, View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_jiadian_phone, isCustomer ? View.GONE : View.VISIBLE);
                                    holder.setViewVisibility(R.id.ll_jiadian_cost, isCustomer ? View.GONE : View.VISIBLE);
                                    RecyclerView recyclerView5 = (RecyclerView) holder.getView(R.id.construction_detail_materials_jiadian_recycleview);
                                    List<MaterialsSupplierDetailsBean> materialsSupplierBeens = constructionStageDetail.getJiadianList();
                                    loadMaterialsInfoListView(recyclerView5, materialsSupplierBeens);
                                    for (MaterialsSupplierDetailsBean m : materialsSupplierBeens) {
                                        if (m.getAmountSure() != 2) {
                                            ismmcomfirm = false;
                                            break;
                                        }
                                    }
                                } else {
                                    holder.setViewVisibility(R.id.materials_layout_jiadian, View.GONE);
                                }
                                // The money status label shows only at status 6 for a role that is
                                // neither customer nor isSheJi. Example: two lists whose items all
                                // have amountSure 2 give "尾款已确认" on white; one item with any other
                                // value gives "确认尾款" on blue, the only text onItemClick acts on.
                                if(status == 6&&!isCustomer&&!isSheJi){
                                    holder.setViewVisibility(R.id.tv_materials_money_status, View.VISIBLE);
                                    if(ismmcomfirm){
                                        holder.setText(R.id.tv_materials_money_status,"尾款已确认");
                                        holder.setTextColor(R.id.tv_materials_money_status,"#1da8ed");
                                        holder.setTextBackground(R.id.tv_materials_money_status,R.drawable.bg_txt_shape_color_white);
                                    }else {
                                        holder.setText(R.id.tv_materials_money_status,"确认尾款");
                                        holder.setTextColor(R.id.tv_materials_money_status,"#FFFFFF");
                                        holder.setTextBackground(R.id.tv_materials_money_status,R.drawable.bg_txt_shape_circle_blue1);
                                    }
                                }else {
                                    holder.setViewVisibility(R.id.tv_materials_money_status, View.GONE);
                                }
                            } else {
                                holder.setViewVisibility(R.id.materials_info_layout, View.GONE);
                            }

                            // Pictures are a comma-separated string split into one grid cell per
                            // URL; the video string is passed whole, and loadVideoView treats it
                            // as one URL.
                            if (!TextUtils.isEmpty(constructionStageDetail.getPics())) {
                                holder.setViewVisibility(R.id.delivery_detail_jiaodi_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.delivery_detail_jiaodi_pic_recyclerview);
                                String[] pics = constructionStageDetail.getPics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.delivery_detail_jiaodi_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(constructionStageDetail.getVideos())) {
                                holder.setViewVisibility(R.id.construction_detail_jiaodi_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.construction_detail_img_video);
                                String[] videos = new String[]{constructionStageDetail.getVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.construction_detail_jiaodi_video_primary, View.GONE);
                            }
                            // Applied last, so isCloseBase decides the detail block's visibility
                            // on every rebind, whatever respReformInfoData or a click left in it.
                            holder.setViewVisibility(R.id.set_visible_details_layout, isCloseBase ? View.GONE : View.VISIBLE);
                            holder.setText(R.id.tv_change_visiable, isCloseBase ? "展开" : "收起");
                            holder.setImageResource(R.id.iv_change_visiable, isCloseBase ? R.drawable.icon_down : R.drawable.icon_up);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Opens the broadcast list using the stage name and work stage id from
                            // the loaded bean, not the intent's id.
                            if (view.getId() == R.id.construction_detail_txt_look_bobao) {
                                AppPageDispatch.beginBroadCastListActivity(ConstructionDetailFragment.this,
                                        constructionStageDetail.getStageName(), constructionStageDetail.getWorkStageId(),
                                        isCustomer, isSheJi, status);

                            } else if (view.getId() == R.id.construction_detail_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), constructionStageDetail.getVideos(), "Internet");
                            } else if (view.getId() == R.id.tv_change_visiable) {
                                // Flips the flag and updates this holder in place; the flag also
                                // carries the state into later binds.
                                isCloseBase = !isCloseBase;
                                holder.setViewVisibility(R.id.set_visible_details_layout, isCloseBase ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.tv_change_visiable, isCloseBase ? "展开" : "收起");
                                holder.setImageResource(R.id.iv_change_visiable, isCloseBase ? R.drawable.icon_down : R.drawable.icon_up);
                            }else if (view.getId() == R.id.tv_materials_money_status){
                                TextView tvStatus = (TextView) holder.getView(R.id.tv_materials_money_status);
                                // Acts only when the label reads "确认尾款", so a confirmed stage
                                // ignores the tap; the loaded stage bean is passed to the final
                                // payment screen.
                                if(("确认尾款").equals(tvStatus.getText().toString())){
                                    AppPageDispatch.beginFinalPayMentListActivity(ConstructionDetailFragment.this,
                                            constructionStageDetail);
                                }
                            }

                        }
                    });
                    // These ids are the child views whose clicks onItemClick compares against.
                    viewHolder.setItemChildViewClickListener(R.id.construction_detail_txt_look_bobao, R.id.construction_detail_img_player, R.id.tv_change_visiable,R.id.tv_materials_money_status);

                } else if (viewType == 1 && haveEvals == viewType) {
                    // Evaluation row at position 1, used only when no ZhengGai row exists. The
                    // same body repeats for positions 2, 3 and 4.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_worker_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            // Only created when haveEvals equals this position, which
                            // respReformInfoData sets when evaluations exist; the date comes from
                            // the first evaluation.
                            holder.setText(R.id.construction_evaluate_date, "" + evaluateWorkerBeans.get(0).getCreateTime());
                            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.construction_evaluate_layout_content);
                            // Cleared first because bind can run again on the same holder; without
                            // it each rebind would append another copy of every worker.
                            linearLayout.removeAllViews();
                            for (evaluateWorkerBean evaluateworkerbean : evaluateWorkerBeans) {
                                // One content view per evaluation, inflated without a parent and
                                // added to the container at the end of the loop.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_evaluate_content, null, false);
                                TextView workername = (TextView) view.findViewById(R.id.construction_evaluate_workername);
                                workername.setText(evaluateworkerbean.getWorkerName());
                                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.construction_evaluate_rating_bar);
                                TextView workername_status = (TextView) view.findViewById(R.id.construction_evaluate_rating_bar_status);
                                // The listener goes on before setRating, so applying the stored
                                // star count can update the label. The rating is truncated to an
                                // index into six labels, e.g. 3.5 stars gives index 3, "一般".
                                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                        String[] ss = new String[]{"没有评价", "非常差", "较差", "一般", "满意", "非常满意"};
                                        workername_status.setText(ss[(int) rating]);
                                    }
                                });
                                ratingBar.setRating(evaluateworkerbean.getStar());
                                TextView textView = (TextView) view.findViewById(R.id.construction_evaluate_content);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getContent())) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(evaluateworkerbean.getContent());
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                                LinearLayout contentPic = (LinearLayout) view.findViewById(R.id.construction_evaluate_pic_primary);
                                // A null or empty pics string hides the picture block. A non-empty
                                // string can still split to nothing: "," splits to a zero-length
                                // array because trailing empty strings are dropped, so the length
                                // check hides the block too.
                                if (!TextUtils.isEmpty(evaluateworkerbean.getPics())) {
                                    String[] pics = evaluateworkerbean.getPics().split(",");
                                    if (pics.length != 0) {
                                        contentPic.setVisibility(View.VISIBLE);
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.construction_evaluate_pic_recyclerview);
                                        loadPhotoView(recyclerView, pics);
                                    } else {
                                        contentPic.setVisibility(View.GONE);
                                    }
                                } else {
                                    contentPic.setVisibility(View.GONE);
                                }
                                linearLayout.addView(view);
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                } else if (viewType == 1) {
                    // First ZhengGai row, built when position 1 is not the evaluation row; it
                    // always binds reformDetails1.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_reform_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            // View type equals position, so this compares the row's position with
                            // the last index: the status text is filled only when this is the last
                            // row.
                            int viewType = holder.getItemViewType();
                            holder.setText(R.id.tv_reform_name, "*整改1");
                            if (mBaseAdapter.getData().size() - 1 == viewType) {
                                String statusText = "";
                                statusText = status == 2 ? "施工中" : statusText;
                                statusText = status == 3 ? "待验收" : statusText;
                                statusText = status == 4 ? "待整改" : statusText;
                                statusText = status == 5 ? "整改中" : statusText;
                                statusText = status == 6 ? "验收通过" : statusText;


                                holder.setText(R.id.tv_reform_status, statusText);
                            }
                            // Hidden when empty. The text is set either way, and "" + null would
                            // read "null", which the hidden view keeps out of sight.
                            if (TextUtils.isEmpty(reformDetails1.getServiceTime())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_time, View.GONE);
                            } else {
                                holder.setViewVisibility(R.id.tv_reform_reform_time, View.VISIBLE);
                            }
                            holder.setText(R.id.tv_reform_reform_time, "" + reformDetails1.getServiceTime());

                            // The instruction text decides both the detail text and the service
                            // title block; when it is empty both are hidden.
                            if (TextUtils.isEmpty(reformDetails1.getInstruction())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_detail_txt, View.GONE);
                            } else {
                                holder.setViewVisibility(R.id.tv_reform_reform_detail_txt, View.VISIBLE);
                            }
                            holder.setText(R.id.tv_reform_reform_detail_txt, "" + reformDetails1.getInstruction());
                            if (TextUtils.isEmpty(reformDetails1.getInstruction())) {
                                holder.setViewVisibility(R.id.reform_reform_service_title, View.GONE);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_service_title, View.VISIBLE);
                            }


                            // Service pictures and service videos fill the reform_reform blocks;
                            // getPics and getVideos fill the reform_refuse blocks below, next to
                            // getCustomerTime and getRefuseReason.
                            if (!TextUtils.isEmpty(reformDetails1.getServicePics())) {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_reform_pic_recyclerview);
                                String[] pics = reformDetails1.getServicePics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails1.getServiceVideos())) {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_reform_img_video);
                                String[] videos = new String[]{reformDetails1.getServiceVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.GONE);
                            }


                            // Set directly, with no emptiness check, unlike the service time
                            // above.
                            holder.setText(R.id.tv_reform_refuse_time, reformDetails1.getCustomerTime());
                            holder.setText(R.id.tv_reform_refuse_reason, reformDetails1.getRefuseReason());
                            if (!TextUtils.isEmpty(reformDetails1.getPics())) {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_refuse_pic_recyclerview);
                                String[] pics = reformDetails1.getPics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails1.getVideos())) {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_refuse_img_video);
                                String[] videos = new String[]{reformDetails1.getVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.GONE);
                            }

                            // Applied last, so isCloseReform1 decides visibility on every rebind;
                            // respReformInfoData sets it false only when the list has two rows.
                            holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform1 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.tv_change_visiable, isCloseReform1 ? "展开" : "收起");
                            holder.setImageResource(R.id.iv_change_visiable, isCloseReform1 ? R.drawable.icon_down : R.drawable.icon_up);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Opens the broadcast list labeled "整改1" with this entry's id; the two
                            // player ids each play a different video string from the same entry.
                            if (view.getId() == R.id.reform_txt_look_bobao) {
                                AppPageDispatch.beginBroadCastListActivity(ConstructionDetailFragment.this,
                                        "整改1", reformDetails1.getId(),
                                        isCustomer, isSheJi, status);
                            } else if (view.getId() == R.id.reform_reform_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails1.getServiceVideos(), "Internet");
                            } else if (view.getId() == R.id.reform_refuse_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails1.getVideos(), "Internet");
                            } else if (view.getId() == R.id.tv_change_visiable) {
                                // Only isCloseReform1 flips; the other rows keep their own flags.
                                isCloseReform1 = !isCloseReform1;
                                holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform1 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.tv_change_visiable, isCloseReform1 ? "展开" : "收起");
                                holder.setImageResource(R.id.iv_change_visiable, isCloseReform1 ? R.drawable.icon_down : R.drawable.icon_up);
                            }


                        }
                    });
                    // Same child ids for all three ZhengGai rows, since they share the
                    // item_reform_info layout.
                    viewHolder.setItemChildViewClickListener(R.id.reform_txt_look_bobao, R.id.reform_reform_img_player, R.id.reform_refuse_img_player, R.id.tv_change_visiable);

                } else if (viewType == 2 && haveEvals == viewType) {
                    // Evaluation row at position 2, used when exactly one ZhengGai row exists; its
                    // body matches the position 1 evaluation row.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_worker_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            // Reads the first evaluation's date from the list stored by
                            // getEvalSuccess.
                            holder.setText(R.id.construction_evaluate_date, "" + evaluateWorkerBeans.get(0).getCreateTime());
                            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.construction_evaluate_layout_content);
                            // Cleared before refilling for the same reason as in the position 1
                            // evaluation row.
                            linearLayout.removeAllViews();
                            for (evaluateWorkerBean evaluateworkerbean : evaluateWorkerBeans) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_evaluate_content, null, false);
                                TextView workername = (TextView) view.findViewById(R.id.construction_evaluate_workername);
                                workername.setText(evaluateworkerbean.getWorkerName());
                                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.construction_evaluate_rating_bar);
                                TextView workername_status = (TextView) view.findViewById(R.id.construction_evaluate_rating_bar_status);
                                // Same six-label mapping as above; a rating of 5 maps to the last
                                // label, "非常满意".
                                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                        String[] ss = new String[]{"没有评价", "非常差", "较差", "一般", "满意", "非常满意"};
                                        workername_status.setText(ss[(int) rating]);
                                    }
                                });
                                ratingBar.setRating(evaluateworkerbean.getStar());
                                TextView textView = (TextView) view.findViewById(R.id.construction_evaluate_content);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getContent())) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(evaluateworkerbean.getContent());
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                                LinearLayout contentPic = (LinearLayout) view.findViewById(R.id.construction_evaluate_pic_primary);
                                // Same picture rule as above: null, empty, or a split with no
                                // parts hides the block.
                                if (!TextUtils.isEmpty(evaluateworkerbean.getPics())) {
                                    String[] pics = evaluateworkerbean.getPics().split(",");
                                    if (pics.length != 0) {
                                        contentPic.setVisibility(View.VISIBLE);
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.construction_evaluate_pic_recyclerview);
                                        loadPhotoView(recyclerView, pics);
                                    } else {
                                        contentPic.setVisibility(View.GONE);
                                    }
                                } else {
                                    contentPic.setVisibility(View.GONE);
                                }
                                linearLayout.addView(view);
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                } else if (viewType == 2) {
                    // Second ZhengGai row; binds reformDetails2 and flips isCloseReform2.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_reform_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            int viewType = holder.getItemViewType();
                            holder.setText(R.id.tv_reform_name, "*整改2");
                            // Status text only when this row is the last one, e.g. with two
                            // ZhengGai entries and no evaluations the rows are 0 to 2, and this
                            // row at position 2 gets it.
                            if (mBaseAdapter.getData().size() - 1 == viewType) {
                                String statusText = "";
                                statusText = status == 2 ? "施工中" : statusText;
                                statusText = status == 3 ? "待验收" : statusText;
                                statusText = status == 4 ? "待整改" : statusText;
                                statusText = status == 5 ? "整改中" : statusText;
                                statusText = status == 6 ? "验收通过" : statusText;


                                holder.setText(R.id.tv_reform_status, statusText);
                            }
                            // Same time and instruction rules as the first ZhengGai row, except
                            // that no service title block is toggled here.
                            if (TextUtils.isEmpty(reformDetails2.getServiceTime())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_time, View.GONE);
                            } else {
                                holder.setViewVisibility(R.id.tv_reform_reform_time, View.VISIBLE);
                            }
                            holder.setText(R.id.tv_reform_reform_time, "" + reformDetails2.getServiceTime());

                            if (TextUtils.isEmpty(reformDetails2.getInstruction())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_detail_txt, View.GONE);
                            } else {
                                holder.setViewVisibility(R.id.tv_reform_reform_detail_txt, View.VISIBLE);
                            }
                            holder.setText(R.id.tv_reform_reform_detail_txt, "" + reformDetails2.getInstruction());


                            // Comma-separated service pictures go into a 3-column grid through
                            // loadPhotoView.
                            if (!TextUtils.isEmpty(reformDetails2.getServicePics())) {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_reform_pic_recyclerview);
                                String[] pics = reformDetails2.getServicePics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails2.getServiceVideos())) {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_reform_img_video);
                                String[] videos = new String[]{reformDetails2.getServiceVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.GONE);
                            }


                            holder.setText(R.id.tv_reform_refuse_time, reformDetails2.getCustomerTime());
                            holder.setText(R.id.tv_reform_refuse_reason, reformDetails2.getRefuseReason());
                            if (!TextUtils.isEmpty(reformDetails2.getPics())) {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_refuse_pic_recyclerview);
                                String[] pics = reformDetails2.getPics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails2.getVideos())) {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_refuse_img_video);
                                String[] videos = new String[]{reformDetails2.getVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.GONE);
                            }

                            // isCloseReform2 is false only when respReformInfoData saw three rows.
                            holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform2 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.tv_change_visiable, isCloseReform2 ? "展开" : "收起");
                            holder.setImageResource(R.id.iv_change_visiable, isCloseReform2 ? R.drawable.icon_down : R.drawable.icon_up);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Same actions as the first ZhengGai row, with the "整改2" label and
                            // reformDetails2's id and videos.
                            if (view.getId() == R.id.reform_txt_look_bobao) {
                                AppPageDispatch.beginBroadCastListActivity(ConstructionDetailFragment.this,
                                        "整改2", reformDetails2.getId(),
                                        isCustomer, isSheJi, status);
                            } else if (view.getId() == R.id.reform_reform_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails2.getServiceVideos(), "Internet");
                            } else if (view.getId() == R.id.reform_refuse_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails2.getVideos(), "Internet");
                            } else if (view.getId() == R.id.tv_change_visiable) {
                                isCloseReform2 = !isCloseReform2;
                                holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform2 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.tv_change_visiable, isCloseReform2 ? "展开" : "收起");
                                holder.setImageResource(R.id.iv_change_visiable, isCloseReform2 ? R.drawable.icon_down : R.drawable.icon_up);
                            }


                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.reform_txt_look_bobao, R.id.reform_reform_img_player, R.id.reform_refuse_img_player, R.id.tv_change_visiable);
                } else if (viewType == 3 && haveEvals == viewType) {
                    // Evaluation row at position 3, used when two ZhengGai rows exist; same body
                    // as the other evaluation rows.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_worker_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            holder.setText(R.id.construction_evaluate_date, "" + evaluateWorkerBeans.get(0).getCreateTime());
                            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.construction_evaluate_layout_content);
                            linearLayout.removeAllViews();
                            // One inflated content view per worker evaluation, filled the same way
                            // as in the position 1 row.
                            for (evaluateWorkerBean evaluateworkerbean : evaluateWorkerBeans) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_evaluate_content, null, false);
                                TextView workername = (TextView) view.findViewById(R.id.construction_evaluate_workername);
                                workername.setText(evaluateworkerbean.getWorkerName());
                                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.construction_evaluate_rating_bar);
                                TextView workername_status = (TextView) view.findViewById(R.id.construction_evaluate_rating_bar_status);
                                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                        String[] ss = new String[]{"没有评价", "非常差", "较差", "一般", "满意", "非常满意"};
                                        workername_status.setText(ss[(int) rating]);
                                    }
                                });
                                ratingBar.setRating(evaluateworkerbean.getStar());
                                TextView textView = (TextView) view.findViewById(R.id.construction_evaluate_content);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getContent())) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(evaluateworkerbean.getContent());
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                                LinearLayout contentPic = (LinearLayout) view.findViewById(R.id.construction_evaluate_pic_primary);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getPics())) {
                                    String[] pics = evaluateworkerbean.getPics().split(",");
                                    if (pics.length != 0) {
                                        contentPic.setVisibility(View.VISIBLE);
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.construction_evaluate_pic_recyclerview);
                                        loadPhotoView(recyclerView, pics);
                                    } else {
                                        contentPic.setVisibility(View.GONE);
                                    }
                                } else {
                                    contentPic.setVisibility(View.GONE);
                                }
                                linearLayout.addView(view);
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                } else if (viewType == 3) {
                    // Third ZhengGai row; binds reformDetails3 and flips isCloseReform3.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_reform_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            int viewType = holder.getItemViewType();
                            holder.setText(R.id.tv_reform_name, "*整改3");
                            // Filled only when this row at position 3 is the last, that is, with
                            // three ZhengGai entries and no evaluations.
                            if (mBaseAdapter.getData().size() - 1 == viewType) {
                                String statusText = "";
                                statusText = status == 2 ? "施工中" : statusText;
                                statusText = status == 3 ? "待验收" : statusText;
                                statusText = status == 4 ? "待整改" : statusText;
                                statusText = status == 5 ? "整改中" : statusText;
                                statusText = status == 6 ? "验收通过" : statusText;


                                holder.setText(R.id.tv_reform_status, statusText);
                            }
                            // An empty time or instruction hides its view.
                            if (TextUtils.isEmpty(reformDetails3.getServiceTime())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_time, View.GONE);
                            }
                            holder.setText(R.id.tv_reform_reform_time, "" + reformDetails3.getServiceTime());
                            if (TextUtils.isEmpty(reformDetails3.getInstruction())) {
                                holder.setViewVisibility(R.id.tv_reform_reform_detail_txt, View.GONE);
                            }
                            holder.setText(R.id.tv_reform_reform_detail_txt, "" + reformDetails3.getInstruction());


                            // Service pictures and videos follow the same rules as in the other
                            // ZhengGai rows.
                            if (!TextUtils.isEmpty(reformDetails3.getServicePics())) {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_reform_pic_recyclerview);
                                String[] pics = reformDetails3.getServicePics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails3.getServiceVideos())) {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_reform_img_video);
                                String[] videos = new String[]{reformDetails3.getServiceVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_reform_video_primary, View.GONE);
                            }


                            holder.setText(R.id.tv_reform_refuse_time, reformDetails3.getCustomerTime());
                            holder.setText(R.id.tv_reform_refuse_reason, reformDetails3.getRefuseReason());
                            if (!TextUtils.isEmpty(reformDetails3.getPics())) {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.VISIBLE);
                                RecyclerView recyclerView1 = (RecyclerView) holder.getView(R.id.reform_refuse_pic_recyclerview);
                                String[] pics = reformDetails3.getPics().split(",");
                                loadPhotoView(recyclerView1, pics);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_pic_primary, View.GONE);
                            }
                            if (!TextUtils.isEmpty(reformDetails3.getVideos())) {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.VISIBLE);
                                ImageView imageView1 = (ImageView) holder.getView(R.id.reform_refuse_img_video);
                                String[] videos = new String[]{reformDetails3.getVideos()};
                                loadVideoView(imageView1, videos);
                            } else {
                                holder.setViewVisibility(R.id.reform_refuse_video_primary, View.GONE);
                            }

                            // isCloseReform3 is false only when respReformInfoData saw four rows.
                            holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform3 ? View.GONE : View.VISIBLE);

                            holder.setText(R.id.tv_change_visiable, isCloseReform3 ? "展开" : "收起");
                            holder.setImageResource(R.id.iv_change_visiable, isCloseReform3 ? R.drawable.icon_down : R.drawable.icon_up);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Same actions as the other ZhengGai rows, with the "整改3" label and
                            // reformDetails3's id and videos.
                            if (view.getId() == R.id.reform_txt_look_bobao) {
                                AppPageDispatch.beginBroadCastListActivity(ConstructionDetailFragment.this,
                                        "整改3", reformDetails3.getId(),
                                        isCustomer, isSheJi, status);
                            } else if (view.getId() == R.id.reform_reform_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails3.getServiceVideos(), "Internet");
                            } else if (view.getId() == R.id.reform_refuse_img_player) {
                                AppPageDispatch.beginVideoPlayerActivity(getContext(), reformDetails3.getVideos(), "Internet");
                            } else if (view.getId() == R.id.tv_change_visiable) {
                                isCloseReform3 = !isCloseReform3;
                                holder.setViewVisibility(R.id.set_visible_details_layout, isCloseReform3 ? View.GONE : View.VISIBLE);
                                holder.setText(R.id.tv_change_visiable, isCloseReform3 ? "展开" : "收起");
                                holder.setImageResource(R.id.iv_change_visiable, isCloseReform3 ? R.drawable.icon_down : R.drawable.icon_up);
                            }

                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.reform_txt_look_bobao, R.id.reform_reform_img_player, R.id.reform_refuse_img_player, R.id.tv_change_visiable);
                } else if (viewType == 4) {
                    // Position 4 holds the evaluation row with no haveEvals check; it is reached
                    // only in the five-row case of three ZhengGai rows plus evaluations.
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_evaluate_worker_info, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {

                            // Date from the first evaluation, as in the other evaluation rows.
                            holder.setText(R.id.construction_evaluate_date, "" + evaluateWorkerBeans.get(0).getCreateTime());
                            LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.construction_evaluate_layout_content);
                            linearLayout.removeAllViews();
                            for (evaluateWorkerBean evaluateworkerbean : evaluateWorkerBeans) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_construction_evaluate_content, null, false);
                                TextView workername = (TextView) view.findViewById(R.id.construction_evaluate_workername);
                                workername.setText(evaluateworkerbean.getWorkerName());
                                final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.construction_evaluate_rating_bar);
                                TextView workername_status = (TextView) view.findViewById(R.id.construction_evaluate_rating_bar_status);
                                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                        String[] ss = new String[]{"没有评价", "非常差", "较差", "一般", "满意", "非常满意"};
                                        workername_status.setText(ss[(int) rating]);
                                    }
                                });
                                ratingBar.setRating(evaluateworkerbean.getStar());
                                TextView textView = (TextView) view.findViewById(R.id.construction_evaluate_content);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getContent())) {
                                    textView.setVisibility(View.VISIBLE);
                                    textView.setText(evaluateworkerbean.getContent());
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                                LinearLayout contentPic = (LinearLayout) view.findViewById(R.id.construction_evaluate_pic_primary);
                                if (!TextUtils.isEmpty(evaluateworkerbean.getPics())) {
                                    String[] pics = evaluateworkerbean.getPics().split(",");
                                    if (pics.length != 0) {
                                        contentPic.setVisibility(View.VISIBLE);
                                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.construction_evaluate_pic_recyclerview);
                                        loadPhotoView(recyclerView, pics);
                                    } else {
                                        contentPic.setVisibility(View.GONE);
                                    }
                                } else {
                                    contentPic.setVisibility(View.GONE);
                                }
                                linearLayout.addView(view);
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }
                return viewHolder;
            }

            // Applies only to the last row: a negative bottom offset of height_16dp shrinks the
            // space below it, while other rows keep a zero offset.
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == (getData().size() - 1)) {
                    outRect.set(0, 0, 0, -ConstructionDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.height_16dp));
                }
            }


            // Position doubles as view type, so getViewHolder sees each row's index, and no two
            // rows share a type; a holder is therefore never reused for another position.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    /**
     * Fills a nested worker list with a new adapter on every call. The customer version shows name
     * and phone; other roles also see the amount with "元" appended, e.g. 300 shows "300元".
     */
    public void loadWorkerInfoListView(RecyclerView recyclerView, List<NewConstructionStageBean.WorkerInfo> list) {
        if (isCustomer) {
            BaseAdapter baseAdapter = new BaseAdapter<Object>(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_construction_stage_worker_list_c, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            NewConstructionStageBean.WorkerInfo workerInfo = (NewConstructionStageBean.WorkerInfo) item;
                            holder.setText(R.id.item_construction_stage_worker_name, workerInfo.getWorkName());
                            holder.setText(R.id.item_construction_stage_worker_telphone, workerInfo.getWorkTelPhone());

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }

                @Override
                public int getItemViewType(int position) {
                    return position;
                }
            };
            recyclerView.setAdapter(baseAdapter);
            // The divider is added only once: the head row calls this on every rebind, and
            // decorations would otherwise stack.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // bind casts each item to WorkerInfo, so the list must hold only that type.
            baseAdapter.setData(list);
        } else {
            BaseAdapter baseAdapter = new BaseAdapter<Object>(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_construction_stage_worker_list, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            NewConstructionStageBean.WorkerInfo workerInfo = (NewConstructionStageBean.WorkerInfo) item;
                            holder.setText(R.id.item_construction_stage_worker_name, workerInfo.getWorkName());
                            holder.setText(R.id.item_construction_stage_worker_telphone, workerInfo.getWorkTelPhone());
                            holder.setText(R.id.item_construction_stage_worker_amount, workerInfo.getWorkAmount() + "元");
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }

                @Override
                public int getItemViewType(int position) {
                    return position;
                }
            };
            recyclerView.setAdapter(baseAdapter);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            baseAdapter.setData(list);
        }
    }

    /**
     * Same structure as loadWorkerInfoListView for supplier rows: type2Name and cailiaoName for
     * every role, plus phone and amount with "元" for roles other than the customer.
     */
    public void loadMaterialsInfoListView(RecyclerView recyclerView, List<MaterialsSupplierDetailsBean> list) {
        if (isCustomer) {
            BaseAdapter baseAdapter = new BaseAdapter<Object>(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_construction_stage_materials_list_c, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            MaterialsSupplierDetailsBean workerInfo = (MaterialsSupplierDetailsBean) item;
                            holder.setText(R.id.item_construction_stage_materials_name, workerInfo.getType2Name());
                            holder.setText(R.id.item_construction_stage_suppliar_name, workerInfo.getCailiaoName());//负责人

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }

                @Override
                public int getItemViewType(int position) {
                    return position;
                }
            };
            recyclerView.setAdapter(baseAdapter);
            // Same one-time divider guard as for the worker list.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            baseAdapter.setData(list);
        } else {
            BaseAdapter baseAdapter = new BaseAdapter<Object>(getActivity()) {
                @Override
                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                    return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_construction_stage_materials_list, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            MaterialsSupplierDetailsBean workerInfo = (MaterialsSupplierDetailsBean) item;
                            holder.setText(R.id.item_construction_stage_materials_name, workerInfo.getType2Name());
                            holder.setText(R.id.item_construction_stage_suppliar_name, workerInfo.getCailiaoName());//负责人
                            holder.setText(R.id.item_construction_stage_suppliar_telphone, workerInfo.getCailiaoTelphone());
                            if (isCustomer) {
                                holder.setText(R.id.item_construction_stage_materials_amount, "******");
                            } else {
                                holder.setText(R.id.item_construction_stage_materials_amount, workerInfo.getWorkAmount() + "元");
                            }

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {

                        }
                    });
                }

                @Override
                public int getItemViewType(int position) {
                    return position;
                }
            };
            recyclerView.setAdapter(baseAdapter);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            baseAdapter.setData(list);
        }
    }

    /**
     * Shows comma-split picture URLs in a 3-column grid with a new adapter each call; tapping a
     * cell opens the photo viewer at that position over the full list.
     */
    public void loadPhotoView(RecyclerView recyclerView, String[] pics) {
        ArrayList<String> images = new ArrayList<>();
        // An empty array returns before any adapter is set, so the list keeps whatever adapter it
        // had.
        if (pics.length < 1) {
            return;
        }
        for (String pic : pics) {
            images.add(pic);
        }
        BaseAdapter mAdapter = new BaseAdapter<Object>(getContext()) {


            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_common_post_photo, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void bind(BaseViewHolder holder, Object item) {

                        holder.setNetImage(R.id.item_common_img_photo, item.toString());
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // images is captured from the enclosing call, so the viewer gets every
                        // picture of this group, and position is the tapped cell's index.
                        AppPageDispatch.beginPhotoViewActivity(getContext(), position, images);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager;
        try {
            // When the list already has a decoration, only a span count other than 3 is corrected,
            // by swapping the first decoration and setting 3 spans. If this lookup or the cast
            // below throws, the catch block does the first-time setup instead.
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setHasFixedSize(true);
            } else {
                // Expects the existing layout manager to be a GridLayoutManager; any other type
                // throws and falls to the catch block.
                layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.getSpanCount() != 3) {
                    recyclerView.removeItemDecorationAt(0);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
                    layoutManager.setSpanCount(3);
                }
            }
        } catch (Exception e) {
            // Same setup as the no-decoration branch: view_margin_10dp spacing, a 3-column grid
            // and fixed size.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.view_margin_10dp), false));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setHasFixedSize(true);
        }
        mAdapter.setData(images);
    }

    /**
     * Uses only the first element; callers pass a one-element array holding the whole video
     * string.
     */
    public void loadVideoView(ImageView img, String[] video) {
        Glides.loadVideoForLocalUrlV2(video[0], img);
    }

    @Override
    public void onDestroy() {
        // Sets RESULT_OK again before the base teardown, matching onCreate.
        getActivity().setResult(Activity.RESULT_OK);
        super.onDestroy();
    }


    /**
     * Runs the action the button offers for the role and status. Status 6 checks the button's
     * text, because that state can offer either evaluation or repair; statuses without a case do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.construction_detail_btn_operation) {
            if (isCustomer) {
                switch (status) {
                    case 1:
                        break;
                    case 2: //施工中
                        break;
                    case 3: //待验收
                        showSelectConfirmDialog(id);
                        break;
                    case 4: //待整改
                        // Sends zhenggaiId, the id of the latest ZhengGai entry; before any
                        // ZhengGai response it is 0.
                        showSelectCancelDialog(zhenggaiId);
                        break;
                    case 5: //整改中
                        break;
                    case 6: //验收通过 去评价 发起报修
                        if ("去评价".equals(construction_detail_btn_operation.getText().toString())) {
                            // Evaluation opens only when the stage has workers; it uses request
                            // code 500, so an OK result closes this page.
                            if(constructionStageDetail.getJiaofuStageDetailWorkerList() != null && constructionStageDetail.getJiaofuStageDetailWorkerList().size() != 0) {

                            AppPageDispatch.beginStageEvaluateActivity(this, constructionStageDetail.getJiaofuStageDetailWorkerList(), id, 500);
                            }
                        } else if ("发起报修".equals(construction_detail_btn_operation.getText().toString())) {
                            // The (int) casts keep only the low 32 bits of each long id.
                            AppPageDispatch.beginCreateRepairActivity(getActivity(), (int) jiaofuId, (int) id, 0);
                        }
                        break;
                }
            } else {
                switch (status) {
                    case 1:
                        break;
                    case 2: //施工中
                        showApplyConfirmDialog(id);
                        break;
                    case 3: //待验收
                        break;
                    case 4: //待整改
                        // Opens the explain screen in the "isService" mode with request code 500;
                        // the customer's refusal path opens it with "isCustomer".
                        AppPageDispatch.beginExplainActivity(this, "isService", id, 500);
                        break;
                    case 5: //整改中
                        showApplyConfirmDialog(id);
                        break;
                }
            }
        }
    }

    /**
     * Called after an apply request succeeds; hides the bar so the same request is not offered
     * again on this screen.
     */
    public void applySuccess() {
        showToast("提交成功！");
        construction_detail_layout_operation.setVisibility(View.GONE);
    }

    /**
     * Called after the pass request succeeds; goes straight to the evaluation screen when the
     * stage has workers, and that screen's OK result closes this page.
     */
    public void passConfirmSuccess() {
        showToast("操作成功！");
        construction_detail_layout_operation.setVisibility(View.GONE);
        //继续进入评价界面
        if(constructionStageDetail.getJiaofuStageDetailWorkerList() != null && constructionStageDetail.getJiaofuStageDetailWorkerList().size() != 0) {

            AppPageDispatch.beginStageEvaluateActivity(this, constructionStageDetail.getJiaofuStageDetailWorkerList(), id, 500);
        }


    }

    /**
     * Called after the cancel request succeeds; shows the refresh state and then closes the host
     * activity.
     */
    public void cancleSuccess() {
        showToast("取消成功！");
        refreshRecyclerView.showSwipeRefresh();
        getActivity().finish();
    }

    /**
     * Confirm dialog for an apply: OK sends applyConfirm with the given id, and cancel only
     * dismisses. Texts are set in the show listener, once the dialog's views exist.
     */
    private void showApplyConfirmDialog(final long confirmId) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface basedialog) {
                Dialog dialog = (Dialog) basedialog;
                ((TextView) Views.find(dialog, R.id.tv_notification_title)).setText("发起验收");
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("确定要提交验收吗？");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("提交");
                Button button = (Button) Views.find(dialog, R.id.cancel_btn);
                button.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                button.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.ok_btn:
                        appointment.applyConfirm(confirmId);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * The customer's verdict dialog: OK passes with value 1, while the cancel button, labeled
     * "验收不通过", dismisses and opens the refusal tip.
     */
    private void showSelectConfirmDialog(final long confirmId) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface basedialog) {
                Dialog dialog = (Dialog) basedialog;
                ((TextView) Views.find(dialog, R.id.tv_notification_title)).setText("提交验收");
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("请选择验收状态");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("验收通过");
                Button button = (Button) Views.find(dialog, R.id.cancel_btn);
                button.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                button.setText("验收不通过");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        showTipsForRefuse();
                        break;
                    case R.id.ok_btn:
                        appointment.passConfirm(confirmId, 1);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Cancel dialog for a ZhengGai; its parameter shadows the field, so OK sends the value
     * captured when the dialog was opened.
     */
    private void showSelectCancelDialog(final long zhenggaiId) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface basedialog) {
                Dialog dialog = (Dialog) basedialog;
                ((TextView) Views.find(dialog, R.id.tv_notification_title)).setText("取消整改");
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("确定要取消整改吗？");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("取消整改");
                Button button = (Button) Views.find(dialog, R.id.cancel_btn);
                button.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                button.setText("不取消整改");
            }
        });

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.ok_btn:
                        appointment.passCancelZhenggai(zhenggaiId);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Warns before a refusal, choosing its text from the outer list's row count, which includes
     * the evaluation row when present.
     */
    private void showTipsForRefuse() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface basedialog) {
                Dialog dialog = (Dialog) basedialog;
                ((TextView) Views.find(dialog, R.id.tv_notification_title)).setText("提示");
                TextView textView = (TextView) Views.find(dialog, R.id.tv_title);
                String tip = "";
                // Row counts: 1 and 2 pick the texts with 2 and 1 chances left, 3 the last-chance
                // text, 4 the used-up text; 5 matches no case and leaves the tip empty.
                switch (mBaseAdapter.getData().size()) {
                    case 1:
                        tip = "您共有3次验收不通过的机会，本次验收不通过后还剩2次，确定验收不通过吗？";
                        break;
                    case 2:
                        tip = "您共有3次验收不通过的机会，本次验收不通过后还剩1次，确定验收不通过吗？";
                        break;
                    case 3:
                        tip = "这是您最后一次验收不通过的机会，确定使用吗？\n\n *如问题尚未得到解决，可联系本地门店或预约裁判处理，默认发起后7天将自动验收通过。";
                        break;
                    case 4:
                        tip = "您验收不通过的机会已经用完！";
                        break;
                }
                textView.setText(tip);
                Button button = (Button) Views.find(dialog, R.id.ok_btn);
                button.setText("确定");
                // More than three rows hides OK and renames cancel to "我知道了", so only the dismiss
                // button remains.
                if (mBaseAdapter.getData().size()>3) {
                    button.setVisibility(View.GONE);
                }
                Button button1 = (Button) Views.find(dialog, R.id.cancel_btn);
                button1.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                button1.setText("取消");
                if (mBaseAdapter.getData().size() > 3) {
                    button1.setText("我知道了");
                }
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.ok_btn:
                        // OK opens the explain screen for the customer with request code 500, so
                        // an OK result there closes this page.
                        AppPageDispatch.beginExplainActivity(ConstructionDetailFragment.this, "isCustomer", id, 500);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
}

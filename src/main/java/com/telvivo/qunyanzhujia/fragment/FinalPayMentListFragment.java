/*
 * Shows the final-payment items of one construction stage in five material sections and lets the
 * user tick the items whose final payment they confirm. onCreate reads the stage bean from the
 * host activity's intent. initView then finds the views and calls setData, which shows only the
 * non-empty sections and gives each one a list through loadMaterialsInfoListView. Each row's
 * checkbox adds or removes its id in materialsSupplierId, one list shared by all five sections.
 * The button joins those ids into a comma-separated string for the appointment, and
 * respSureSuccess closes the screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.FinalPayMentListAppointment;
import com.telvivo.qunyanzhujia.entity.MaterialsSupplierDetailsBean;
import com.telvivo.qunyanzhujia.entity.NewConstructionStageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FinalPayMentListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The appointment is built with this fragment when the field is initialized, before onCreate
     * runs; onClick uses it to send the confirmation.
     */
    private FinalPayMentListAppointment appointment = new FinalPayMentListAppointment(this);
    private NewConstructionStageBean constructionStageDetail;

    private LinearLayout materials_layout_zhucai, materials_layout_ruanzhuang, materials_layout_jiaju,
            materials_layout_dingzhi, materials_layout_jiadian;
    private RecyclerView construction_detail_materials_zhucai_recycleview, construction_detail_materials_ruanzhuang_recycleview,
            construction_detail_materials_jiaju_recycleview, construction_detail_materials_dingzhi_recycleview,
            construction_detail_materials_jiadian_recycleview;

    private Button final_payment_btn_operation;

    /**
     * Holds the ids ticked on this screen, across all sections. It starts empty and only the row
     * checkbox listeners change it, so rows that were locked as already confirmed never enter it.
     */
    private List<Long> materialsSupplierId = new ArrayList<>();

    public static FinalPayMentListFragment newInstance() {
        return new FinalPayMentListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean comes from the activity's intent, not from fragment arguments, so the host
        // activity must carry a "constructionStageDetail" extra. setData dereferences this bean
        // with no null check.
        constructionStageDetail = (NewConstructionStageBean) getActivity().getIntent().getSerializableExtra("constructionStageDetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.frag_final_pay_ment_list, container, false);
        // The inflated layout is passed to the base class as its container argument, and the base
        // class's return value becomes the fragment's view.
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initView(View view) {
        materials_layout_zhucai = (LinearLayout) view.findViewById(R.id.materials_layout_zhucai);
        construction_detail_materials_zhucai_recycleview = (RecyclerView) view.findViewById(R.id.construction_detail_materials_zhucai_recycleview);
        materials_layout_ruanzhuang = (LinearLayout) view.findViewById(R.id.materials_layout_ruanzhuang);
        construction_detail_materials_ruanzhuang_recycleview = (RecyclerView) view.findViewById(R.id.construction_detail_materials_ruanzhuang_recycleview);
        materials_layout_jiaju = (LinearLayout) view.findViewById(R.id.materials_layout_jiaju);
        construction_detail_materials_jiaju_recycleview = (RecyclerView) view.findViewById(R.id.construction_detail_materials_jiaju_recycleview);
        materials_layout_dingzhi = (LinearLayout) view.findViewById(R.id.materials_layout_dingzhi);
        construction_detail_materials_dingzhi_recycleview = (RecyclerView) view.findViewById(R.id.construction_detail_materials_dingzhi_recycleview);
        materials_layout_jiadian = (LinearLayout) view.findViewById(R.id.materials_layout_jiadian);
        construction_detail_materials_jiadian_recycleview = (RecyclerView) view.findViewById(R.id.construction_detail_materials_jiadian_recycleview);

        final_payment_btn_operation = (Button) view.findViewById(R.id.final_payment_btn_operation);

        setData();
    }

    /**
     * All five sections follow one rule: when the list is non-null with at least one item, the
     * section is visible and its list is bound, otherwise it is GONE. An empty or missing list
     * therefore hides the section's header as well as its rows.
     */
    public void setData() {
        if (constructionStageDetail.getZhucaiList() != null && constructionStageDetail.getZhucaiList().size() != 0) {
            materials_layout_zhucai.setVisibility(View.VISIBLE);
            loadMaterialsInfoListView(construction_detail_materials_zhucai_recycleview, constructionStageDetail.getZhucaiList());
        } else {
            materials_layout_zhucai.setVisibility(View.GONE);
        }

        if (constructionStageDetail.getRuanzhuangList() != null && constructionStageDetail.getRuanzhuangList().size() != 0) {
            materials_layout_ruanzhuang.setVisibility(View.VISIBLE);
            loadMaterialsInfoListView(construction_detail_materials_ruanzhuang_recycleview, constructionStageDetail.getRuanzhuangList());
        } else {
            materials_layout_ruanzhuang.setVisibility(View.GONE);
        }

        if (constructionStageDetail.getJiaojuList() != null && constructionStageDetail.getJiaojuList().size() != 0) {
            materials_layout_jiaju.setVisibility(View.VISIBLE);
            loadMaterialsInfoListView(construction_detail_materials_jiaju_recycleview, constructionStageDetail.getJiaojuList());
        } else {
            materials_layout_jiaju.setVisibility(View.GONE);
        }

        if (constructionStageDetail.getJiadianList() != null && constructionStageDetail.getJiadianList().size() != 0) {
            materials_layout_jiadian.setVisibility(View.VISIBLE);
            loadMaterialsInfoListView(construction_detail_materials_jiadian_recycleview, constructionStageDetail.getJiadianList());
        } else {
            materials_layout_jiadian.setVisibility(View.GONE);
        }

        if (constructionStageDetail.getDingzhiList() != null && constructionStageDetail.getDingzhiList().size() != 0) {
            materials_layout_dingzhi.setVisibility(View.VISIBLE);
            loadMaterialsInfoListView(construction_detail_materials_dingzhi_recycleview, constructionStageDetail.getDingzhiList());
        } else {
            materials_layout_dingzhi.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new anonymous adapter, so every section has its own adapter while all of
     * them read and write the fragment's single materialsSupplierId list. Rows are cast to
     * MaterialsSupplierDetailsBean in bind, so the list must hold only that type.
     */
    public void loadMaterialsInfoListView(RecyclerView ryv, List<MaterialsSupplierDetailsBean> list) {
        BaseAdapter adapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(FinalPayMentListFragment.this.getContext()).inflate(R.layout.item_materials_final_payment_list, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object o) {
                                final MaterialsSupplierDetailsBean materials = (MaterialsSupplierDetailsBean) o;
                                holder.setText(R.id.item_construction_stage_suppliar_name, materials.getCailiaoName());
                                // Amount is work amount times the final-payment percentage,
                                // rounded to one decimal by formatting and parsed back, e.g.
                                // 1234.0 × 0.3 = 370.2 shown as "370.2元". String.format uses
                                // Locale.US, so the decimal point always parses back.
                                holder.setText(R.id.item_construction_stage_materials_final_amount, Double.valueOf(String.format(Locale.US, "%.1f", materials.getWorkAmount() * materials.getWeikuanPercent())) + "元");
                                CheckBox item_construction_stage_ckb_ispay = (CheckBox) holder.getView(R.id.item_construction_stage_ckb_ispay);
                                // An amountSure of 2 not ticked on this screen means already
                                // confirmed: the box is shown checked and locked, and no listener
                                // is attached, so it cannot add to materialsSupplierId.
                                if (materials.getAmountSure() == 2 && !materialsSupplierId.contains(materials.getId())) {
                                    item_construction_stage_ckb_ispay.setChecked(true);
                                    item_construction_stage_ckb_ispay.setEnabled(false);
                                } else {
                                    item_construction_stage_ckb_ispay.setChecked(materialsSupplierId.contains(materials.getId()));
                                    item_construction_stage_ckb_ispay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                materials.setAmountSure(2);
                                                // Also marks the bean itself as confirmed, so a
                                                // rebind of this row shows it checked.
                                                materialsSupplierId.add(materials.getId());
                                            } else {
                                                // Unticking resets amountSure to 0 and drops the id,
                                                // so a later rebind shows the row unchecked and no
                                                // longer sends it.
                                                materials.setAmountSure(0);
                                                materialsSupplierId.remove(materials.getId());
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder itemView, View view, int position) {
                            }
                        }
                );
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position as the view type gives every row its own type, so
                // RecyclerView never reuses one row's holder for a different position.
                return position;
            }
        };

        ryv.setAdapter(adapter);
        // setData is public and may run again on the same views; the count check stops a second
        // call from stacking another divider on the list.
        if (ryv.getItemDecorationCount() == 0) {
            ryv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
        ryv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The data is handed over only after the adapter, divider and layout manager are in place.
        adapter.setData(list);
    }

    @Override
    protected void setListener() {
        final_payment_btn_operation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.final_payment_btn_operation:
                // When nothing is ticked, no request is sent and a toast asks the user to confirm
                // a selection first.
                if (materialsSupplierId.size() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (Long id : materialsSupplierId) {
                        builder.append(id + ",");
                    }
                    // Each id is written with a trailing comma and the last comma is then cut off,
                    // e.g. ids 12 and 34 give "12,34". The size check above means the builder is
                    // never empty here, so the substring end is never negative.
                    String materialsSupplierIdList = builder.toString().substring(0, builder.toString().length() - 1);

                    appointment.sureFinalPayment(materialsSupplierIdList);
                } else {
                    showToast("您没有确认选择条目！");
                }

                break;
        }
    }

    /**
     * On success a toast reports the confirmation and the host activity is finished, which closes
     * the screen.
     */
    public void respSureSuccess() {
        showToast("确认成功！");
        getActivity().finish();
    }
}

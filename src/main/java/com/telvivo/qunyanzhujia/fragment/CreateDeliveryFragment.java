/*
 * Shows a paged, single-choice list of demand items and starts a delivery for the chosen one. The
 * refresh and load-more actions store the requested page in mPage and ask the appointment for that
 * page; respListData then reads mPage to decide whether to replace or append rows. The adapter's
 * rows and mDatas are filled side by side, so a tapped position indexes both. selectPos links taps
 * to the delivery button, whose request's result is handled by creatTurnData. The create entry
 * opens another screen with request code 100, and a successful result for it closes the host
 * activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.entity.CreateDeliveryAppointment;
import com.telvivo.qunyanzhujia.entity.CreateTurnoverBean;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建交付
 */
public class CreateDeliveryFragment extends BaseFragment implements View.OnClickListener {

    public static CreateDeliveryFragment newInstance() {
        CreateDeliveryFragment fragment = new CreateDeliveryFragment();
        return fragment;
    }


    private LinearLayout create_delivery_layout_create;
    private Button create_delivery_btn_delivery;

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Created with this fragment, so list and turnover requests go through it.
     */
    private CreateDeliveryAppointment appointment = new CreateDeliveryAppointment(this);

    /**
     * Page size is used both as the request size and to detect the last page in respListData.
     */
    private int mPageSize = 10;
    /**
     * Page most recently requested by refresh or load-more; respListData treats 1 as a fresh list.
     */
    private int mPage;
    /**
     * Mirrors the adapter's rows in the same order, so a row position is also an index here.
     */
    List<DemandListBean> mDatas = new ArrayList<>();
    /**
     * Index of the selected row in mDatas, or -1 when nothing is selected.
     */
    int selectPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_create_delivery, container, false);
        return super.onCreateView(inflater, rootView, savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        create_delivery_layout_create = contentView.findViewById(R.id.create_delivery_layout_create);
        create_delivery_btn_delivery = contentView.findViewById(R.id.create_delivery_btn_delivery);
        mRefreshRecyclerView = contentView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Children of the list cannot take focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        // Refresh and load-more run the same request; only the page number handed over by
        // RefreshRecyclerView differs.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.demandList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.demandList(mPage, mPageSize);
            }
        });
        // The adapter must exist before it is set and before its item decoration is added.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    protected void setListener() {
        create_delivery_layout_create.setOnClickListener(this);
        create_delivery_btn_delivery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_delivery_layout_create:
                // 100 is the request code that onActivityResult checks before finishing the
                // activity.
                AppPageDispatch.beginAddSignOrderActivity(this, "", "", "", 0, 100);
                break;
            case R.id.create_delivery_btn_delivery:
                // With no selection, the user is asked to pick one and no request is sent.
                if (selectPos == -1) {
                    ToastUtils.showShortToast(getActivity(), "请选择一个去交付");
                    return;
                }
                // Sends the grab-sheet id of the selected row; creatTurnData opens the
                // construction list with the turnover id it gets back.
                appointment.creatTurnover(mDatas.get(selectPos).getDemand_grab_sheet_id());
                break;
        }
    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_creat_delivery, viewGroup, false);
                return new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        DemandListBean bean = (DemandListBean) data;
                        CheckBox item_delivery_check_box = (CheckBox) holder.getView(R.id.item_delivery_check_box);
                        // The checkbox only reflects the bean's flag, which setSelect keeps up to
                        // date.
                        item_delivery_check_box.setChecked(bean.isSelect());
                        holder.setText(R.id.item_delivery_txt_title, bean.getB_recomend_name());
                        holder.setText(R.id.item_delivery_txt_area, bean.getArea());
                        holder.setText(R.id.item_delivery_txt_address, bean.getB_recomend_address());
                        holder.setText(R.id.item_delivery_txt_type, bean.getType_name());
                        // Status codes "1" to "8" map to fixed labels; any other value leaves the
                        // status text as it was.
                        if (bean.getUser_status().equals("1")) {
                            holder.setText(R.id.item_delivery_txt_status, "待交付");
                        } else if (bean.getUser_status().equals("2")) {
                            holder.setText(R.id.item_delivery_txt_status, "待客户确认");
                        } else if (bean.getUser_status().equals("3")) {
                            holder.setText(R.id.item_delivery_txt_status, "待客户支付");
                        } else if (bean.getUser_status().equals("4")) {
                            holder.setText(R.id.item_delivery_txt_status, "施工中");
                        } else if (bean.getUser_status().equals("5")) {
                            holder.setText(R.id.item_delivery_txt_status, "待阶段验收");
                        } else if (bean.getUser_status().equals("6")) {
                            holder.setText(R.id.item_delivery_txt_status, "待客户支付尾款");
                        } else if (bean.getUser_status().equals("7")) {
                            holder.setText(R.id.item_delivery_txt_status, "待完善");
                        } else if (bean.getUser_status().equals("8")) {
                            holder.setText(R.id.item_delivery_txt_status, "交付完成");
                            TextView item_delivery_txt_status = (TextView) holder.getView(R.id.item_delivery_txt_status);
                            // Only the completed status ("8") sets a text colour.
                            item_delivery_txt_status.setTextColor(getActivity().getResources().getColor(R.color.green_500));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        setSelect(holder, position);
                    }
                });
            }

        };
    }

    /**
     * Moves the single selection to pos and refreshes the affected rows. Example: selectPos 2, tap
     * 5: row 2 is cleared and redrawn, then row 5 is marked and redrawn. Tapping the already
     * selected row keeps it selected and only redraws it. pos must be a valid index into mDatas.
     */
    private void setSelect(RecyclerView.ViewHolder holder, int pos) {
        if (selectPos != -1) {
            if (selectPos != pos) {
                mDatas.get(selectPos).setSelect(false);
            }
            mBaseAdapter.notifyItemChanged(selectPos);
        }

        selectPos = pos;
        mDatas.get(selectPos).setSelect(true);
        mBaseAdapter.notifyItemChanged(selectPos);
    }


    /**
     * Takes one page of results and updates the list's paging state. A null list counts as empty.
     * On page 1 the rows are replaced and the selection is reset. Later pages are appended. Both
     * branches append to mDatas, so it stays aligned with the adapter.
     */
    public void respListData(List<DemandListBean> datas) {
        mRefreshRecyclerView.endPage();
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(datas);
            mDatas.clear();
            selectPos = -1;
        } else {
            mBaseAdapter.addItems(datas);
        }
        mDatas.addAll(datas);
        // A short page ends paging. Example: 7 items out of 10 shows "no more". Exactly 10 offers
        // the next page, even if that page turns out empty.
        if (datas.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    public void creatTurnData(CreateTurnoverBean data) {
        // Opens the construction list for the turnover that the server created.
        AppPageDispatch.beginCreateConstructionListActivity(getActivity(), data.getTurnover_id());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the create screen (request 100) also closes this screen's
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                getActivity().finish();
            }
        }
    }
}

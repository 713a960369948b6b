/*
 * Shows the 放单 order list, the first page of ExtensionOrderFragment's pager, in a pull-to-refresh
 * RecyclerView. The refresh and load-more actions both record the page they receive and call
 * getFangdanList, which takes no page argument. respListData replaces the rows when the recorded
 * page is 1 and appends them otherwise. After every response it posts an EventBusMessage2 of type
 * 1 with the adapter's item count, which ExtensionOrderFragment's setNum adds to the first tab's
 * label, and it then ends paging with showNoMore.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.FangDanlistYAppointment;
import com.telvivo.qunyanzhujia.entity.EventBusMessage2;
import com.telvivo.qunyanzhujia.entity.QiandanFangdanBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FangDanlistYFragment extends BaseFragment {
    private FangDanlistYAppointment appointment = new FangDanlistYAppointment(this);
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * mPage is the page recorded by the last refresh or load-more. respListData compares it with 1
     * to decide between replacing and appending.
     */
    private int mPage, mPageSize = 10;

    public static FangDanlistYFragment newInstance() {
        FangDanlistYFragment fragment = new FangDanlistYFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_fangdanlist_y, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.white);

        // Both actions make the same request; only the recorded page differs, and that page
        // changes how respListData applies the result.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.getFangdanList();
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.getFangdanList();
            }
        });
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

    }


    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<QiandanFangdanBean>(getActivity()) {
            @Override
            public BaseViewHolder<QiandanFangdanBean> getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder<QiandanFangdanBean> holder =
                        new BaseViewHolder<QiandanFangdanBean>(LayoutInflater.from(getActivity())
                                .inflate(R.layout.item_qiandan_y_list, parent, false)
                                , new BaseViewHolder.Callbacks2<QiandanFangdanBean>() {
                            @Override
                            public void bind(BaseViewHolder<QiandanFangdanBean> holder, QiandanFangdanBean item) {
                                // The head image is loaded from the item's URL through the
                                // holder's network image helper.
                                holder.setNetImage(R.id.item_my_invite_people_img_head, item.getHeaderImg());
                                // The partner label defaults to 普通 and becomes 中级 when
                                // isMidPartner is 1. It becomes 高级 when isHighPartner is 1,
                                // whatever the middle flag says, so both flags at 1 give 高级.
                                String partnertype = (item.getIsMidPartner() == 1) ? "中级" : "普通";
                                partnertype = (item.getIsHighPartner() == 1) ? "高级" : partnertype;
                                holder.setText(R.id.item_my_invite_people_tags, partnertype);
                                holder.setText(R.id.tv_username, item.getNickName());
                                holder.setText(R.id.tv_tel, item.getTelphont());
                                holder.setText(R.id.tv_level, item.getLevel() + "级");//收益等级
                                holder.setText(R.id.tv_xiaoqu_name, item.getXiaoquName());
                                holder.setText(R.id.tv_area, item.getArea() + "m²");
                                holder.setText(R.id.tv_zhuangxiu_type, item.getType_name());//装修类别
                                // The time row pairs a fixed 抢单时间 caption with the item's
                                // fangdanTime value.
                                holder.setText(R.id.tv_time_time, "抢单时间 : ");
                                holder.setText(R.id.tv_create_time, item.getFangdanTime());
                                holder.setText(R.id.tv_amount, item.getAmount() + " 元");
                                // Status codes 0 to 11 each map to a label, and 5 and 8 both show
                                // 已签单. Any other code sets no text, so the view keeps whatever it
                                // already shows.
                                if (item.getStatus() == 0) {
                                    holder.setText(R.id.tv_status, "发布待抢单");
                                }else if(item.getStatus() == 1){
                                    holder.setText(R.id.tv_status, "抢单中");
                                }else if(item.getStatus() == 2){
                                    holder.setText(R.id.tv_status, "抢单结束");
                                }else if(item.getStatus() == 3){
                                    holder.setText(R.id.tv_status, "反馈有效");
                                }else if(item.getStatus() == 4){
                                    holder.setText(R.id.tv_status, "反馈无效");
                                }else if(item.getStatus() == 5){
                                    holder.setText(R.id.tv_status, "已签单");
                                }else if(item.getStatus() == 6){
                                    holder.setText(R.id.tv_status, "未签单");
                                }else if(item.getStatus() == 7){
                                    holder.setText(R.id.tv_status, "交付中");
                                }else if(item.getStatus() == 8){
                                    holder.setText(R.id.tv_status, "已签单");
                                }else if(item.getStatus() == 9){
                                    holder.setText(R.id.tv_status, "施工中");
                                }else if(item.getStatus() == 10){
                                    holder.setText(R.id.tv_status, "验收通过");
                                }else if(item.getStatus() == 11){
                                    holder.setText(R.id.tv_status, "已完结");
                                }

                            }

                            @Override
                            public void onItemClick(BaseViewHolder<QiandanFangdanBean> holder, View v, int position) {

                            }

                        });
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last row gets an offset: a negative bottom of height_1dp, overlapping
                // the end of the list by that amount.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_1dp));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }


    public void respListData(List<QiandanFangdanBean> listBeen) {
        // Ends the loading state first and treats a null list as empty. Page 1 replaces the data
        // and shows the no-data view when it is empty; later pages append.
        mRefreshRecyclerView.endPage();
        if (null == listBeen) {
            listBeen = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(listBeen);
            if(listBeen.size()==0){
                visibleNoData();
            }
        } else {
            mBaseAdapter.addItems(listBeen);
        }
        // 通知放单数量
        EventBusMessage2 message=new EventBusMessage2();
        // The count is read after the rows are applied, so it covers everything the adapter now
        // holds. Type 1 directs it to the 放单 tab; for example, 10 items make that tab read 放单10.
        message.setMessage(""+mBaseAdapter.getItemCount());
        message.setType(1);
        EventBus.getDefault().post(message);
        // No further page is offered after any response, whether it returned rows or none.
        mRefreshRecyclerView.showNoMore();
    }
}

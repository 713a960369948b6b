/*
 * Shows the signed-in user's bookings as a paged list. Page requests go from the list widget's
 * refresh and load-more actions to the appointment object, and results come back through
 * respListData. That method either replaces or extends the adapter's data and tells the widget
 * whether to offer another page. The shared mPage field links the two: it records the page last
 * requested so respListData knows how to merge the response.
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
import com.telvivo.qunyanzhujia.appointer.MyBookingAppointment;
import com.telvivo.qunyanzhujia.entity.MyAppointListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
public class MyBookingFragment extends BaseFragment {

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    /**
     * Built with this fragment when the instance is constructed, before any view exists.
     */
    private MyBookingAppointment  appointment=new MyBookingAppointment(this);
    /**
     * Page of the request in flight, taken from the widget's action callback; respListData reads
     * it to choose between replacing and appending.
     */
    private int mPage;
    /**
     * Items requested per page; respListData compares the returned count with it to decide whether
     * a further page exists.
     */
    private int mPageSize=10;

    public static MyBookingFragment newInstance() {

        return new MyBookingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_booking, container, false);
        // The inflated layout, not the real container, is what the base onCreateView receives;
        // whatever it returns becomes this fragment's view.
        return super.onCreateView(inflater, (ViewGroup) rootView, savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Blocking descendant focus keeps the row views inside the list from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more issue the same request; only the page number supplied by the
        // widget differs.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.myApponitList(mPage,mPageSize);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.myApponitList(mPage,mPageSize);
            }
        });

        // The adapter must exist before the next two lines, which attach it and ask it for its
        // item decoration.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void loadData() {
        // Fetching is left to the list widget here; this method itself sends no request.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                // Binds each row from a MyAppointListBean, so every object in the adapter's data
                // must be of that type or the cast throws.
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_booking, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object o) {
                        MyAppointListBean item = (MyAppointListBean) o;

                        baseViewHolder.setText(R.id.item_my_booking_txt_title,item.getB_recomend_name());
                        baseViewHolder.setText(R.id.item_my_booking_txt_area,item.getArea());
                        baseViewHolder.setText(R.id.item_my_booking_txt_type,item.getType_name());
                        baseViewHolder.setText(R.id.item_my_booking_txt_address,item.getAddress());
                        baseViewHolder.setText(R.id.item_my_booking_txt_content,item.getDemand_context());


                        // Maps the status codes "0" through "11" to fixed labels. equals is called
                        // on the item's value, so status must be non-null, and a code outside that
                        // range sets no status text.
                        if (item.getStatus().equals("0")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "发布待抢单");
                        } else if (item.getStatus().equals("1")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "抢单中");
                        } else if (item.getStatus().equals("2")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "抢单结束");
                        } else if (item.getStatus().equals("3")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "反馈有效");
                        } else if (item.getStatus().equals("4")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "反馈无效");
                        } else if (item.getStatus().equals("5")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "已签单");
                        } else if (item.getStatus().equals("6")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "未签单");
                        } else if (item.getStatus().equals("7")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "发起交付");
                        } else if (item.getStatus().equals("8")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "创建施工清单");
                        } else if (item.getStatus().equals("9")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "施工中");
                        } else if (item.getStatus().equals("10")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "验收通过");
                        } else if (item.getStatus().equals("11")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_status, "已评价");
                        }

                        // Audit codes "0", "1" and "2" each get a label; any other code leaves the
                        // result text unset, and audit_status must also be non-null.
                        if (item.getAudit_status().equals("0")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_result, "未审核");
                        } else if (item.getAudit_status().equals("1")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_result, "审核通过");
                        } else if (item.getAudit_status().equals("2")) {
                            baseViewHolder.setText(R.id.item_my_booking_txt_result, "审核不通过");
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View view, int i) {

                    }
                });

                return viewHolder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }
            // Returning the position gives every row its own view type, so RecyclerView never
            // reuses a holder from one position for another.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }


    /**
     * Merges one page of results. A null list counts as empty, so on page 1 it clears the rows.
     * Page 1 replaces the adapter's data and any later page appends to it. Example with a page
     * size of 10: 10 items call showNextMore(mPage), while 7 items, or a null list, call
     * showNoMore.
     */
    public void respListData(List<MyAppointListBean> data){
        // Called first, before the data is checked or merged.
        mRefreshRecyclerView.endPage();
        if(data==null){
            data=new ArrayList<>();
        }

        if(mPage==1){
            mBaseAdapter.setData(data);
        }else{
            mBaseAdapter.addItems(data);
        }
        if(data.size()!=mPageSize){
            mRefreshRecyclerView.showNoMore();
        }else{
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }


}

/*
 * Shows a paged list of delivery orders with pull-to-refresh and load-more. Both refresh actions
 * store the page number and call the appointment's turnoverList. respListData receives each page:
 * page 1 replaces the adapter data, later pages are appended, and an empty page marks the list as
 * finished. Each row's title, phone and status text depend on whether the current user is the
 * service side or the customer. A tap routes to one of three detail pages by version and status.
 * For role 1 entering from two named screens, an options menu offers creating a delivery without a
 * signed order.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.DeliveryAppointment;
import com.telvivo.qunyanzhujia.entity.TurnoverListBean;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class DeliveryFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private RefreshRecyclerView mRefreshRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Built at field initialisation with this fragment; both refresh actions call turnoverList on
     * it.
     */
    private DeliveryAppointment appointment = new DeliveryAppointment(this);

    public static DeliveryFragment newInstance() {
        return new DeliveryFragment();
    }

    /**
     * Filled from the "TYPE" intent extra in onCreate; onCreateOptionsMenu compares it to decide
     * whether to add the menu.
     */
    private String fragmentType; //接收传过来的fragment

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
    }

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_delivery, container, false);
        return super.onCreateView(inflater, inflate, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        mRefreshRecyclerView = view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Stops the row views from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);
        mRefreshRecyclerView.setRefreshAction(new com.telvivo.base.lib.widget.RefreshRecyclerView.Action() {
            @Override
            public void onAction(int currentPage) {
                // mPage is stored before the request because respListData checks it to decide
                // between replacing and appending.
                mPage = currentPage;
                // A refresh restarts the flag, so it reflects only the rows loaded since this
                // refresh.
                have_olddata = false;
                appointment.turnoverList(mPage, have_olddata);
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new com.telvivo.base.lib.widget.RefreshRecyclerView.Action() {
            @Override
            public void onAction(int currentPage) {
                // Load-more passes the flag gathered from the pages loaded so far, without
                // resetting it.
                mPage = currentPage;
                appointment.turnoverList(mPage, have_olddata);
            }
        });

        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();

        mRefreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void loadData() {

    }

    private int mPageSize = 10;
    /**
     * The page the last request asked for; respListData treats 1 as a fresh list.
     */
    private int mPage;

    private void initAdapter() {

        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_delivery, parent, false), new BaseViewHolder.Callbacks2() {


                    @Override
                    @SuppressLint("WrongConstant")
                    public void bind(BaseViewHolder holder, Object itemObj) {
                        final TurnoverListBean userData = (TurnoverListBean) itemObj;
                        // Hidden at the start of every bind; only the branches below show it
                        // again. For is_service "1" it stays hidden when the recommend name is
                        // empty.
                        holder.getView(R.id.item_delivery_txt_title).setVisibility(View.GONE);
                        // An area of "0" is shown as "***".
                        holder.setText(R.id.item_delivery_txt_area, "0".equals(userData.getArea()) ? "***" : userData.getArea());
                        holder.setText(R.id.item_delivery_txt_type, userData.getType_name());
                        holder.setText(R.id.item_delivery_txt_address, TextUtils.isEmpty(userData.getB_recomend_address()) ? "暂无"
                                : userData.getB_recomend_address());
                        //服务方 是否有名字  没有则隐藏控件
                        if (userData.getIs_service().equals("0")) {
                            holder.getView(R.id.item_delivery_txt_title).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_delivery_txt_title, userData.getCustom_nick_name());
                            holder.setText(R.id.item_delivery_txt_phone, userData.getCustom_telphone());
                            //1待交付  2待客户确认  3待客户支付 4施工中   5待阶段验收 6待客户支付尾款  7待完善  8交付完成
                            if (userData.getUser_status().equals("1")) {
                                holder.setText(R.id.item_delivery_txt_status, "待交付");
                            } else if (userData.getUser_status().equals("2")) {
                                holder.setText(R.id.item_delivery_txt_status, "待客户确认");
                            } else if (userData.getUser_status().equals("3")) {
                                holder.setText(R.id.item_delivery_txt_status, "待客户支付");
                            } else if (userData.getUser_status().equals("4")) {
                                holder.setText(R.id.item_delivery_txt_status, "施工中");
                            } else if (userData.getUser_status().equals("5")) {
                                holder.setText(R.id.item_delivery_txt_status, "待阶段验收");
                            } else if (userData.getUser_status().equals("6")) {
                                holder.setText(R.id.item_delivery_txt_status, "待客户支付尾款");
                            } else if (userData.getUser_status().equals("7")) {
                                holder.setText(R.id.item_delivery_txt_status, "待完善");
                            } else if (userData.getUser_status().equals("8")) {
                                holder.setText(R.id.item_delivery_txt_status, "交付完成");
                                ((TextView) holder.getView(R.id.item_delivery_txt_status)).setTextColor(getActivity().getResources().getColor(R.color.green_500));
                            }else{
                                holder.setText(R.id.item_delivery_txt_status, ""+userData.getUserStatusDes());

                            }
                        } else if (userData.getIs_service().equals("1")) {
                            if(!TextUtils.isEmpty(userData.getB_recomend_name()))
                                holder.getView(R.id.item_delivery_txt_title).setVisibility(View.VISIBLE);
                            holder.setText(R.id.item_delivery_txt_title, userData.getB_recomend_name());
                            holder.setText(R.id.item_delivery_txt_phone, userData.getTelphone());
                            //1待交付   2待确认 3待支付 4施工中   5待阶段验收 6待支付尾款  7待完善  8交付完成
                            if (userData.getUser_status().equals("1")) {
                                // Codes match the customer branch, but the wording differs for
                                // statuses 1, 2, 3 and 6.
                                holder.setText(R.id.item_delivery_txt_status, "待服务方发起交付");
                            } else if (userData.getUser_status().equals("2")) {
                                holder.setText(R.id.item_delivery_txt_status, "待确认");
                            } else if (userData.getUser_status().equals("3")) {
                                holder.setText(R.id.item_delivery_txt_status, "待支付");
                            } else if (userData.getUser_status().equals("4")) {
                                holder.setText(R.id.item_delivery_txt_status, "施工中");
                            } else if (userData.getUser_status().equals("5")) {
                                holder.setText(R.id.item_delivery_txt_status, "待阶段验收");
                            } else if (userData.getUser_status().equals("6")) {
                                holder.setText(R.id.item_delivery_txt_status, "待支付尾款");
                            } else if (userData.getUser_status().equals("7")) {
                                holder.setText(R.id.item_delivery_txt_status, "待完善");
                            } else if (userData.getUser_status().equals("8")) {
                                holder.setText(R.id.item_delivery_txt_status, "交付完成");
                                ((TextView) holder.getView(R.id.item_delivery_txt_status)).setTextColor(getActivity().getResources().getColor(R.color.green_500));
                            }else{
                                holder.setText(R.id.item_delivery_txt_status, ""+userData.getUserStatusDes());

                            }
                        }


                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // Looks up the bean by position in the adapter's current data.
                        TurnoverListBean bean = (TurnoverListBean)  mBaseAdapter.getData().get(position);
                        if(bean.getIs_v2() == 1){
                           // For version-2 orders, statuses "1001" and "2001" open the pre-payment
                           // order page, and return keeps the generic version-2 detail page below
                           // from also opening.
                           if(bean.getUser_status().equals("1001") || bean.getUser_status().equals("2001")){
                               String id = bean.getId()+"";
                               AppPageDispatch.beginDeliverOrderInfoCprepayActivity(getActivity(),id);

                              return;
                           }

                            // The id is turned into a String for the version-2 pages. The
                            // version-0 page below receives getId() unchanged, and any other is_v2
                            // value opens nothing.
                            String id = bean.getId()+"";
                            AppPageDispatch.beginNewDeliveryDetailActivity(getActivity(),id);

                        }else if(bean.getIs_v2() == 0 ){
                            AppPageDispatch.beginDeliveryDetailActivity(getActivity(), bean.getId());
                        }
                    }
                });
                // Registers the title view for the holder's child-click handling.
                holder.setItemChildViewClickListener(R.id.item_delivery_txt_title);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public int getItemViewType(int position) {
                // Using the position as the view type gives each row position its own type, so a
                // holder is never reused for a different position.
                return position;
            }
        };

    }

    /**
     * Becomes true once any loaded row has is_v2 equal to 1, and stays true until the next
     * refresh. It is passed to every turnoverList call.
     */
    private boolean have_olddata = false;
    public void respListData(List<TurnoverListBean> obj) {
        mRefreshRecyclerView.endPage();
        // A null page is treated as empty, so it falls through to showNoMore.
        if (obj == null) {
            obj = new ArrayList<>();
        }
        for(TurnoverListBean bean: obj){
            if(bean.getIs_v2() == 1 ){
                have_olddata = true;
                break;
            }

        }
        // Example: page 1 with 10 rows replaces the list; a following page 2 with 0 rows keeps
        // those 10 and shows no more.
        if (mPage == 1) {
            mBaseAdapter.setData(obj);
        } else {
            mBaseAdapter.addItems(obj);
        }
        if (obj.size() == 0) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 角色为1且从首页或我的进入时，显示无签单生成交付单按钮
        if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
            // Shown only for role 1 when fragmentType is one of these two entry names.
            if (fragmentType.equals("NavigationHomeFragment") ||
                    fragmentType.equals("NavigationMineFragment")) {
                inflater.inflate(R.menu.menu_delivery, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delivery) {
            // Opens the add-sign-order page with three empty strings, 0 and request code 100.
            AppPageDispatch.beginAddSignOrderActivity(this, "", "", "", 0, 100);
        }
        return super.onOptionsItemSelected(item);
    }
}

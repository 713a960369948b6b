/*
 * Shows the current user's grabbed orders as a paged, pull-to-refresh list. The refresh and
 * load-more actions both store the requested page in mPage. Each then asks MyRobOrderAppointment
 * for that page of demandList, with a page size of 10. respListData takes the returned beans,
 * replaces the list on page 1 and appends on later pages, and uses the batch size to decide
 * whether more pages exist. The adapter built in initAdapter binds each DemandListBean to a row
 * with text fields, a voice layout, a colored status label and an appeal or feedback line. Tapping
 * a row opens that order's detail screen.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyRobOrderAppointment;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

public class MyRobOrderFragment extends BaseFragment {

    /**
     * Built with this fragment as its argument; every list request goes through it.
     */
    private MyRobOrderAppointment appointment = new MyRobOrderAppointment(this);

    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * Raw BaseAdapter, so rows are held as Object and cast to DemandListBean in bind and
     * onItemClick.
     */
    private BaseAdapter mBaseAdapter;
    //当前页
    private int mPage;
    //每页行数
    private int mPageSize = 10;

    public static MyRobOrderFragment newInstance() {
        return new MyRobOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates frag_my_rob_order with attachToRoot false, so the container only supplies
        // layout params, and hands the result to BaseFragment.onCreateView.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_my_rob_order, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();

        // Keeps views inside rows from taking focus, so focus stays with the RecyclerView itself.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets rows draw into the list's padding area instead of being clipped at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        //下拉刷新事件
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // mPage must be set before the request goes out, because respListData uses it to
                // tell a first page from a later one.
                mPage = page;
                appointment.demandList(mPage,mPageSize);
            }
        });

        //上拉加载更多事件
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                // The page number comes from RefreshRecyclerView; after a full batch, respListData
                // passes it mPage through showNextMore.
                mPage = page;
                appointment.demandList(mPage,mPageSize);
            }
        });

        // The adapter must exist before the two calls below, since setAdapter and
        // getItemDecoration both read mBaseAdapter.
        initAdapter();

        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());

        // A default LinearLayoutManager gives a single vertical column of rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    protected void setListener() {

    }

    /**
     * Public hook that makes the same showSwipeRefresh call as onResume.
     */
    public void updateData(){
        mRefreshRecyclerView.showSwipeRefresh();
    }

    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            // Leaves outRect unchanged, so this adapter adds no spacing of its own around rows.
            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_rob_order, viewGroup, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        // Every item is assumed to be a DemandListBean; a different type here
                        // would throw ClassCastException.
                        final DemandListBean bean= (DemandListBean) item;

                        // 标题
                        holder.setText(R.id.item_my_rob_order_txt_title,bean.getB_recomend_name());
                        // 区域
                        holder.setText(R.id.item_my_rob_order_txt_area,bean.getArea());
                        // 类型
                        holder.setText(R.id.item_my_rob_order_txt_type_name,bean.getType_name());
                        // 地址
                        holder.setText(R.id.item_my_rob_order_txt_address,bean.getB_recomend_address());

                        // 语音
                        holder.getView(R.id.item_my_rob_order_layout_voice1).setVisibility(View.GONE);
                        holder.getView(R.id.item_my_rob_order_layout_voice2).setVisibility(View.GONE);
                        holder.getView(R.id.item_my_rob_order_layout_voice3).setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(bean.getMedia_url())){
                            // The number of comma-separated URLs picks which voice layout to show:
                            // "a,b" gives two parts and shows voice2. Only counts 1 to 3 are
                            // handled, and all voice layouts are hidden first on each bind.
                            String[] ss = bean.getMedia_url().split(",");
                            if(ss.length == 1){
                                holder.getView(R.id.item_my_rob_order_layout_voice1).setVisibility(View.VISIBLE);
                            }
                            if(ss.length == 2){
                                holder.getView(R.id.item_my_rob_order_layout_voice2).setVisibility(View.VISIBLE);
                            }
                            if(ss.length == 3){
                                holder.getView(R.id.item_my_rob_order_layout_voice3).setVisibility(View.VISIBLE);
                            }

                        }

                        // 判断状态
                        TextView txt_status = (TextView) holder.getView(R.id.item_my_rob_order_txt_status);

                        // Maps user_status codes to a label and a style. Codes 4, 6, 9, 11 and 99
                        // get grey_30 text on the grey shape, and the other listed codes get
                        // colorRed3 on the red3 shape. Codes 5, 8 and 10 all read 已签单. Each branch
                        // sets text, color and background together, so a rebound holder carries
                        // nothing over from its previous row.
                        if(bean.getUser_status().equals("1")){
                            txt_status.setText("抢单中");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("2")){
                            txt_status.setText("待反馈");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("3")){
                            txt_status.setText("待签单");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("4")){
                            txt_status.setText("反馈无效");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));
                        }else if(bean.getUser_status().equals("5")){
                            txt_status.setText("已签单");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("6")){
                            txt_status.setText("签单失败");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));
                        }else if(bean.getUser_status().equals("7")){
                            txt_status.setText("待支付");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("8")){
                            txt_status.setText("已签单");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("9")){
                            txt_status.setText("已关闭");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));
                        }else if(bean.getUser_status().equals("10")){
                            txt_status.setText("已签单");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_red3));
                        }else if(bean.getUser_status().equals("11")){
                            txt_status.setText("已交付");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));
                        }else if(bean.getUser_status().equals("99")){
                            txt_status.setText("被他人签单");
                            txt_status.setTextColor(getActivity().getResources().getColor(R.color.grey_30));
                            txt_status.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_color_grey));
                        }

                        // 申诉状态
                        if(!TextUtils.isEmpty(bean.getAppeal_status())){
                            holder.getView(R.id.item_my_rob_order_txt_operation).setVisibility(View.VISIBLE);
                            // Appeal codes 0, 1 and 2 read 申诉中 (appealing), 申诉成功 (appeal upheld)
                            // and 申诉驳回 (appeal rejected).
                            if(bean.getAppeal_status().equals("0")){
                                holder.setText(R.id.item_my_rob_order_txt_operation,"申诉中");
                            }else if(bean.getAppeal_status().equals("1")){
                                holder.setText(R.id.item_my_rob_order_txt_operation,"申诉成功");
                            }else if(bean.getAppeal_status().equals("2")){
                                holder.setText(R.id.item_my_rob_order_txt_operation,"申诉驳回");
                            }
                        }else {
                            // 判断反馈状态
                            if(bean.getUser_status().equals("3") || bean.getUser_status().equals("5") ||
                                    bean.getUser_status().equals("6") || bean.getUser_status().equals("99")){
                                // This branch runs only when there is no appeal status, so an
                                // appeal label always takes precedence. Statuses 3, 5, 6 and 99
                                // then show 反馈有效 (feedback valid), and every other status hides
                                // the operation line.
                                holder.getView(R.id.item_my_rob_order_txt_operation).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_my_rob_order_txt_operation,"反馈有效");
                            }else {
                                holder.getView(R.id.item_my_rob_order_txt_operation).setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View source, int position) {
                        // 跳转到详情
                        DemandListBean bean = (DemandListBean) getData().get(position);
                        // Looks the bean up by adapter position in getData() instead of using the
                        // bound item. It then opens the detail screen with the bean's id and the
                        // "MY" tag.
                        AppPageDispatch.beginRobOrderDetailActivity(getActivity(), bean.getId(),"MY");

                    }
                });
                // Registers the title view with the holder's child click handling.
                viewHolder.setItemChildViewClickListener(R.id.item_my_rob_order_txt_title);
                return viewHolder;
            }

            @Override
            public int getItemViewType(int position) {
                // Returns the position itself, so each row counts as its own view type and holders
                // are not shared between positions.
                return position;
            }
        };
    }

    public void respListData(List<DemandListBean> list){
        // Ends the loading state first, whether or not any data came back.
        mRefreshRecyclerView.endPage();

        // A null result is handled as an empty page: on page 1 it clears the list, and it stops
        // paging.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPage == 1) {
            mBaseAdapter.setData(list);
        } else {
            mBaseAdapter.addItems(list);
        }
        // A short batch marks the end. With mPageSize 10, a batch of 7 rows gives showNoMore and a
        // batch of exactly 10 gives showNextMore(mPage). A last page that happens to hold exactly
        // 10 rows therefore still offers one more page.
        if (list.size() != mPageSize) {
            mRefreshRecyclerView.showNoMore();
        } else {
            mRefreshRecyclerView.showNextMore(mPage);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment starts showing refresh here on every resume, not in loadData, which is
        // empty.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}

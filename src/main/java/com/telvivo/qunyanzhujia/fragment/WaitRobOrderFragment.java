/*
 * Shows a paged list of demands the user can grab, with a fixed header row at the top that opens a
 * free-answer screen. The refresh and load-more actions store the page they are given and request
 * that page through the appointment, and respListData takes the reply: it adds a blank header bean
 * on page 1 and decides whether another page exists. Tapping the status label of an open demand
 * opens a confirm dialog whose OK button calls grabDemand. The reply reaches respData, which
 * either starts payment with request code 500 or reports success at once. onActivityResult closes
 * the payment path, and onResume starts a refresh each time the fragment is shown.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.WaitRobOrderAppointment;
import com.telvivo.qunyanzhujia.entity.DemandListBean;
import com.telvivo.qunyanzhujia.entity.GrabDemandBean;
import com.telvivo.qunyanzhujia.entity.PayParamsBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单列表
 */
public class WaitRobOrderFragment extends BaseFragment {
    /**
     * Sends the demandList and grabDemand requests for this fragment.
     */
    private WaitRobOrderAppointment appointment = new WaitRobOrderAppointment(this);
    /**
     * Sent with every list request; respListData compares the returned count with it, so a full
     * page of 10 means another page may exist.
     */
    private int mPageSize = 10;
    /**
     * Page most recently requested by the refresh view; respListData reads it to choose between
     * replacing the list (page 1) and appending to it.
     */
    private int mPage;
    private RefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;

    public static WaitRobOrderFragment newInstance() {
        WaitRobOrderFragment fragment = new WaitRobOrderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override   //获取视图
    @Nullable
    public View onCreateView(LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_wait_rob_order,container,false), savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mRefreshRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocking descendant focus lets the list take focus ahead of the views inside its rows.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // Refresh and load-more send the same request and differ only in the page the refresh view
        // passes in. mPage must be set before the request so that respListData handles the reply
        // as that page.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() { //刷新
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.demandList(mPage, mPageSize);
            }
        });
        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() { //加载更多
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.demandList(mPage, mPageSize);
            }
        });

        // The adapter must exist before it is attached and before its item decoration is fetched.
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Nothing is loaded here; onResume shows the swipe refresh instead.
     */
    @Override
    public void loadData() {

    }

    private void initAdapter(){
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // viewType equals the position (see getItemViewType), so only position 0 gets the
                // header layout. This relies on respListData always putting the blank header bean
                // at index 0.
                if (viewType == 0) {//头
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_free_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object item) {
                            View adView = viewHolder.getView(R.id.common_free_answer_view);
                            // The header ignores its item and only makes the ad view visible.
                            adView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                            AppPageDispatch.beginFreeAnswerDetailActivity(getActivity());
                        }
                    });
                    // Clicks on the header layout reach onItemClick, which opens the free-answer
                    // detail screen.
                    holder.setItemChildViewClickListener(R.id.item_common_free_answer_layout);
                } else {
                    holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_wait_rob_order, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder viewHolder, Object item) {
                            DemandListBean demandListBean = (DemandListBean) item;
                            viewHolder.setText(R.id.item_wait_rob_order_txt_title, demandListBean.getB_recomend_name());
                            viewHolder.setText(R.id.item_wait_rob_order_txt_area, demandListBean.getArea());
                            viewHolder.setText(R.id.item_wait_rob_order_txt_type_name, demandListBean.getType_name());
                            viewHolder.setText(R.id.item_wait_rob_order_txt_address, demandListBean.getB_recomend_address());
                            viewHolder.setText(R.id.item_wait_rob_order_txt_date, demandListBean.getAdd_time());
                            TextView txtStatus = (TextView) viewHolder.getView(R.id.item_wait_rob_order_txt_status);
                            // Status "0" or "1" counts as open and gets a red grab label; any
                            // other value gets a grey ended label.
                            if(demandListBean.getStatus().equals("0") || demandListBean.getStatus().equals("1")){
                                txtStatus.setText("抢单");
                                txtStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_circle_red3));
                            }else{
                                txtStatus.setText("已结束");
                                txtStatus.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_txt_shape_circle_grey));
                            }
                            // The voice row is shown only when the demand has a media URL.
                            viewHolder.getView(R.id.item_wait_rob_order_layout_voice).setVisibility(TextUtils.isEmpty(demandListBean.getMedia_url()) ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                            // position indexes the adapter data, which includes the header at
                            // index 0, so the bean always matches the tapped row.
                            DemandListBean demandListBean = (DemandListBean) getData().get(position);
                            // A tap on the status label grabs only while the demand is open
                            // (status "0" or "1"), so taps on ended labels do nothing. Taps
                            // anywhere else open the detail screen with the "WAIT" marker.
                            if(view.getId() == R.id.item_wait_rob_order_txt_status){
                                if(demandListBean.getStatus().equals("0") || demandListBean.getStatus().equals("1")){
                                    showRobOrderDialog(demandListBean.getId());
                                }
                            }else{
                                AppPageDispatch.beginRobOrderDetailActivity(getActivity(), demandListBean.getId(), "WAIT");
                            }
                        }
                    });
                }
                // Runs for both branches, so it is also registered on the header holder.
                holder.setItemChildViewClickListener(R.id.item_wait_rob_order_txt_status);

                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public int getItemViewType(int position) {
                // Returning the position gives every row its own view type, which is how
                // getViewHolder tells the header (0) apart from demand rows. It also means a
                // holder is only reused for the same position.
                return position;
            }
        };
    }

    @Override
    protected void setListener() {

    }

    /**
     * Ends the loading state and treats a null list as empty. On page 1 the header bean is
     * inserted before the count check, so one is subtracted: 10 demands give size 11, 11 - 1 = 10,
     * and the next page is offered; 7 demands give size 8, and no more is shown. Later pages are
     * appended without a header and compared directly.
     */
    public void respListData(List<DemandListBean> datas){
        mRefreshRecyclerView.endPage();
        if(null == datas){
            datas = new ArrayList<>();
        }
        if(mPage == 1){
            // This empty bean is the header row's item; getViewHolder gives position 0 the header
            // layout.
            datas.add(0, new DemandListBean());
            mBaseAdapter.setData(datas);
            if(datas.size()-1 != mPageSize){
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }else{
            mBaseAdapter.addItems(datas);
            if(datas.size() != mPageSize){
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }
    }

    /**
     * On is_vip "0", the demand id, amounts and a tag are packed into pay parameters with create
     * order type "1", serialised to JSON, and the payment screen is started with request code 500,
     * which onActivityResult matches. On "1", the list refreshes, listeners are told of the grab,
     * and a long toast is shown. Any other value does nothing.
     */
    public void respData(GrabDemandBean grabDemandBean, int id){
        if(grabDemandBean.getIs_vip().equals("0")){
            PayParamsBean payParamsBean = new PayParamsBean();
            payParamsBean.setCreateOrderType("1");
            payParamsBean.setId(String.valueOf(id));
            payParamsBean.setPay_money(grabDemandBean.getMoney());
            payParamsBean.setIs_need_wechat_pay(grabDemandBean.getIs_need_wechat_pay());
            payParamsBean.setWechat_money(grabDemandBean.getWechat_money());
            payParamsBean.setTagPrimary("WaitRobOrderFragment");
            AppPageDispatch.beginPayActivity(this, Gsons.get().toJson(payParamsBean), 500);
        }else if(grabDemandBean.getIs_vip().equals("1")){
            mRefreshRecyclerView.showSwipeRefresh();
            MyEventBus.getRobOrderSuccessListener().robOrderSuccess();
            showToast("抢单成功！请尽快进行反馈，超过24小时不反馈则视为反馈有效并扣费", Toast.LENGTH_LONG);
        }
    }

    /**
     * The dialog's texts are filled in from the show listener, once its views can be found.
     */
    private void showRobOrderDialog(final int id) {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                ((TextView) Views.find(dialog, R.id.tv_notification_title)).setText("抢单提示");
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("确定抢单吗？");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("确定");
                Button button = (Button) Views.find(dialog, R.id.cancel_btn);
                button.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                button.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View view, int type) {
                // Only the OK button sends grabDemand for the captured id; other clicks do nothing
                // here.
                switch (view.getId()) {
                    case R.id.ok_btn:
                        appointment.grabDemand(id);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the request started in respData counts as a paid grab. Listeners
        // are notified and a toast is shown, and onResume then refreshes the list.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            MyEventBus.getRobOrderSuccessListener().robOrderSuccess();
            showToast("抢单成功！请在24小时内进行反馈，否则超时视为反馈有效", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including after returning from the payment or detail screens.
        mRefreshRecyclerView.showSwipeRefresh();
    }
}

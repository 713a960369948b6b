/*
 * Runs the home tab as one RecyclerView: position 0 shows the current city and a search entry,
 * position 1 shows the banner pager and service shortcuts, and every later position shows one
 * search result. onResume and location updates request the city list, and respCityList stores the
 * first city's id, which the refresh and load-more actions then send with each page request.
 * respListData either replaces the list (page 1, with two header placeholders inserted) or appends
 * to it, and decides whether more pages exist. The banner list and first page are also saved as
 * JSON in preferences, and loadData restores them so the list can show before new replies arrive.
 * loadData also asks users whose nickname is unset or equal to their phone number to change it,
 * through two chained dialogs.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.base.lib.widget.RefreshRecyclerView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.appointer.NavigationHomeAppointment;
import com.telvivo.qunyanzhujia.dialog.SettingNotificationDialog;
import com.telvivo.qunyanzhujia.entity.BannerBean;
import com.telvivo.qunyanzhujia.entity.BannerListBean;
import com.telvivo.qunyanzhujia.entity.BasicInfoBean;
import com.telvivo.qunyanzhujia.entity.CityBean;
import com.telvivo.qunyanzhujia.entity.CityListBean;
import com.telvivo.qunyanzhujia.entity.SearchBean;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.eventInterface.LocateSuccessListener;
import com.telvivo.qunyanzhujia.eventInterface.LocationUpdateListener;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.widget.ItemNavigationHeadView;
import com.telvivo.qunyanzhujia.widget.bannerviewpager.widget.BannerViewPager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 导航_首页
 */
public class NavigationHomeFragment extends BaseFragment implements View.OnClickListener, LocateSuccessListener, LocationUpdateListener {

    private ItemNavigationHeadView mHeadview;

    private RecyclerView mRecyclerView;

    private BaseAdapter mBaseAdapter;
    /**
     * Request helper built with this fragment; every server call in this class goes through it,
     * and the public resp and changeUserNameSuccess methods accept the matching replies.
     */
    private NavigationHomeAppointment appointment = new NavigationHomeAppointment(this);

    /**
     * 当前页
     */
    private int mPage;

    /**
     * 每页大小
     */
    private int mPageSize = 10;

    private RefreshRecyclerView mRefreshRecyclerView;

    /**
     * Filled either from the BANNER_DATA cache in loadData or by respBannerList, and read only
     * when the banner row is first bound.
     */
    private List<BannerListBean> mBannerList;

    /**
     * Assigned only when the cached first page is restored in loadData.
     */
    private List<SearchBean> searchBeanList;

    public static NavigationHomeFragment newInstance() {
        NavigationHomeFragment fragment = new NavigationHomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_navigation_home, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    /**
     * Starts true and is cleared on the first bind of position 1, so the banner pager receives
     * whatever mBannerList holds at that moment; later binds leave the pager's data as it was.
     */
    private boolean isBannerUpdate = true;

    @Override
    protected void initView(View view) {
        mRefreshRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.rrv_refresh_recycleview);
        mRecyclerView = mRefreshRecyclerView.getRecyclerView();
        // Blocks child views of the list from taking focus.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Lets items draw into the list's padding area instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setBackgroundResource(R.color.app_background_by);

        // A pull refresh also re-requests basic info, so a role change reaches respBasicInfo. Load
        // more below only fetches the next search page. Both read the city id from AccountUtil at
        // call time, so the id stored by respCityList applies.
        mRefreshRecyclerView.setRefreshAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.basicInfo();
                appointment.search(mPage, mPageSize,0, AccountUtil.getInstance().getCityId());
            }
        });

        mRefreshRecyclerView.setLoadMoreAction(new RefreshRecyclerView.Action() {
            @Override
            public void onAction(int page) {
                mPage = page;
                appointment.search(mPage, mPageSize,0, AccountUtil.getInstance().getCityId());
            }
        });
        initAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addItemDecoration(mBaseAdapter.getItemDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Registers this fragment for location events: locateSuccess refreshes the city row, and
        // locationUpdate re-requests the city list.
        MyEventBus.setLocateSuccessListener(NavigationHomeFragment.this);
        MyEventBus.setLocationUpdateListener(NavigationHomeFragment.this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {
        // The banner request and push-token binding are sent on every loadData, whether or not a
        // cache exists.
        appointment.bannerList(AccountUtil.getInstance().getCityId());
        appointment.bindPushToken();
        // The prompt appears when the user info reports isNickName, or when the nickname text
        // equals the phone number, for example a nickname that is still the registration number.
        if(AccountUtil.getInstance().getUserInfo().isNickName()||(AccountUtil.getInstance().getUserInfo().
                getNick_name()).equals(AccountUtil.getInstance().getUserInfo().getTelphone())){
            showSettingDialog();
        }
        String banner = PreferencesUtils.getString(MyApplication.getInstance(), "BANNER_DATA");
        String search = PreferencesUtils.getString(MyApplication.getInstance(), "SEARCH_DATA");

        // The cache is used only when both keys hold data. With only one of them present, nothing
        // is restored and the list waits for server replies.
        if(!TextUtils.isEmpty(banner) && !TextUtils.isEmpty(search)){
            mBannerList = Gsons.get().fromJson(PreferencesUtils.getString(MyApplication.getInstance(), "BANNER_DATA"), new TypeToken<List<BannerListBean>>() {}.getType());
            searchBeanList = Gsons.get().fromJson(PreferencesUtils.getString(MyApplication.getInstance(), "SEARCH_DATA"), new TypeToken<List<SearchBean>>() {}.getType());
            // The cached search list was saved with its placeholders at index 0 and 1, so it can be
            // handed to the adapter unchanged.
            mBaseAdapter.setData(searchBeanList);
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void initAdapter() {
        // View types are the adapter positions themselves (see getItemViewType), so the branches
        // below map position 0, position 1 and every position from 2 on to their layouts.
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(final ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_navigation_head_view_part0, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Reads the city name from the location manager on each bind, which is
                            // why locateSuccess only needs to rebind position 0.
                            holder.setText(R.id.item_navi_head_txt_city, MyLocationManager.getInstance().getLocation("ItemNavigationHeadView"));
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            switch (view.getId()) {
                                case R.id.item_navi_head_txt_city:
                                    AppPageDispatch.beginChooseCityActivity(getActivity());
                                    break;
                                case R.id.item_navi_home_txt_search:
                                    AppPageDispatch.beginSearchActivity(getContext(), 0);
                                    break;
                            }
                        }
                    });
                    holder.setItemChildViewClickListener(R.id.item_navi_head_txt_city,
                            R.id.item_navi_home_txt_search);
                    holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                    return holder;
                } else if (viewType == 1) {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_navigation_head_view_part1, parent, false), new BaseViewHolder.Callbacks2() {

                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // The flag check keeps rebinding this row, for example when scrolling
                            // back to the top, from handing the pager its data again.
                            if (isBannerUpdate) {
                                isBannerUpdate = false;
                                ((BannerViewPager) holder.getView(R.id.item_navi_head_viewpager)).setBannerData(mBannerList);
                            }
                            // Role 0 hides the order shortcut and any other role shows it. When no
                            // user is logged in, neither branch runs and the view keeps its
                            // current visibility.
                            if (AccountUtil.getInstance().hasLogin()){
                                if (AccountUtil.getInstance().getUserInfo().getRole() == 0){
                                    holder.getView(R.id.item_navi_home_txt_order).setVisibility(View.GONE);
                                }else {
                                    holder.getView(R.id.item_navi_home_txt_order).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            switch (view.getId()) {
                                case R.id.item_navi_home_txt_coach:
                                    AppPageDispatch.beginCoachActivity(getContext());
                                    break;
                                case R.id.item_navi_home_txt_judgment:
                                    AppPageDispatch.beginJudgmentActivity(getContext());
                                    break;
                                case R.id.item_navi_home_txt_delivery:
                                    AppPageDispatch.beginDeliveryActivity(getContext(), "NavigationHomeFragment");
                                    break;
                                case R.id.item_navi_home_txt_order:
                                    AppPageDispatch.beginRobOrderActivity(getContext());
                                    break;
                                case R.id.item_navi_home_img_fast_booking:
                                    // Role 1 is the value respBasicInfo stores for every non-zero
                                    // server role. Such users get a toast, and the booking page is
                                    // not opened.
                                    if (AccountUtil.getInstance().getUserInfo().getRole()==1){
                                        Toast.makeText(getContext(),"您已是服务方，不能预约",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    AppPageDispatch.beginBookingOrderActivity(getContext());
                                    break;
                                case R.id.item_common_free_answer_layout:
                                    AppPageDispatch.beginFreeAnswerDetailActivity(getContext());
                                    break;
                            }
                        }
                    });

                    holder.setItemChildViewClickListener(R.id.item_navi_home_txt_coach,
                            R.id.item_navi_home_txt_judgment,
                            R.id.item_navi_home_txt_delivery,
                            R.id.item_navi_home_txt_order,
                            R.id.item_navi_home_img_fast_booking,
                            R.id.item_common_free_answer_layout);
                    holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                    return holder;
                } else {
                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_common_answer, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Items at positions 0 and 1 never reach this cast, because they use
                            // their own layouts. Only real results from position 2 on are bound
                            // here.
                            SearchBean bean = (SearchBean) item;
                            // All four quiz and booking views are hidden first, so a reused holder
                            // never keeps the visibility set for a previous result. Only the
                            // branches below turn one pair back on.
                            holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.GONE);
                            holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.GONE);
                            holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.GONE);
                            holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.GONE);
                            ImageDisplayUtil.displayAvatarFormUrl(bean.getHead_img(), (ImageView) holder.getView(R.id.item_common_answer_img_head));
                            holder.setText(R.id.item_common_answer_txt_user_name, bean.getNick_name());
                            holder.setText(R.id.item_common_answer_txt_score, bean.getScore() + "分");
                            holder.getView(R.id.item_common_answer_txt_cash_deposit).setVisibility(bean.getIs_bond() == 0 ? View.GONE : View.VISIBLE);
                            holder.getView(R.id.item_common_answer_txt_vip).setVisibility(bean.getIs_vip() != 0 ? View.VISIBLE : View.GONE);
                            // The referee check wins over the coach check. A referee with
                            // is_appoint 1 shows only the booking price, even if is_question is
                            // also 1, and shows the quiz price only when appointments are off. A
                            // coach can only show the quiz price. Comparing through String.valueOf
                            // works whatever type the getters return.
                            if(String.valueOf(bean.getIs_referee()).equals("1")){
                                if(bean.getIs_appoint() == 1){
                                    holder.getView(R.id.item_common_answer_txt_enable_booking).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_layout_booking).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_booking_price, String.valueOf(bean.getAppoint_price()));
                                }else if(bean.getIs_question() == 1){
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(bean.getQuestion_price()));
                                }
                            }else if(String.valueOf(bean.getIs_coach()).equals("1")){
                                if(bean.getIs_question() == 1){
                                    holder.getView(R.id.item_common_answer_txt_enable_quiz).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.item_common_answer_layout_quiz).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.item_common_answer_txt_quiz_price, String.valueOf(bean.getQuestion_price()));
                                }
                            }
                            holder.setText(R.id.item_common_answer_txt_answer_num, String.valueOf(bean.getAnswer_num()));
                            holder.setText(R.id.item_common_answer_txt_fans_num, String.valueOf(bean.getFans_num()));
                            holder.setText(R.id.item_common_answer_txt_label, String.valueOf(bean.getRole_name()));

                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int position) {
                            // Registered only for the user-name view, so tapping a name opens the
                            // personal page of the result at that adapter position.
                            SearchBean searchBean = (SearchBean) getData().get(position);
                            AppPageDispatch.beginPersonalHomeActivity(getActivity(), searchBean.getId());
                        }
                    });
                    holder.setItemChildViewClickListener(R.id.item_common_answer_txt_user_name);
                    return holder;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so positions 0 and 1 get the header layouts,
                // and holders are only reused between bindings of the same position.
                return position;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildAdapterPosition(view);
                getData().size();
            }
        };

    }

    public void respBasicInfo(BasicInfoBean bean) {
        UserInfoBean mUserInfoBean = AccountUtil.getInstance().getUserInfo();
        // Any non-zero server role is stored as 1, so the rest of this class only ever sees role 0
        // or 1.
        if (bean.getRole() == 0) {
            mUserInfoBean.setRole(0);
        } else {
            mUserInfoBean.setRole(1);
        }
        AccountUtil.getInstance().setUserInfo(mUserInfoBean);
    }

    public void respCityList(CityBean bean) {
        // An empty city list stores city id 0. Otherwise the first entry's id is used, and the
        // cast is needed because the list elements are read as a generic type.
        if (bean.getCityList().size() == 0) {
            AccountUtil.getInstance().setCityId(0);
        } else {
            AccountUtil.getInstance().setCityId(((CityListBean) bean.getCityList().get(0)).getId());
        }
        // Placed after the city id is stored, because the refresh action reads the id from
        // AccountUtil when it sends the search.
        mRefreshRecyclerView.showSwipeRefresh();
    }

    public void respBannerList(BannerBean bean) {
        mBannerList = bean.getBannerList();
        // Stores the banner list as JSON under BANNER_DATA for the next loadData. The pager is not
        // touched here; it only takes mBannerList on the first bind of position 1.
        PreferencesUtils.putString(MyApplication.getInstance(), "BANNER_DATA", Gsons.get().toJson(mBannerList));
    }

    public void respListData(List<SearchBean> mListData) {
        // The paging state of the refresh view is closed out first, before the reply is checked,
        // so an empty or null reply still ends the loading state.
        mRefreshRecyclerView.endPage();
        // A null reply is treated as an empty page. On page 1 that still yields the two
        // placeholders, and the list then reports no more pages.
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        if (mPage == 1) {
            // Two empty SearchBeans fill the header slots at positions 0 and 1. They are never
            // read as real results. The cached SEARCH_DATA is written after this insert, so the
            // cached list already includes the placeholders.
            mListData.add(0, new SearchBean());
            mListData.add(0, new SearchBean());
            mBaseAdapter.setData(mListData);
            PreferencesUtils.putString(MyApplication.getInstance(), "SEARCH_DATA", Gsons.get().toJson(mListData));
        } else {

            // Later pages are appended without placeholders, since the header rows already sit at
            // positions 0 and 1.
            mBaseAdapter.addItems(mListData);
        }

        if (mPage == 1) {
            // On page 1 the list holds two extra entries, the placeholders, so they are
            // subtracted before comparing with the page size. For example, with mPageSize 10, a
            // full first page has 12 entries and shows "next more".
            if (mListData.size() - 2 != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        } else {
            // Later pages are compared at full size. With mPageSize 10, a reply of 10 offers
            // another page, while a reply of 7 shows "no more".
            if (mListData.size() != mPageSize) {
                mRefreshRecyclerView.showNoMore();
            } else {
                mRefreshRecyclerView.showNextMore(mPage);
            }
        }

    }

    /**
     * Only the OK button is handled, and it opens the nickname input dialog. Any other button just
     * dismisses the prompt, so it returns on a later loadData while the condition still holds.
     */
    private void showSettingDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                ((TextView) Views.find(dialog, R.id.tv_title)).setText("为保护您的隐私安全，请尽快修改昵称");
                ((Button) Views.find(dialog, R.id.ok_btn)).setText("立即修改");
                Button cancel = Views.find(dialog, R.id.cancel_btn);
                cancel.setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                cancel.setText("稍后提醒");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View view, int position) {
                switch (view.getId()) {
                    case R.id.ok_btn:
                        showModifyNickNameDialog();
                        break;
                }
            }
        });
        // Shown through the child fragment manager with no tag, so each loadData that meets the
        // condition shows a new dialog.
        dialog.show(getChildFragmentManager(), null);
    }


    /**
     * Collects a new nickname and sends it through appointment.editInfo; the reply arrives through
     * changeUserNameSuccess.
     */
    private void showModifyNickNameDialog() {
        SettingNotificationDialog dialog = new SettingNotificationDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = (Dialog) dialogInterface;
                ((TextView) Views.find(dialog, R.id.dialog_setting_txt_title)).setText("请输入昵称");
                ((Button) Views.find(dialog, R.id.dialog_setting_btn_ok)).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
                ((Button) Views.find(dialog, R.id.dialog_setting_btn_cancel)).setTextColor(getActivity().getResources().getColor(R.color.blue_500));
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View view, int position) {
                switch (view.getId()) {
                    case R.id.dialog_setting_btn_ok:
                        Dialog dialog = (Dialog) dialogInterface;
                        EditText mNickName = Views.find(dialog, R.id.dialog_setting_txt_input);
                        // Empty input is ignored, so nothing is sent and the dialog reacts to
                        // nothing. Non-empty input closes the keyboard before the request goes
                        // out.
                        if (!TextUtils.isEmpty(mNickName.getText().toString())) {
                            hideSoftKeyboard(dialog);
                            appointment.editInfo(mNickName.getText().toString());
                        }

                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }
    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard(Dialog dialog) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden unless the input method is active and the activity has a focused view.
        // The window token, however, comes from the dialog's focused view, since the text field
        // lives in the dialog.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void locateSuccess() {
        // Only the city header at position 0 is rebound, because only it shows location data.
        mBaseAdapter.notifyItemChanged(0);
    }

    public void changeUserNameSuccess(String editInfo) {
        // Updates the nickname on the user info held by AccountUtil in memory, so the nickname
        // check in the next loadData sees the new name.
        AccountUtil.getInstance().getUserInfo().setNick_name(editInfo);
        showToast("修改成功！");
    }

    @Override
    public void locationUpdate() {
            // Each location update re-requests the city list for the new location. respCityList
            // then stores the new city id and shows the swipe refresh.
            appointment.cityList(MyLocationManager.getInstance().getLocation("NavigationHomeFragment"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeadview != null) {
            mHeadview.onResume();
        }
        // The city list is requested again on every resume, so the city id and the results
        // following it track the current location whenever the tab comes back.
        appointment.cityList(MyLocationManager.getInstance().getLocation("NavigationHomeFragment"));
    }

    @Override
    public void onDestroy() {
        if (mHeadview != null) {
            mHeadview.onPause();
            mHeadview = null;
        }
        super.onDestroy();
    }
}

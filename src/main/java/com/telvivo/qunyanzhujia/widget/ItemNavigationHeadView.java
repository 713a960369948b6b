/*
 * Builds a home-screen header from one inflated layout: a city label, a search field, shortcut
 * tiles, an order tile, a booking image, a free-answer row and an auto-scrolling banner pager with
 * a circle indicator. Both constructors run initView, which routes clicks on those views to
 * onClick and registers the view for location callbacks. setData then fills the banner from a list
 * of beans, stores the city and adapter listeners, and shows or hides the order tile by the user's
 * role. Banner touches and auto-scroll state turn an optional SwipeRefreshLayout on and off, so a
 * horizontal swipe on the banner is not taken as a pull-to-refresh.
 */
package com.telvivo.qunyanzhujia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.entity.BannerListBean;
import com.telvivo.qunyanzhujia.eventBus.MyEventBus;
import com.telvivo.qunyanzhujia.eventInterface.LocateSuccessListener;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.util.PxUtil;
import com.telvivo.qunyanzhujia.widget.autoscrollbanner.AutoScrollViewPager;
import com.telvivo.qunyanzhujia.widget.autoscrollbanner.CirclePageIndicator;
import com.telvivo.qunyanzhujia.widget.autoscrollbanner.ImagePagesAdapter;
import com.telvivo.qunyanzhujia.widget.autoscrollbanner.onItemViewPage;

import java.util.ArrayList;
import java.util.List;

public class ItemNavigationHeadView extends LinearLayout implements View.OnClickListener, LocateSuccessListener {



    private TextView item_navi_head_txt_city;
    private EditText item_navi_home_txt_search;

    private TextView item_navi_home_txt_coach;
    private TextView item_navi_home_txt_judgment;
    private TextView item_navi_home_txt_delivery;
    private TextView item_navi_home_txt_order;
    private ImageView item_navi_home_img_fast_booking;
    private RelativeLayout item_common_free_answer_layout;
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator circle_indicator;
    /**
     * Banner beans from setData, kept in the same order as the pages, so a page position can be
     * looked up here.
     */
    private List<BannerListBean> mfocusList;
    private Context mContext;
    private OnCityClickListener cityClickListener;
    private UpdateAdapterListener updateAdapterListener;
    /**
     * Optional; while it is null the banner touch and auto-scroll callbacks change nothing.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public ItemNavigationHeadView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ItemNavigationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }


    /**
     * Inflating with this view as the root attaches the layout's children to this LinearLayout,
     * which is why findViewById on the result finds them.
     */
    public void initView() {
        View view = inflate(mContext, R.layout.item_navigation_head, this);
        item_navi_head_txt_city = (TextView) view.findViewById(R.id.item_navi_head_txt_city);
        item_navi_home_txt_search = (EditText) view.findViewById(R.id.item_navi_home_txt_search);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        circle_indicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);

        item_navi_home_txt_coach = (TextView) view.findViewById(R.id.item_navi_home_txt_coach);
        item_navi_home_txt_judgment = (TextView) view.findViewById(R.id.item_navi_home_txt_judgment);
        item_navi_home_txt_delivery = (TextView) view.findViewById(R.id.item_navi_home_txt_delivery);
        item_navi_home_txt_order = (TextView) view.findViewById(R.id.item_navi_home_txt_order);
        item_navi_home_img_fast_booking = (ImageView) view.findViewById(R.id.item_navi_home_img_fast_booking);
        item_common_free_answer_layout = (RelativeLayout) view.findViewById(R.id.item_common_free_answer_layout);

        item_navi_head_txt_city.setOnClickListener(this);
        item_navi_home_txt_search.setOnClickListener(this);
        item_navi_home_txt_coach.setOnClickListener(this);
        item_navi_home_txt_judgment.setOnClickListener(this);
        item_navi_home_txt_delivery.setOnClickListener(this);
        item_navi_home_txt_order.setOnClickListener(this);
        item_navi_home_img_fast_booking.setOnClickListener(this);
        item_common_free_answer_layout.setOnClickListener(this);
        // Registering here lets locateSuccess refresh the city label whenever a location fix is
        // reported later.
        MyEventBus.setLocateSuccessListener(this);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout SwipeRefreshLayout) {
        this.mSwipeRefreshLayout = SwipeRefreshLayout;
    }

    /**
     * Meant to follow the host's lifecycle, paired with onPause, so the banner only auto-scrolls
     * while the screen is shown.
     */
    public void onResume() {
        viewPager.startAutoScroll();
    }

    public void onPause() {
        viewPager.stopAutoScroll();
    }

    /**
     * Call this before the city or any tile is clicked: onClick uses the city listener stored
     * here without a null check. Banner clicks index into mfocusList, so that
     * list and the picture list must keep the same order.
     */
    public void setData(List<BannerListBean> adverListBean,OnCityClickListener cityClickListener,UpdateAdapterListener updateAdapterListener) {
        mfocusList = adverListBean;
        List<String> picUrlList = new ArrayList<>();
        for (BannerListBean bean : mfocusList) {
            picUrlList.add(bean.getPic());
        }
        initAdvertFocusPicture(picUrlList);
        this.cityClickListener = cityClickListener;
        this.updateAdapterListener = updateAdapterListener;
        // The label shows the location known at this moment; locateSuccess rewrites it once a
        // newer fix arrives.
        item_navi_head_txt_city.setText(MyLocationManager.getInstance().getLocation
                ("ItemNavigationHeadView"));
        // Role 0 hides the order tile and any other role shows it, for example role 1, which
        // onClick treats as a service provider.
        if(AccountUtil.getInstance().getUserInfo().getRole()== 0){
            item_navi_home_txt_order.setVisibility(GONE);
        }else {
            item_navi_home_txt_order.setVisibility(VISIBLE);
        }
    }

    public void initAdvertFocusPicture(List<String> mPictureURLList2) {


        // Keeps every banner page alive: with 4 banners the limit is 3. With one banner the value
        // is 0, which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(mPictureURLList2.size() - 1);
        // Pages are 180dp tall, converted to pixels; a page tap reports its position, which picks
        // the matching bean from mfocusList.
        viewPager.setAdapter(new ImagePagesAdapter(getContext(), mPictureURLList2, PxUtil.dip2px( getContext(), 180),
                new onItemViewPage() {
                    @Override
                    public void onItemSelectPosition(int mPosition) {
                        onFouceClick(mfocusList.get(mPosition));
                    }
                }));
        // The pager advances every 3000 ms.
        viewPager.setInterval(3000);
        viewPager.setSlideBorderMode(0);
        circle_indicator.setViewPager(viewPager);

        circle_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // While the pager reports auto-scrolling, pull-to-refresh is enabled; when it reports
        // false, refresh is disabled until the state flips again.
        viewPager.setOnScrollViewTouch(new AutoScrollViewPager.OnScrollViewTouch() {
            @Override
            public void onAutoScrollState(boolean isScroll) {
                if (isScroll){
                    if (mSwipeRefreshLayout!=null){
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }else {
                    if (mSwipeRefreshLayout!=null){
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            }
        });


        // Like the callback above, this listener checks mSwipeRefreshLayout for null.
        // Returning false leaves the touch for the pager to handle as a swipe or click.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //在滑动时，禁止下拉刷新控件使用触摸事件
                    case MotionEvent.ACTION_MOVE:
                        if (mSwipeRefreshLayout!=null){
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    //在结束触摸时，重新允许下拉刷新控件使用触摸事件
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mSwipeRefreshLayout!=null){
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Scrolling starts as soon as the banner is built, without waiting for onResume.
        viewPager.startAutoScroll();
    }

    /**
     * Opens the banner detail page using only the bean's path.
     */
    public void onFouceClick(BannerListBean adverListBean) {
        AppPageDispatch.beginBannerDetailActivity(getContext(),adverListBean.getPath());
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the ids match the views wired in initView.
        switch (v.getId()){

            case R.id.item_navi_head_txt_city:
                cityClickListener.onClick(v);
                break;
            case R.id.item_navi_home_txt_search:
                AppPageDispatch.beginSearchActivity(getContext(),0);

                break;

            case R.id.item_navi_home_txt_coach:
                AppPageDispatch.beginCoachActivity(getContext());
                break;
            case R.id.item_navi_home_txt_judgment:
                AppPageDispatch.beginJudgmentActivity(getContext());
                break;
            case R.id.item_navi_home_txt_delivery:
                AppPageDispatch.beginDeliveryActivity(getContext(),"NavigationHomeFragment");
                break;
            case R.id.item_navi_home_txt_order:
                AppPageDispatch.beginRobOrderActivity(getContext());
                break;
            case R.id.item_navi_home_img_fast_booking:
                // A role-1 user gets a short toast saying a service provider cannot book, and the
                // booking page is not opened.
                if (AccountUtil.getInstance().getUserInfo().getRole()== 1){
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

    /**
     * The location event can arrive before setData has stored the listener, so the adapter update
     * is skipped while it is still null.
     */
    @Override
    public void locateSuccess() {
        item_navi_head_txt_city.setText(MyLocationManager.getInstance().getLocation
                ("ItemNavigationHeadView"));
        if (updateAdapterListener != null) {
            updateAdapterListener.updateAdapter();
        }
    }

    public interface OnCityClickListener{

        void onClick(View v);

    }

    public interface UpdateAdapterListener{

        void updateAdapter();

    }
}

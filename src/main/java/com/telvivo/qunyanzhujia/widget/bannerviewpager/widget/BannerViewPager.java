/*
 * Shows a paged banner of images with a page indicator and a message-driven carousel. The base
 * constructor calls initViews, which wires the ViewPager, the indicator, a MyImageHandler and the
 * touch and page listeners. Page selections and scroll-state changes post messages to that
 * handler, and attach and detach reschedule or cancel the pending message 1. setBannerData must be
 * called after construction to give the pager its adapter and the indicator its count.
 */
package com.telvivo.qunyanzhujia.widget.bannerviewpager.widget;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.entity.BannerListBean;
import com.telvivo.qunyanzhujia.util.PxUtil;
import com.telvivo.qunyanzhujia.widget.bannerviewpager.adapter.ImageViewAdapter;
import com.telvivo.qunyanzhujia.widget.bannerviewpager.handle.MyImageHandler;
import com.telvivo.qunyanzhujia.widget.bannerviewpager.transformer.ScalePagerTransformer;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerViewPager extends SimpleLinearLayout {

    private ViewPager viewPager;
    /**
     * Holds this view only through a WeakReference, so queued messages do not keep a detached
     * banner alive.
     */
    public MyImageHandler handler;
    private ImageViewAdapter adapter = null;
    private ViewPagerIndicator indicator;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // contentView is this layout itself.
        contentView = inflate(mContext, R.layout.layout_banner_viewpager, this);
        //初始化
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        indicator = (ViewPagerIndicator) contentView.findViewById(R.id.indicator);
        // Keeps up to 10 pages on each side of the current one alive, so the scaled neighbour
        // pages are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(10);//设置缓存的页面数量
        //设置viewpager动画
        viewPager.setPageTransformer(true, new ScalePagerTransformer());
        // The 10 dp gap is converted to pixels for the current screen density.
        viewPager.setPageMargin(PxUtil.dip2px(mContext, 10.0F));
        handler = new MyImageHandler(new WeakReference<>(this), viewPager);//创建消息处理器对象

        //启动轮播图片
        handler.sendEmptyMessageDelayed(1, 3000L);
        // Touches on the surrounding layout are forwarded to the pager, so the whole banner area
        // can be swiped.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 将该触摸事件派发给viewpager
                return viewPager.dispatchTouchEvent(event);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position travels in arg1 of message 4.
                handler.sendMessage(Message.obtain(handler, 4, position, 0));//切换当前显示的图片
            }

            @Override
            public void onPageScrollStateChanged(int newState) {
                switch (newState) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //开始轮播效果
                        handler.sendEmptyMessageDelayed(1,
                                3000L);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //暂停轮播效果
                        handler.sendEmptyMessage(2);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing message 1 first keeps re-attaching from queueing a second carousel timer.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending message 1 so the carousel does not run while the view is off screen.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public void setBannerData(List<BannerListBean> bannerList) {
        adapter = new ImageViewAdapter(getContext());
        adapter.setDatas(bannerList);
        viewPager.setAdapter(adapter);
        //默认选中第1张图片
        viewPager.setCurrentItem(bannerList.size() * 2);
        indicator.setViewPager(viewPager, bannerList.size());
    }

    /**
     * 获取当前显示的图片位置
     *
     * @return 图片位置
     */
    public int getCurrentDisplayItem() {
        // Returns the raw pager position, so right after setBannerData with 5 banners this is 10,
        // not 0.
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }
}

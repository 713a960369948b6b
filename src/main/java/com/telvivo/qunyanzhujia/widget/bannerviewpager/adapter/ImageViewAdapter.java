/*
 * Feeds a ViewPager an endless run of banner ImageViews built from a private copy of the banner
 * list; setDatas replaces the copy and notifies the pager. Because getItemPosition always answers
 * POSITION_NONE, every notify makes the pager destroy and rebuild its pages, so new data shows at
 * once. A tap opens the banner's path through AppPageDispatch.
 */
package com.telvivo.qunyanzhujia.widget.bannerviewpager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.qunyanzhujia.entity.BannerListBean;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages that repeat without end: page p shows banner p mod the number of banners. Tapping
 * a banner opens its detail page.
 */
public class ImageViewAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Own copy: later changes to the list passed to setDatas do not reach the pager until setDatas
     * is called again.
     */
    private final List<BannerListBean> datas = new ArrayList<>();

    public ImageViewAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<BannerListBean> banners) {
        datas.clear();
        datas.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when empty, so the pager builds no pages and the modulo in instantiateItem never
        // divides by zero.
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with 3 banners, page 7 shows banner 7 % 3 = 1.
        final BannerListBean banner = datas.get(position % datas.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayUtil.displayImage(banner.getPic(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPageDispatch.beginBannerDetailActivity(context, banner.getPath());
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

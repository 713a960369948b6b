/*
 * Supplies a ViewPager with one centre-cropped ImageView per URL in the list, loaded through
 * ImageDisplayUtil, each full width and the height given to the constructor. Each page view is its
 * own key object: it is added to the container in instantiateItem and removed in destroyItem. A
 * tap passes the page's position to the onItemViewPage listener.
 */
package com.telvivo.qunyanzhujia.widget.autoscrollbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;

import java.util.List;

/**
 * One page per picture URL, each the given height; a tap reports the picture's index in the list.
 */
public class ImagePagesAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;
    private final int height;
    /**
     * Must not be null if pages can be tapped, since onClick calls it without a check.
     */
    private final onItemViewPage listener;

    public ImagePagesAdapter(Context context, List<String> imageUrls, int height, onItemViewPage listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so identity decides.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageDisplayUtil.displayImage(imageUrls.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page, so each view reports the list index it was built
                // for.
                listener.onItemSelectPosition(position);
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

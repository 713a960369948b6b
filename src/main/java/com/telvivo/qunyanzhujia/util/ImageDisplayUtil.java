/*
 * Loads network images into ImageViews with Glide. Both display methods pass the path through
 * fullUrl first, so callers may give either a full address or a bare path.
 */
package com.telvivo.qunyanzhujia.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvivo.base.lib.F;

/**
 * Network images into views. A path without a scheme is taken relative to the image base URL.
 */
public class ImageDisplayUtil {

    /**
     * A user's head image; no fade-in, which round image views cannot draw.
     */
    public static void displayAvatarFormUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(fullUrl(url)).dontAnimate().into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(fullUrl(url)).into(imageView);
    }

    /**
     * Null, empty and anything containing "://" pass unchanged. Otherwise the prefix and path are
     * joined as they stand, with no slash added, so "a/b.png" becomes F.BASE_IMAGE_URL +
     * "a/b.png".
     */
    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return F.BASE_IMAGE_URL + url;
    }
}

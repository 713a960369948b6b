/*
 * Glide helpers that load a URL or path into an ImageView, taking the Glide request from the
 * view's own context.
 */
package com.telvivo.base.lib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Glides {

    public static void loadPicForLocalUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows a video's first frame (Glide decodes it as a bitmap).
     */
    public static void loadVideoForLocalUrlV2(String videoUrl, ImageView imageView) {
        // asBitmap makes Glide decode a single still image instead of an animated one.
        Glide.with(imageView.getContext()).load(videoUrl).asBitmap().into(imageView);
    }
}

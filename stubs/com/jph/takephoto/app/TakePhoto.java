/*
 * TakePhoto 的接口不需要注释。
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * Stand-in for TakePhoto 4.x's TakePhoto: starts a pick of photos from the camera or the album;
 * the photos come back to the TakeResultListener once onActivityResult gets the answer.
 */
public interface TakePhoto {

    /**
     * Up to limit photos from the album.
     */
    void onPickMultiple(int limit);

    /**
     * One photo from the camera, kept at outPutUri when that is a file.
     */
    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /**
     * Every photo picked afterwards is also compressed as config says.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

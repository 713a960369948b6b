/*
 * Sets up a TakePhoto instance for three kinds of pick (one photo, several from the album, or a
 * cropped square) and then starts the pick. Every entry point calls enableCompress first, so
 * compression is always configured before the pick starts. The size and pixel limits are the same
 * for every pick. Camera captures and crops write to a new file Uri named after the current
 * millisecond.
 */
package com.telvivo.base.lib.utils;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Starts the photo picks on a TakePhoto; every pick is compressed, so TImage.getCompressPath() is
 * set in takeSuccess.
 */
public class TakePhotoHelper {

    /**
     * Compression target in bytes: 200 * 1024 = 204800.
     */
    private static final int MAX_SIZE = 200 * 1024;
    /**
     * Pixel limit handed to CompressConfig.setMaxPixel for the compressed image.
     */
    private static final int MAX_PIXEL = 1280;

    /**
     * One photo from the camera (or, with fromCamera false, from the album).
     */
    public void takePhotoClick_common(TakePhoto takePhoto, boolean fromCamera) {
        enableCompress(takePhoto);
        if (fromCamera) {
            takePhoto.onPickFromCapture(newImageUri());
        } else {
            takePhoto.onPickMultiple(1);
        }
    }

    /**
     * Up to limit photos from the album.
     */
    public void takePhotoClick_multi(TakePhoto takePhoto, int limit) {
        enableCompress(takePhoto);
        takePhoto.onPickMultiple(limit);
    }

    /**
     * A square avatar, cropped, from the camera or the album.
     */
    public void takePhotoClick_head(TakePhoto takePhoto, boolean fromCamera) {
        enableCompress(takePhoto);
        // Aspect 1 by 1 makes the crop square; setWithOwnCrop(true) asks TakePhoto to crop with
        // its own tool.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        if (fromCamera) {
            takePhoto.onPickFromCaptureWithCrop(newImageUri(), cropOptions);
        } else {
            // Picking from the gallery also needs a new Uri, because it is the output target for
            // the cropped image.
            takePhoto.onPickFromGalleryWithCrop(newImageUri(), cropOptions);
        }
    }

    private void enableCompress(TakePhoto takePhoto) {
        CompressConfig config = new CompressConfig.Builder().setMaxSize(MAX_SIZE).setMaxPixel(MAX_PIXEL).create();
        takePhoto.onEnableCompress(config, true);
    }

    private Uri newImageUri() {
        // The name is the millisecond clock, giving takephoto/<millis>.jpg under the
        // java.io.tmpdir directory.
        File file = new File(System.getProperty("java.io.tmpdir"), "takephoto/" + System.currentTimeMillis() + ".jpg");
        // The takephoto folder is created before the Uri is handed out, so the picker has a
        // directory to write into.
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }
}

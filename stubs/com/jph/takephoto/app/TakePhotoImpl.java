package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto 4.x's TakePhotoImpl: asks the system for photos (ACTION_GET_CONTENT
 * for the album, ACTION_IMAGE_CAPTURE for the camera), copies each answer to a file (in the
 * cache dir unless an output file was given), crops and compresses the copy as asked, and
 * reports the files to the TakeResultListener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_FROM_CAPTURE = 1003;
    private static final int RC_PICK_FROM_GALLERY = 1006;
    private static final int RC_PICK_MULTIPLE = 1008;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private int limit;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        // The system picker is used, and limit only caps how many of its answers are read.
        // TakePhoto instead opens its own album screen, which stops the user at limit photos.
        start(null, null, limit, albumIntent(limit > 1), RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // The capture intent carries no EXTRA_OUTPUT, so the camera answers with its small preview
        // bitmap, which is then written to outPutUri's file. TakePhoto instead hands outPutUri to
        // the camera so the full-size photo lands there.
        start(outPutUri, null, 1, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        start(outPutUri, options, 1, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(outPutUri, options, 1, albumIntent(false), RC_PICK_FROM_GALLERY);
    }

    /**
     * The compression runs before the result is reported, so there is no progress dialog to
     * show.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    private static Intent albumIntent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    private void start(Uri outPutUri, CropOptions cropOptions, int limit, Intent intent, int requestCode) {
        this.outPutUri = outPutUri;
        this.cropOptions = cropOptions;
        this.limit = limit;
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data == null ? null : data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && uris.size() < limit; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                // A camera that was given no output file answers with a small bitmap.
                Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (bitmap == null) {
                    throw new IOException("没有获取到图片");
                }
                File file = newFile(0);
                writeJpeg(bitmap, 100, file);
                images.add(image(file));
            }
            for (int i = 0; i < uris.size(); i++) {
                File file = newFile(i);
                copy(uris.get(i), file);
                images.add(image(file));
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private File newFile(int index) {
        if (outPutUri != null && "file".equals(outPutUri.getScheme()) && index == 0) {
            File file = new File(outPutUri.getPath());
            file.getParentFile().mkdirs();
            return file;
        }
        File dir = new File(fragment.getActivity().getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = fragment.getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Crops the copy in place when asked, then makes its compressed copy beside it.
     */
    private TImage image(File file) throws IOException {
        // No crop screen is shown, unlike TakePhoto, where the user picks the area. Here the
        // largest centred region of the ratio is kept: a 4000x3000 photo at 1:1 gives width
        // min(4000, 3000) = 3000 and height 3000, cut from x 500, y 0.
        if (cropOptions != null) {
            Bitmap bitmap = decode(file, 1);
            int aspectX = cropOptions.getAspectX();
            int aspectY = cropOptions.getAspectY();
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectX / aspectY);
            int height = Math.min(bitmap.getHeight(), width * aspectY / aspectX);
            writeJpeg(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height), 100, file);
        }
        if (compressConfig == null) {
            return new TImage(file.getPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] data = read(file);
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int maxPixel = compressConfig.getMaxPixel();
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxPixel) {
            sampleSize *= 2;
        }
        Bitmap bitmap = decode(file, sampleSize);
        float scale = Math.min(1f, (float) maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File compressed = new File(file.getParentFile(), file.getName().replace(".jpg", "") + "_compress.jpg");
        OutputStream out = new FileOutputStream(compressed);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return new TImage(compressed.getPath());
    }

    /**
     * Decoded from the file's bytes (BitmapFactory.decodeFile would go through the file's
     * descriptor).
     */
    private static Bitmap decode(File file, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        byte[] data = read(file);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("不是图片: " + file.getName());
        }
        return bitmap;
    }

    private static void writeJpeg(Bitmap bitmap, int quality, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
        }
    }
}

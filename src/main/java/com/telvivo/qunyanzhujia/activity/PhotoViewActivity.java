/*
 * Shows a swipeable gallery of image paths passed in the intent extras and can save the image on
 * screen to storage. onCreate reads the extras, then initView builds a ViewPager whose adapter
 * creates a zoomable PhotoView per page and records it in mImageViews so destroyItem can remove
 * it. The shared position field starts at the tapped index and is updated on each page change, so
 * the save button downloads the image now shown. Saving has Glide load the base image URL plus the
 * path as bytes and writes them to a timestamped jpg in the download folder.
 */
package com.telvivo.qunyanzhujia.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.F;
import com.telvivo.base.lib.base.BaseActivity;
import com.telvivo.base.lib.widget.photoview.PhotoView;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.util.FileDownloadUtil;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片预览
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the image shown; set from the extras, kept in step with the pager by
     * onPageSelected, and read by the save button.
     */
    private int position;
    /**
     * Image paths from the intent; the pages display them through ImageDisplayUtil, and
     * downloadPic prefixes them with F.BASE_IMAGE_URL.
     */
    private ArrayList<String> imgs = new ArrayList<String>();
    /**
     * One slot per image, filled in instantiateItem and read by destroyItem to find the view to
     * remove for a page.
     */
    private ImageView[] mImageViews;
    private TextView tv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        getIntentData();
        initView();
    }

    /**
     * The intent must carry an extras bundle holding position and imgs; both are read before any
     * view is set up.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position");
        imgs = bundle.getStringArrayList("imgs");
    }

    private void initView() {
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing list or an index past its end means nothing is saved.
                if (imgs == null) {
                    return;
                }
                if (position >= imgs.size()) {
                    return;
                }
                final String path = imgs.get(position);
                downloadPic(path);
            }
        });
        // Sizes the view array to the image count so instantiateItem can store each page's view at
        // its own index.
        if (mImageViews == null || mImageViews.length != 0) {
            mImageViews = new ImageView[imgs.size()];
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.id_viewpager);

        final TextView curr_position = (TextView) findViewById(R.id.curr_position);
        final TextView total = (TextView) findViewById(R.id.total);
        // The counter is one-based: opened at position 2 of 5 images it reads 3 and /5.
        curr_position.setText((position + 1) + "");
        total.setText("/" + imgs.size());
        PagerAdapter mAdapter;


        mAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is the view itself, since instantiateItem returns the PhotoView
                // it adds.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view stored for that page; the slot is written again when the page
                // is instantiated anew.
                container.removeView(mImageViews[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh zoomable view is built for every page, and tapping it closes the
                // gallery.
                final PhotoView photoView = new PhotoView(PhotoViewActivity.this);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.enable();
                photoView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageDisplayUtil.displayImage(imgs.get(position), photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(photoView);
                // Stored under the same position that destroyItem later uses to find it.
                mImageViews[position] = photoView;
                return photoView;
            }
        };

        pager.setAdapter(mAdapter);
        // Opens on the tapped image rather than on the first page.
        pager.setCurrentItem(position);


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


                curr_position.setText((position + 1) + "");
                // Writes the outer field, which the parameter shadows, so a later save targets the
                // page now shown.
                PhotoViewActivity.this.position = position;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.main).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays a quick fade-out in place of the default close animation, so closing from a page
        // tap or the layout tap fades out too.
        overridePendingTransition(0, R.anim.libbase_fade_out_quick);
    }

    @Override
    public void onClick(View v) {
        finish();
        switch (v.getId()) {
            case R.id.main:
                finish();
                break;
        }
    }

    /**
     * Shows progress, then has Glide fetch the full URL as a bitmap encoded to bytes; success
     * hands the bytes to savaFileToSD and failure only hides the progress.
     */
    public void downloadPic(String path) {
        showProgress();
        //把图片路径拼好

        String imageUrl = F.BASE_IMAGE_URL + path;


        Glide.with(PhotoViewActivity.this)
                .load(imageUrl             // 你要下载的图片链接
                ).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                //这里拿到的是下载下来的图片字节
                try {
                    // Named from the current time in milliseconds, so saves made at different
                    // moments get distinct files.
                    String name = System.currentTimeMillis() + ".jpg";
                    savaFileToSD(name, resource);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether saving succeeded or threw, so the progress indicator is hidden
                    // in both cases.
                    dismissProgerss();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                dismissProgerss();
            }
        });
    }

    /**
     * 将图片字节保存到sd卡里面
     *
     * @param fileName 自定义图片文件的名称 可以随机的生成
     * @param resource 将要保存的图片字节
     */
    public void savaFileToSD(String fileName, byte[] resource) throws Exception {
        //如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Writes only when external storage is mounted; the folder comes from FileDownloadUtil
            // and is created with its parents if it does not exist.
            String filePath = FileDownloadUtil.getDownloadPath(PhotoViewActivity.this);
            File fileDir = new File(filePath);
            //判断文件夹是否存在,如果不存在就创建,否则不创建
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            //将要保存图片的路径
            String savePath = filePath + "/" + fileName;
            // Writes all the bytes in one call to filePath/fileName, replacing any file of that
            // name.
            FileOutputStream fileOutputStream = new FileOutputStream(savePath);
            //图片字节写进outputstream
            fileOutputStream.write(resource);
            //关闭
            fileOutputStream.close();
            showToast("图片已成功保存到" + filePath);
        } else {
            showToast("SD卡不存在或者不可读写");
        }
        dismissProgerss();
    }

    @Override
    protected Fragment getFragment() {
        // No fragment here: this screen inflates activity_photoview itself in onCreate.
        return null;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }
}

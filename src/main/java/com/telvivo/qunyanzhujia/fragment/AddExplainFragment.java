/*
 * Collects a description, photos and an optional video for a work stage and submits them as a
 * refusal or a rectification, chosen by the "type" intent extra. Picked photos are queued in
 * albumBeans and a token is requested; respUploadToken then uploads the first one and inserts the
 * queue ahead of the add placeholder. A recorded or gallery video is resolved in onActivityResult
 * and a video token is requested; respUploadVideoToken uploads it, showing progress and then a
 * thumbnail. Commit sends the description, comma-joined photo names, video name and workStageId,
 * and a success response sets RESULT_OK and closes the activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddExplainAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddExplainFragment extends BaseTakePhotoFragment implements View.OnClickListener{

    /**
     * Used by both recording and gallery picking, so onActivityResult handles both video sources
     * the same way.
     */
    private static final int REQUEST_CODE_VIDEO=100;
    /**
     * The camera and album codes act both as the permission request code and as the choice
     * initPermissionCamera uses to decide which video source to open.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA=200;//摄像头权限
    private static final int REQUEST_CODE_OPEN_ALBUM=300; //相册权限

    private AddExplainAppointment appointment=new AddExplainAppointment(this);
    private RecyclerView explain_recyclerview_photo;
    private ImageView explain_video_img_add;//视频添加按钮
    private Button explain_btn_commit;//提交
    private EditText explain_txt_description;
    private TextView tv_explain_title;
    /**
     * Read from the launching intent in onCreate. Only "isCustomer" and "isService" set a title
     * and make the commit button submit; any other value leaves both inert.
     */
    private String type;//isCustomer isService
    private BaseAdapter mBaseAdapterPhoto;//图片列表适配器
    private FrameLayout explain_layout_video;//视频容器
    private ProgressBar explain_progress_bar_video;//视频上传进度条
    private LinearLayout explain_layout_progress_bar;//上传进度控件容器
    private TextView explain_txt_progress;//视频上传进度
    private ImageView explain_img_video;//视频缩略图控件
    private TextView explain_txt_video_delete;//删除视频按钮
    /**
     * Absolute path of the chosen video. It is set to empty on delete or on a failed upload, and
     * an empty value makes either submission send an empty videos field.
     */
    private String videoPath;
    /**
     * Passed to the multi-select gallery picker as the most photos one pick may return.
     */
    private int maxPhoto=1;
    /**
     * Defaults to 0 when the intent has no workStageId extra; it is sent unchanged with either
     * submission.
     */
    private Long workStageId;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Holds the photos from the latest pick between the token request and its response;
     * respUploadToken reads it, so it must be filled before uploadImgToken is called.
     */
    private List<AlbumWithHashBean> albumBeans=new ArrayList<>();


    public static AddExplainFragment newInstance() {
        AddExplainFragment fragment = new AddExplainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getActivity().getIntent().getStringExtra("type");
        workStageId = getActivity().getIntent().getLongExtra("workStageId",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_add_explain,container,false);
        return super.onCreateView(inflater,view,savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        explain_txt_description = (EditText) view.findViewById(R.id.explain_txt_description);
        tv_explain_title = (TextView) view.findViewById(R.id.tv_explain_title);
        if ("isCustomer".equals(type)){
            tv_explain_title.setText("问题说明");
        }else if ("isService".equals(type)){
            tv_explain_title.setText("整改说明");
        }
        explain_btn_commit = (Button) view.findViewById(R.id.explain_btn_commit);
        explain_recyclerview_photo = (RecyclerView) view.findViewById(R.id.explain_recyclerview_photo);
        explain_video_img_add = (ImageView) view.findViewById(R.id.explain_video_img_add);
        explain_layout_video = (FrameLayout) view.findViewById(R.id.explain_layout_video);
        explain_layout_progress_bar = (LinearLayout) view.findViewById(R.id.explain_layout_progress_bar);
        explain_progress_bar_video = (ProgressBar) view.findViewById(R.id.explain_progress_bar_video);
        explain_txt_progress = (TextView) view.findViewById(R.id.explain_txt_progress);
        explain_img_video = (ImageView) view.findViewById(R.id.explain_img_video);
        explain_txt_video_delete = (TextView) view.findViewById(R.id.explain_txt_video_delete);
        loadPhotoView();
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        explain_video_img_add.setOnClickListener(this);
        explain_txt_video_delete.setOnClickListener(this);
        explain_btn_commit.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    //初始化图片列表
    public void loadPhotoView() {

        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        AlbumWithHashBean albumBean = (AlbumWithHashBean) item;
                        ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                        // The add placeholder shows the add drawable and hides the delete button;
                        // real photos load from their local file path.
                        if (albumBean.isAdd()) {
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(new File(albumBean.getImgPath())).into(imageView);
                        }

                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        AlbumWithHashBean item = (AlbumWithHashBean) getData(position);
                        switch (view.getId()) {
                            case R.id.item_publish_dynamic_img: {
                                // Only the placeholder reacts to an image tap; tapping a photo
                                // already in the list does nothing.
                                if (item.isAdd()) {
                                    showTakePhotoMenu();
                                }
                                break;
                            }
                            case R.id.item_publish_dynamic_txt_delete: {//删除图片
                                // Removal is by adapter position; the placeholder's delete button
                                // is hidden in bind, so the placeholder itself cannot be removed
                                // and stays last.
                                mBaseAdapterPhoto.removeData(position);
                                break;
                            }
                        }
                    }
                });
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        explain_recyclerview_photo.setAdapter(adapter);
        // The horizontal layout manager and spacing decoration are installed when index 0 holds no
        // decoration, and the catch branch does the same setup when that lookup or cast throws, so
        // a list with no decoration gets both either way.
        try {//防止重复添加分割线
            CreateCaseFragment.PhotoItemDecoration itemDecoration = (CreateCaseFragment.PhotoItemDecoration) explain_recyclerview_photo.getItemDecorationAt(0);
            if (itemDecoration==null){
                explain_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                explain_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        }catch (Exception e){
            explain_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            explain_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterPhoto = adapter;
        // The list starts with only the add placeholder; later inserts go before it, keeping it
        // last, which getPictureNames depends on.
        List<Object> objects = new ArrayList<>();
        AlbumWithHashBean albumBean = new AlbumWithHashBean();
        albumBean.setAdd(true);
        objects.add(albumBean);
        adapter.setData(objects);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.explain_video_img_add: {//视频添加按钮
                showTakeVideoMenu();
                break;
            }
            case R.id.explain_txt_video_delete: {//删除视频
                videoPath="";
                explain_video_img_add.setVisibility(View.VISIBLE);
                explain_layout_video.setVisibility(View.GONE);
                break;
            }
            case R.id.explain_btn_commit: {//点击提交
                if ("isCustomer".equals(type)){//提交拒绝原因
                    submitRefuseReason();
                }else if ("isService".equals(type)){//提交整改信息
                    submitReformInfo();
                }
                break;
            }
        }
    }

    //提交拒绝原因
    public void submitRefuseReason(){
        String reason = explain_txt_description.getText().toString().trim();
        if (TextUtils.isEmpty(reason)){
            showToast("请填写工程问题描述！");
            return;
        }

        String pics = getPictureNames();
        if (TextUtils.isEmpty(pics)){
            pics="";
        }

        String videos="";
        // Only the file name is sent, not the full path; for example /sdcard/DCIM/v1.mp4 becomes
        // v1.mp4.
        if (!TextUtils.isEmpty(videoPath)){//视频地址
            videos=new File(videoPath).getName();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pics",pics);//图片名称 “，” 隔开
        map.put("reason",reason);
        map.put("status",0);//0：拒绝
        map.put("videos",videos);
        map.put("workStageId",workStageId);

        appointment.submitRefuseInfo(map);
    }

    //提交整改信息
    public void submitReformInfo(){
        String instruction = explain_txt_description.getText().toString().trim();
        if (TextUtils.isEmpty(instruction)){
            showToast("请填写工程问题描述！");
            return;
        }

        String pics = getPictureNames();
        if (TextUtils.isEmpty(pics)){
            pics="";
        }

        String videos="";
        if (!TextUtils.isEmpty(videoPath)){//视频地址
            videos=new File(videoPath).getName();
        }

        // Same fields as the refusal request, except the text goes under "instruction" and no
        // status is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("pics",pics);//图片名称 “，” 隔开
        map.put("instruction",instruction);
        map.put("videos",videos);
        map.put("workStageId",workStageId);

        appointment.submitReformInfo(map);
    }

    //提交拒绝原因成功
    public void respSubmitRefuseSuccess(){
        showToast("提交成功！");
        // RESULT_OK tells the launching screen that the submission succeeded before this activity
        // closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    //提交整改信息成功
    public void respSubmitReformSuccess(){
        showToast("提交成功！");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    //获取图片名称
    private String getPictureNames() {
        // Every entry but the last is a photo; the last is the add placeholder and is skipped. For
        // example a.jpg, b.jpg and the placeholder give size 3, so the loop covers indexes 0 and 1
        // and builds "a.jpg,b.jpg,"; the trailing comma is then removed, giving "a.jpg,b.jpg".
        // With only the placeholder, the result is an empty string.
        List<AlbumWithHashBean> data = mBaseAdapterPhoto.getData();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size() - 1; i++) {
            String imgName = new File(data.get(i).getImgPath()).getName();
            stringBuffer.append(imgName);
            stringBuffer.append(",");
        }
        if (stringBuffer.length()>0){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    //拍照成功回调
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    //显示图片
    private void showImg(ArrayList<TImage> images) {
        // Each image contributes its compressed path, and that path is what gets queued, uploaded
        // and shown.
        if (images == null || images.size() == 0) return;
        List<String> imgList=new ArrayList<>();
        for (TImage image : images) {
            imgList.add(image.getCompressPath());
        }
        addImage(imgList);
    }

    //添加图片
    private void addImage(List<String> imgList) {
        if (imgList == null || imgList.size() == 0) return;
        // The queue is cleared first so that only the current pick is uploaded and inserted; the
        // token request that follows leads to respUploadToken, which consumes this queue.
        albumBeans.clear();
        //将选取的图片添加到albumBeans中
        for (String s : imgList) {
            AlbumWithHashBean bean=new AlbumWithHashBean();
            bean.setImgPath(s);
            albumBeans.add(bean);
        }
        //获取上传图片的token
        appointment.uploadImgToken();
    }

    //底部弹出拍照菜单
    private void showTakePhotoMenu() {
        TakePhotoDialog photoDialog = new TakePhotoDialog();
        photoDialog.show(getChildFragmentManager(), null);
        photoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.tv_take: {//拍照
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    }
                    case R.id.tv_photo: { //从相册选择
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    }
                }

            }
        });
    }

    //选取视频或打开摄像头
    private void showTakeVideoMenu() {
        TakePhotoDialog photoDialog = new TakePhotoDialog();
        // The take option is relabelled in the show callback, where the dialog's views can be
        // looked up; both listeners are set before show is called.
        photoDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView takeTxt = (TextView) Views.find((Dialog) dialog, R.id.tv_take);
                takeTxt.setText("拍摄");
            }
        });
        photoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()) {
                    case R.id.tv_take: {//拍摄
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                    }
                    case R.id.tv_photo: { //从相册选择
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                    }
                }

            }
        });
        photoDialog.show(getChildFragmentManager(), null);
    }

    //打开摄像头
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //调用android自带的录像应用
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置视频质量
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600); //设置视频录制的最长时间 秒为单位
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    //从相册选取
    private void selectFormLocal() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),REQUEST_CODE_VIDEO);
    }

    //检查摄像头权限
    private void initPermissionCamera(int requestCode) {
        // From Android 6.0, runtime permissions apply. If either camera or storage permission is
        // missing, both are requested together under requestCode and this call returns without
        // opening anything. Below 6.0, or with both granted, the camera code starts recording and
        // any other code opens the gallery video picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本号6.0及以上才需要检查动态权限
            String[] permissons = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String s : permissons) {
                if (ContextCompat.checkSelfPermission(getActivity(), s) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permissons, requestCode);
                    return;
                }
            }
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {//不做动态申请
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    //接收上传视频token并上传视频
    public void respUploadVideoToken(UploadTokenBean bean){
        // Uploads the file at videoPath, so onActivityResult must have set it before the token
        // response arrives.
        QiNiuYunHelper.upLoadFile(videoPath, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                // Runs on every progress callback, swapping the add button for the video container
                // and showing the bar. percent is a fraction: 0.456 gives (int) 45.6 = 45, shown
                // as 45%.
                showVideoProgress();
                explain_progress_bar_video.setProgress((int) (percent*100));
                explain_txt_progress.setText((int) (percent*100) +"%");
            }

            @Override
            public void success(String hash) {
                // showVideoImage builds the thumbnail from videoPath and hides the progress bar;
                // the returned hash is not stored.
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // Clearing the path keeps a failed video out of the submitted videos field.
                videoPath="";
                showToast("视频上传失败");
            }
        });
    }

    //接收上传图片token并上传图片，成功返回hash值
    public void respUploadToken(UploadTokenBean tokenBean) {
        // An empty token stops here with no message, and the queued photos are not added to the
        // list.
        if (TextUtils.isEmpty(tokenBean.getToken())) return;
        // Only the first queued bean is uploaded and given a hash; this covers a single photo, the
        // gallery limit set by maxPhoto.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), tokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String hash) {
                albumBeans.get(0).setHash(hash);
                List data = mBaseAdapterPhoto.getData();
                // The whole queue is inserted at data.size() - 1, just before the add placeholder,
                // so the placeholder stays last. For example, with one photo plus the placeholder,
                // size is 2 and the new beans go in at index 1.
                mBaseAdapterPhoto.addData(data.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }

    //显示视频上传进度
    private void showVideoProgress() {
        explain_video_img_add.setVisibility(View.GONE);
        explain_layout_video.setVisibility(View.VISIBLE);
        explain_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    //显示视频缩略图
    private void showVideoImage() {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        // The mini-kind thumbnail is scaled and cropped to 1000 by 210 pixels, and
        // OPTIONS_RECYCLE_INPUT recycles the source bitmap once the result is made.
        Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, 1000, 210, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        explain_img_video.setImageBitmap(extractThumbnail);
        explain_layout_progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving any earlier videoPath in place.
        if (resultCode == Activity.RESULT_OK) {
            //获取视频
            if (requestCode == REQUEST_CODE_VIDEO) {
                Uri uri = data.getData();
                // The returned content URI is turned into a file path, then a video token is
                // requested; its response, respUploadVideoToken, uploads from this path.
                videoPath=FileFilterUtil.getFileAbsolutePath(getActivity(), uri);

                //获取上传视频token
                appointment.uploadVideoToken();
            }

        }
    }

    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets a right gap of the 16dp dimension except the last, so there is no
            // trailing space after the add placeholder. With three items, positions 0 and 1 get
            // the gap and position 2 gets 0.
            int margin = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                margin = 0;
            }
            outRect.set(0, 0, margin, 0);
        }

        /**
         * Both draw overrides are empty, so the decoration only adds spacing.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}

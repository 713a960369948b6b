/*
 * Collects an addition for a work stage: a description, a cost, picked photos and an optional
 * video. It submits them through AddAdditionsAppointment. The stage name and ids come from the
 * hosting activity's intent in onCreate. Photos flow from takeSuccess through showImg and addImage
 * to an image-token request; respUploadToken then uploads to Qiniu via QiNiuYunHelper and inserts
 * the uploaded image just before the trailing add tile. A video goes from the choice dialog
 * through the permission check to a camera or gallery activity, and onActivityResult then stores
 * its path and requests a token that respUploadVideoToken uses for the upload. checkAndSubmitData
 * sends only the file names of these items, together with the stage fields.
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
import com.telvivo.qunyanzhujia.appointer.AddAdditionsAppointment;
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

public class AddAdditionsFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    /**
     * Both video intents use this result code, so onActivityResult treats a recorded video and a
     * picked video the same way.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    /**
     * These permission request codes only choose which intent opens once access is granted: the
     * camera recorder or the gallery picker.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;

    /**
     * Created together with this fragment; submitAdd, uploadImgToken and uploadVideoToken all go
     * through it.
     */
    AddAdditionsAppointment appointment = new AddAdditionsAppointment(this);
    /**
     * Passed to takePhotoClick_multi as the limit on how many photos can be picked from the album.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Images from the latest pick, cleared and refilled by each addImage call; respUploadToken
     * uploads only index 0 and then inserts this list into the adapter.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Absolute path of the chosen video. It is emptied on delete and on upload failure, and only
     * its file name is submitted.
     */
    private String videoPath;
    private String stageName;
    /**
     * Zero when the intent extra is missing, which checkAndSubmitData rejects.
     */
    private long stageId;
    private long workStageId;

    private TextView add_additions_txt_stage_name;
    private EditText add_additions_txt_cost;
    private TextView add_additions_txt_description;
    private Button add_additions_btn_commit;
    private RecyclerView add_additions_recyclerview_photo;
    private ImageView add_additions_img_add;
    private FrameLayout add_additions_layout_video;
    private LinearLayout add_additions_layout_progress_bar;
    private ProgressBar add_additions_progress_bar_video;
    private TextView add_additions_txt_progress;
    private ImageView add_additions_img_video;
    private TextView add_additions_txt_delete;

    public static AddAdditionsFragment newInstance() {
        return new AddAdditionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity's intent must carry stageName, stageId and workStageId. When an id
        // extra is absent it defaults to 0.
        stageName = getActivity().getIntent().getStringExtra("stageName");
        stageId = getActivity().getIntent().getLongExtra("stageId", 0);
        workStageId = getActivity().getIntent().getLongExtra("workStageId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_additions, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        add_additions_txt_stage_name = (TextView) view.findViewById(R.id.add_additions_txt_stage_name);
        // Without a stage name the text from the layout stays in place.
        if (!TextUtils.isEmpty(stageName)) {
            add_additions_txt_stage_name.setText(stageName);
        }

        add_additions_txt_cost = (EditText) view.findViewById(R.id.add_additions_txt_cost);
        add_additions_txt_description = (TextView) view.findViewById(R.id.add_additions_txt_description);
        add_additions_btn_commit = (Button) view.findViewById(R.id.add_additions_btn_commit);
        add_additions_recyclerview_photo = (RecyclerView) view.findViewById(R.id.add_additions_recyclerview_photo);
        add_additions_img_add = (ImageView) view.findViewById(R.id.add_additions_img_add);
        add_additions_layout_video = (FrameLayout) view.findViewById(R.id.add_additions_layout_video);
        add_additions_layout_progress_bar = (LinearLayout) view.findViewById(R.id.add_additions_layout_progress_bar);
        add_additions_progress_bar_video = (ProgressBar) view.findViewById(R.id.add_additions_progress_bar_video);
        add_additions_txt_progress = (TextView) view.findViewById(R.id.add_additions_txt_progress);
        add_additions_img_video = (ImageView) view.findViewById(R.id.add_additions_img_video);
        add_additions_txt_delete = (TextView) view.findViewById(R.id.add_additions_txt_delete);

        // Needs the RecyclerView found above, so it must come after the findViewById calls.
        loadPhotoView();

        // 初始化七牛云
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        add_additions_img_add.setOnClickListener(this);
        add_additions_txt_delete.setOnClickListener(this);
        add_additions_btn_commit.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_additions_img_add:
                showTakeVideoMenu();
                break;
            case R.id.add_additions_txt_delete:
                // Clearing the path makes checkAndSubmitData send an empty videos value. The add
                // icon comes back in place of the video preview.
                videoPath = "";
                add_additions_img_add.setVisibility(View.VISIBLE);
                add_additions_layout_video.setVisibility(View.GONE);
                break;
            case R.id.add_additions_btn_commit:
                checkAndSubmitData();
                break;
        }
    }

    /**
     * 检查是否完善信息
     */
    public void checkAndSubmitData() {
        String description = add_additions_txt_description.getText().toString().trim();
        String cost = add_additions_txt_cost.getText().toString().trim();
        String picture = getPictureNames();

        // Description and cost are both required. The cost is sent as trimmed text and is not
        // parsed as a number.
        if (TextUtils.isEmpty(description) || TextUtils.isEmpty(cost)) {
            showToast("请完善信息后添加！");
            return;
        }

        // The stage fields come from the intent, where 0 is the default for a missing id, so 0
        // counts as invalid.
        if (TextUtils.isEmpty(stageName) || stageId == 0 || workStageId == 0) {
            showToast("参数格式错误！");
            return;
        }

        if (TextUtils.isEmpty(picture)) {
            picture = "";
        }

        // Only the file name is sent: /sdcard/DCIM/a.mp4 becomes a.mp4. It stays empty when no
        // video is set.
        String videoStr = "";
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            videoStr = file.getName();
        }

        // The map goes to submitAdd as built. stageId and workStageId stay longs while amount
        // stays a string.
        Map<String, Object> map = new HashMap<>();
        map.put("reson", description);
        map.put("amount", cost);
        map.put("pics", picture);
        map.put("videos", videoStr);
        map.put("stageName", stageName);
        map.put("stageId", stageId);
        map.put("workStageId", workStageId);

        appointment.submitAdd(map);
    }

    /**
     * 提交成功
     */
    public void respSubmitSuccess() {
        // Finishes the hosting activity after a successful submit, so the filled form is not shown
        // again.
        showToast("添加成功！");
        getActivity().finish();
    }

    public void loadPhotoView() {
        // Every row is an AlbumWithHashBean. The add tile (isAdd true) shows the add drawable with
        // its delete label hidden; other rows load their image file with Glide and show delete.
        BaseAdapter baseAdapterPhoto = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(AddAdditionsFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // Delete removes the tapped row. Tapping the image opens the photo menu
                        // only on the add tile, so a tap on an existing photo does nothing.
                        AlbumWithHashBean albumBean = (AlbumWithHashBean) getData(position);
                        if (view.getId() == R.id.item_publish_dynamic_txt_delete) {
                            // mBaseAdapterPhoto is assigned later in loadPhotoView, before any
                            // click can reach this handler.
                            mBaseAdapterPhoto.removeData(position);
                        } else if (view.getId() == R.id.item_publish_dynamic_img) {
                            if (albumBean.isAdd()) {
                                showTakePhotoMenu();
                            }
                        }
                    }

                    @Override
                    public void bind(BaseViewHolder holder, Object object) {
                        AlbumWithHashBean albumBean = (AlbumWithHashBean) object;
                        ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                        if (albumBean.isAdd()) {
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(AddAdditionsFragment.this.getContext())
                                    .load(new File(albumBean.getImgPath()))
                                    .into(imageView);
                        }
                    }
                });
                // Routes clicks on the delete label and on the image to onItemClick, along with
                // the row position.
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        add_additions_recyclerview_photo.setAdapter(baseAdapterPhoto);

        // Sets the horizontal layout and spacing once. When index 0 holds no decoration, either a
        // null result or any exception from the lookup leads to the same setup.
        CreateCaseFragment.PhotoItemDecoration mItemDecoration = null;
        try {
            mItemDecoration = (CreateCaseFragment.PhotoItemDecoration) add_additions_recyclerview_photo.getItemDecorationAt(0);
            if (mItemDecoration == null) {
                add_additions_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                add_additions_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            add_additions_recyclerview_photo.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            add_additions_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterPhoto = baseAdapterPhoto;

        // The list starts with only the add tile. Uploaded images are inserted before it, so it
        // always stays last, which getPictureNames and PhotoItemDecoration both rely on.
        List<Object> list = new ArrayList<>();
        AlbumWithHashBean albumBean = new AlbumWithHashBean();
        albumBean.setAdd(true);
        list.add(albumBean);
        baseAdapterPhoto.setData(list);
    }

    private BaseAdapter mBaseAdapterPhoto;

    private void showTakePhotoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.show(getChildFragmentManager(), null);
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int id) {
                switch (v.getId()) {
                    case R.id.tv_take:
                        // The camera option takes one photo; the album option is capped at
                        // maxPhoto.
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    case R.id.tv_photo:
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                }
            }
        });
    }

    private void showTakeVideoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // When the dialog is shown, its take button is relabelled for video capture. Both
                // listeners are attached before show is called.
                TextView textView = (TextView) Views.find((Dialog) dialog, R.id.tv_take);
                textView.setText("拍摄");
            }
        });
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int id) {
                switch (v.getId()) {
                    case R.id.tv_take:
                        // Both options pass through the permission check first, and the request
                        // code tells it which intent to open once access is granted.
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                    case R.id.tv_photo:
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                }
            }
        });
        takePhotoDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //录像
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频的质量,0为最低质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //设置视频录制的最长时间
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60 * 10);
        // Quality 1 is the high setting, and EXTRA_DURATION_LIMIT is in seconds, so 60 * 10 caps
        // recording at 600 seconds (ten minutes). The result returns to onActivityResult under
        // REQUEST_CODE_VIDEO.
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 从相册选择视频
     */
    private void selectFormLocal() {
        // Picks an existing video from external media. It shares REQUEST_CODE_VIDEO with the
        // camera, so both results are handled alike.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        showImg(images);
    }

    private void showImg(ArrayList<TImage> images) {
        // Nothing happens for a null or empty pick.
        if (images == null || images.size() == 0) {
            return;
        }

        List<String> pathList = new ArrayList<>();
        for (TImage tImage : images) {
            // The compressed copy's path is used for both upload and display, not the original
            // file's path.
            String path = tImage.getCompressPath();
            pathList.add(path);
        }
        addImage(pathList);
    }

    private void addImage(List<String> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return;
        }

        // Replaces the previous pending batch. The adapter does not change until the upload
        // succeeds in respUploadToken.
        albumBeans.clear();
        for (String path : pathList) {
            AlbumWithHashBean albumBean = new AlbumWithHashBean();
            albumBean.setImgPath(path);
            albumBeans.add(albumBean);
        }

        // 请求图片的token
        appointment.uploadImgToken();
    }

    private String getPictureNames() {
        List<AlbumWithHashBean> imgList = mBaseAdapterPhoto.getData();
        StringBuffer stringBuffer = new StringBuffer();
        // The loop stops before the last row, which is the add tile. Rows [a.jpg, b.jpg, add]
        // build "a.jpg,b.jpg,", and the trailing comma is then dropped, giving "a.jpg,b.jpg". With
        // only the add tile the result is empty.
        for (int i = 0; i < imgList.size() - 1; i++) {
            stringBuffer.append(new File(imgList.get(i).getImgPath()).getName());
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * 返回云token,上传到云空间
     */
    public void respUploadToken(UploadTokenBean uploadTokenBean) {
        // An empty token ends the flow silently, and the picked images are not added to the list.
        if (TextUtils.isEmpty(uploadTokenBean.getToken())) {
            return;
        }
        // Only the first pending image is uploaded and given a hash.
        String imagePath = albumBeans.get(0).getImgPath();
        QiNiuYunHelper.upLoadFile(imagePath, uploadTokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {

            }

            @Override
            public void success(String hash) {
                // The hash goes onto the first bean, then the whole pending list is inserted at
                // data.size() - 1, just before the add tile. With [add] the list is inserted at
                // index 0, giving [photo, add].
                albumBeans.get(0).setHash(hash);
                List<AlbumWithHashBean> data = mBaseAdapterPhoto.getData();
                mBaseAdapterPhoto.addData(data.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure only a toast is shown; the photo list is left unchanged.
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * 返回云token,上传到云空间
     */
    public void respUploadVideoToken(UploadTokenBean uploadTokenBean) {
        QiNiuYunHelper.upLoadFile(videoPath, uploadTokenBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                // Each progress callback shows the video area. The percent is a fraction from 0 to
                // 1 that is truncated to an int: 0.376 gives 37 and shows "37%".
                showVideoProgress();
                add_additions_progress_bar_video.setProgress((int) (percent * 100));
                add_additions_txt_progress.setText(((int) (percent * 100)) + "%");
            }

            @Override
            public void success(String hash) {
                // On success the progress overlay is hidden and a thumbnail built from the local
                // file is shown.
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // With the path cleared, a later submit sends no video name.
                videoPath = "";
                showToast("视频上传失败");
            }
        });
    }

    private void showVideoProgress() {
        add_additions_img_add.setVisibility(View.GONE);
        add_additions_layout_video.setVisibility(View.VISIBLE);
        add_additions_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    private void showVideoImage() {
        // MINI_KIND asks for a small frame. extractThumbnail then scales and center-crops it to
        // 1000x210 px, and OPTIONS_RECYCLE_INPUT recycles the source bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        //调整视频缩略图大小
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 1000, 210, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        add_additions_img_video.setImageBitmap(bitmap);
        add_additions_layout_progress_bar.setVisibility(View.GONE);
    }

    /**
     * 申请权限
     *
     * @param requesCode
     */
    private void initPermissionCamera(int requesCode) {
        // Below API 23 permissions are granted at install time, so the chosen intent opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {//如果 API level 是大于等于 23(Android 6.0) 时
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permission : perms) {
                // Stops at the first missing permission and requests both permissions together.
                // The request code is kept so the result can open the right intent.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), permission);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), perms, requesCode);
                    return;
                }
            }
            if (requesCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {
            if (requesCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    /**
     * Public and not an override, so it runs only when the permission result is forwarded to it. A
     * camera code opens the recorder and an album code opens the gallery picker.
     */
    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_OPEN_CAMERA:
                // An empty result means the request was cancelled; the action runs only when
                // each permission was granted.
                if (grantResults.length == 0 || !allGranted(grantResults)) {
                    return;
                }
                openCamera();
                break;
            case REQUEST_CODE_OPEN_ALBUM:
                if (grantResults.length == 0 || !allGranted(grantResults)) {
                    return;
                }
                selectFormLocal();
                break;
        }
    }

    /**
     * Returns true for an empty array, which is why callers check the length first.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick leaves videoPath as it was.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_VIDEO:
                // FileFilterUtil turns the returned content Uri into a file path, because the
                // upload and the thumbnail both take a path.
                Uri mUri = data.getData();
                videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), mUri);
                // respUploadVideoToken needs the token returned by this request before it can
                // upload videoPath.
                appointment.uploadVideoToken();
                break;
        }
    }

    /**
     * Adds a gap of view_margin_16dp to the right of every row except the last. With three rows,
     * positions 0 and 1 get the gap and position 2 (the add tile) gets 0. It is non-static because
     * it reads the fragment's resources.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int left = 0;
            int top = 0;
            int right = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ? 0 : space;
            int bottom = 0;
            outRect.set(left, top, right, bottom);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }
}

/*
 * Runs a form for creating or modifying a case with a title, text, photos and one video, choosing
 * which by the TYPE extra read in onCreate. Picked photos pass through takeSuccess, showImg and
 * addImage into albumBeans, then an upload token is requested and respUploadToken uploads the
 * first bean and inserts it into the photo list. A picked or recorded video goes through
 * initPermissionCamera, the camera or picker, and onActivityResult into videoPath, then
 * respUploadVideoToken uploads it with progress and a thumbnail. The photo adapter always ends
 * with an "add" placeholder item, and getPictureNames and the insert position both depend on that.
 * Publishing sends file names, not paths, to addCase or updateCase; respData then closes the
 * screen.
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
import com.telvivo.qunyanzhujia.appointer.CreateCaseAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.CaseInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateCaseFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    private EditText create_case_txt_title;
    private TextView create_case_txt_content;
    private Button create_case_btn_publish;
    private RecyclerView create_case_recyclerview_photo;
    private ImageView create_case_img_add;
    private FrameLayout create_case_layout_video;
    private LinearLayout create_case_layout_progress_bar;
    private ProgressBar create_case_progress_bar_video;
    private TextView create_case_txt_progress;
    private ImageView create_case_img_video;
    private TextView create_case_txt_delete;

    /**
     * REQUEST_CODE_VIDEO is the activity result code for both the camera and the picker. The
     * OPEN_CAMERA and OPEN_ALBUM codes are permission request codes that also choose which of the
     * two to open once access is granted.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;

    private CreateCaseAppointment appointment = new CreateCaseAppointment(this);
    private BaseAdapter mBaseAdapterPhoto;
    /**
     * With one photo per pick, each batch in albumBeans holds a single bean, which matches
     * respUploadToken uploading only albumBeans.get(0).
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Holds the batch waiting for upload. addImage clears it for each new pick, while respCaseInfo
     * appends the restored pictures to it.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Expected to be "create" or "modify"; any other value makes publish do nothing and skips the
     * case-info request in onResume.
     */
    private String type;
    private int caseId;
    /**
     * Stays null until respCaseInfo restores a case or a video is picked, and respCaseInfo uses
     * null as its "not yet applied" marker. The empty string means no video.
     */
    private String videoPath;

    public static CreateCaseFragment newInstance() {
        CreateCaseFragment fragment = new CreateCaseFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode and case id come from the host activity's intent, not from fragment arguments;
        // newInstance sets no arguments. A missing CASE_ID reads as 0.
        Intent intent = getActivity().getIntent();
        type = intent.getStringExtra("TYPE");
        caseId = intent.getIntExtra("CASE_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_case, container, false);
        // The inflated layout is handed to the base class as the container, and the view returned
        // is whatever the base class builds from it.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        create_case_txt_title = (EditText) view.findViewById(R.id.create_case_txt_title);
        create_case_txt_content = (TextView) view.findViewById(R.id.create_case_txt_content);
        create_case_btn_publish = (Button) view.findViewById(R.id.create_case_btn_publish);
        create_case_recyclerview_photo = (RecyclerView) view.findViewById(R.id.create_case_recyclerview_photo);
        create_case_img_add = (ImageView) view.findViewById(R.id.create_case_img_add);
        create_case_layout_video = (FrameLayout) view.findViewById(R.id.create_case_layout_video);
        create_case_layout_progress_bar = (LinearLayout) view.findViewById(R.id.create_case_layout_progress_bar);
        create_case_progress_bar_video = (ProgressBar) view.findViewById(R.id.create_case_progress_bar_video);
        create_case_txt_progress = (TextView) view.findViewById(R.id.create_case_txt_progress);
        create_case_img_video = (ImageView) view.findViewById(R.id.create_case_img_video);
        create_case_txt_delete = (TextView) view.findViewById(R.id.create_case_txt_delete);
        // Must run after the RecyclerView is found, since it sets the adapter and decoration on
        // it. QiNiuYunHelper is initialised here, before any upload can start.
        loadPhotoView();
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        create_case_img_add.setOnClickListener(this);
        create_case_txt_delete.setOnClickListener(this);
        create_case_btn_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_case_img_add:
                showTakeVideoMenu();
                break;
            case R.id.create_case_txt_delete:
                // Clearing to the empty string rather than null makes publish send no video name
                // and keeps respCaseInfo from restoring the old video on the next resume.
                videoPath = "";
                create_case_img_add.setVisibility(View.VISIBLE);
                create_case_layout_video.setVisibility(View.GONE);
                break;
            case R.id.create_case_btn_publish:
                String title = create_case_txt_title.getText().toString();
                String content = create_case_txt_content.getText().toString();
                String photoNames = getPictureNames();
                String videoNames = "";
                // Only the file name is sent. For example "/storage/DCIM/a.mp4" gives "a.mp4", and
                // a restored server URL gives its part after the last slash.
                if (!TextUtils.isEmpty(videoPath)) {
                    videoNames = new File(videoPath).getName();
                }
                if (type.equals("create")) {
                    appointment.addCase(title, content, photoNames, videoNames);
                } else if (type.equals("modify")) {
                    appointment.updateCase(caseId, title, content, photoNames, videoNames);
                }
                break;
        }
    }

    public void loadPhotoView() {
        // Items are AlbumWithHashBean objects. The delete button removes an item, and tapping the
        // image opens the photo menu only for the placeholder.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(CreateCaseFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) item;
                                ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                // The placeholder shows the add icon and hides its delete button;
                                // picked photos load from their local file path, restored ones from the server.
                                if (bean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getImgHttp())) {
                                        ImageDisplayUtil.displayImage(bean.getImgHttp(), imageView);
                                    } else
                                        Glide.with(CreateCaseFragment.this.getContext()).load(new File(bean.getImgPath())).into(imageView);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) getData(position);
                                if (view.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    // The placeholder's delete button is hidden in bind, so this
                                    // path only removes real photos and the trailing placeholder
                                    // survives.
                                    mBaseAdapterPhoto.removeData(position);
                                } else if (view.getId() == R.id.item_publish_dynamic_img) {
                                    if (bean.isAdd()) {
                                        showTakePhotoMenu();
                                    }
                                }
                            }
                        });
                // Registers the delete button and the image as clickable children so their taps
                // reach onItemClick with the view that was hit.
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };
        create_case_recyclerview_photo.setAdapter(baseAdapter);
        try {
            // getItemDecorationAt(0) throws when no decoration is present, so the catch block
            // handles the first call. On later calls the existing decoration is found and neither
            // the layout manager nor a second decoration is added, which keeps the margins from
            // doubling.
            PhotoItemDecoration decoration = (PhotoItemDecoration) create_case_recyclerview_photo.getItemDecorationAt(0);
            if (decoration == null) {
                create_case_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                create_case_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            create_case_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            create_case_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterPhoto = baseAdapter;
        // The list starts with only the placeholder, which stays last: photos are inserted before
        // it or at position 0.
        List<Object> imgData = new ArrayList<>();
        AlbumWithHashBean bean = new AlbumWithHashBean();
        bean.setAdd(true);
        imgData.add(bean);
        baseAdapter.setData(imgData);
    }


    private void showTakePhotoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.show(getChildFragmentManager(), null);
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int id) {
                switch (view.getId()) {
                    case R.id.tv_photo:
                        // tv_photo picks up to maxPhoto images from the gallery and tv_take uses
                        // the camera; both results arrive through takeSuccess.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }
            }
        });
    }

    private void showTakeVideoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        // The same dialog layout is reused for video, so the take option is relabelled on show.
        // The listener is set before show so the relabel runs on the first display.
        takePhotoDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView tv_take = (TextView) Views.find((Dialog) dialog, R.id.tv_take);
                tv_take.setText("拍摄");
            }
        });
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int id) {
                switch (view.getId()) {
                    case R.id.tv_photo:
                        // Both video choices go through the permission check first, and its
                        // request code later decides between picker and camera.
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                    case R.id.tv_take:
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                }
            }
        });
        takePhotoDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Each picked image is taken by its compressed path, so the uploaded and displayed file is
        // the compressed copy.
        showImg(images);
    }

    private void showImg(ArrayList<TImage> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        List<String> photoList = new ArrayList<>();
        for (TImage image : images) {
            photoList.add(image.getCompressPath());
        }
        addImage(photoList);
    }

    private void addImage(List<String> photoList) {
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        // Clearing first means only this batch is uploaded when the token arrives; beans already
        // in the adapter are not sent again.
        albumBeans.clear();
        for (String s : photoList) {
            AlbumWithHashBean bean = new AlbumWithHashBean();
            bean.setImgPath(s);
            albumBeans.add(bean);
        }
        appointment.uploadImgToken();
    }

    /**
     * Called after a successful save: it shows a success toast and finishes the host activity,
     * which also removes this fragment.
     */
    public void respData() {
        showToast("发布成功！");
        getActivity().finish();
    }

    public void respCaseInfo(CaseInfoBean bean) {
        if (bean != null) {
            // The text and media are restored once (this runs on every resume): the save sends what the fields hold.
            if (videoPath == null) {
                create_case_txt_title.setText(bean.getTitle());
                create_case_txt_content.setText(bean.getContext());
                // A null video URL becomes "", so videoPath is no longer null and later resumes
                // skip this block.
                videoPath = bean.getVideo_url() == null ? "" : bean.getVideo_url();
                // The picture field is a comma-separated list: "a.jpg,b.jpg" gives two beans,
                // while an empty or null field gives none. Each string is stored as both path and
                // URL, so bind loads it remotely and getPictureNames can take its file name.
                for (String pic : TextUtils.isEmpty(bean.getPic()) ? new String[0] : bean.getPic().split(",")) {
                    AlbumWithHashBean picture = new AlbumWithHashBean();
                    picture.setImgPath(pic);
                    picture.setImgHttp(pic);
                    albumBeans.add(picture);
                }
                // Restored pictures go in at position 0, ahead of the placeholder.
                mBaseAdapterPhoto.addData(0, albumBeans);
            }
        }
    }

    @Override
    public void loadData() {

    }


    public void respUploadToken(final UploadTokenBean bean) {
        // With an empty token nothing is uploaded and the picked photo is never shown in the list.
        if (TextUtils.isEmpty(bean.getToken())) {
            return;
        }
        // Only the first bean is uploaded, which covers a whole batch while maxPhoto is 1.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String str) {
                // The returned hash is stored on the bean before it joins the list.
                albumBeans.get(0).setHash(str);
                List data = mBaseAdapterPhoto.getData();
                // 插在末尾的“添加”项之前
                mBaseAdapterPhoto.addData(data.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure the bean is never added to the adapter, so the photo is silently
                // dropped apart from this toast.
                showToast("图片上传失败！");
            }

            @Override
            public void progress(double precent) {

            }
        });
    }

    public void respUploadVideoToken(final UploadTokenBean bean) {
        // No empty-token check is made here, unlike the photo upload; the helper receives whatever
        // token came back.
        QiNiuYunHelper.upLoadFile(videoPath, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double precent) {
                // The progress layout is made visible on every callback, so no separate start step
                // is needed. A fraction of 0.456 becomes 45 on the bar and "45%" in the text.
                showVideoProgress();
                create_case_progress_bar_video.setProgress((int) (precent * 100));
                create_case_txt_progress.setText((int) (precent * 100) + "%");
            }

            @Override
            public void success(String str) {
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // A failed upload resets the screen exactly as the delete button does, so publish
                // sends no video name.
                videoPath = "";
                create_case_img_add.setVisibility(View.VISIBLE);
                create_case_layout_video.setVisibility(View.GONE);
                showToast("视频上传失败");
            }
        });
    }

    private String getPictureNames() {
        List<AlbumWithHashBean> data = mBaseAdapterPhoto.getData();
        StringBuffer buffer = new StringBuffer();
        // The loop stops before the last item, which is the placeholder. Paths "/x/a.jpg" and
        // "/y/b.jpg" give "a.jpg,b.jpg".
        for (int i = 0; i < data.size() - 1; i++) {
            buffer.append(new File(data.get(i).getImgPath()).getName());
            buffer.append(",");
        }
        // Removes the trailing comma; when only the placeholder exists the buffer is empty and ""
        // is returned.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    private void showVideoProgress() {
        // Hides the add icon and shows the video frame with its progress bar while the upload
        // runs.
        create_case_img_add.setVisibility(View.GONE);
        create_case_layout_video.setVisibility(View.VISIBLE);
        create_case_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    private void showVideoImage() {
        //调整显示视频缩略图的宽高
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        // Crops the thumbnail to 1000 by 210 pixels around its centre. OPTIONS_RECYCLE_INPUT
        // recycles the first bitmap, so only the cropped one may be used after this.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 1000, 210, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        create_case_img_video.setImageBitmap(bitmap);
        // Hiding the progress bar leaves only the thumbnail visible in the video frame.
        create_case_layout_progress_bar.setVisibility(View.GONE);
    }

    /**
     * Inner, not static, so it can call the fragment's getResources for the margin size.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            int leftRight = margin;
            // Every item gets a 16dp right margin except the last, which is the placeholder. With
            // three items, positions 0 and 1 get the margin and position 2 gets none.
            if (position == itemCount - 1) {
                leftRight = 0;
            }
            outRect.set(0, 0, leftRight, 0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    private void initPermissionCamera(int requestCode) {
        // Runtime permissions exist from API 23. If either permission is missing, both are
        // requested and the method returns; the camera or picker opens later in
        // myOnRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] strings = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String string : strings) {
                int permissionState = ContextCompat.checkSelfPermission(getActivity(), string);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), strings, requestCode);
                    return;
                }
            }
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {
            // Below API 23 permissions are granted at install, so the chosen action opens
            // directly.
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality of 1 asks for high quality, and the duration limit is in seconds, so recording
        // stops after 10 minutes.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    private void selectFormLocal() {
        // The picker lists videos from external media and returns a content Uri, which
        // onActivityResult resolves to a file path.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_VIDEO);
    }

    /**
     * Goes on to the camera or picker only when every permission was granted; an empty array comes
     * from an interrupted request and is ignored.
     */
    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The permission request code chooses the action, mirroring the branch in
        // initPermissionCamera.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            openCamera();
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            selectFormLocal();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves videoPath and the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                Uri videoUri = data.getData();
                // The content Uri is turned into a file path because the upload, the thumbnail and
                // the published file name all work on a path.
                videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), videoUri);
                // Only a token is requested here; the upload itself starts in
                // respUploadVideoToken.
                appointment.uploadVideoToken();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the camera or picker requests the case info again
        // in modify mode; respCaseInfo applies it only once.
        if (type.equals("modify")) {
            appointment.caseInfo(caseId);
        }
    }
}

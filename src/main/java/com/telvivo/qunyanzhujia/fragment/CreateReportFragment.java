/*
 * Builds a report from a title, a description, an optional photo and an optional video, then
 * submits it through the appointment object. Picked photos are staged in albumBeans and an upload
 * token is requested. respUploadToken uploads the first staged photo and, once that succeeds,
 * inserts it into the photo list just ahead of the trailing add tile. A picked or recorded video
 * gets its path from onActivityResult, then a token request, and respUploadVideoToken uploads it
 * while the progress bar and thumbnail views are updated. On commit, the file names of the listed
 * photos and of the video are sent with the text, and respData closes the screen with RESULT_OK.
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
import com.telvivo.qunyanzhujia.appointer.CreateReportAppointment;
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
import java.util.List;

/**
 * 创建报告
 */
public class CreateReportFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    private TextView create_report_txt_title;//标题
    private TextView create_report_txt_content;//内容
    private Button create_report_btn_commit;//提交按钮
    private RecyclerView create_report_recyclerview_photo;//图片列表
    private ImageView create_report_img_add;//视频添加按钮
    private FrameLayout create_report_layout_video;//视频添加之后的布局
    private LinearLayout create_report_layout_progress_bar;//进度条布局
    private ProgressBar create_report_progress_bar_video;//视频添加进度条
    private TextView create_report_txt_progress;//视频添加进度
    private ImageView create_report_img_video;//视频缩略图
    private TextView create_report_txt_delete;//视频删除按钮

    //请求本地视频
    private static final int REQUEST_CODE_VIDEO = 100;

    /**
     * Request code for recording a new video; initPermissionCamera also passes it as the
     * permission request code so the permission result can resume the same action.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;

    /**
     * Request code for choosing a stored video, reused as a permission request code in the same
     * way as the camera code.
     */
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;


    /**
     * Issues the broadcast and token requests; the public resp methods below take the replies to
     * these requests.
     */
    private CreateReportAppointment appointment = new CreateReportAppointment(this);
    /**
     * Upper bound handed to the multi-select picker; it limits one pick, not the total number of
     * photos in the list.
     */
    private int maxPhoto = 1;
    private BaseAdapter mBaseAdapterPhoto;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Staging list for the images from the latest pick; it is cleared on every pick, and only
     * element 0 is uploaded and inserted into the adapter.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Absolute path of the chosen video; null or empty means no video, so commit sends an empty
     * video name.
     */
    private String videoPath;//本地视频的path

    /**
     * Target record id, read from the "key_id" extra with 0 when absent.
     */
    private int id;
    /**
     * Name of the screen that opened this one, which decides which broadcast request commit sends.
     */
    private String fragmentType;

    public static CreateReportFragment newInstance() {
        return new CreateReportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the hosting activity's intent, so they are fixed for the
        // fragment's lifetime.
        id = getActivity().getIntent().getIntExtra("key_id",0);
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_report, container, false);
        // Only the inflated layout is built here; it is handed to the base class, which returns
        // the view to use.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        create_report_txt_title = (TextView) view.findViewById(R.id.create_report_txt_title);
        create_report_txt_content = (TextView) view.findViewById(R.id.create_report_txt_description);
        create_report_btn_commit = (Button) view.findViewById(R.id.create_report_btn_commit);
        create_report_recyclerview_photo = (RecyclerView) view.findViewById(R.id.create_report_recyclerview_photo);
        create_report_img_add = (ImageView) view.findViewById(R.id.create_report_img_add);
        create_report_layout_video = (FrameLayout) view.findViewById(R.id.create_report_layout_video);
        create_report_layout_progress_bar = (LinearLayout) view.findViewById(R.id.create_report_layout_progress_bar);
        create_report_progress_bar_video = (ProgressBar) view.findViewById(R.id.create_report_progress_bar_video);
        create_report_txt_progress = (TextView) view.findViewById(R.id.create_report_txt_progress);
        create_report_img_video = (ImageView) view.findViewById(R.id.create_report_img_video);
        create_report_txt_delete = (TextView) view.findViewById(R.id.create_report_txt_delete);
        // Must run after the RecyclerView lookup above, since it sets the adapter on that view.
        loadPhotoView();
        //初始化七牛云
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        create_report_img_add.setOnClickListener(this);
        create_report_txt_delete.setOnClickListener(this);
        create_report_btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_report_img_add://视频的添加
                showTakeVideoMenu();
                break;
            case R.id.create_report_btn_commit://提交按钮
                // Title and description are required, but photos and video are optional and fall
                // back to empty strings.
                String createTitle = create_report_txt_title.getText().toString();
                String createContent = create_report_txt_content.getText().toString();
                String createPictureNames = getPictureNames();
                // Only the local file name is sent, not the key returned by the upload, so the
                // uploaded and local names are assumed to match.
                String createVideoName = TextUtils.isEmpty(videoPath)?"":new File(videoPath).getName();
                if (TextUtils.isEmpty(createTitle)||TextUtils.isEmpty(createContent)) {
                    showToast("播报内容不完整");
                    return;
                }
                // Dispatch on the caller: "MyRepairsDetailFragment" sends a repair broadcast, the
                // two stage and list callers send a plain broadcast, and any other value sends
                // nothing.
                if (fragmentType.equals("MyRepairsDetailFragment")){
                    appointment.createRepairBroadcast(id,createTitle,createContent,createPictureNames,createVideoName);
                }else if (fragmentType.equals("ConstructionStageDetailFragment")){
                    appointment.createBroadcast(id,createTitle,createContent,createPictureNames,createVideoName);
                }else if (fragmentType.equals("BroadCastListFragment")){
                    appointment.createBroadcast(id,createTitle,createContent,createPictureNames,createVideoName);
                }
                break;
            case R.id.create_report_txt_delete://视频的删除按钮点击
                // Clearing the path makes the next commit send an empty video name; the view goes
                // back to showing the add button.
                videoPath = "";
                create_report_img_add.setVisibility(View.VISIBLE);
                create_report_layout_video.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 图片
     */
    public void loadPhotoView() {
        // Each list item is an AlbumWithHashBean; an item flagged as add is the placeholder tile
        // that opens the photo menu, and every other item shows a local image with a delete
        // button.
        BaseAdapter baseAdapter = new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(
                        LayoutInflater.from(CreateReportFragment.this.getContext()).inflate(
                                R.layout.item_publish_dynamin_photos,
                                parent,
                                false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object item) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) item;
                                ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                // The add tile never shows a delete button, so it cannot be
                                // removed from the list.
                                if (bean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                    // Non-add items are loaded from their local file path, not
                                    // from the uploaded key.
                                    Glide.with(CreateReportFragment.this.getContext())
                                            .load(new File(bean.getImgPath()))
                                            .into(imageView);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    // Removes the tapped photo; the add tile keeps its place as
                                    // the last item.
                                    mBaseAdapterPhoto.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (bean.isAdd()) {
                                        showTakePhotoMenu();
                                    }
                                }
                            }

                        });
                // Only these two child views forward clicks to onItemClick above.
                viewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return viewHolder;
            }
        };
        create_report_recyclerview_photo.setAdapter(baseAdapter);
        // The layout manager and spacing are added only when the decoration at index 0 cannot be
        // read as CreateCaseFragment.PhotoItemDecoration. Any exception, such as having no
        // decoration at all or a failed cast, also counts as needing them.
        boolean isAdd = false;
        try {
            RecyclerView.ItemDecoration itemAt = create_report_recyclerview_photo.getItemDecorationAt(0);
            CreateCaseFragment.PhotoItemDecoration photoItemDecoration = (CreateCaseFragment.PhotoItemDecoration) itemAt;
            if (photoItemDecoration == null) {
                isAdd = true;
            }
        } catch (Exception e) {
            isAdd = true;
        }
        if (isAdd) {
            create_report_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            create_report_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        // The adapter is kept in a field because the upload callback and getPictureNames read it
        // after this method returns.
        mBaseAdapterPhoto = baseAdapter;
        // The list starts holding just the add tile; photos are later inserted before it, so it
        // stays the last element.
        List<Object> dataList = new ArrayList<>();
        AlbumWithHashBean albumBean = new AlbumWithHashBean();
        albumBean.setAdd(true);
        dataList.add(albumBean);
        baseAdapter.setData(dataList);
    }

    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int positon) {
                switch (v.getId()) {
                    case R.id.tv_photo://多选
                        // Multi-select from the gallery, capped at maxPhoto images per pick.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    case R.id.tv_take://拍照
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }
            }
        });
    }

    //开始添加视频，复用拍照对话框来选择视频
    private void showTakeVideoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        // The dialog is reused from photo taking, so its camera entry is relabelled for video once
        // it has been shown; the listener is set before show so it is in place when the dialog
        // appears.
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = Views.find((Dialog) dialog, R.id.tv_take);
                textView.setText("拍摄");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int positon) {
                switch (v.getId()) {
                    // Both choices go through the permission check first, and the request code
                    // says which action to run once it is granted.
                    case R.id.tv_photo://本地选择
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                    case R.id.tv_take://拍摄
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The base class result is handled first, then the picked images go into the staging and
        // upload path.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        List<String> photos = new ArrayList<>();
        for (TImage image : images) {
            // The compressed copy's path is used, so the uploaded and listed file is the
            // compressed one.
            photos.add(image.getCompressPath());
        }
        addImage(photos);
    }

    private void addImage(List<String> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }
        // The staging list holds only the current pick; earlier photos are already in the adapter
        // and are not touched here.
        albumBeans.clear();
        for (String photo : photos) {
            AlbumWithHashBean bean = new AlbumWithHashBean();
            bean.setImgPath(photo);
            albumBeans.add(bean);
        }
        // Only a token is requested here; the actual upload starts in respUploadToken when the
        // token arrives.
        appointment.uploadImgToken();
    }

    @Override
    public void loadData() {

    }

    /**
     * Called after a report is created; it returns RESULT_OK with an empty intent to the caller
     * and closes the activity.
     */
    public void respData(){
        showToast("创建成功！");
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    /**
     * An empty token stops here silently, so the staged photo is neither uploaded nor listed.
     */
    public void respUploadToken(UploadTokenBean bean) {
        if (TextUtils.isEmpty(bean.getToken())) {
            return;
        }
        // Only the first staged photo is uploaded; with maxPhoto at 1, one pick yields one photo.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void success(String key) {
                albumBeans.get(0).setHash(key);
                List data = mBaseAdapterPhoto.getData();
                // Inserting at size-1 keeps the add tile last. With [photoA, add], the new photo
                // lands at index 1, giving [photoA, photoB, add].
                mBaseAdapterPhoto.addData(data.size()-1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * 返回视频token的时候，做的相关处理
     */
    public void respUploadVideoToken(UploadTokenBean bean) {
        // The upload goes straight from videoPath, which onActivityResult set just before
        // requesting this token.
        QiNiuYunHelper.upLoadFile(videoPath, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                //显示布局及设置进度
                showVideoProgress();
                // percent runs from 0 to 1 and is truncated to a whole percentage, so 0.456 shows
                // as 45 and "45%".
                create_report_progress_bar_video.setProgress((int) (percent * 100));
                create_report_txt_progress.setText((int) (percent * 100) + "%");
            }

            @Override
            public void success(String key) {
                // Success only swaps the progress bar for a thumbnail; the returned key is not
                // stored.
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure the video is dropped, as if the user had deleted it, so commit will
                // not send its name.
                videoPath = "";
                create_report_img_add.setVisibility(View.VISIBLE);
                create_report_layout_video.setVisibility(View.GONE);
                showToast("视频上传失败");
            }
        });
    }

    /**
     * 获取图片name
     */
    private String getPictureNames() {
        // The adapter's last element is always the add tile, so the loop stops one short of it.
        // [a.jpg, b.jpg, add] gives "a.jpg,b.jpg", and a list with only the add tile gives "".
        List data = mBaseAdapterPhoto.getData();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i=0;i<data.size()-1;i++) {
            AlbumWithHashBean bean = (AlbumWithHashBean) data.get(i);
            File file = new File(bean.getImgPath());
            stringBuffer.append(file.getName());
            stringBuffer.append(",");
        }
        // Drops the trailing comma left by the loop; the length check skips this when no photo was
        // listed.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }

    //视频添加展示进度条
    private void showVideoProgress() {
        // Shown on every progress callback, so the video layout is visible from the first progress
        // report onward.
        create_report_img_add.setVisibility(View.GONE);
        create_report_layout_video.setVisibility(View.VISIBLE);
        create_report_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    //视屏添加完成，展示缩率图
    private void showVideoImage() {
        int height = 210;
        int width = 1000;
        // A MINI_KIND frame is taken from the local file, then centre-cropped and scaled to
        // 1000x210; OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(videoPath,
                MediaStore.Video.Thumbnails.MINI_KIND), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        create_report_img_video.setImageBitmap(bitmap);
        // Hiding the progress overlay leaves only the thumbnail inside the video layout.
        create_report_layout_progress_bar.setVisibility(View.GONE);
    }

    /**
     * 检查权限
     *
     * @param type 200：拍摄 ；300：本地选择
     */
    private void initPermissionCamera(int type) {
        // From Android 6.0, runtime permissions apply. Both camera and storage permissions are
        // needed even for picking a stored video, and the first one missing triggers a request for
        // both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(getActivity(), permissions, type);
                    return;
                }
            }
            if (type == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {
            if (type == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    /**
     * 直接调用系统
     */
    private void openCamera() {
        // Quality 1 asks for high quality and the duration limit is in seconds, so 10 * 60 caps a
        // recording at 600 seconds, ten minutes.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10 * 60);
        // Recording and picking share REQUEST_CODE_VIDEO, so onActivityResult treats both results
        // the same way.
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }


    /**
     * 本地选择
     */
    private void selectFormLocal() {
        // Opens the system picker over the external video collection; the result carries a content
        // Uri, not a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 权限申请结果回调
     */
    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result array means the request was interrupted, so nothing is launched.
        if (grantResults.length == 0) {
            return;
        }
        // All requested permissions must be granted; a single denial ends the flow with no
        // message.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            openCamera();
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            selectFormLocal();
        }
    }

    /**
     * 调用系统响应
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns another result code and is ignored, leaving any
        // earlier video untouched.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_VIDEO) {
            Uri videoUri = data.getData();
            // The content Uri is turned into a file path, because both the upload and the
            // thumbnail need a path.
            videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), videoUri);
            //这个地方获取视频的token
            appointment.uploadVideoToken();
        }
    }

    /**
     * Spacing for the horizontal photo list: each item gets a right gap of view_margin_16dp except
     * the last one, the add tile, which gets none.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int inset = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            outRect.set(
                    0,
                    0,
                    parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : inset,
                    0);
        }

        /**
         * No drawing is done; this decoration only adds space.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}

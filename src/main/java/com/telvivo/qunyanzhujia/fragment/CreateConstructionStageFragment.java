/*
 * Builds a screen for creating a construction stage from a title, a description, photos and an
 * optional video, then submits it through the appointment helper. Photos come from the take-photo
 * dialog into takeSuccess, showImg and addImage, which store the picked paths and ask for an
 * upload token; respUploadToken then uploads to Qiniu and, on success, inserts the photos before
 * the trailing add tile. A video goes from showTakeVideoMenu through the permission check to the
 * camera or the picker, then onActivityResult stores videoPath and asks for a video token, and
 * respUploadVideoToken uploads it while showing progress and a thumbnail. Publishing reads the
 * adapter's photo names, videoPath and the mapped type, and respCreate closes the host activity.
 * The adapter keeps the add tile as its last item, and both getPictureNames and the photo insert
 * depend on that.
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
import com.telvivo.qunyanzhujia.appointer.CreateConstructionStageAppointment;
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
 * @describe：创建施工阶段
 */
public class CreateConstructionStageFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    /**
     * Built with this fragment; the fragment calls createConstruction, uploadImgToken and
     * uploadVideoToken on it.
     */
    private CreateConstructionStageAppointment appointment = new CreateConstructionStageAppointment(this);
    private EditText create_construction_stage_txt_title;
    private TextView create_construction_stage_txt_content;
    private Button create_construction_stage_btn_publish;
    private ImageView create_construction_stage_img_add;
    private RecyclerView create_construction_stage_recyclerview_photo;
    private ImageView create_construction_stage_img_video;
    private FrameLayout create_construction_stage_layout_video;
    private LinearLayout create_construction_stage_layout_progress_bar;
    private ProgressBar create_construction_stage_progress_bar_video;
    private TextView create_construction_stage_txt_progress;
    private TextView create_construction_stage_txt_delete;
    private BaseAdapter mBaseAdapterPhoto;
    /**
     * Absolute path of the chosen video: null until one is picked, and reset to an empty string by
     * delete or a failed upload; publish sends only its file name.
     */
    private String videoPath;

    /**
     * Both the camera and the picker return under this code, so onActivityResult handles them the
     * same way.
     */
    private static final int REQUEST_CODE_VIDEO = 100; //启动视频
    /**
     * Codes 200 and 300 also serve as permission request codes, so myOnRequestPermissionsResult
     * can tell which action to resume.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;

    /**
     * Upper limit handed to the multi-photo picker.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Beans from the most recent pick only; addImage clears it on each pick, and respUploadToken
     * reads it after the token arrives.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Read from the host activity's intent in onCreate; falls back to 0 when the ID extra is
     * absent.
     */
    private int turnoverListId;
    private String selfId;
    private String stageName;
    /**
     * Launch TYPE extra, mapped to a numeric string when publishing.
     */
    private String type;

    public CreateConstructionStageFragment() {

    }

    public static CreateConstructionStageFragment newInstance() {
        CreateConstructionStageFragment fragment = new CreateConstructionStageFragment();
        return fragment;
    }


    /**
     * Reads the host activity's launch intent rather than fragment arguments, so the activity must
     * be started with these extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
        //接收传参
        turnoverListId = getActivity().getIntent().getIntExtra("ID", 0);
        stageName = getActivity().getIntent().getStringExtra("STAGE_NAME");
        selfId = getActivity().getIntent().getStringExtra("SELF_ID");
        type = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.frag_create_construction_stage,container,false);
       // Hands the inflated layout to the base class as the container argument; the view shown is
       // the one the base class returns.
       return super.onCreateView(inflater,(ViewGroup) view,savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        //初始化view
        create_construction_stage_txt_title = (EditText) view.findViewById(R.id.create_construction_stage_txt_title);
        create_construction_stage_txt_content = (TextView) view.findViewById(R.id.create_construction_stage_txt_content);
        create_construction_stage_btn_publish = (Button) view.findViewById(R.id.create_construction_stage_btn_publish);
        create_construction_stage_recyclerview_photo = (RecyclerView) view.findViewById(R.id.create_construction_stage_recyclerview_photo);
        create_construction_stage_img_add = (ImageView) view.findViewById(R.id.create_construction_stage_img_add);
        create_construction_stage_layout_video = (FrameLayout) view.findViewById(R.id.create_construction_stage_layout_video);
        create_construction_stage_layout_progress_bar = (LinearLayout) view.findViewById(R.id.create_construction_stage_layout_progress_bar);
        create_construction_stage_progress_bar_video = (ProgressBar) view.findViewById(R.id.create_construction_stage_progress_bar_video);
        create_construction_stage_txt_progress = (TextView) view.findViewById(R.id.create_construction_stage_txt_progress);
        create_construction_stage_img_video = (ImageView) view.findViewById(R.id.create_construction_stage_img_video);
        create_construction_stage_txt_delete = (TextView) view.findViewById(R.id.create_construction_stage_txt_delete);
        // The adapter is created here, before any photo result or publish click can read
        // mBaseAdapterPhoto.
        loadPhotoView();
        // Sets up the upload helper before the user can start either kind of upload.
        QiNiuYunHelper.initData();
    }
    @Override
    public void loadData() {
        // A passed-in stage name fixes the title and disables editing, so the published name
        // equals that stage name.
        if (!TextUtils.isEmpty(stageName)){
            create_construction_stage_txt_title.setText(stageName);
            create_construction_stage_txt_title.setEnabled(false);
        }
    }

    @Override
    protected void setListener() {
        create_construction_stage_img_add.setOnClickListener(this);
        create_construction_stage_txt_delete.setOnClickListener(this);
        create_construction_stage_btn_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_construction_stage_img_add:
                //添加视频
                showTakeVideoMenu();
                break;
            case R.id.create_construction_stage_txt_delete:
                //删除视频
                videoPath = "";
                create_construction_stage_img_add.setVisibility(View.VISIBLE);
                create_construction_stage_layout_video.setVisibility(View.GONE);
                break;
            case R.id.create_construction_stage_btn_publish:
                //创建施工阶段
                String turnoverConstructionName = create_construction_stage_txt_title.getText().toString();
                String turnoverConstructionDescription = create_construction_stage_txt_content.getText().toString();
                String turnoverConstructionPhoto = getPictureNames();
                String turnoverConstructionVideo = "";
                // Only the file name is sent, not the path; with no video the field stays empty.
                if (!TextUtils.isEmpty(videoPath)){
                    File file = new File(videoPath);
                    turnoverConstructionVideo = file.getName();
                }
                // PRACTICAL and PRACTICAL_REFORM both map to "1", CHANGE and CHANGE_REFORM both
                // map to "2", and any other value leaves "". For example, TYPE "CHANGE_REFORM"
                // sends "2". type must have been supplied in the intent.
                String turnoverConstructionType = "";
                if (type.equals("PRACTICAL")) {
                    turnoverConstructionType = "1";
                } else if (type.equals("CHANGE")) {
                    turnoverConstructionType = "2";
                } else if (type.equals("PRACTICAL_REFORM")) {
                    turnoverConstructionType = "1";
                } else if (type.equals("CHANGE_REFORM")) {
                    turnoverConstructionType = "2";
                }

                // Validation runs after all values are gathered, and an empty description is the
                // only thing that blocks the request.
                if (TextUtils.isEmpty(turnoverConstructionDescription)){
                    showToast("请输入完整信息");
                    return;
                }
                appointment.createConstruction(turnoverListId,turnoverConstructionName,turnoverConstructionDescription,
                    turnoverConstructionPhoto,turnoverConstructionVideo,turnoverConstructionType,selfId);
                break;
        }
    }

    /**
     * 加载照片
     */
    public void loadPhotoView(){
        // Items are AlbumWithHashBean objects: the add tile shows a placeholder with no delete
        // button, and photos load from their local file.
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()){
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(CreateConstructionStageFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos,parent,false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        AlbumWithHashBean bean = (AlbumWithHashBean) item;
                        ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                        if (bean.isAdd()){
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img,R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        }else{
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(CreateConstructionStageFragment.this.getContext()).load(new File(bean.getImgPath())).into(imageView);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, int position) {
                        // A delete click removes that item. An image click acts only on the add
                        // tile and opens the photo menu, so clicking an existing photo does
                        // nothing.
                        AlbumWithHashBean bean = (AlbumWithHashBean) getData(position);
                        if (view.getId() == R.id.item_publish_dynamic_txt_delete){
                            mBaseAdapterPhoto.removeData(position);
                        }else if (view.getId() == R.id.item_publish_dynamic_img){
                            if (bean.isAdd()){
                                showTakePhotoMenu();
                            }
                        }
                    }
                });
                // Registers both child views so that their clicks reach onItemClick with the view
                // and position.
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        create_construction_stage_recyclerview_photo.setAdapter(adapter);
        // On a RecyclerView with no decoration, index 0 either yields null or throws, and both
        // paths install the layout manager and spacing once. If a PhotoItemDecoration is already
        // there, neither is added again, which avoids doubled gaps when this method runs more than
        // once.
        try {
            PhotoItemDecoration decoration = (PhotoItemDecoration) create_construction_stage_recyclerview_photo.getItemDecorationAt(0);
            if(decoration == null) {
                create_construction_stage_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                create_construction_stage_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        }catch (Exception e){
            create_construction_stage_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            create_construction_stage_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }

        //保存adapter
        mBaseAdapterPhoto = adapter;
        //给adapter添加数据
        List<Object> list = new ArrayList<>();
        // Seeds the list with the single add tile, which stays last while photos are inserted in
        // front of it.
        AlbumWithHashBean bean = new AlbumWithHashBean();
        bean.setAdd(true);
        list.add(bean);
        adapter.setData(list);
    }


    /**
     * Camera capture or multi-pick limited to maxPhoto; the take-photo base class returns the
     * picked images to takeSuccess.
     */
    private void showTakePhotoMenu() {
            TakePhotoDialog dialog = new TakePhotoDialog();
            dialog.show(getChildFragmentManager(),null);
            dialog.setOnClickListener(new BaseDialog.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, View view, int which) {
                    switch (view.getId()){
                        case R.id.tv_take:
                            // 拍照功能
                            helper.takePhotoClick_common(getTakePhoto(), true);
                            break;
                        case R.id.tv_photo:
                            // 多张图片选择
                            helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                            break;
                    }

                }
            });

    }

    /**
     * Reuses the photo dialog for video, relabelling the take button once it is shown. Both
     * choices pass through the permission check, with the matching request code as the action.
     */
    private void showTakeVideoMenu(){
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = (TextView) Views.find((Dialog) dialog, R.id.tv_take);
                textView.setText("拍摄");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()){
                    case R.id.tv_take:
                        // 拍摄视频
                        initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
                        break;
                    case R.id.tv_photo:
                        // 从相册选择视频
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                }
            }
        });
        dialog.show(getChildFragmentManager(),null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());

    }

    /**
     * 显示图片
     */
    private void showImg(ArrayList<TImage> images) {
        // A cancelled or empty pick returns without requesting a token.
        if (images == null || images.size() == 0){
            return;
        }

        List<String> list = new ArrayList<>();
        for (TImage image : images) {
            // The compressed copy's path is what gets uploaded, displayed and named at publish.
            String compressPath = image.getCompressPath();
            list.add(compressPath);
        }
        addImage(list);

    }

    /**
     * 添加到RecyclerView里
     * @param files
     */
    private void addImage(List<String> files){
        if (files == null || files.size() == 0){
            return;
        }
        // Replaces the previous pick instead of adding to it. The upload waits until the token
        // response reaches respUploadToken.
        albumBeans.clear();
        for (String f : files) {
            AlbumWithHashBean bean = new AlbumWithHashBean();
            bean.setImgPath(f);
            albumBeans.add(bean);
        }
        //获取凭证，上传照片
        appointment.uploadImgToken();
    }

    /**
     * Closes the host activity after a successful create.
     */
    public void respCreate() {
        showToast("创建成功");
        getActivity().finish();
    }

    /**
     * 获取到照片凭证
     * @param baseBean
     */
    public void respUploadToken(UploadTokenBean baseBean) {
        // An empty token ends the flow silently, and the picked photos are not added to the list.
        if(TextUtils.isEmpty(baseBean.getToken()))
            return;
        // Uploads the file at albumBeans index 0 with the received token.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), baseBean.getToken(), new QiNiuYunHelper.UploadCallBack() {

            //上传七牛云成功回调
            @Override
            public void success(String hash) {
                albumBeans.get(0).setHash(hash);
                List list = mBaseAdapterPhoto.getData();
                // Inserts at size minus 1, which is just before the add tile. For example, [add]
                // of size 1 inserts at 0 to give [p1, add], and then [p1, add] of size 2 inserts
                // at 1 to give [p1, p2, add].
                mBaseAdapterPhoto.addData(list.size() - 1, albumBeans);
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

    //获取到视频凭证，上传视频
    public void respUploadVideoToken(UploadTokenBean baseBean) {
        // Only runs after onActivityResult has set videoPath and requested this token.
        QiNiuYunHelper.upLoadFile(videoPath, baseBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            //上传七牛云成功回调
            @Override
            public void success(String hash) {
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // Clearing the path keeps publish from sending the name of a video that failed to
                // upload.
                videoPath = "";
                showToast("视频上传失败");
            }
            @Override
            public void progress(double percent) {
                // Every progress tick re-shows the video frame and progress row. The percent is
                // treated as a fraction, so 0.375 becomes 37 after the int cast truncates it.
                showVideoProgress();
                create_construction_stage_progress_bar_video.setProgress((int) (percent * 100));
                create_construction_stage_txt_progress.setText((int) (percent * 100) + "%");
            }


        });
    }

    /**
     * 获取所有的图片名称
     * @return
     */
    private String getPictureNames(){
        List list = mBaseAdapterPhoto.getData();
        StringBuffer buffer = new StringBuffer();
        // Stops one short of the end to skip the add tile. For example, photos /a/x.jpg and
        // /b/y.jpg plus the tile give "x.jpg,y.jpg,", and with only the tile the loop never runs.
        for (int i = 0; i < list.size() - 1; i++) {
            AlbumWithHashBean bean = (AlbumWithHashBean) list.get(i);
            String name = new File(bean.getImgPath()).getName();
            buffer.append(name);
            buffer.append(",");
        }
        // Drops the trailing comma; an empty buffer is returned as "".
        if (buffer.length() > 0){
            buffer.deleteCharAt(buffer.length()-1);
        }
        return buffer.toString();
    }

    /**
     * 分割线
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int m = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            // Adds a right gap of the 16dp dimension after every item except the last. With three
            // items, positions 0 and 1 get the gap and position 2, the add tile, gets 0.
            outRect.set(0,0,(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0: m),0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }
    }

    /**
     * 显示上传进度
     */
    private void showVideoProgress(){
        // Swaps the add button for the video frame with its progress row; called on every upload
        // progress tick.
        create_construction_stage_img_add.setVisibility(View.GONE);
        create_construction_stage_layout_video.setVisibility(View.VISIBLE);
        create_construction_stage_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * 获取视频第一帧
     */
    private void showVideoImage(){
        // Kind 1 is the mini thumbnail kind. extractThumbnail then center-crops it to 1000 by 210
        // and recycles the source bitmap.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap,1000,210,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        create_construction_stage_img_video.setImageBitmap(bitmap1);
        // Hides only the progress row and leaves the video frame showing the thumbnail.
        create_construction_stage_layout_progress_bar.setVisibility(View.GONE);
    }

    /**
     * 动态权限申请
     */
    private void initPermissionCamera(int action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    //相机权限
                    Manifest.permission.CAMERA,
                    //存储权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            //遍历
            boolean flag = true;
            for (String permission : permissions) {
                //检查权限
                int check = ContextCompat.checkSelfPermission(getActivity(), permission);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                //有权限
                if (action == REQUEST_CODE_OPEN_CAMERA) {
                    openCamera();
                } else {
                    selectFormLocal();
                }
            } else {
                //请求权限
                ActivityCompat.requestPermissions(getActivity(), permissions, action);
            }
        } else {
            if (action == REQUEST_CODE_OPEN_CAMERA){
                openCamera();
            }else{
                selectFormLocal();
            }
        }
    }


    /**
     * Extra quality value 1 asks for high quality, and the duration limit of 600 is in seconds,
     * which is ten minutes.
     */
    private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
        startActivityForResult(intent,REQUEST_CODE_VIDEO);
    }

    private void selectFormLocal(){
        // Picks from the external video store, and the result arrives under the same code as
        // camera capture.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, leaves both actions closed.
        if (grantResults.length == 0) {
            return;
        }
        // A denied permission leaves the camera and the picker closed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The request code carries the original action, 200 for the camera and 300 for the album.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            openCamera();
        }
        else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            selectFormLocal();
        }
    }


    /**
     * Acts only on an OK result for the video code; cancelled captures leave videoPath unchanged.
     * The returned URI is turned into an absolute file path, and the upload starts only once
     * respUploadVideoToken receives a token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_VIDEO:
                    Uri uri = data.getData();
                    videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), uri);
                    //获取视频凭证
                    appointment.uploadVideoToken();
                    break;
            }
        }
    }

}

/*
 * Lets the user write a repair report, attach photos and one video, and publish it through
 * CreateRepairAppointment. Picked or captured photos are staged in albumBeans, and a token is
 * requested from the appointment. respUploadToken then uploads the first staged photo with
 * QiNiuYunHelper and, on success, inserts the staged entries into the photo list. The chosen
 * video's path is kept in videoPath until respUploadVideoToken uploads it with its own token.
 * Publishing sends the typed text, the file names of the listed photos and the video file name,
 * and respCreate then moves to the user's repair list.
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
import com.telvivo.qunyanzhujia.appointer.CreateRepairAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateRepairFragment extends BaseTakePhotoFragment implements View.OnClickListener{
    /**
     * Built with this fragment, so the appointment can act on this fragment's screen and the resp
     * methods.
     */
    private CreateRepairAppointment appointment=new CreateRepairAppointment(this);

    private TextView create_repair_txt_content;
    private Button create_repair_btn_publish;
    private RecyclerView create_repair_recyclerview_photo;//添加图片
    private ImageView create_repair_img_add;
    private FrameLayout create_repair_layout_video;
    private LinearLayout create_repair_layout_progress_bar;
    private ProgressBar create_repair_progress_bar_video;
    private TextView create_repair_txt_progress;
    private ImageView create_repair_img_video;

    public static CreateRepairFragment newInstance() {
        return new CreateRepairFragment();
    }

    /**
     * Passed as the limit to the multi-select album picker, so each album pick returns at most one
     * photo.
     */
    private int maxPhoto=1;
    private BaseAdapter mBaseAdapterPhoto;
    private TakePhotoHelper helper=new TakePhotoHelper();
    /**
     * Staging list for the latest picked batch. addImage fills it before the token request, and
     * respUploadToken reads it when the token arrives.
     */
    private List<AlbumWithHashBean> albumBeans=new ArrayList<>();
    /**
     * Absolute path of the current video. It is empty or null when there is no video, and it is
     * cleared by delete or a failed upload.
     */
    private String videoPath;

    /**
     * Read from the launching intent, with 0 when an extra is missing. selfId being 0 is what
     * picks createRepair over createRepairSelf.
     */
    private int constructionStageId,turnoverListId,selfId;
    private TextView create_repair_txt_delete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host activity's intent, so this fragment relies on the activity that launched
        // it carrying these extras.
        turnoverListId=getActivity().getIntent().getIntExtra("TURNOVER_ID",0);
        constructionStageId=getActivity().getIntent().getIntExtra("STAGE_ID",0);
        selfId=getActivity().getIntent().getIntExtra("SELF_ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_create_repair, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

        create_repair_txt_content= (TextView) view.findViewById(R.id.create_repair_txt_content);
        create_repair_btn_publish= (Button) view.findViewById(R.id.create_repair_btn_publish);
        create_repair_recyclerview_photo= (RecyclerView) view.findViewById(R.id.create_repair_recyclerview_photo);
        create_repair_img_add= (ImageView) view.findViewById(R.id.create_repair_img_add);

        create_repair_layout_video= (FrameLayout) view.findViewById(R.id.create_repair_layout_video);
        create_repair_layout_progress_bar= (LinearLayout) view.findViewById(R.id.create_repair_layout_progress_bar);
        create_repair_progress_bar_video= (ProgressBar) view.findViewById(R.id.create_repair_progress_bar_video);
        create_repair_txt_progress= (TextView) view.findViewById(R.id.create_repair_txt_progress);
        create_repair_img_video= (ImageView) view.findViewById(R.id.create_repair_img_video);
        create_repair_txt_delete= (TextView) view.findViewById(R.id.create_repair_txt_delete);

        // The adapter must exist before any photo result arrives, because respUploadToken and
        // getPictureNames use mBaseAdapterPhoto.
        loadPhotoView();
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {

        create_repair_img_add.setOnClickListener(this);
        create_repair_txt_delete.setOnClickListener(this);
        create_repair_btn_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
          case R.id.create_repair_img_add:
              showTakeVideoMenu();
              break;
          case R.id.create_repair_txt_delete:
              // Clearing the path makes publish send an empty video name, and the add button comes
              // back for a new pick.
              videoPath="";
              create_repair_img_add.setVisibility(View.VISIBLE);
              create_repair_layout_video.setVisibility(View.GONE);
              break;
          case R.id.create_repair_btn_publish:
              // The file names are gathered before the content check, but nothing is sent when the
              // text is empty.
              String content=create_repair_txt_content.getText().toString();
              String pictureNames=getPictureNames();
              String vedioName="";
              if (!TextUtils.isEmpty(videoPath)){
                  // Only the file name is sent, for example "/storage/x/clip.mp4" gives
                  // "clip.mp4", not the path or an upload hash.
                  vedioName=new File(videoPath).getName();
              }
              if (TextUtils.isEmpty(content)){
                  showToast("请输入完整信息");
                  return;
              }
              if (selfId==0) {
                  appointment.createRepair(turnoverListId, constructionStageId, content, pictureNames, vedioName);

              }else {
                  appointment.createRepairSelf(turnoverListId, constructionStageId, selfId, content, pictureNames, vedioName);

              }
              break;
        }
    }

    /***
     * 初始化图片接收器
     */
    public void loadPhotoView(){
        // Each row is either the add tile, an entry with isAdd set, or a photo entry with an image
        // path. Both kinds are AlbumWithHashBean.
        BaseAdapter<Object> adapter=new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(CreateRepairFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object data) {
                        AlbumWithHashBean albumWithHashBean=(AlbumWithHashBean)data;
                        ImageView imageView= (ImageView) baseViewHolder.getView(R.id.item_publish_dynamic_img);
                        // The add tile hides its delete button. Photo tiles show it again, since
                        // rows that are recycled may come from an earlier add tile.
                        if(albumWithHashBean.isAdd()){
                            baseViewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img,R.drawable.tianjia_2x);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        }else {
                            Glide.with(CreateRepairFragment.this.getContext()).load(new File(albumWithHashBean.getImgPath())).into(imageView);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View view, int position) {
                        // A click on the delete view removes that row. A click on the image opens
                        // the photo menu only for the add tile, and photo images do nothing.
                        AlbumWithHashBean albumWithHashBean= (AlbumWithHashBean) getData(position);
                        if (view.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterPhoto.removeData(position);
                        }else if (view.getId()==R.id.item_publish_dynamic_img){
                            if (albumWithHashBean.isAdd()){
                                showTakePhotoMenu();
                            }
                        }
                    }
                });
                // Routes clicks on these two child views to onItemClick with the row's position.
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };
        create_repair_recyclerview_photo.setAdapter(adapter);
        // When the RecyclerView has no decoration yet, the lookup at index 0 throws and the catch
        // branch installs the horizontal layout manager and spacing. When a PhotoItemDecoration is
        // already present, it is not added a second time.
        PhotoItemDecoration itemDecoration=null;
        try {
            itemDecoration = (PhotoItemDecoration) create_repair_recyclerview_photo.getItemDecorationAt(0);
            if (itemDecoration==null){
                create_repair_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                create_repair_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        }catch (Exception e){
            create_repair_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            create_repair_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        this.mBaseAdapterPhoto=adapter;
        // The list starts with only the add tile. Later photos are inserted before it, so it stays
        // last, which getPictureNames relies on.
        List<Object> list=new ArrayList<>();
        AlbumWithHashBean bean=new AlbumWithHashBean();
        bean.setAdd(true);
        list.add(bean);
        adapter.setData(list);

    }
    @Override
    public void loadData() {}

    /**
     * 照片获取的菜单选择
     */
    private void showTakePhotoMenu(){
        final TakePhotoDialog dialog=new TakePhotoDialog();
        dialog.show(getChildFragmentManager(),null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()){
                    case R.id.tv_photo:// 相册
                        // The album path lets the user pick up to maxPhoto images. The camera path
                        // uses the helper's single-shot capture.
                        helper.takePhotoClick_multi(getTakePhoto(),maxPhoto);
                        break;
                    case R.id.tv_take:// 拍摄
                        helper.takePhotoClick_common(getTakePhoto(),true);
                        break;
                }
            }
        });

    }
    /**
     * 视频获取的菜单选择
     */
    private void showTakeVideoMenu(){
        final TakePhotoDialog dialog=new TakePhotoDialog();
        // The same dialog as the photo menu is reused, and the take button is relabelled on show
        // because this menu captures video.
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView= (TextView) Views.find((Dialog)dialog,R.id.tv_take);
                textView.setText("拍摄");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int which) {
                switch (view.getId()){
                    case R.id.tv_photo:// 相册
                        // Both choices go through the permission check first, and the request code
                        // tells it whether to open the camera or the video picker afterwards.
                        initPermissionCamera(REQUEST_CODE_OPEN_ALBUM);
                        break;
                    case R.id.tv_take:// 拍摄
                      initPermissionCamera(REQUEST_CODE_OPEN_CAMERA);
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

    private void showImg(ArrayList<TImage> images) {
        if(images==null||images.size()==0){
            return;
        }
        List<String> list=new ArrayList<>();
        for(TImage image:images){
            // The compressed path of each image is used, not the source file, so uploads and names
            // refer to the compressed copies.
            list.add(image.getCompressPath());
        }
        addImage(list);
    }

    /***
     * 批量添加照片
     * @param photoList
     */
    private void addImage(List<String> photoList){
        if(photoList==null||photoList.size()==0){
            return;
        }
        // Clearing first means only the newest batch is uploaded, and entries already in the
        // adapter are not inserted again.
        albumBeans.clear();
        for(String imgPath:photoList){
            AlbumWithHashBean albumWithHashBean=new AlbumWithHashBean();
            albumWithHashBean.setImgPath(imgPath);
            albumBeans.add(albumWithHashBean);
        }
        // The upload itself waits for the token, which respUploadToken receives.
        appointment.uploadImgToken();
    }

    public void respCreate(){
      showToast("创建成功");
      AppPageDispatch.beginMyRepairsActivity(getActivity());
      // Finishing the host activity closes this screen, so back navigation from the repair list
      // does not return to the filled-in form.
      getActivity().finish();
    }

    public void respUploadToken(final UploadTokenBean bean){
        // With an empty token the method returns without uploading, so the staged photos never
        // appear in the list and no message is shown.
        if(TextUtils.isEmpty(bean.getToken())){
            return;
        }
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void success(String hash) {
                // Insertion happens only after a successful upload. With the list [add], size 1
                // gives index 0, and the list becomes [photo, add].
                albumBeans.get(0).setHash(hash);
                List list=mBaseAdapterPhoto.getData();
                mBaseAdapterPhoto.addData(list.size()-1,albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }
        });
    }
    //上传视频的token
    public void respUploadVideoToken(final UploadTokenBean bean){
        QiNiuYunHelper.upLoadFile(videoPath, bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                // Showing the progress layout also hides the add button. It is shown again
                // through delete or a failed upload.
                showVideoProgress();
                // percent is a fraction. For example, 0.456 times 100 cast to int gives 45, which
                // is shown as "45%".
                create_repair_progress_bar_video.setProgress((int)(percent*100));
                create_repair_txt_progress.setText((int)(percent*100)+"%");
            }
            @Override
            public void success(String hash) {
                // On success the progress overlay is replaced by a thumbnail built from the local
                // videoPath, not from the uploaded copy.
                showVideoImage();
            }
            @Override
            public void fail(ResponseInfo info) {
                // Resets the same state as the delete button, so a failed video is not named on
                // publish and the add button is shown again.
                videoPath="";
                create_repair_img_add.setVisibility(View.VISIBLE);
                create_repair_layout_video.setVisibility(View.GONE);
                showToast("视频上传失败");
            }
        });

    }
    /*****
     * 照片间距
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item but the last gets a right gap of the view_margin_16dp dimension, so the
            // add tile at the end has no trailing space. With three items, positions 0 and 1 get
            // the gap and position 2 gets none.
            int space=getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            boolean isEnd;
            if(parent.getChildAdapterPosition(view)==parent.getAdapter().getItemCount()-1){
                isEnd=true;
            }else{
                isEnd=false;
            }
            outRect.set(0,0,isEnd?0:space,0);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }


    private String getPictureNames() {
        List pictures= mBaseAdapterPhoto.getData();
        StringBuffer buffer=new StringBuffer();
        // The bound size()-1 skips the last entry, which is always the add tile. [a.jpg, b.jpg,
        // add] gives "a.jpg,b.jpg", and [add] alone gives an empty string.
        for (int i = 0; i <pictures.size()-1 ; i++) {
            AlbumWithHashBean bean= (AlbumWithHashBean) pictures.get(i);
            File f=new File(bean.getImgPath());
            buffer.append(f.getName());
            buffer.append(",");
        }
        if (buffer.length()>0){
            // Removes the trailing comma left by the loop. It is skipped when no photo was added,
            // so an empty buffer is never touched.
            buffer.deleteCharAt(buffer.length()-1);
        }
        return buffer.toString();
    }
    private void showVideoProgress(){
        create_repair_img_add.setVisibility(View.GONE);
        create_repair_layout_video.setVisibility(View.VISIBLE);
        create_repair_layout_progress_bar.setVisibility(View.VISIBLE);
    }
    private void showVideoImage(){
        // Kind 1 is the mini thumbnail. It is then cropped and scaled to 1000 by 210, and the
        // recycle option frees the intermediate bitmap.
        Bitmap bitmap=ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        Bitmap scaleBitmap=ThumbnailUtils.extractThumbnail(bitmap,1000,210,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        create_repair_img_video.setImageBitmap(scaleBitmap);
        create_repair_layout_progress_bar.setVisibility(View.GONE);
    }
    /**
     * The camera and the picker both return under REQUEST_CODE_VIDEO, so onActivityResult treats a
     * recorded and a picked video alike. The other two codes only label permission requests.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_VIDEO = 100;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;


    private void initPermissionCamera(int code){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0以上
            String[] permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // At the first permission not granted, both permissions are requested together under
            // the given code, and the action waits for myOnRequestPermissionsResult.
            for (String per : permission) {
                int permissionState = ContextCompat.checkSelfPermission(getActivity(),
                        per);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), permission,code);
                    return;
                }
            }
            if (code==REQUEST_CODE_OPEN_CAMERA){
                //有权限，执行相应的动作
                openCamera();
            }else {
                selectFormLocal();
            }
        }else {
            // Below API 23 permissions are granted at install time, so the action runs straight
            // away.
            if (code==REQUEST_CODE_OPEN_CAMERA){
                //有权限，执行相应的动作
                openCamera();
            }else {
                selectFormLocal();
            }
        }

    }

    private void openCamera() {
        Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, and the duration limit is in seconds, so recordings
        // stop at 10 minutes.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    private void selectFormLocal() {
        // Picks an existing video from shared storage. The returned content URI is turned into a
        // file path in onActivityResult.
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(
                intent,
                REQUEST_CODE_VIDEO);
    }

    public void myOnRequestPermissionsResult(int requestCode, String[] permissions,
                                             int[] grantResults) {
        // An empty result means the request was interrupted. The action continues only when
        // every requested permission was granted.
        if (grantResults.length<=0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // The request code chooses which action resumes. Any other code is ignored.
        if(requestCode == REQUEST_CODE_OPEN_CAMERA){
            openCamera();
        }else if (requestCode==REQUEST_CODE_OPEN_ALBUM){
            selectFormLocal();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VIDEO){
            //保存地址
            Uri uri = data.getData();
            videoPath= FileFilterUtil.getFileAbsolutePath(getActivity(),uri);
            // The token request comes after videoPath is set, because respUploadVideoToken uploads
            // whatever path is stored then.
            appointment.uploadVideoToken();
        }
    }


}

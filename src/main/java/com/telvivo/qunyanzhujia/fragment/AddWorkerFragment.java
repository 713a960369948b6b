/*
 * Collects the data for one construction stage (up to five workers with name, phone and pay, a
 * handover text, photos and one video) and submits it as a single request. Intent extras read in
 * onCreate decide whether the stage is the install stage; if it is, the worker list is hidden and
 * left empty. Photos go from the picker through takeSuccess, showImg and addImage into albumBeans,
 * then wait for an upload token in respUploadToken before joining the photo strip. The video
 * follows a similar path, from onActivityResult to respUploadVideoToken. On submit, chechData
 * validates everything and fills workersReqNew, the appointment sends it, and addSuccess opens the
 * detail page and closes this screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddWorkerAppointment;
import com.telvivo.qunyanzhujia.entity.AddWorkerInfoBean;
import com.telvivo.qunyanzhujia.entity.AddWorkersReqNew;
import com.telvivo.qunyanzhujia.entity.AlbumBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程施工---添加工人基本信息
 */
public class AddWorkerFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    /**
     * Request code shared by video capture and gallery pick; onActivityResult uploads any OK
     * result carrying it.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    /**
     * These two codes are permission request codes that remember which video action was chosen, so
     * initPermissionCamera and myOnRequestPermissionsResult can start the camera or the gallery
     * once access is granted.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;
    /**
     * Receives the upload-token requests and the final submission; it is built with a reference to
     * this fragment.
     */
    AddWorkerAppointment appointment = new AddWorkerAppointment(this);
    private TextView add_worker_txt_construction_stage_name;
    private RecyclerView add_worker_recycleview;
    private BaseAdapter addWorkerAdapter;  //工人的RecyclerView的适配器
    private BaseAdapter projectPicAdapter;  //工地交付的RecycleView的适配器
    private EditText add_worker_txt_jiaodi;
    private Button add_worker_btn_next;
    private RecyclerView project_pic_recycleview;
    /**
     * Backing data for the worker rows: the TextWatchers in bind write edits straight into these
     * beans, and chechData validates and serializes them.
     */
    private List<AddWorkerInfoBean> workerList = new ArrayList<>();  //工人列表
    /**
     * Counts worker rows for the five-row cap checked in bind; it starts at one for the row
     * loadData adds, rises on add and falls on delete.
     */
    private int workerNum = 1; //默认开始只显示一个
    private ImageView add_worker_jiaodi_video_add;
    /**
     * Local path of the chosen video; an empty string means none, which makes chechData send an
     * empty video name.
     */
    private String videoPath = "";
    private FrameLayout add_worker_jiaodi_layout_video;  //显示视频的布局
    private LinearLayout add_worker_jiaodi_layout_progress_bar;  //显示进度条
    private ProgressBar add_worker_jiaodi_progress_bar_video;  //进度条
    private TextView add_worker_jiaodi_txt_progress;  //显示进度的百分比
    private ImageView add_worker_jiaodi_img_video;  //VIDEO视频的缩略图
    private TextView add_worker_jiaodi_txt_delete;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Caps how many images the multi-picker may return per pick.
     */
    private int maxPhoto = 1;
    /**
     * Photos picked but not yet uploaded; addImage refills it and respUploadToken inserts it into
     * projectPicAdapter after a successful upload.
     */
    private List<AlbumBean> albumBeans = new ArrayList<>();
    /**
     * Filled only by chechData when every check passes, then handed to the appointment by onClick.
     */
    private AddWorkersReqNew workersReqNew = new AddWorkersReqNew();  //提交工人基本信息的实体类
    /**
     * id is sent as the work stage id and, with jiaofuId, passed to the detail page in addSuccess;
     * missing long extras stay 0.
     */
    private long id = 0;
    private long jiaofuId = 0;
    private String stageName = "";
    private long stageId = 0;
    private boolean isInstall = false;//当前施工节点是否是安装

    public static AddWorkerFragment newInstance() {

        return new AddWorkerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras come from the hosting activity's intent, not fragment arguments, so the values
        // depend on how that activity was started.
        id = getActivity().getIntent().getLongExtra("id", 0L);
        jiaofuId = getActivity().getIntent().getLongExtra("jiaofuId", 0L);
        stageName = getActivity().getIntent().getStringExtra("stageName");
        stageId = getActivity().getIntent().getLongExtra("stageId", 0L);

        // Constant-first equals lets a missing stageName (null) leave isInstall false; only the
        // exact string matches.
        if ("安装".equals(stageName)) {
            isInstall = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_add_worker, container, false);

        // The inflated layout goes to the base class's onCreateView overload, and whatever it
        // returns becomes this fragment's view.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        add_worker_txt_construction_stage_name = (TextView) view.findViewById(R.id.add_worker_txt_construction_stage_name);//施工节点
        add_worker_txt_construction_stage_name.setText(stageName);
        add_worker_recycleview = (RecyclerView) view.findViewById(R.id.add_worker_recycleview);//工人信息的RecycleView
        // Lets the RecyclerView take focus before any of its EditText descendants.
        add_worker_recycleview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        add_worker_recycleview.setClipToPadding(false);
        add_worker_recycleview.setBackgroundResource(R.color.app_background_by);
        add_worker_txt_jiaodi = (EditText) view.findViewById(R.id.add_worker_txt_jiaodi);//交底内容
        project_pic_recycleview = (RecyclerView) view.findViewById(R.id.add_worker_pic);
        // Must run before the setAdapter and addItemDecoration calls below, since it creates
        // addWorkerAdapter; it also fully wires up the photo strip.
        initAdapter();  //初始化适配器
        add_worker_recycleview.setAdapter(addWorkerAdapter);//填充适配器
        add_worker_recycleview.addItemDecoration(addWorkerAdapter.getItemDecoration());//添加分割线
        add_worker_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));  //设置布局管理器
        add_worker_jiaodi_video_add = (ImageView) view.findViewById(R.id.add_worker_jiaodi_video_add);  //video添加
        add_worker_jiaodi_layout_video = (FrameLayout) view.findViewById(R.id.add_worker_jiaodi_layout_video);
        add_worker_jiaodi_layout_progress_bar = (LinearLayout) view.findViewById(R.id.add_worker_jiaodi_layout_progress_bar);
        add_worker_jiaodi_progress_bar_video = (ProgressBar) view.findViewById(R.id.add_worker_jiaodi_progress_bar_video);
        add_worker_jiaodi_txt_progress = (TextView) view.findViewById(R.id.add_worker_jiaodi_txt_progress);
        add_worker_jiaodi_img_video = (ImageView) view.findViewById(R.id.add_worker_jiaodi_img_video);  //视频缩略图
        add_worker_jiaodi_txt_delete = (TextView) view.findViewById(R.id.add_worker_jiaodi_txt_delete);  //删除操作
        add_worker_btn_next = (Button) view.findViewById(R.id.add_worker_btn_next);  //提交按钮

        //如果安装，不显示工人的基本信息
        if (isInstall) {
            add_worker_recycleview.setVisibility(View.GONE);
        } else {
            add_worker_recycleview.setVisibility(View.VISIBLE);
        }

        // Called on every view creation, ahead of any upload started from this screen.
        QiNiuYunHelper.initData();
    }

    @Override
    public void loadData() {
        //默认开始，添加一个条目给适配器
        if (!isInstall) {
            // One blank bean gives the first row; install stages keep workerList empty, so
            // chechData has no worker to check.
            workerList.add(new AddWorkerInfoBean());
            addWorkerAdapter.setData(workerList);
        }
    }

    @Override
    protected void setListener() {
        // All three clicks route to onClick below, which switches on the view id.
        add_worker_jiaodi_video_add.setOnClickListener(this);
        add_worker_btn_next.setOnClickListener(this);
        add_worker_jiaodi_txt_delete.setOnClickListener(this);
    }

    private void initAdapter() {
        // Each position gets its own view type, so a holder is created per index and the viewType
        // captured by getViewHolder equals that row's position; bind compares it with the list
        // size to place the add and delete buttons.
        addWorkerAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public int getItemViewType(int i) {
                return i;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(AddWorkerFragment.this.getActivity()).inflate(R.layout.item_add_worker_layout, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // The position is read once per bind and captured by the watchers below,
                        // which write edits into the bean at that index.
                        final int position = holder.getAdapterPosition();
                        // Only the last row shows the add button, and only while fewer than five
                        // rows exist; e.g. with rows 0 to 4 (workerNum 5) the button on row 4 is
                        // hidden.
                        if (viewType == workerList.size() - 1) {  //添加按钮
                            if (workerNum == 5) {
                                holder.getView(R.id.item_add_worker_add_worker).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.item_add_worker_add_worker).setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.getView(R.id.item_add_worker_add_worker).setVisibility(View.GONE);
                        }
                        //删除按钮
                        holder.setViewVisibility(R.id.item_add_worker_txt_worker_delete, viewType == 0 ? View.INVISIBLE : View.VISIBLE);

                        EditText item_add_worker_txt_worker_name = holder.getView(R.id.item_add_worker_txt_worker_name);
                        // The model value is restored when it is non-empty. An empty field
                        // clears whatever the EditText already shows.
                        if (!TextUtils.isEmpty(workerList.get(position).getWorkName())) {
                            item_add_worker_txt_worker_name.setText(workerList.get(position).getWorkName());
                        } else {
                            item_add_worker_txt_worker_name.setText("");
                        }
                        //监听工人名称
                        item_add_worker_txt_worker_name.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            // Each change stores the field's full current text, so the bean
                            // mirrors the field; note a new watcher is attached on every bind of
                            // this holder.
                            @Override
                            public void afterTextChanged(Editable s) {
                                String string = s.toString();
                                workerList.get(position).setWorkName(string);
                            }
                        });


                        //工人手机号
                        EditText item_add_worker_txt_worker_telphone = holder.getView(R.id.item_add_worker_txt_worker_telphone);
                        // Phone follows the same restore-then-watch pattern as the name; its
                        // 11-character rule is checked only in chechData.
                        if (!TextUtils.isEmpty(workerList.get(position).getWorkTelphone())) {
                            item_add_worker_txt_worker_telphone.setText(workerList.get(position).getWorkTelphone());
                        } else {
                            item_add_worker_txt_worker_telphone.setText("");
                        }
                        //监听工人电话
                        item_add_worker_txt_worker_telphone.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String string = s.toString();
                                workerList.get(position).setWorkTelphone(string);
                            }
                        });

                        // Pay is kept as raw text, so whatever string the field accepts reaches
                        // the JSON unchanged.
                        EditText item_add_worker_txt_worker_cost = holder.getView(R.id.item_add_worker_txt_worker_cost);
                        if (!TextUtils.isEmpty(workerList.get(position).getWorkAmount())) {
                            item_add_worker_txt_worker_cost.setText(workerList.get(position).getWorkAmount());
                        } else {
                            item_add_worker_txt_worker_cost.setText("");
                        }
                        //监听工人工资
                        item_add_worker_txt_worker_cost.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String string = s.toString();
                                workerList.get(position).setWorkAmount(string);
                            }
                        });
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // Adding a row requires every existing bean to have no null or empty
                        // field; the first gap found shows a toast and stops.
                        if (v.getId() == R.id.item_add_worker_add_worker) {  //点击添加工人信息

                            //判断已有工人信息是否完整，否则不能继续添加
                            for (int i = 0; i < workerList.size(); i++) {
                                AddWorkerInfoBean infoBean = workerList.get(i);
                                //校验数据，遍历数据判断内容是否有为空的
                                try {
                                    //遍历指定类中的所有字段
                                    for (Field field : infoBean.getClass().getDeclaredFields()) {
                                        // Reflection covers every declared field of the bean, not
                                        // only the three edited in this row.
                                        field.setAccessible(true);
                                        String name = field.getName();
                                        if (field.get(infoBean) == null || field.get(infoBean).equals("")) {
                                            // A field named $change is exempt here; chechData has
                                            // no such exemption.
                                            if (!"$change".equals(name)) {
                                                showToast("内容输入不完整，无法添加");
                                                return;
                                            }
                                        }
                                    }
                                } catch (IllegalAccessException e) {
                                    // A field that cannot be read is treated like an empty one.
                                    showToast("内容输入不完整，无法添加");
                                    return;

                                }
                            }

                            // The new blank bean goes through the adapter's addItems, and
                            // workerNum is bumped so bind can hide the add button at five rows.
                            List<AddWorkerInfoBean> datas = new ArrayList<AddWorkerInfoBean>();
                            datas.add(new AddWorkerInfoBean());
                            addWorkerAdapter.addItems(datas);
                            workerNum++;

                        } else if (v.getId() == R.id.item_add_worker_txt_worker_delete) {  //点击删除条目
                            // Row 0 shows no delete button, so removal is offered from row 1
                            // onward; notifyDataSetChanged then rebinds every row so the add
                            // button follows the new last index.
                            addWorkerAdapter.removeData(position);
                            workerNum--;
                            addWorkerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Only these two child views forward clicks to onItemClick above.
                baseViewHolder.setItemChildViewClickListener(R.id.item_add_worker_add_worker, R.id.item_add_worker_txt_worker_delete);
                return baseViewHolder;
            }
        };

        // Items are AlbumBeans, with the last one an add placeholder whose tap opens the photo
        // menu.
        projectPicAdapter = new BaseAdapter<Object>(getActivity()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(AddWorkerFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        AlbumBean albumBean = (AlbumBean) data;
                        ImageView img = holder.getView(R.id.item_publish_dynamic_img);
                        // The placeholder shows the add icon without a delete badge; real items
                        // load their local file through Glide.
                        if (albumBean.isAdd()) {
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(AddWorkerFragment.this.getContext()).load(new File(albumBean.getImgPath())).into(img);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        // Only a tap on the placeholder opens the menu; taps on uploaded photos do
                        // nothing, and the delete badge removes that item.
                        AlbumBean albumBean = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            projectPicAdapter.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (albumBean.isAdd()) {
                                showContractTakePhotoMenu();
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };

        project_pic_recycleview.setAdapter(projectPicAdapter);
        // An existing first decoration is kept only when it is NewCreateConstructionListFragment's
        // PhotoItemDecoration; a null result or any exception, including a failed cast, installs
        // the horizontal layout and this class's own decoration instead.
        try {
            NewCreateConstructionListFragment.PhotoItemDecoration itemDecoration = (NewCreateConstructionListFragment.PhotoItemDecoration) project_pic_recycleview.getItemDecorationAt(0);
            if (itemDecoration == null) {
                project_pic_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                project_pic_recycleview.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            project_pic_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            project_pic_recycleview.addItemDecoration(new PhotoItemDecoration());
        }
        // Seeds the strip with the single add placeholder; getPictureNames and the upload success
        // path both rely on it staying last.
        List<AlbumBean> list = new ArrayList<>();
        AlbumBean albumBean = new AlbumBean();
        albumBean.setAdd(true);
        list.add(albumBean);
        projectPicAdapter.setData(list);
    }

    /**
     * Spaces photos horizontally by giving every item except the last a right offset of the 16dp
     * dimension; e.g. with three items, positions 0 and 1 get the margin and position 2 gets 0.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            outRect.set(0, 0, childAdapterPosition == itemCount - 1 ? 0 : margin, 0);
        }

        /**
         * Both draw hooks are empty, so the decoration only affects spacing.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }
    }

    /**
     * The dialog is shown before its click listener is set; the take option uses the single-shot
     * capture helper and the album option the multi-picker limited by maxPhoto.
     */
    private void showContractTakePhotoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.show(getChildFragmentManager(), null);
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    case R.id.tv_photo:
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                }
            }
        });
    }

    /**
     * Results from either photo option arrive here after the base class has handled them.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * Uses each image's compressed path, so the uploaded and displayed files are the compressed
     * copies; null or empty results are ignored.
     */
    private void showImg(ArrayList<TImage> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        List<String> imgs = new ArrayList<>();
        for (TImage tImage : result) {
            imgs.add(tImage.getCompressPath());
        }

        addImage(imgs);
    }

    /**
     * albumBeans is cleared first, so only the latest pick waits for a token; the upload itself
     * starts in respUploadToken.
     */
    private void addImage(List<String> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        albumBeans.clear();
        for (String img : imgs) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setImgPath(img);
            albumBeans.add(albumBean);
        }
        appointment.uploadImgToken();
    }

    /**
     * An empty token ends here with no upload and no message. Only the first pending path is
     * uploaded, while success inserts every pending bean.
     */
    public void respUploadToken(UploadTokenBean data) {
        if (TextUtils.isEmpty(data.getToken())) {
            return;
        }
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), data.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
            }

            @Override
            public void success(String key) {
                // Inserting at size - 1 keeps the placeholder last; e.g. [add] becomes [photo,
                // add], and [p1, add] becomes [p1, photo, add].
                List<AlbumBean> list = projectPicAdapter.getData();
                projectPicAdapter.addData(list.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * Unlike the image path, the token is used without an emptiness check; url is the path
     * resolved in onActivityResult.
     */
    public void respUploadVideoToken(String url, UploadTokenBean data) {
        QiNiuYunHelper.upLoadFile(url, data.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                // percent is a fraction scaled to a whole number by truncation; e.g. 0.375 gives a
                // bar value of 37 and the text 37%. The progress layout is shown again on every
                // callback.
                showVideoProgress();
                add_worker_jiaodi_progress_bar_video.setProgress((int) (percent * 100));
                add_worker_jiaodi_txt_progress.setText((int) (percent * 100) + "%");
            }

            @Override
            public void success(String key) {
                // The thumbnail reads videoPath, which still holds the uploaded file's path unless
                // the delete button cleared it meanwhile.
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                // Clearing the path means chechData submits no video name after a failed upload.
                videoPath = "";
                showToast("视频上传失败");
            }
        });
    }

    /**
     * Swaps the add icon for the video frame with the progress overlay visible.
     */
    private void showVideoProgress() {
        add_worker_jiaodi_video_add.setVisibility(View.GONE);
        add_worker_jiaodi_layout_video.setVisibility(View.VISIBLE);
        add_worker_jiaodi_layout_progress_bar.setVisibility(View.VISIBLE);
    }

    private void showVideoImage() {
        // Builds a frame thumbnail, then crops it to 1000x210; OPTIONS_RECYCLE_INPUT recycles the
        // first bitmap, so only the cropped one is kept. Hiding the progress overlay then reveals
        // the image.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 1000, 210, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        add_worker_jiaodi_img_video.setImageBitmap(bitmap);
        add_worker_jiaodi_layout_progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_worker_jiaodi_video_add:
                showTakeVideoMenu();
                break;
            case R.id.add_worker_jiaodi_txt_delete:  //删除video的布局
                // Dropping the path is enough to leave the video out of the next submission.
                videoPath = "";
                add_worker_jiaodi_video_add.setVisibility(View.VISIBLE);
                add_worker_jiaodi_layout_video.setVisibility(View.GONE);
                break;
            case R.id.add_worker_btn_next:  // 只有在工人信息，交底信息已经填写完整时才提交，否则给予提示
                // Submission goes ahead only when chechData returns true, because that method is
                // also what fills workersReqNew.
                if (chechData()) {
                    appointment.addWorkerInfoAndStageDetail(workersReqNew);
                }
                break;
        }
    }

    //检验数据
    public boolean chechData() {
        // Stage name and handover text must both be non-empty; photos and video are optional. A
        // video is sent by file name only, e.g. a videoPath of /storage/x/a.mp4 sends a.mp4.
        final String stageNameText = add_worker_txt_construction_stage_name.getText().toString();
        final String jiaodi = add_worker_txt_jiaodi.getText().toString();
        String pictureNames = getPictureNames();
        String videoName = "";
        if (!TextUtils.isEmpty(videoPath)) {
            videoName = new File(this.videoPath).getName();
        }

        if (TextUtils.isEmpty(stageNameText) || TextUtils.isEmpty(jiaodi)) {
            showToast("请完善信息之后再提交！");
            return false;
        }

        //工人的基本信息
        for (int i = 0; i < workerList.size(); i++) {
            // Every declared field of each bean must be non-null and non-empty; the first gap
            // stops the check with a toast.
            AddWorkerInfoBean infoBean = workerList.get(i);
            //校验数据，遍历数据判断内容是否有为空的
            try {
                //遍历指定类中的所有字段
                for (Field field : infoBean.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.get(infoBean) == null || field.get(infoBean).equals("")) {
                        showToast("内容输入不完整");
                        return false;
                    }
                }
            } catch (IllegalAccessException e) {
                showToast("内容输入不完整");
                return false;
            }


            // The phone is only length-checked: a 10-digit entry fails, while any 11-character
            // text passes.
            if (infoBean.getWorkTelphone().length() != 11) {
                showToast("工人手机号码格式不正确！");
                return false;
            }
        }


        // Request fields are written only after all checks pass, so a failed check leaves
        // workersReqNew as the last successful check left it.
        workersReqNew.setWorkStageId(id);
        workersReqNew.setStageId(stageId);
        workersReqNew.setStageName(stageNameText);  //工地节点名称
        workersReqNew.setJiaodi(jiaodi);
        workersReqNew.setPics(pictureNames);  //图片名称
        workersReqNew.setVideos(videoName);  //视频名称
        //将数据转成JSON数据
        String json = Gsons.get().toJson(workerList);
        // The whole bean list goes out as one JSON string rather than as separate fields.
        workersReqNew.setWorkers(json);//工人信息集合

        return true;
    }

    //添加成功
    public void addSuccess() {
        showToast("添加成功！");
        // The literal 1000 passed here is the same value onActivityResult checks before finishing;
        // this method also finishes the activity right after starting the detail page.
        AppPageDispatch.beginConstructionDetailActivity(this, id, jiaofuId, stageName, 2, 1000, false, false);
        getActivity().finish();
    }

    //得到图片的名称
    private String getPictureNames() {
        // Joins the file names of all items but the last (the add placeholder) with commas; e.g.
        // [/a/1.jpg, /a/2.jpg, add] gives 1.jpg,2.jpg, and a strip holding only the placeholder
        // gives an empty string.
        List<AlbumBean> albumBeans = projectPicAdapter.getData();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < albumBeans.size() - 1; i++) {
            File file = new File(albumBeans.get(i).getImgPath());
            sb.append(file.getName());
            sb.append(",");
        }
        // Removes the trailing comma the loop leaves behind.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Reuses the photo dialog for video: the show listener relabels the take option each time the
     * dialog appears, and both listeners are set before show.
     */
    private void showTakeVideoMenu() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView tv_take = Views.find((Dialog) dialog, R.id.tv_take);
                tv_take.setText("拍摄");
            }
        });
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_take:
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
     * On API 23 and above, camera and storage access are both needed; the first missing one
     * triggers a request for both, tagged with the action's code, and the action then waits for
     * myOnRequestPermissionsResult. Any code other than the camera code opens the gallery.
     */
    private void initPermissionCamera(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {//如果SDK大于23，需要权限申请
            //检查是否有相机使用权限
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permission : permissions) {
                int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), permission);
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {  //permission denied权限被拒绝
                    ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                    return;
                }
            }
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        } else {
            if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
                openCamera();
            } else {
                selectFormLocal();
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  //压缩质量
        // EXTRA_DURATION_LIMIT is given in seconds, so recording stops at 600 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);  //时间限制
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    private void selectFormLocal() {
        // Picks an existing video from external media storage; the returned content Uri is turned
        // into a file path in onActivityResult.
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(innerIntent, REQUEST_CODE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The resolved file path is stored before the token request, because showVideoImage and
        // chechData read videoPath later.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VIDEO) {
            Uri uri = data.getData();
            videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), uri);
            appointment.uploadVideoToken(videoPath);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // An OK result for request code 1000 closes the hosting activity.
            getActivity().finish();
        }
    }

    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was cancelled, so nothing is opened. Any
        // non-empty result goes ahead with the action chosen by the request code only when every
        // permission was granted.
        if (grantResults.length == 0) return;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return;
        }
        // Codes other than the two open codes are ignored here, whereas initPermissionCamera sends
        // any non-camera code to the gallery.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            openCamera();
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            selectFormLocal();
        }
    }


}

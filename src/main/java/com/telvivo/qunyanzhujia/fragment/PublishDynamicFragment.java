/*
 * Builds the screen for publishing a post made of text, photos, one video and, optionally, linked
 * goods, and sends it through the appointment object. Photos and the video are uploaded to cloud
 * storage before publishing: a picked file is held locally, an upload token is requested, and the
 * matching resp... method uploads the file and then updates the view. The photo list always ends
 * with an add placeholder. The goods list is mirrored by a parallel list of check states that must
 * stay the same length as the adapter data. Publishing reads the photo file names, the video file
 * name and the checked goods ids from this shared state.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.PublishDynamicAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.GoodsListBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.FileFilterUtil;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */

public class PublishDynamicFragment extends BaseTakePhotoFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText publish_dynamic_txt_content;
    private RecyclerView publish_dynamic_recyclerview_photo;
    private ImageView publish_dynamic_img_add;
    private FrameLayout publish_dynamic_layout_video;
    private ImageView publish_dynamic_img_video;
    private LinearLayout publish_dynamic_layout_progress_bar;
    private ProgressBar publish_dynamic_progress_bar_video;
    private TextView publish_dynamic_txt_progress;
    private TextView publish_dynamic_txt_delete;
    private LinearLayout publish_dynamic_layout_relevance_shop;//关联店铺
    private Switch publish_dynamic_switch;
    private LinearLayout publish_dynamic_layout_shop;
    private RecyclerView publish_dynamic_recyclerview_shop;
    private Button publish_dynamic_btn_publish;

    /**
     * Used below for the goods list request, the image and video upload-token requests and the
     * final publish request.
     */
    private PublishDynamicAppointment appointment = new PublishDynamicAppointment(this);
    /**
     * 存放商品列表item选中状态
     */
    private List<Boolean> goodsCheckBoxStatusList = new ArrayList<>();

    /**
     * Both camera capture and gallery pick use this code, so onActivityResult treats a recorded
     * video and a chosen one the same way.
     */
    private static final int REQUEST_CODE_VIDEO = 100;
    /**
     * The camera and album codes also serve as permission request codes, so the permission result
     * can tell which action to resume.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 200;//请求码：打开摄像头
    private static final int REQUEST_CODE_OPEN_ALBUM = 300;//请求码：打开相册

    private BaseAdapter mBaseAdapterPhoto, mBaseAdapterShop;
    /**
     * Upper bound passed to the multi-picker for one selection; this is separate from the
     * nine-photo limit checked when the placeholder is clicked.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Photos from the latest pick, held until an upload token arrives; only the first entry is
     * uploaded, and on success the whole batch is inserted before the placeholder.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    /**
     * Absolute path of the chosen video, or empty when there is none; publishing sends only its
     * file name.
     */
    private String videoPath = "";

    public static PublishDynamicFragment newInstance() {
        PublishDynamicFragment fragment = new PublishDynamicFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is handed to the base implementation as its container, and the view
        // the base returns is what the fragment shows.
        View view = inflater.inflate(R.layout.frag_publish_dynamic, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        publish_dynamic_txt_content = (EditText) view.findViewById(R.id.publish_dynamic_txt_content);
        publish_dynamic_recyclerview_photo = (RecyclerView) view.findViewById(R.id.publish_dynamic_recyclerview_photo);
        publish_dynamic_img_add = (ImageView) view.findViewById(R.id.publish_dynamic_img_add);
        publish_dynamic_layout_video = (FrameLayout) view.findViewById(R.id.publish_dynamic_layout_video);
        publish_dynamic_img_video = (ImageView) view.findViewById(R.id.publish_dynamic_img_video);
        publish_dynamic_layout_progress_bar = (LinearLayout) view.findViewById(R.id.publish_dynamic_layout_progress_bar);
        publish_dynamic_progress_bar_video = (ProgressBar) view.findViewById(R.id.publish_dynamic_progress_bar_video);
        publish_dynamic_txt_progress = (TextView) view.findViewById(R.id.publish_dynamic_txt_progress);
        publish_dynamic_txt_delete = (TextView) view.findViewById(R.id.publish_dynamic_txt_delete);
        publish_dynamic_layout_relevance_shop = (LinearLayout) view.findViewById(R.id.publish_dynamic_layout_relevance_shop);
        publish_dynamic_switch = (Switch) view.findViewById(R.id.publish_dynamic_switch);
        publish_dynamic_layout_shop = (LinearLayout) view.findViewById(R.id.publish_dynamic_layout_shop);
        publish_dynamic_recyclerview_shop = (RecyclerView) view.findViewById(R.id.publish_dynamic_recyclerview_shop);
        publish_dynamic_btn_publish = (Button) view.findViewById(R.id.publish_dynamic_btn_publish);

        // Upload helper is set up before either list adapter exists and before any upload can be
        // started.
        QiNiuYunHelper.initData();
        loadPhotoView();
        loadShopView();
    }

    @Override
    public void loadData() {
        // Goods are requested on every load and arrive in respGoodsList; the linked-goods section
        // is made visible only for role 1, otherwise it keeps its layout visibility.
        appointment.goodsList("1", "100", "1");
        if (AccountUtil.getInstance().getUserInfo().getRole() == 1) {
            publish_dynamic_layout_relevance_shop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        publish_dynamic_btn_publish.setOnClickListener(this);
        publish_dynamic_img_add.setOnClickListener(this);
        publish_dynamic_txt_delete.setOnClickListener(this);
        publish_dynamic_switch.setOnCheckedChangeListener(this);
    }

    /**
     * 加载照片视图
     */
    public void loadPhotoView() {
        // Each item is an AlbumWithHashBean; the add placeholder shows the plus image and hides
        // its delete button, so it cannot be removed and stays last.
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) data;
                                ImageView imageView = holder.getView(R.id.item_publish_dynamic_img);
                                if (bean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(new File(bean.getImgPath())).into(imageView);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                AlbumWithHashBean bean = (AlbumWithHashBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    // Removing from the adapter data is enough, since
                                    // getPictureNames reads that data at publish time.
                                    mBaseAdapterPhoto.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (bean.isAdd()) {
                                        // The count includes the placeholder: 9 photos plus it
                                        // give 10 and the add is refused, while 8 photos give 9
                                        // and one more may be added, so at most 9 photos.
                                        if (mBaseAdapterPhoto.getItemCount() > 9) {
                                            showToast("最多允许添加9张图片！");
                                            return;
                                        }
                                        // 拍照
                                        showTakePhotoMenu();
                                    }
                                }
                            }
                        });

                holder.setItemChildViewClickListener(new int[]{R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img});
                return holder;
            }
        };
        publish_dynamic_recyclerview_photo.setAdapter(adapter);
        // Runs the setup once: if the first decoration lookup returns null or throws because none
        // exists yet, both paths install the horizontal layout manager and the spacing.
        try {
            //防止重复添加
            PhotoItemDecoration itemDecoration = (PhotoItemDecoration) publish_dynamic_recyclerview_photo.getItemDecorationAt(0);
            if (itemDecoration == null) {
                publish_dynamic_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                publish_dynamic_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            publish_dynamic_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            publish_dynamic_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        // Stored in the field because the item callbacks and the upload success handler reach the
        // adapter through it.
        mBaseAdapterPhoto = adapter;
        //添加加号Bean
        List<Object> list = new ArrayList<>();
        // Start with only the placeholder; uploaded photos are later inserted before it at index
        // size - 1, keeping it last.
        AlbumWithHashBean bean = new AlbumWithHashBean();
        bean.setAdd(true);
        list.add(bean);
        adapter.setData(list);
    }

    /**
     * Gives every photo item a right gap of the 16dp dimension except the last one, the
     * placeholder; with three items, positions 0 and 1 get the gap and position 2 gets none. The
     * draw hooks do nothing.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            outRect.set(0, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : space, 0);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * 加载商铺视图
     */
    public void loadShopView() {
        // Goods are shown in a two-column grid; bind skips any data that is not a GoodsListBean.
        mBaseAdapterShop = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamic_shop, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object data) {
                                if (!(data instanceof GoodsListBean)) return;
                                GoodsListBean bean = (GoodsListBean) data;
                                ImageDisplayUtil.displayAvatarFormUrl(bean.getPic(), (ImageView) holder.getView(R.id.item_publish_shop_img));
                                holder.setText(R.id.item_publish_shop_name, bean.getName());
                                holder.setText(R.id.item_publish_shop_price, bean.getPrice());
                                CheckBox checkBox = holder.getView(R.id.item_publish_shop_check_box);
                                // Check state comes from the parallel list by adapter position, so
                                // a recycled row shows the stored state for its item, not whatever
                                // the reused view last showed.
                                if (PublishDynamicFragment.this.goodsCheckBoxStatusList.get(holder.getAdapterPosition())) {
                                    checkBox.setChecked(true);
                                } else {
                                    checkBox.setChecked(false);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                // The box's current checked state is copied into the parallel list
                                // at this position, which is the only state publishing reads.
                                if (v.getId() == R.id.item_publish_shop_check_box) {
                                    CheckBox checkBox = holder.getView(R.id.item_publish_shop_check_box);
                                    if (checkBox.isChecked()) {
                                        PublishDynamicFragment.this.goodsCheckBoxStatusList.set(position, true);
                                    } else {
                                        PublishDynamicFragment.this.goodsCheckBoxStatusList.set(position, false);
                                    }
                                }
                            }
                        });
                holder.setItemChildViewClickListener(new int[]{R.id.item_publish_shop_check_box});
                return holder;
            }
        };
        publish_dynamic_recyclerview_shop.setAdapter(mBaseAdapterShop);
        // Added only when the list has no decoration yet, so calling this method again does not
        // stack spacing.
        if (publish_dynamic_recyclerview_shop.getItemDecorationCount() == 0) {
            publish_dynamic_recyclerview_shop.addItemDecoration(mBaseAdapterShop.getItemDecoration());
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        publish_dynamic_recyclerview_shop.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_dynamic_btn_publish:
                // Text is required; photos, video and goods are optional and are sent as empty
                // strings when absent.
                String content = publish_dynamic_txt_content.getText().toString();
                String imageName = getPictureNames();
                String videoName = TextUtils.isEmpty(videoPath) ? "" : new File(videoPath).getName();
                String relevanceGoodsIds = "";//关联商品id
                String type = "0";//发布类型
                // With the switch on, ids of checked goods are joined with commas and the type
                // becomes 3, e.g. goods 5 and 9 checked gives "5,9"; with it off, ids stay empty
                // and type stays 0 even if boxes were checked.
                if (publish_dynamic_switch.isChecked()) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mBaseAdapterShop.getData().size(); i++) {
                        GoodsListBean goodsListBean = (GoodsListBean) mBaseAdapterShop.getData(i);
                        if (goodsCheckBoxStatusList.get(i)) {
                            sb.append(goodsListBean.getId());
                            sb.append(",");
                        }
                    }
                    // Drops the trailing comma; when nothing is checked the id string stays empty
                    // but the type is still 3.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    relevanceGoodsIds = sb.toString();
                    type = "3";
                }
                if (!TextUtils.isEmpty(content)) {
                    appointment.insertArticle(content, imageName, videoName, relevanceGoodsIds, type);
                } else {
                    showToast("请输入发布内容！");
                }
                break;
            case R.id.publish_dynamic_img_add:
                // The add icon opens the video menu, not the photo menu.
                showTakeVideoMenu();
                break;
            case R.id.publish_dynamic_txt_delete:
                // With the path cleared, publishing sends an empty video name; the add icon comes
                // back and the video frame is hidden.
                videoPath = "";
                publish_dynamic_img_add.setVisibility(View.VISIBLE);
                publish_dynamic_layout_video.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the layout's visibility changes; publishing reads the switch itself, not this
        // layout.
        if (b) {
            publish_dynamic_layout_shop.setVisibility(View.VISIBLE);
        } else {
            publish_dynamic_layout_shop.setVisibility(View.GONE);
        }
    }

    /**
     * Called once publishing succeeds; it closes the whole host activity, not just this fragment.
     */
    public void respListData() {
        showToast("发布成功！");
        getActivity().finish();
    }

    /**
     * A null list is treated as empty. The state list is rebuilt with one false per item before
     * the adapter gets the data, so bind never reads past its end.
     */
    public void respGoodsList(List<GoodsListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        goodsCheckBoxStatusList.clear();
        for (int i = 0; i < list.size(); i++) {
            goodsCheckBoxStatusList.add(false);
        }
        mBaseAdapterShop.setData(list);
    }

    public void respUploadImageToken(UploadTokenBean bean) {
        // An empty token ends the flow with no toast. Only the first picked path is uploaded; on
        // success its hash is stored and the whole albumBeans batch is inserted just before the
        // placeholder.
        if (TextUtils.isEmpty(bean.getToken())) return;
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String hash) {
                albumBeans.get(0).setHash(hash);
                List<Object> list = mBaseAdapterPhoto.getData();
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

    public void respUploadVideoToken(String path, UploadTokenBean videoBean) {
        // Each progress call also makes the video frame and bar visible, and turns the fraction
        // into a whole percent by truncation, e.g. 0.457 shows 45 and "45%".
        QiNiuYunHelper.upLoadFile(path, videoBean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {
                showVideoProgress();
                publish_dynamic_progress_bar_video.setProgress((int) (percent * 100));
                publish_dynamic_txt_progress.setText((int) (percent * 100) + "%");
            }

            @Override
            public void success(String hash) {
                // On success the thumbnail replaces the progress bar; on failure videoPath is
                // cleared so no video name is published.
                showVideoImage();
            }

            @Override
            public void fail(ResponseInfo info) {
                videoPath = "";
                showToast("视频上传失败");
            }
        });
    }


    /**
     * Offers camera capture or a multi-pick limited to maxPhoto images; the chosen images come
     * back through takeSuccess.
     */
    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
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
     * 展示视频拍摄弹出的菜单
     */
    private void showTakeVideoMenu() {
        // Reuses the photo dialog and relabels its take button once it is shown; both choices go
        // through the permission check before opening anything.
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = Views.find((Dialog) dialog, R.id.tv_take);
                textView.setText("拍摄");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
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
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Images go on to upload using each one's compressed path, so the compressed copy is both
        // uploaded and named at publish time.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        // A null or empty result ends quietly.
        if (images == null || images.size() == 0) return;
        List<String> strings = new ArrayList<>();
        for (TImage tImage : images) {
            strings.add(tImage.getCompressPath());
        }
        addImage(strings);
    }

    /**
     * 添加选中的图片并请求上传凭证
     */
    private void addImage(List<String> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }
        // The previous batch is discarded; the token response uploads from this list.
        albumBeans.clear();
        for (String picSelect : photos) {
            AlbumWithHashBean picBean = new AlbumWithHashBean();
            picBean.setImgPath(picSelect);
            albumBeans.add(picBean);
        }
        // The token reply, respUploadImageToken, is what uploads the file and adds it to the list.
        appointment.uploadImgToken();
    }

    /**
     * 获取图片名称集合
     */
    private String getPictureNames() {
        List<Object> list = mBaseAdapterPhoto.getData();
        StringBuffer sb = new StringBuffer();
        // Stops one short of the end to skip the trailing placeholder: photos a.jpg and b.jpg give
        // "a.jpg,b.jpg", and only the placeholder gives an empty string.
        for (int i = 0; i < list.size() - 1; i++) {
            AlbumWithHashBean bean = (AlbumWithHashBean) list.get(i);
            File file = new File(bean.getImgPath());
            sb.append(file.getName());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 展示视频上传进度
     */
    private void showVideoProgress() {
        // Swaps the add icon for the video frame and shows its progress area.
        publish_dynamic_img_add.setVisibility(View.GONE);
        publish_dynamic_layout_video.setVisibility(View.VISIBLE);
        publish_dynamic_layout_progress_bar.setVisibility(View.VISIBLE);
    }


    /**
     * 展示视频截取图
     */
    private void showVideoImage() {
        //获取视频缩略图
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        //缩放裁剪缩略图
        videoThumbnail = ThumbnailUtils.extractThumbnail(videoThumbnail, 1000, 210, 2);
        // The shown bitmap was scaled and centre-cropped to 1000 by 210 by extractThumbnail, whose
        // flag 2 (OPTIONS_RECYCLE_INPUT) recycles the first thumbnail; it reads videoPath, so that
        // path must still hold the uploaded file.
        publish_dynamic_img_video.setImageBitmap(videoThumbnail);
        publish_dynamic_layout_progress_bar.setVisibility(View.GONE);
    }

    /**
     * 获取权限
     */
    private void initPermissionCamera(int requestCode) {
        // From API 23 both camera and storage permissions are needed for either choice; if any is
        // missing, both are requested under the same code and the action resumes in
        // myOnRequestPermissionsResult. Older versions open straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permission : mPermissionList) {
                int hasPermission = ContextCompat.checkSelfPermission(getActivity(), permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    // Requested on the activity, so the result reaches the activity, which has to
                    // forward it to myOnRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(), mPermissionList, requestCode);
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

    /**
     * 打开摄像头拍摄视频
     */
    private void openCamera() {
        // Quality 1 asks for high quality; the recording comes back under REQUEST_CODE_VIDEO.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 定义视频拍摄质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 限制视频拍摄长度600s 10分钟
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }


    /**
     * 从本地选择视频
     */
    private void selectFormLocal() {
        // Picks from the external video store; the chosen item also comes back under
        // REQUEST_CODE_VIDEO.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_VIDEO);
    }

    /**
     * 权限返回结果，需手动调用
     */
    public void myOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, does nothing; so does any
        // single denial, and then no action opens.
        if (grantResults.length == 0) {
            return;
        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base implementation sees every result first; only successful video results are
        // handled below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                Uri uri = data.getData();
                // The URI is resolved to an absolute path kept in videoPath, used later for the
                // thumbnail and the published name, and passed on with the token request.
                videoPath = FileFilterUtil.getFileAbsolutePath(getActivity(), uri);
                appointment.uploadVideoToken(videoPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

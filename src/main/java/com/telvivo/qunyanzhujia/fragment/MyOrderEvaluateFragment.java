/*
 * Lets the user rate and review one order, with one optional photo, and then submits the review.
 * onCreate reads the order id from the host activity's intent, loadData asks the appointment for
 * order info that respOrderInfo displays, and the rating listener keeps score in step with the
 * bar. Picking a photo runs takeSuccess → showImg → addImage, which fills albumBeans and requests
 * an upload token. respUploadImageToken uploads the first pending image and inserts the pending
 * entries before the trailing add tile. On commit, getPictureNames joins the file names of every
 * tile except that last one, and evaluateGoods sends them with id, score and the typed text.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyOrderEvaluateAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.OrderInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.ImageDisplayUtil;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 订单评价
 */
public class MyOrderEvaluateFragment extends BaseTakePhotoFragment {
    public static MyOrderEvaluateFragment newInstance() {
        MyOrderEvaluateFragment fragment = new MyOrderEvaluateFragment();
        return fragment;
    }

    /**
     * Runs the requests for this screen; the public resp methods below take their results.
     */
    private MyOrderEvaluateAppointment appointment = new MyOrderEvaluateAppointment(this);

    private ImageView my_order_evaluate_img_shopping;
    private TextView my_order_evaluate_goods_name;
    private TextView my_order_evaluate_goods_price;
    private RatingBar my_order_evaluate_rating_bar;
    private TextView my_order_evaluate_txt_level;
    private EditText my_order_evaluate_txt_content;
    private RecyclerView my_order_evaluate_recyclerview_photo;
    /**
     * Order id from the intent extra "ID", which is 0 when the extra is missing. It is used both
     * to load the order and to submit the review.
     */
    private int id;
    /**
     * Photo limit passed to the album picker, so each album pick returns at most one image.
     */
    private int maxPhoto = 1;
    private String content;
    private String pic;

    /**
     * Kept so code outside loadPhotoView (deletion, upload success, getPictureNames) reads and
     * changes the same photo list.
     */
    private BaseAdapter mBaseAdapterPhoto;

    //图片选择控件
    private TakePhotoHelper helper = new TakePhotoHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that id is set before loadData or the commit button use it.
        id = getActivity().getIntent().getIntExtra("ID",0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_my_order_evaluate, container, false);
        return super.onCreateView(inflater, mView, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_order_evaluate_img_shopping = (ImageView) view.findViewById(R.id.my_order_evaluate_img_shopping);
        my_order_evaluate_goods_name = (TextView) view.findViewById(R.id.my_order_evaluate_goods_name);
        my_order_evaluate_goods_price = (TextView) view.findViewById(R.id.my_order_evaluate_goods_price);
        my_order_evaluate_rating_bar = (RatingBar) view.findViewById(R.id.my_order_evaluate_rating_bar);
        my_order_evaluate_txt_level = (TextView) view.findViewById(R.id.my_order_evaluate_txt_level);
        my_order_evaluate_txt_content = (EditText) view.findViewById(R.id.my_order_evaluate_txt_content);
        my_order_evaluate_recyclerview_photo = (RecyclerView) view.findViewById(R.id.my_order_evaluate_recyclerview_photo);

        // Set up here, before respUploadImageToken can call upLoadFile.
        QiNiuYunHelper.initData();

        loadPhotoView();

        my_order_evaluate_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Maps the bar to a label: below 3 (e.g. 2.5) is 不满意, exactly 3 is 满意, and above 3
                // is 非常满意.
                if (rating < 3){
                    my_order_evaluate_txt_level.setText("不满意");
                }else if (rating == 3){
                    my_order_evaluate_txt_level.setText("满意");
                }else if (rating > 3){
                    my_order_evaluate_txt_level.setText("非常满意");
                }
                // Score is the rating times 5 as a string, e.g. 4 stars gives "20.0" and 5 stars
                // gives "25.0".
                score = String.valueOf(rating * 5);
            }
        });

        Views.find(view, R.id.my_order_evaluate_btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text, photo names and score are all read at click time, so the latest edits and
                // finished uploads are what gets submitted.
                content = my_order_evaluate_txt_content.getText().toString();
                pic = getPictureNames();
                appointment.evaluateGoods(id,score,content,pic);
            }
        });

    }

    @Override
    public void loadData() {
        appointment.orderInfo(id);

    }


    /**
     * 上传照片的
     */
    public void loadPhotoView() {

        // Each tile is an AlbumWithHashBean. The add tile shows a fixed drawable with delete
        // hidden, while picked images load from their local file.
        BaseAdapter<Object> mAdapter = new BaseAdapter<Object>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(
                        LayoutInflater.from(MyOrderEvaluateFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {

                            @Override
                            public void bind(BaseViewHolder holder, Object data) {

                                AlbumWithHashBean album = (AlbumWithHashBean) data;

                                ImageView imgView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);

                                //如果是添加按钮
                                if (album.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    Glide.with(MyOrderEvaluateFragment.this.getContext()).load(new File(album.getImgPath())).into(imgView);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View view, int position) {
                                AlbumWithHashBean data = (AlbumWithHashBean) getData(position);

                                switch (view.getId()) {
                                    case R.id.item_publish_dynamic_txt_delete:
                                        // Delete is hidden on the add tile, so only picked images
                                        // can be removed and the add tile stays last.
                                        mBaseAdapterPhoto.removeData(position);
                                        break;
                                    case R.id.item_publish_dynamic_img:
                                        // Tapping a picked image does nothing; only the add tile
                                        // opens the picker.
                                        if (data.isAdd()) {
                                            //打开选择框
                                            showTakePhotoMenu();
                                        }
                                        break;
                                }
                            }
                        });
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return holder;
            }

        };
        my_order_evaluate_recyclerview_photo.setAdapter(mAdapter);
        try {
            // When no decoration exists yet, getItemDecorationAt returns null or throws. Both
            // paths set the horizontal layout and add the decoration once, so calling this again
            // does not stack the spacing.
            PhotoItemDecoration decoration = (PhotoItemDecoration) my_order_evaluate_recyclerview_photo.getItemDecorationAt(0);
            if (decoration == null) {
                my_order_evaluate_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                my_order_evaluate_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            my_order_evaluate_recyclerview_photo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            my_order_evaluate_recyclerview_photo.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterPhoto = mAdapter;

        // The list starts with only the add tile; uploads are inserted before it, which keeps it
        // at the end.
        List<Object> listData = new ArrayList<>();
        AlbumWithHashBean album = new AlbumWithHashBean();
        album.setAdd(true);
        listData.add(album);
        mAdapter.setData(listData);
    }


    public void respEvaluate() {
        showToast("评价成功");
        // Closes the host activity after a successful review.
        getActivity().finish();
    }

    public void respOrderInfo(OrderInfoBean data){

        //回显数据
        String[] img_arr =  data.getGoods_pic().split(",");
        ImageDisplayUtil.displayImage(img_arr[0], my_order_evaluate_img_shopping);
        my_order_evaluate_goods_name.setText(data.getGoods_name());
        my_order_evaluate_goods_price.setText(data.getGoods_price());

    }


    /**
     * Spaces the photo tiles horizontally and draws nothing of its own.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space_16_dp = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int left = 0;
            // Adds a 16dp right gap to every tile but the last, e.g. with three tiles, gaps follow
            // only the first two.
            int right = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ? 0 : space_16_dp;
            int top = 0;
            int bottom = 0;
            outRect.set(left, top, right, bottom);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * Images picked but not yet uploaded. addImage refills it on each pick, and the upload
     * callback reads it.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<AlbumWithHashBean>();

    public void respUploadImageToken(UploadTokenBean data) {
        // An empty token stops here with no message, and the picked image is never added.
        if (TextUtils.isEmpty(data.getToken())) {
            return;
        }
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), data.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String hashKey) {

                // The hash is set on the bean before insertion, so each shown image carries its
                // upload key.
                albumBeans.get(0).setHash(hashKey);

                List<Object> dataObjs = mBaseAdapterPhoto.getData();

                // Inserting at size - 1 places the new entries just before the add tile, e.g.
                // [add] becomes [photo, add].
                mBaseAdapterPhoto.addData(dataObjs.size() - 1, albumBeans);

            }

            @Override
            public void progress(double percent) {
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure the image is not added to the list, so its name is left out of the
                // submission.
                showToast("图片上传失败！");
            }
        });
    }


    /**
     * 上传照片
     */
    private void showTakePhotoMenu() {

        TakePhotoDialog dialog = new TakePhotoDialog();

        dialog.show(getChildFragmentManager(), null);

        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_photo:
                        // Album pick limited to maxPhoto, with camera capture as the other choice.
                        // Both results arrive in takeSuccess.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }
            }
        });

    }

    /**
     * 选择图片回调
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        showImg(images);
    }

    /**
     * 显示添加的图片
     *
     * @param images
     */
    private void showImg(ArrayList<TImage> images) {
        // A cancelled or empty pick ends here without requesting a token.
        if (images == null || images.size() == 0) {
            return;
        }

        List<String> imagePaths = new ArrayList<>();

        for (TImage image : images) {
            // The compressed file paths are what get uploaded and later named in the review.
            imagePaths.add(image.getCompressPath());
        }

        addImage(imagePaths);
    }

    private void addImage(List<String> imagePaths) {

        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        // Clearing first leaves only the latest pick pending; earlier pending entries are dropped.
        albumBeans.clear();

        for (String imgPath : imagePaths) {
            AlbumWithHashBean albumBean = new AlbumWithHashBean();
            albumBean.setImgPath(imgPath);
            albumBeans.add(albumBean);
        }

        //获取图床token
        appointment.uploadImgToken();


    }



    /**
     * Value sent if the rating listener never fires; it equals what a 5-star rating yields.
     */
    private String score = "25.0";


    /**
     * 获取到 图片名，逗号分割的字符串
     *
     * @return
     */
    private String getPictureNames() {
        List<Object> data = mBaseAdapterPhoto.getData();
        StringBuffer stringBuffer = new StringBuffer();
        // Stops one short of the end to skip the trailing add tile. With [a, b, add], the result
        // is "a.jpg,b.jpg" from the file names, and with only the add tile it is "".
        for (int i = 0; i < data.size() - 1; i++) {
            File file = new File(((AlbumWithHashBean) data.get(i)).getImgPath());
            stringBuffer.append(file.getName());
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma left by the loop.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }



}

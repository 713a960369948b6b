/*
 * Edits one listed goods item: the item id and the list it was opened from come from the host
 * activity's intent, and the item is fetched through appointment. respData then fills the name,
 * type, price, description and a horizontal photo strip whose last entry is always an add tile. A
 * new photo goes through the camera or gallery, then takeSuccess, addImage, an upload-token
 * request and respUploadImageToken, which uploads it and inserts it just before the add tile.
 * Saving collects the fields, joins the photo names with commas and sends them through
 * appointment.editGoods with status 1 (put away) or 0 (sold out). respEditGoods then closes the
 * activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.MessageTwoAlertDialog;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.MyGoodsEditAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.GoodsInfoBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGoodsEditFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    /**
     * Receives this fragment at construction; goodsInfo, uploadImgToken and editGoods are all sent
     * through it.
     */
    private MyGoodsEditAppointment appointment = new MyGoodsEditAppointment(this);
    private TextView my_goods_edit_txt_name;
    private LinearLayout my_goods_edit_layout_goods_type;
    private TextView my_goods_edit_txt_goods_type;
    private TextView my_goods_edit_txt_price;
    private EditText my_goods_edit_txt_description;
    private RecyclerView goodsRecyclerViewPhoto;
    private LinearLayout my_goods_edit_layout_operation1;
    private Button my_goods_edit_btn_put_away;
    private LinearLayout my_goods_edit_layout_operation2;
    private LinearLayout my_goods_edit_layout_sold_out;
    private LinearLayout my_goods_edit_layout_put_away;

    /**
     * Read from the intent extra key_id in onCreate, 0 when that extra is absent, and passed
     * unchanged to both goodsInfo and editGoods.
     */
    private int goodsId;
    /**
     * Set by respData and read by loadPhotoView for the comma-separated picture list, so it must
     * be assigned before loadPhotoView runs.
     */
    private GoodsInfoBean infoBean;
    private OptionsPickerView shoppingTypePickerView;
    /**
     * The upload callback inserts at size minus one and the decoration treats the last position
     * specially; both rely on the add tile staying last in this adapter's data.
     */
    private BaseAdapter mBaseAdapterPhoto;
    /**
     * Passed as the selection limit to the gallery picker in showTakePhotoMenu.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Pictures from the latest camera or gallery round that are waiting for upload. addImage
     * clears and refills the list, and the upload success callback copies all of them into the
     * strip.
     */
    private List<AlbumWithHashBean> albumBeans = new ArrayList<>();
    private String fragmentType;
    /**
     * The list order fixes the type codes: index 0 is 普通商品 (type 0) and index 1 is 设计师图纸 (type 1).
     * respData and editGoods use the same codes.
     */
    private List<String> shoppingTypeList = new ArrayList<>();

    public static MyGoodsEditFragment newInstance() {
        return new MyGoodsEditFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the host activity's intent, not from fragment arguments. A missing
        // key_id falls back to 0 and a missing TYPE to null.
        goodsId = getActivity().getIntent().getIntExtra("key_id", 0);
        fragmentType = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, and the base class receives it in the place
        // of a container.
        View view = inflater.inflate(R.layout.frag_my_goods_edit, container, false);
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        my_goods_edit_txt_name = (TextView) view.findViewById(R.id.my_goods_edit_txt_name);
        my_goods_edit_layout_goods_type = (LinearLayout) view.findViewById(R.id.my_goods_edit_layout_goods_type);
        my_goods_edit_txt_goods_type = (TextView) view.findViewById(R.id.my_goods_edit_txt_goods_type);
        my_goods_edit_txt_price = (TextView) view.findViewById(R.id.my_goods_edit_txt_price);
        my_goods_edit_txt_description = (EditText) view.findViewById(R.id.my_goods_edit_txt_description);
        goodsRecyclerViewPhoto = (RecyclerView) view.findViewById(R.id.my_goods_edit_recyclerview_photo);
        my_goods_edit_layout_operation1 = (LinearLayout) view.findViewById(R.id.my_goods_edit_layout_operation1);
        my_goods_edit_btn_put_away = (Button) view.findViewById(R.id.my_goods_edit_btn_put_away);
        my_goods_edit_layout_operation2 = (LinearLayout) view.findViewById(R.id.my_goods_edit_layout_operation2);
        my_goods_edit_layout_sold_out = (LinearLayout) view.findViewById(R.id.my_goods_edit_layout_sold_out);
        my_goods_edit_layout_put_away = (LinearLayout) view.findViewById(R.id.my_goods_edit_layout_put_away);
    }

    @Override
    public void loadData() {
        // Opening from HasPutAwayFragment shows operation bar 2, and opening from
        // HasSoldOutFragment shows operation bar 1. Any other value leaves both bars at the
        // visibility set in the layout.
        if (fragmentType.equals("HasPutAwayFragment")) {
            my_goods_edit_layout_operation2.setVisibility(View.VISIBLE);
        } else if (fragmentType.equals("HasSoldOutFragment")) {
            my_goods_edit_layout_operation1.setVisibility(View.VISIBLE);
        }
        // The type labels are filled here, before any tap can open the picker. QiNiuYunHelper is
        // set up before any upload that respUploadImageToken may start.
        initData();
        QiNiuYunHelper.initData();
        // The answer arrives in respData, which builds the photo list. Until then
        // mBaseAdapterPhoto is null and saving is refused as incomplete.
        appointment.goodsInfo(goodsId);
    }

    @Override
    protected void setListener() {
        // The put-away row asks for confirmation first, while the put-away button saves straight
        // away with status 1.
        my_goods_edit_layout_goods_type.setOnClickListener(this);
        my_goods_edit_layout_put_away.setOnClickListener(this);//上架
        my_goods_edit_btn_put_away.setOnClickListener(this);//上架
        my_goods_edit_layout_sold_out.setOnClickListener(this);//下架
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_goods_edit_btn_put_away://上架
                editGoods(1);
                break;
            case R.id.my_goods_edit_layout_goods_type:
                showShoppingTypePickerView();
                break;
            case R.id.my_goods_edit_layout_put_away:
                showPutAwayDialog();
                break;
            case R.id.my_goods_edit_layout_sold_out:
                showSoldOutDialog();
                break;
        }
    }

    /**
     * Saves the form with the given status: 1 from the put-away button and dialog, 0 from the
     * sold-out dialog. Every value, the photo-name string included, must be non-empty or a toast
     * is shown and nothing is sent. A strip holding only the add tile therefore cannot be saved.
     */
    private void editGoods(int status) {
        String name = my_goods_edit_txt_name.getText().toString();
        String goodsPhoto = getPictureNames();
        String goodsDescription = my_goods_edit_txt_description.getText().toString();
        String goodsPrice = my_goods_edit_txt_price.getText().toString();
        String goodsType = my_goods_edit_txt_goods_type.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(goodsPhoto) || TextUtils.isEmpty(goodsDescription) || TextUtils.isEmpty(goodsPrice) || TextUtils.isEmpty(goodsType)) {
            showToast("请输入完整信息");
            return;
        }
        int type = 0;
        // Maps the displayed label back to its code. For example, 设计师图纸 gives 1, and a label
        // matching neither entry keeps the default 0.
        if (goodsType.equals("普通商品")) {
            type = 0;
        } else if (goodsType.equals("设计师图纸")) {
            type = 1;
        }
        // The price goes out as the raw text of the price field, unparsed.
        appointment.editGoods(goodsId, name, goodsPhoto, goodsDescription, goodsPrice, type, status);
    }

    /**
     * Fills the form from the fetched item. Type codes other than "0" and "1" leave the type label
     * unchanged. The photo strip is rebuilt on every call and replaces the adapter from any
     * earlier call.
     */
    public void respData(GoodsInfoBean mInfoBean) {
        infoBean = mInfoBean;
        my_goods_edit_txt_name.setText(mInfoBean.getName());
        if (mInfoBean.getType().equals("0")) {
            my_goods_edit_txt_goods_type.setText("普通商品");
        } else if (mInfoBean.getType().equals("1")) {
            my_goods_edit_txt_goods_type.setText("设计师图纸");
        }
        my_goods_edit_txt_price.setText(mInfoBean.getPrice());
        my_goods_edit_txt_description.setText(mInfoBean.getContext());
        loadPhotoView(goodsRecyclerViewPhoto);
    }

    /**
     * An empty token ends the round silently, and the picked pictures never reach the strip. Only
     * albumBeans.get(0) is uploaded, but on success the whole albumBeans list is inserted.
     */
    public void respUploadImageToken(UploadTokenBean bean) {
        if (TextUtils.isEmpty(bean.getToken())) {
            return;
        }
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String imgHash) {
                // The returned hash is stored on the bean, but getPictureNames later takes the
                // local file name from imgPath, not this hash.
                albumBeans.get(0).setHash(imgHash);
                List<AlbumWithHashBean> d = mBaseAdapterPhoto.getData();
                // Inserting at size minus one keeps the add tile last. For example, with two
                // photos plus the tile the size is 3, so the new picture lands at index 2 and the
                // tile moves to index 3.
                mBaseAdapterPhoto.addData(d.size() - 1, albumBeans);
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

    public void respEditGoods() {
        showToast("操作成功");
        getActivity().finish();
    }

    /**
     * Each strip entry is an AlbumWithHashBean. A remote picture has imgHttp set, a newly picked
     * one has imgPath set, and the final add tile has isAdd true.
     */
    public void loadPhotoView(RecyclerView dynamicRecyclerView_publish) {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(MyGoodsEditFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false);
                BaseViewHolder holder = new BaseViewHolder(view, new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object o) {
                        AlbumWithHashBean albumBean = (AlbumWithHashBean) o;
                        ImageView imageView = holder.getView(R.id.item_publish_dynamic_img);
                        // The add tile shows the plus drawable with its delete control hidden, so
                        // it cannot be removed through the strip.
                        if (albumBean.isAdd()) {
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            // Remote pictures load by URL; otherwise Glide loads the local
                            // compressed file.
                            if (!TextUtils.isEmpty(albumBean.getImgHttp())) {
                                holder.setNetImage(R.id.item_publish_dynamic_img, albumBean.getImgHttp());
                            } else
                                Glide.with(MyGoodsEditFragment.this.getContext())
                                        .load(new File(albumBean.getImgPath()))
                                        .into(imageView);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        AlbumWithHashBean item = (AlbumWithHashBean) getData(position);
                        // The delete control removes the tapped entry at once. A tap on an image
                        // only reacts on the add tile, where it opens the camera/gallery menu.
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterPhoto.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (item.isAdd())
                                showTakePhotoMenu();
                        }
                    }
                });

                // Both the delete control and the image get click listeners, so onItemClick can
                // tell the two apart by view id.
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return holder;
            }
        };

        dynamicRecyclerView_publish.setAdapter(adapter);
        try {
            // The layout manager and spacing are added only once per RecyclerView. With no
            // decoration yet, getItemDecorationAt(0) throws and the catch does the setup, as does
            // a ClassCastException when a decoration of another class sits at index 0. An existing
            // PhotoItemDecoration skips the setup, so repeated respData calls don't stack gaps.
            if ((PhotoItemDecoration) dynamicRecyclerView_publish.getItemDecorationAt(0) == null) {
                dynamicRecyclerView_publish.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                dynamicRecyclerView_publish.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            dynamicRecyclerView_publish.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            dynamicRecyclerView_publish.addItemDecoration(new PhotoItemDecoration());
        }

        // The field switches to the new adapter before its data is set, so later deletes, uploads
        // and saves use this list.
        mBaseAdapterPhoto = adapter;
        List<Object> d = new ArrayList<>();
        // Existing pictures come from the comma-separated pic string. For example, "a.jpg,b.jpg"
        // yields two remote entries plus the add tile, three items in all. An empty or null pic
        // leaves only the add tile.
        if (!TextUtils.isEmpty(infoBean.getPic())) {
            String[] photoName = infoBean.getPic().split(",");
            for (int i = 0; i < photoName.length; i++) {
                AlbumWithHashBean albumWithHashBean = new AlbumWithHashBean();
                albumWithHashBean.setImgHttp(photoName[i]);
                d.add(albumWithHashBean);
            }
        }
        AlbumWithHashBean addPhoto = new AlbumWithHashBean();
        addPhoto.setAdd(true);
        d.add(addPhoto);

        adapter.setData(d);
    }

    /**
     * A fresh picker is built on each open and filled from shoppingTypeList. The chosen label
     * reaches the type field through shoppingTypePickerViewSelectListener.
     */
    private void showShoppingTypePickerView() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getActivity(), shoppingTypePickerViewSelectListener);
        builder
                .setLayoutRes(R.layout.layout_picke_view_option, shoppingTypePickerViewCustomListener)
                .setContentTextSize(14).setLineSpacingMultiplier(2.5f).build();//设置选项上下间距。
        shoppingTypePickerView = builder.build();
        shoppingTypePickerView.setPicker(shoppingTypeList);
        shoppingTypePickerView.show();
    }

    private OnOptionsSelectListener shoppingTypePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 indexes shoppingTypeList, the only level this picker is given.
            String str = shoppingTypeList.get(options1);
            my_goods_edit_txt_goods_type.setText(str);
        }
    };
    /**
     * Wires the buttons of the custom picker layout. Cancel only dismisses, while sure first calls
     * returnData so the current choice reaches the select listener, then dismisses.
     */
    private CustomListener shoppingTypePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            // 自定义布局中的控件初始化及事件处理
            View picker_view_txt_cancel = Views.find(v, R.id.picker_view_txt_cancel);
            picker_view_txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingTypePickerView.dismiss();
                }
            });
            View picker_view_txt_sure = Views.find(v, R.id.picker_view_txt_sure);
            picker_view_txt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shoppingTypePickerView.returnData();
                    shoppingTypePickerView.dismiss();

                }
            });
        }
    };

    /**
     * Runs from loadData, so both labels exist before the type row can open the picker.
     */
    private void initData() {
        shoppingTypeList.add("普通商品");
        shoppingTypeList.add("设计师图纸");
    }

    /**
     * Only the OK button acts here, calling editGoods(1); any other button press does nothing in
     * this listener.
     */
    private void showPutAwayDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                // Hides the small notification title, puts the question in tv_title, then
                // recolours and relabels both buttons.
                Dialog dialog = (Dialog) dlg;
                TextView tv_notification_title = Views.find(dialog, R.id.tv_notification_title);
                tv_notification_title.setVisibility(View.GONE);
                TextView tv_title = Views.find(dialog, R.id.tv_title);
                tv_title.setText("确定上架此商品吗？");
                Button ok_btn = Views.find(dialog, R.id.ok_btn);
                ok_btn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                ok_btn.setText("上架");
                Button cancel_btn = Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                cancel_btn.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                if (v.getId() == R.id.ok_btn) {
                    editGoods(1);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * The same dialog as put-away, except that OK calls editGoods(0). The message warns that
     * editing after taking the item down sends it back for review.
     */
    private void showSoldOutDialog() {
        MessageTwoAlertDialog dialog = new MessageTwoAlertDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                Dialog dialog = (Dialog) dlg;
                // Despite the local names, the hidden view is tv_notification_title and the
                // message goes into tv_title, as in the put-away dialog.
                TextView tv_title = Views.find(dialog, R.id.tv_notification_title);
                tv_title.setVisibility(View.GONE);
                TextView tv_notification_title = Views.find(dialog, R.id.tv_title);
                tv_notification_title.setText("下架之后的修改会导致商品进入审核阶段不能展示，确定修改吗？");
                Button ok_btn = Views.find(dialog, R.id.ok_btn);
                ok_btn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                ok_btn.setText("下架");
                Button cancel_btn = Views.find(dialog, R.id.cancel_btn);
                cancel_btn.setTextColor(getActivity().getResources().getColor(R.color.colorRed3));
                cancel_btn.setText("取消");
            }
        });
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                if (v.getId() == R.id.ok_btn) {
                    editGoods(0);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Spacing for the horizontal photo strip. onDraw and onDrawOver draw nothing, so only
     * getItemOffsets has an effect.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int marginLeft = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            // Every item except the last gets a right gap of view_margin_16dp. For example, with 3
            // items, positions 0 and 1 get the gap and position 2, the add tile, gets a zero rect.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, marginLeft, 0);
            }
        }
    }

    /**
     * tv_take opens the camera through the helper, and tv_photo opens the gallery limited to
     * maxPhoto pictures.
     */
    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    case R.id.tv_photo:
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                }
            }
        });
    }

    /**
     * Forwards the images only after the base class has handled the result.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * Each image's compressed path is used, so the strip and the upload work on compressed copies.
     * A null or empty result is ignored.
     */
    private void showImg(ArrayList<TImage> images) {
        if (images == null || images.size() == 0) return;
        List<String> paths = new ArrayList<>();
        for (TImage image : images) {
            paths.add(image.getCompressPath());
        }
        addImage(paths);
    }

    /**
     * Replaces rather than extends the pending list, then asks for an upload token. The pictures
     * reach the strip only after a successful upload in respUploadImageToken.
     */
    private void addImage(List<String> d) {
        if (d == null || d.size() == 0)
            return;
        albumBeans.clear();
        for (String picture : d) {
            AlbumWithHashBean albumWithHashBean = new AlbumWithHashBean();
            albumWithHashBean.setImgPath(picture);
            albumBeans.add(albumWithHashBean);
        }
        appointment.uploadImgToken();
    }

    private String getPictureNames() {
        // The adapter list always ends with the add tile, so only the entries before it are
        // joined. Before loadPhotoView has run, mBaseAdapterPhoto is null and an empty string is
        // returned.
        if (mBaseAdapterPhoto == null)
            return "";
        List<AlbumWithHashBean> d = mBaseAdapterPhoto.getData();
        // For example, a remote entry whose host ends in .com followed by goods/a.jpg gives
        // goods/a.jpg, and a local entry whose path ends in b.jpg gives b.jpg. The result is
        // goods/a.jpg,b.jpg.
        StringBuffer pictures = new StringBuffer();
        // the last item is the "add" placeholder
        for (int i = 0; i < d.size() - 1; i++) {
            // The lazy match stops at the first .com/, so any later .com/ in the path is kept. A
            // URL without .com/ is kept whole.
            if (!TextUtils.isEmpty(d.get(i).getImgHttp())) {
                // keep only the part of the URL after the host
                pictures.append(d.get(i).getImgHttp().replaceFirst("^.*?\\.com/", ""));
            } else
                pictures.append(new File(d.get(i).getImgPath()).getName());
            pictures.append(",");
        }
        // Drops the trailing comma. With no pictures the buffer stays empty and an empty string is
        // returned, which editGoods rejects.
        if (pictures.length() > 0)
            pictures.deleteCharAt(pictures.length() - 1);
        return pictures.toString();
    }
}

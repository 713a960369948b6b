/*
 * Collects a new goods listing (name, type, price, description and photos) and submits it through
 * AddGoodsAppointment for the shop id read from the host activity's intent. Picked photos arrive
 * in takeSuccess, are staged in albumBeans, and the appointment is asked for an upload token. Only
 * when respUploadImageToken runs is the first staged image uploaded with QiNiuYunHelper and
 * inserted into the photo adapter. The adapter list is seeded with a placeholder add tile, which
 * the insert index, the item decoration and getPictureNames treat as the last row. The type picker
 * writes a label into a text view, and on submit that label is mapped back to a numeric type.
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
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.AddGoodsAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumWithHashBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddGoodsFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    private AddGoodsAppointment appointment=new AddGoodsAppointment(this);
    private TextView add_goods_txt_name;
    private LinearLayout add_goods_layout_goods_type;
    private TextView add_goods_txt_goods_type;
    private TextView add_goods_txt_price;
    private EditText add_goods_txt_description;
    private RecyclerView goodsRecyclerViewPhoto;
    private Button add_goods_btn_submit;
    private BaseAdapter mBaseAdapterPhoto;
    /**
     * Limit passed to the gallery picker; with 1, each gallery pick returns a single image.
     */
    private int maxPhoto=1;
    /**
     * Images from the latest pick that are waiting for an upload token; addImage clears and
     * refills it, and the upload callback reads element 0 and inserts the list into the adapter.
     */
    private List<AlbumWithHashBean> albumBeans;
    private TakePhotoHelper helper=new TakePhotoHelper();
    private OptionsPickerView shoppingTypePickerView;
    private List<String> shoppingTypeList=new ArrayList<>();
    private int shopId;

    public static AddGoodsFragment newInstance() {
        return new AddGoodsFragment();
    }

    public AddGoodsFragment() {
        albumBeans = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the intent carries no SHOP_ID extra.
        shopId = getActivity().getIntent().getIntExtra("SHOP_ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_goods, container, false);
        // The inflated layout is handed to the base class in the container slot, and the view
        // returned is whatever BaseTakePhotoFragment builds from it.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        add_goods_txt_name=(TextView) view.findViewById(R.id.add_goods_txt_name);
        add_goods_layout_goods_type=(LinearLayout) view.findViewById(R.id.add_goods_layout_goods_type);
        add_goods_txt_goods_type=(TextView) view.findViewById(R.id.add_goods_txt_goods_type);
        add_goods_txt_price=(TextView) view.findViewById(R.id.add_goods_txt_price);
        add_goods_txt_description=(EditText) view.findViewById(R.id.add_goods_txt_description);
        goodsRecyclerViewPhoto= (RecyclerView) view.findViewById(R.id.add_goods_recyclerview_photo);
        add_goods_btn_submit=(Button) view.findViewById(R.id.add_goods_btn_submit);
    }

    @Override
    public void loadData() {
        // Picker entries are filled first, then the photo list is set up with its add tile, then
        // the upload helper is initialised.
        initData();
        loadPhotoView();
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {
        add_goods_layout_goods_type.setOnClickListener(this);
        add_goods_btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_goods_layout_goods_type:
                showShoppingTypePickerView();
                break;
            case R.id.add_goods_btn_submit:
                String goodsName=add_goods_txt_name.getText().toString();
                // Returns an empty string when only the add tile is present, so a listing without
                // photos fails the same completeness check as an empty text field.
                String goodsPicture=getPictureNames();
                String goodsDescription=add_goods_txt_description.getText().toString();
                String goodsPrice=add_goods_txt_price.getText().toString();
                String goodsType_=add_goods_txt_goods_type.getText().toString();
                if(TextUtils.isEmpty(goodsName)||TextUtils.isEmpty(goodsPicture)
                        ||TextUtils.isEmpty(goodsDescription)||TextUtils.isEmpty(goodsPrice)
                        ||TextUtils.isEmpty(goodsType_)){
                    showToast("请输入完整信息");
                    return;
                }
                // Maps the picker label to the numeric type: the first entry of shoppingTypeList
                // gives 0, the second gives 1, and any other text keeps 0.
                int goodsType=0;
                if(goodsType_.equals("普通商品"))
                    goodsType=0;
                else if(goodsType_.equals("设计师图纸"))
                    goodsType=1;
                appointment.addGoods(shopId,goodsName,goodsPicture,goodsDescription,goodsPrice,goodsType);
                break;
        }
    }
    public void respUploadImageToken(UploadTokenBean bean) {
        // With an empty token the method returns without uploading, and the staged images are
        // never added to the list.
        if(TextUtils.isEmpty(bean.getToken())){
            return;
        }
        // Only element 0 of albumBeans is uploaded; maxPhoto of 1 limits a gallery pick to one
        // image.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void success(String key) {
                // Stores the key returned by the upload on the staged bean before it is inserted.
                albumBeans.get(0).setHash(key);
                List<AlbumWithHashBean> albums = mBaseAdapterPhoto.getData();
                // Inserts before the trailing add tile: with data [add] the size is 1, so the
                // insert is at index 0, giving [photo, add] and keeping the tile last.
                mBaseAdapterPhoto.addData(albums.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure nothing is inserted; the staged image stays in albumBeans until the
                // next pick clears it.
                showToast("图片上传失败！");
            }

            @Override
            public void progress(double percent) {

            }
        });
    }
    public void respAddGoods() {
        showToast("商品发布成功");
        getActivity().finish();
    }
    public void loadPhotoView() {
        //创建并设置Adapter
        final BaseAdapter adapter=new BaseAdapter<AlbumWithHashBean>(getContext()) {

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                View view= LayoutInflater.from(AddGoodsFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos,parent,false);
                BaseViewHolder holder=new BaseViewHolder(view,new BaseViewHolder.Callbacks2(){
                    @Override
                    public void bind(BaseViewHolder holder, Object data) {
                        // The add tile shows the plus drawable with its delete button hidden; real
                        // photos are loaded from their local file and show the delete button.
                        AlbumWithHashBean bean = (AlbumWithHashBean) data;
                        ImageView imageView = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                        if(bean.isAdd()){
                            holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        }else{
                            Glide.with(AddGoodsFragment.this.getContext()).load(new File(bean.getImgPath())).into(imageView);
                            holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View v, int position) {
                        AlbumWithHashBean albumBean = getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            // The delete button is hidden on the add tile, so this only removes
                            // photo rows.
                            mBaseAdapterPhoto.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img && albumBean.isAdd()) {
                            //点击加号
                            // 增加照片
                            if (mBaseAdapterPhoto.getItemCount() > 9) {
                                // The item count includes the add tile, so 9 photos plus the tile
                                // give 10, which blocks further additions.
                                showToast("最多允许添加9张图片！");
                                return;
                            }
                            // Opens the camera or gallery choice; any result comes back through
                            // takeSuccess.
                            showTakePhotoMenu();
                        }
                    }
                });
                // Registers the delete button and image as child click targets, which are routed
                // to onItemClick.
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,R.id.item_publish_dynamic_img);
                return holder;
            }

        };
        goodsRecyclerViewPhoto.setAdapter(adapter);
        //设置布局管理器、ItemDecoration
        try {
            // getItemDecorationAt(0) throws when no decoration exists yet, so the catch path
            // installs the horizontal layout manager and PhotoItemDecoration on the first call. If
            // a PhotoItemDecoration is already present, the cast succeeds and nothing is added
            // again.
            Object itemDecoration=goodsRecyclerViewPhoto.getItemDecorationAt(0);
            if(((PhotoItemDecoration)itemDecoration)==null){
                goodsRecyclerViewPhoto.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                goodsRecyclerViewPhoto.addItemDecoration(new PhotoItemDecoration());
            }
        }catch (Exception e){
            goodsRecyclerViewPhoto.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            goodsRecyclerViewPhoto.addItemDecoration(new PhotoItemDecoration());
        }
        // Kept in a field because getPictureNames and the upload callback read the adapter's data
        // later.
        mBaseAdapterPhoto=adapter;
        //加上数据源
        List<AlbumWithHashBean> data =new ArrayList<>();
        // Seeds the list with the placeholder that opens the photo menu when tapped.
        AlbumWithHashBean add_albumBean=new AlbumWithHashBean();
        add_albumBean.setAdd(true);
        data.add(add_albumBean);
        adapter.setData(data);
    }

    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a right-hand gap after every item except the last one. For example, with 3
            // items, positions 0 and 1 get the 16dp margin and position 2 gets 0.
            int space=getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            if(parent.getChildAdapterPosition(view)==parent.getAdapter().getItemCount()-1){
                space=0;
            }
            outRect.set(0,0,space,0);
        }
    }

    private void showShoppingTypePickerView() {
        // 创建选择器
        //回调监听
        OnOptionsSelectListener optionsSelectListener = shoppingTypePickerViewSelectListener;
        //自定义布局中的控件事件监听
        CustomListener customListener = shoppingTypePickerViewCustomListener;
        //自定义布局
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), optionsSelectListener);
        // A new picker is built on each call; the custom layout's cancel and confirm buttons are
        // wired in shoppingTypePickerViewCustomListener.
        optionsPickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, customListener)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Assigned to the field before it is shown, because the custom-layout button handlers read
        // this field when clicked.
        shoppingTypePickerView = optionsPickerBuilder.build();
        shoppingTypePickerView.setPicker(shoppingTypeList);
        //弹出选择器
        shoppingTypePickerView.show();
    }
    private void initData(){
        // The order of these entries fixes the label-to-type mapping used on submit.
        shoppingTypeList.add("普通商品");
        shoppingTypeList.add("设计师图纸");
    }
    private OnOptionsSelectListener shoppingTypePickerViewSelectListener = new OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is the index of the selected wheel row in shoppingTypeList.
            String shoppingType = shoppingTypeList.get(options1);
            add_goods_txt_goods_type.setText(shoppingType);
        }
    };
    private CustomListener shoppingTypePickerViewCustomListener =new CustomListener() {
        @Override
        public void customLayout(View v) {
            View tv_finish = Views.find(v, R.id.picker_view_txt_cancel);
            View tv_ensure = Views.find(v, R.id.picker_view_txt_sure);
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the picker without returning a selection, so the type text is
                    // left unchanged.
                    shoppingTypePickerView.dismiss();
                }
            });
            tv_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData passes the current wheel position to
                    // shoppingTypePickerViewSelectListener, which writes the type text; the picker
                    // is then closed.
                    shoppingTypePickerView.returnData();
                    shoppingTypePickerView.dismiss();
                }
            });

        }
    };

    private void showTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, View v, int position) {
                switch (v.getId()) {
                    case R.id.tv_take:
                        // The camera choice goes through the helper's common capture; the gallery
                        // choice allows up to maxPhoto images.
                        helper.takePhotoClick_common(getTakePhoto(),true);
                        break;
                    case R.id.tv_photo:
                        helper.takePhotoClick_multi(getTakePhoto(),maxPhoto);
                        break;
                }
            }
        });
    }
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Passes the picked images on so they are staged and an upload token is requested.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage>list) {
        if (list==null||list.size()==0) {
            return;
        }
        List<String>strings=new ArrayList<>();
        for (TImage image:list ) {
            // Uses the compressed copy's path, not the original image.
            strings.add(image.getCompressPath());
        }
        addImage(strings);
    }

    private void addImage( List<String> strings) {
        if (strings == null ||strings.size() == 0) {
            return;
        }
        // Clears earlier staged images so only this pick is uploaded and inserted.
        albumBeans.clear();
        for (String str:strings ) {
            AlbumWithHashBean bean=new AlbumWithHashBean();
            bean.setImgPath(str);
            albumBeans.add(bean);
        }
        // The token response arrives in respUploadImageToken, which performs the actual upload.
        appointment.uploadImgToken();


    }
    private String getPictureNames(){
        List<AlbumWithHashBean> albums=mBaseAdapterPhoto.getData();
        StringBuffer buffer=new StringBuffer();
        // Stops before the last row to skip the add tile. For example, [/a/x.jpg, /b/y.jpg, add]
        // gives "x.jpg,y.jpg", built from file names rather than upload keys.
        for (int i=0;i<albums.size()-1;i++){
            AlbumWithHashBean bean=albums.get(i);
            buffer.append(new File(bean.getImgPath()).getName());
            buffer.append(",");
        }
        // Drops the trailing comma; with no photos the result stays empty.
        if(buffer.length()>0)
            buffer.deleteCharAt(buffer.length()-1);
        return buffer.toString();
    }


}

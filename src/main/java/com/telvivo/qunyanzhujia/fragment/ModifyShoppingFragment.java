/*
 * Screen for editing a shopping entry with two inputs: a row that opens a wheel picker whose
 * choice fills a text label, and a horizontal photo strip that always ends in an add tile.
 * loadData first fills the picker's option list, then builds the photo adapter and stores it in
 * mBaseAdapterPhoto, which the tile handlers, the photo count check and addImage all read. Tapping
 * the add tile checks how many photos are already chosen, then opens a dialog to shoot or pick
 * more. Results come back through takeSuccess, and their compressed file paths become AlbumBean
 * items inserted just before the add tile.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telvivo.qunyanzhujia.entity.AlbumBean;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyShoppingFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    private LinearLayout modify_shopping_layout_shopping_type;
    private TextView modify_shopping_txt_shopping_type;
    private RecyclerView shoppingRecyclerViewPhoto;
    /**
     * Adapter for the photo strip. Its data is the chosen photos followed by one add-tile
     * AlbumBean at the end.
     */
    private BaseAdapter mBaseAdapterPhoto;

    public static ModifyShoppingFragment newInstance() {
        return new ModifyShoppingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is passed to the base class as its container argument instead of
        // being returned directly.
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(
                R.layout.frag_modify_shopping, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        modify_shopping_layout_shopping_type = (LinearLayout) contentView.findViewById(R.id.modify_shopping_layout_shopping_type);
        modify_shopping_txt_shopping_type = (TextView) contentView.findViewById(R.id.modify_shopping_txt_shopping_type);
        shoppingRecyclerViewPhoto = (RecyclerView) contentView.findViewById(R.id.modify_shopping_recyclerview_photo);
    }

    @Override
    public void loadData() {
        initData();
        loadPhotoView();
    }

    @Override
    protected void setListener() {
        modify_shopping_layout_shopping_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_shopping_layout_shopping_type:
                showShoppingTypePickerView();
                break;
        }
    }

    public void loadPhotoView() {
        BaseAdapter mBaseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(
                        R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder viewHolder, Object item) {
                        AlbumBean albumBean = (AlbumBean) item;
                        ImageView imgImg = viewHolder.getView(R.id.item_publish_dynamic_img);
                        // The add tile shows a fixed drawable. Real photos load their local file
                        // through Glide.
                        if (albumBean.isAdd()) {
                            // The add tile has no delete button. Real photos keep the delete
                            // button visible.
                            viewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            viewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            viewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(new File(albumBean.getImgPath())).into(imgImg);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder viewHolder, View v, int position) {
                        // The position is used both to read the item and, for a delete tap, to
                        // remove it from the adapter.
                        AlbumBean albumBean = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterPhoto.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img && albumBean.isAdd()) {
                            // Taps on a real photo's image do nothing. Only the add tile opens the
                            // menu.
                            showTakePhotoMenu();
                        }
                    }
                });
                // Both child views are registered, so taps on either of them reach onItemClick
                // with their view and position.
                viewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return viewHolder;
            }
        };
        shoppingRecyclerViewPhoto.setAdapter(mBaseAdapter);
        // Layout manager and spacing are added only when no decoration is found at index 0. If
        // that lookup or the cast throws, the catch block runs the same setup.
        CreateCaseFragment.PhotoItemDecoration decoration = null;
        try {
            decoration = (CreateCaseFragment.PhotoItemDecoration) shoppingRecyclerViewPhoto.getItemDecorationAt(0);
            if (decoration == null) {
                shoppingRecyclerViewPhoto.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                shoppingRecyclerViewPhoto.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            shoppingRecyclerViewPhoto.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            shoppingRecyclerViewPhoto.addItemDecoration(new PhotoItemDecoration());
        }
        // Stored in the field because the inner callbacks and addImage reach the adapter through
        // mBaseAdapterPhoto, not through the local variable.
        mBaseAdapterPhoto = mBaseAdapter;
        List<Object> list = new ArrayList<>();
        AlbumBean albumBean = new AlbumBean();
        albumBean.setAdd(true);
        list.add(albumBean);
        // The strip starts with only the add tile, so its data size is always the photo count plus
        // one.
        mBaseAdapter.setData(list);
    }

    private OptionsPickerView shoppingTypePickerView;
    /**
     * Options shown by the picker. Filled by initData and indexed by the first wheel's selection.
     */
    private List<String> shoppingTypeList = new ArrayList<>();

    private void showShoppingTypePickerView() {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getActivity(), shoppingTypePickerViewSelectListener);
        pickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, shoppingTypePickerViewCustomListener)
                .setContentTextSize(14).setLineSpacingMultiplier(2.5f).build();
        // The picker is rebuilt on each tap and kept in the field, so the cancel and confirm
        // buttons in the custom layout act on the current instance.
        shoppingTypePickerView = pickerBuilder.build();
        shoppingTypePickerView.setPicker(shoppingTypeList);
        shoppingTypePickerView.show();
    }

    private OnOptionsSelectListener shoppingTypePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // Only one list is given to setPicker, so options1 is the index into shoppingTypeList.
            // The other wheel indexes are ignored.
            String option = shoppingTypeList.get(options1);
            modify_shopping_txt_shopping_type.setText(option);
        }
    };

    private CustomListener shoppingTypePickerViewCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            // Wires the custom layout's own buttons. Cancel closes the picker without reporting a
            // choice.
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shoppingTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // returnData hands the current wheel choice to
                    // shoppingTypePickerViewSelectListener before the picker is dismissed.
                    shoppingTypePickerView.returnData();
                    shoppingTypePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Appends the two option labels to the shared list used by the picker.
     */
    private void initData() {
        shoppingTypeList.add("普通商品");
        shoppingTypeList.add("设计师图纸");
    }

    /**
     * Upper limit on photos, counted without the add tile.
     */
    private int maxPhoto = 10;
    private TakePhotoHelper helper = new TakePhotoHelper();

    private void showTakePhotoMenu() {
        // Subtracting one excludes the add tile. For example, three photos plus the tile gives
        // size 4 and curSize 3.
        final int curSize = mBaseAdapterPhoto.getData().size() - 1;
        if (curSize >= maxPhoto) {
            showToast("最多选择" + maxPhoto + "张");
            return;
        }
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int viewId) {
                switch (view.getId()) {
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                    case R.id.tv_photo:
                        // The gallery pick is capped at the remaining slots: with curSize 3, up to
                        // 10 − 3 = 7 photos can be picked.
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto - curSize);
                        break;
                }
            }
        });
    }


    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        // Hands the returned images to showImg, which turns them into path strings for addImage.
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> list) {
        if (list != null && list.size() != 0) {
            List<String> paths = new ArrayList<>();
            for (TImage tImage : list) {
                // The compressed output path is used, not the original file, so the strip shows
                // compressed copies.
                String path = tImage.getCompressPath();
                paths.add(path);
            }
            addImage(paths);
        }
    }


    private void addImage(List<String> imgs) {
        // Empty or null input adds nothing and leaves the strip unchanged.
        if (imgs == null || imgs.size() == 0) return;
        List<AlbumBean> albumBeanList = new ArrayList<>();
        for (String str : imgs) {
            AlbumBean albumBean = new AlbumBean();
            albumBean.setImgPath(str);
            albumBeanList.add(albumBean);
        }
        List<Object> albumBeans = mBaseAdapterPhoto.getData();
        // Inserts at the index of the add tile, so new photos go before it and the tile stays
        // last. With data [photo, tile], size 2, the new items are inserted at index 1.
        mBaseAdapterPhoto.addData(albumBeans.size() - 1, albumBeanList);
    }


    /**
     * Spacing for the photo strip. It only sets item offsets, and both draw hooks are left empty.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets a 16dp gap on its right side only, and no top, bottom or left offset.
            int photoLeftRight = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            // 最后一项右侧不留间距
            if (itemPosition == itemCount - 1) {
                photoLeftRight = 0;
            }
            outRect.set(0, 0, photoLeftRight, 0);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }
}

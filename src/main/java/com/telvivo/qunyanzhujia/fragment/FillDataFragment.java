/*
 * Collects four groups of photos (contract, budget, drawing, alteration form) and a signed amount,
 * uploads each picked photo, then submits the delivery record built from the host activity's
 * intent. Each group is a horizontal RecyclerView whose adapter ends with an "add" placeholder
 * item. Tapping the placeholder stores a group tag in currentPositionTag and opens the photo
 * dialog. takeSuccess then runs through showImg and addImage, which fill albumBeans and request an
 * upload token. On a successful upload, respUploadToken inserts albumBeans into the adapter named
 * by the tag. The Next button joins each group's file names, checks the required ones, writes them
 * into deliveryBean and submits it; respCreateNewTurnover then opens the next screen and closes
 * the activity with RESULT_OK.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.FillDataAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumBean;
import com.telvivo.qunyanzhujia.entity.CreateNewDeliveryBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.entity.turnoverIdBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FillDataFragment extends BaseTakePhotoFragment {
    private RecyclerView fill_data_recyclerview_contract; // 合同
    private RecyclerView fill_data_recyclerview_budget; // 预算
    private RecyclerView fill_data_recyclerview_drawing; // 图纸
    private RecyclerView fill_data_recyclerview_alteration_form; // 改造表
    private EditText fill_data_txt_sign_money; // 签单金额

    private BaseAdapter mBaseAdapterContract; // 合同适配器
    private BaseAdapter mBaseAdapterBudget; // 预算适配器
    private BaseAdapter mBaseAdapterDrawing; // 图纸适配器
    private BaseAdapter mBaseAdapterAlterationForm; // 改造表适配器

    /**
     * Parsed from the intent in onCreate, filled with joined file names and the amount by the Next
     * button, then passed to createNewTurnover; it is only written after the required fields pass
     * validation.
     */
    private CreateNewDeliveryBean deliveryBean;
    /**
     * Gets a reference to this fragment; it is asked for an upload token in addImage and for
     * record creation from the Next button.
     */
    private FillDataAppointment appointment = new FillDataAppointment(this);
    /**
     * Passed as the limit to the gallery multi-pick in showContractTakePhotoMenu. respUploadToken
     * uploads only the first entry of albumBeans, so this limit keeps each pick to one upload.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Photos from the latest pick that are waiting for upload. addImage clears it before each
     * pick, and a successful upload inserts the whole list into the tagged adapter.
     */
    private List<AlbumBean> albumBeans = new ArrayList<>();
    /**
     * Holds one of "contract", "budget", "drawing" or "alteration"; it is set when an add tile is
     * tapped and read in the upload success callback to choose the target adapter, so only one
     * pick-and-upload can be tracked at a time.
     */
    private String currentPositionTag; // 当前点击的位置的 --标志

    /**
     * Takes no arguments; all input comes from the host activity's intent, read in onCreate.
     */
    public static FillDataFragment newInstance() {
        FillDataFragment fillDataFragment = new FillDataFragment();
        return fillDataFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must pass the delivery record as JSON in the "PARAM" extra; Gson maps
        // it onto CreateNewDeliveryBean, which the Next button later fills in and submits.
        String json = getActivity().getIntent().getStringExtra("PARAM");
        deliveryBean = Gsons.get().fromJson(json, CreateNewDeliveryBean.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is passed to the base class as its container, and the view the base
        // class returns is the one the fragment displays.
        View view = inflater.inflate(R.layout.frag_fill_data, container, false);
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        fill_data_recyclerview_contract = (RecyclerView) view.findViewById(R.id.fill_data_recyclerview_contract);
        fill_data_recyclerview_budget = (RecyclerView) view.findViewById(R.id.fill_data_recyclerview_budget);
        fill_data_recyclerview_drawing = (RecyclerView) view.findViewById(R.id.fill_data_recyclerview_drawing);
        fill_data_recyclerview_alteration_form = (RecyclerView) view.findViewById(R.id.fill_data_recyclerview_alteration_form);
        fill_data_txt_sign_money = (EditText) view.findViewById(R.id.fill_data_txt_sign_money);

        // Each loader creates a new adapter, stores it in its field and seeds it with the add
        // placeholder; these calls must follow the findViewById calls because they use the
        // RecyclerView fields.
        loadContractPhotoView();
        loadBudgetPhotoView();
        loadDrawingPhotoView();
        loadAlterationFormPhotoView();

        Views.find(view, R.id.fil_data_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each string is the comma-joined file names of a group's photos, excluding the
                // trailing placeholder, so a group with no photos gives an empty string.
                String contract_url = getPictureNames(mBaseAdapterContract);
                String budget_url = getPictureNames(mBaseAdapterBudget);
                String drawing_url = getPictureNames(mBaseAdapterDrawing);
                String change_table_url = getPictureNames(mBaseAdapterAlterationForm);
                String sign_money = fill_data_txt_sign_money.getText().toString();

                // The alteration form is optional: change_table_url is not checked here, so it may
                // be submitted as an empty string, while the other three photo groups and the
                // amount must be non-empty.
                if (TextUtils.isEmpty(contract_url)
                        || TextUtils.isEmpty(budget_url)
                        || TextUtils.isEmpty(drawing_url)
                        || TextUtils.isEmpty(sign_money)) {
                    showToast("内容输入不完整，请完善信息");
                    return;
                }

                // Assigned only after validation passes, so a rejected tap leaves deliveryBean as
                // it was.
                deliveryBean.setContract_url(contract_url);
                deliveryBean.setBudget_url(budget_url);
                deliveryBean.setDrawing_url(drawing_url);
                deliveryBean.setChange_table_url(change_table_url);
                deliveryBean.setSign_money(sign_money);

                appointment.createNewTurnover(deliveryBean);
            }
        });

        // Run once the views are wired and before any pick can start an upload through
        // QiNiuYunHelper.upLoadFile.
        QiNiuYunHelper.initData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 加载合同照片View
     */
    public void loadContractPhotoView() {
        // Items are AlbumBean objects. The placeholder (isAdd true) stays last because uploads
        // insert before it and its delete button is hidden.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(
                        LayoutInflater.from(FillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object obj) {
                        AlbumBean photo = (AlbumBean) obj;
                        ImageView img = baseViewHolder.getView(R.id.item_publish_dynamic_img);
                        // The placeholder shows the add drawable and hides delete. A real photo
                        // shows delete and loads from its local file path through Glide, not from
                        // any uploaded URL.
                        if (photo.isAdd()) {
                            baseViewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(FillDataFragment.this.getContext())
                                    .load(new File(photo.getImgPath())).into(img);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View v, int position) {
                        // Index into this adapter's own data; the same position is used for
                        // removal, so a delete removes exactly the tapped photo.
                        AlbumBean photo = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            // Reads the field rather than the local adapter; the field is assigned
                            // later in this method but before any click can happen.
                            mBaseAdapterContract.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (photo.isAdd()) {
                                // Records the target group before the dialog opens, because the
                                // upload result arrives later in respUploadToken and has no other
                                // way to know which list to update.
                                currentPositionTag = "contract";
                                showContractTakePhotoMenu();
                            }
                        }
                    }
                });
                // Routes clicks on both the delete text and the image to onItemClick, which tells
                // them apart by view id.
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };


        fill_data_recyclerview_contract.setAdapter(baseAdapter);

        try {
            // getItemDecorationAt(0) throws when the list has no decorations, so on the first call
            // the catch branch sets the horizontal layout manager and spacing. On later calls the
            // existing decoration is found and nothing is added, which keeps the gaps from
            // stacking. A decoration of another type also fails the cast and reaches the catch.
            PhotoItemDecoration decoration = (PhotoItemDecoration) fill_data_recyclerview_contract.getItemDecorationAt(0);
            if (decoration == null) {
                fill_data_recyclerview_contract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                fill_data_recyclerview_contract.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            fill_data_recyclerview_contract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            fill_data_recyclerview_contract.addItemDecoration(new PhotoItemDecoration());
        }

        mBaseAdapterContract = baseAdapter;
        // The list starts with only the add tile, so getPictureNames returns an empty string until
        // a photo is uploaded.
        List<Object> list = new ArrayList<>();
        AlbumBean photo = new AlbumBean();
        photo.setAdd(true);
        list.add(photo);
        baseAdapter.setData(list);
    }

    /**
     * 加载预算照片View
     */
    public void loadBudgetPhotoView() {
        // Same structure as the contract list; only the adapter field and the "budget" tag differ.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(
                        LayoutInflater.from(FillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object obj) {
                        AlbumBean photo = (AlbumBean) obj;
                        ImageView img = baseViewHolder.getView(R.id.item_publish_dynamic_img);
                        if (photo.isAdd()) {
                            baseViewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(FillDataFragment.this.getContext())
                                    .load(new File(photo.getImgPath())).into(img);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View v, int position) {
                        AlbumBean photo = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterBudget.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (photo.isAdd()) {
                                // Shares the contract dialog; the tag alone decides that the
                                // result lands in the budget list.
                                currentPositionTag = "budget";
                                showContractTakePhotoMenu();
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };


        fill_data_recyclerview_budget.setAdapter(baseAdapter);

        try {
            PhotoItemDecoration decoration = (PhotoItemDecoration) fill_data_recyclerview_budget.getItemDecorationAt(0);
            if (decoration == null) {
                fill_data_recyclerview_budget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                fill_data_recyclerview_budget.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            fill_data_recyclerview_budget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            fill_data_recyclerview_budget.addItemDecoration(new PhotoItemDecoration());
        }

        mBaseAdapterBudget = baseAdapter;
        List<Object> list = new ArrayList<>();
        AlbumBean photo = new AlbumBean();
        photo.setAdd(true);
        list.add(photo);
        baseAdapter.setData(list);
    }

    /**
     * 加载图纸照片View
     */
    public void loadDrawingPhotoView() {
        // Same structure as the contract list, targeting mBaseAdapterDrawing with the "drawing"
        // tag.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(
                        LayoutInflater.from(FillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object obj) {
                        AlbumBean photo = (AlbumBean) obj;
                        ImageView img = baseViewHolder.getView(R.id.item_publish_dynamic_img);
                        if (photo.isAdd()) {
                            baseViewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(FillDataFragment.this.getContext())
                                    .load(new File(photo.getImgPath())).into(img);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View v, int position) {
                        AlbumBean photo = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterDrawing.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (photo.isAdd()) {
                                // Tag read by respUploadToken to insert the uploaded photo into
                                // the drawing list.
                                currentPositionTag = "drawing";
                                showContractTakePhotoMenu();
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };


        fill_data_recyclerview_drawing.setAdapter(baseAdapter);

        try {
            PhotoItemDecoration decoration = (PhotoItemDecoration) fill_data_recyclerview_drawing.getItemDecorationAt(0);
            if (decoration == null) {
                fill_data_recyclerview_drawing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                fill_data_recyclerview_drawing.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            fill_data_recyclerview_drawing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            fill_data_recyclerview_drawing.addItemDecoration(new PhotoItemDecoration());
        }

        mBaseAdapterDrawing = baseAdapter;
        List<Object> list = new ArrayList<>();
        AlbumBean photo = new AlbumBean();
        photo.setAdd(true);
        list.add(photo);
        baseAdapter.setData(list);
    }

    /**
     * 加载改造表照片View
     */
    public void loadAlterationFormPhotoView() {
        // Same structure as the contract list, targeting mBaseAdapterAlterationForm with the
        // "alteration" tag; this group is not required by the Next button.
        BaseAdapter<Object> baseAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(
                        LayoutInflater.from(FillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder baseViewHolder, Object obj) {
                        AlbumBean photo = (AlbumBean) obj;
                        ImageView img = baseViewHolder.getView(R.id.item_publish_dynamic_img);
                        if (photo.isAdd()) {
                            baseViewHolder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                        } else {
                            baseViewHolder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                            Glide.with(FillDataFragment.this.getContext())
                                    .load(new File(photo.getImgPath())).into(img);
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, View v, int position) {
                        AlbumBean photo = (AlbumBean) getData(position);
                        if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                            mBaseAdapterAlterationForm.removeData(position);
                        } else if (v.getId() == R.id.item_publish_dynamic_img) {
                            if (photo.isAdd()) {
                                // Must match the "alteration" branch in respUploadToken exactly,
                                // or an upload for this list would be dropped without notice.
                                currentPositionTag = "alteration";
                                showContractTakePhotoMenu();
                            }
                        }
                    }
                });
                baseViewHolder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                return baseViewHolder;
            }
        };


        fill_data_recyclerview_alteration_form.setAdapter(baseAdapter);

        try {
            PhotoItemDecoration decoration = (PhotoItemDecoration) fill_data_recyclerview_alteration_form.getItemDecorationAt(0);
            if (decoration == null) {
                fill_data_recyclerview_alteration_form.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                fill_data_recyclerview_alteration_form.addItemDecoration(new PhotoItemDecoration());
            }
        } catch (Exception e) {
            fill_data_recyclerview_alteration_form.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            fill_data_recyclerview_alteration_form.addItemDecoration(new PhotoItemDecoration());
        }

        mBaseAdapterAlterationForm = baseAdapter;
        List<Object> list = new ArrayList<>();
        AlbumBean photo = new AlbumBean();
        photo.setAdd(true);
        list.add(photo);
        baseAdapter.setData(list);
    }

    /**
     * 获取上传图片 Token 后上传图片
     */
    public void respUploadToken(UploadTokenBean uploadTokenBean) {
        // With an empty token the method returns quietly; albumBeans stays pending, nothing is
        // shown, and the next pick clears it.
        String token = uploadTokenBean.getToken();
        if (TextUtils.isEmpty(token)) return;

        // Uploads only the first path in albumBeans, which matches the one-photo pick limit set by
        // maxPhoto.
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), token, new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double progress) {

            }

            @Override
            public void success(String url) {
                // The returned url is not stored; each list keeps local paths, and getPictureNames
                // later sends their file names. Inserting at size - 1 keeps the placeholder last:
                // for [A, +] the size is 2, so the new photo goes to index 1, giving [A, new, +].
                if (currentPositionTag.equals("contract")) {
                    List datas = mBaseAdapterContract.getData();
                    mBaseAdapterContract.addData(datas.size() - 1, albumBeans);
                } else if (currentPositionTag.equals("budget")) {
                    List datas = mBaseAdapterBudget.getData();
                    mBaseAdapterBudget.addData(datas.size() - 1, albumBeans);
                } else if (currentPositionTag.equals("drawing")) {
                    List datas = mBaseAdapterDrawing.getData();
                    mBaseAdapterDrawing.addData(datas.size() - 1, albumBeans);
                } else if (currentPositionTag.equals("alteration")) {
                    List datas = mBaseAdapterAlterationForm.getData();
                    mBaseAdapterAlterationForm.addData(datas.size() - 1, albumBeans);
                }
            }

            @Override
            public void fail(ResponseInfo info) {
                // On failure albumBeans is not added to any list, so the user has to pick the
                // photo again.
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * 创建新交付成功
     */
    public void respCreateNewTurnover(turnoverIdBean bean) {
        // Opens the construction list screen with the new turnover id, then returns RESULT_OK with
        // an empty intent to the caller and closes the host activity.
        AppPageDispatch.beginCreateConstructionListActivity(getActivity(), bean.getTurnover_id());
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 获取图片名称
     */
    private String getPictureNames(BaseAdapter mBaseAdapter) {
        // Stops at size - 1 to skip the trailing placeholder; for [a.jpg, b.jpg, +] it returns
        // "a.jpg,b.jpg", and for [+] alone it returns "". Only the file name is kept, not the
        // directory.
        List data = mBaseAdapter.getData();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < data.size() - 1; i++) {
            AlbumBean albumBean = (AlbumBean) data.get(i);
            File file = new File(albumBean.getImgPath());
            names.append(file.getName());
            names.append(",");
        }
        // Drops the trailing comma the loop leaves; an empty buffer is left as it is.
        if (names.length() > 0)
            names.deleteCharAt(names.length() - 1);
        return names.toString();
    }

    /**
     * 显示拍照菜单
     */
    private void showContractTakePhotoMenu() {
        // The dialog is shown before its listener is set. The photo option opens the gallery pick
        // limited to maxPhoto, and the take option opens the camera path; both results come back
        // through takeSuccess.
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog();
        takePhotoDialog.show(getChildFragmentManager(), null);
        takePhotoDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int which) {
                switch (v.getId()) {
                    case R.id.tv_photo:
                        helper.takePhotoClick_multi(getTakePhoto(), maxPhoto);
                        break;
                    case R.id.tv_take:
                        helper.takePhotoClick_common(getTakePhoto(), true);
                        break;
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The base class handles the result first, then the picked images are turned into pending
        // uploads.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * 照片选择结果
     */
    private void showImg(ArrayList<TImage> images) {
        if (images == null || images.size() == 0) {
            return;
        }

        List<String> paths = new ArrayList<>();
        for (TImage image : images) {
            // Uses the compressed file path from TakePhoto, so the uploaded and displayed file,
            // and the submitted name, are the compressed copy.
            paths.add(image.getCompressPath());
        }

        addImage(paths);

    }

    private void addImage(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }

        // Clearing first means only this pick is uploaded and inserted, never photos left over
        // from an earlier failed upload.
        albumBeans.clear();

        for (String path : paths) {
            AlbumBean photo = new AlbumBean();
            photo.setImgPath(path);
            albumBeans.add(photo);
        }
        // Starts the asynchronous part of the flow: the token comes back to respUploadToken, which
        // performs the upload.
        appointment.uploadImgToken();
    }


    /**
     * 图片列表间距
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Adds a right gap equal to the 16dp dimension after every item except the last, so
            // the placeholder has no trailing gap. With three items, positions 0 and 1 get the gap
            // and position 2 gets 0.
            int space = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int result;
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            result = childAdapterPosition == parent.getAdapter().getItemCount() - 1 ? 0 : space;

            outRect.set(0, 0, result, 0);
        }

    }


}

/*
 * Runs a form where the user attaches pictures in four horizontal lists (contract, budget,
 * drawings, change forms), enters a signed amount, fetches a commission, and then submits
 * everything for the order id taken from the host activity's intent. Each list is a BaseAdapter
 * whose last item is an add tile. Tapping that tile stores the list's name in currentPositionTag
 * and opens the shared photo dialog. Picked images pass through takeSuccess, showImg and addImage
 * into albumBeans, and then the appointment requests an upload token. respUploadToken uploads
 * through QiNiuYunHelper and, on success, inserts albumBeans before the add tile of the list named
 * by the tag. On submit, getPictureNames turns each list into comma-joined file names, which the
 * appointment sends with both amounts; respCommission fills the commission field and respAddDetail
 * closes the activity.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.RobOrderDetailFillDataAppointment;
import com.telvivo.qunyanzhujia.entity.AlbumBean;
import com.telvivo.qunyanzhujia.entity.GetCommissionBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情（填写资料）
 */
public class RobOrderDetailFillDataFragment extends BaseTakePhotoFragment implements View.OnClickListener {

    /**
     * Takes no arguments, because the order id is read later in onCreate from the host activity's
     * intent rather than from fragment arguments.
     */
    public static RobOrderDetailFillDataFragment newInstance() {
        return new RobOrderDetailFillDataFragment();
    }

    /**
     * Receives this fragment when it is built, and every request the screen makes goes through it:
     * commission, submit and upload token.
     */
    private RobOrderDetailFillDataAppointment appointment = new RobOrderDetailFillDataAppointment(this);

    /**
     * Order id from the intent extra ID, or 0 when the extra is absent; it is sent unchanged with
     * both the commission request and the submit request.
     */
    private int id;

    //合同图片
    private RecyclerView rob_order_fill_detail_recyclerview_contract;
    //预算书
    private RecyclerView rob_order_fill_detail_recyclerview_budget;
    //图纸
    private RecyclerView rob_order_fill_detail_recyclerview_drawing;
    //变更单
    private RecyclerView rob_order_fill_detail_recyclerview_alteration_form;
    //签单金额
    private EditText rob_order_fill_detail_txt_sign_money;
    //佣金
    private TextView rob_order_fill_detail_txt_commission_money;
    private Button rob_order_fill_detail_btn_sure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads through getActivity(), so the fragment must already be attached to an activity
        // whose intent carries the id when onCreate runs.
        id = getActivity().getIntent().getIntExtra("ID", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_rob_order_detail_fill_data, container, false);
        // The inflated layout goes to the base class's overload that takes the view, and the view
        // it returns is what this fragment shows.
        return super.onCreateView(inflater, view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // The views must be found here before the four load methods run, because each load method
        // sets an adapter on one of these RecyclerViews and setListener later attaches listeners
        // to the amount field, commission text and button.
        rob_order_fill_detail_recyclerview_contract = view.findViewById(R.id.rob_order_fill_detail_recyclerview_contract);
        rob_order_fill_detail_recyclerview_budget = view.findViewById(R.id.rob_order_fill_detail_recyclerview_budget);
        rob_order_fill_detail_recyclerview_drawing = view.findViewById(R.id.rob_order_fill_detail_recyclerview_drawing);
        rob_order_fill_detail_recyclerview_alteration_form = view.findViewById(R.id.rob_order_fill_detail_recyclerview_alteration_form);
        rob_order_fill_detail_txt_sign_money = view.findViewById(R.id.rob_order_fill_detail_txt_sign_money);
        rob_order_fill_detail_txt_commission_money = view.findViewById(R.id.rob_order_fill_detail_txt_commission_money);
        rob_order_fill_detail_btn_sure = view.findViewById(R.id.rob_order_fill_detail_btn_sure);

        //合同图片
        loadContractPhotoView();
        //预算书
        loadBudgetPhotoView();
        //图纸
        loadDrawingPhotoView();
        //变更单
        loadAlterationFormPhotoView();

        // Called here, before any picture can be picked, so the upload helper is prepared by the
        // time respUploadToken uploads.
        QiNiuYunHelper.initData();
    }

    /**
     * Left empty: the screen starts blank, with each list holding only its add tile.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected void setListener() {
        rob_order_fill_detail_txt_commission_money.setOnClickListener(this);
        rob_order_fill_detail_btn_sure.setOnClickListener(this);
        rob_order_fill_detail_txt_sign_money.setOnClickListener(this);
        // Any edit to the signed amount clears the commission, so a commission fetched for an
        // older amount can't be submitted; the user has to tap the commission field again.
        rob_order_fill_detail_txt_sign_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rob_order_fill_detail_txt_commission_money.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the commission text sends the order id with the amount string exactly as
            // typed, which may be empty.
            case R.id.rob_order_fill_detail_txt_commission_money:
                //获取佣金
                appointment.getCommission(id, rob_order_fill_detail_txt_sign_money.getText().toString());
                break;
            // A tap on the amount field also clears the commission, on top of the text watcher, so
            // touching the field drops any fetched value.
            case R.id.rob_order_fill_detail_txt_sign_money:
                rob_order_fill_detail_txt_commission_money.setText("");
                break;
            case R.id.rob_order_fill_detail_btn_sure:
                // Each list's last item is its add tile, which getPictureNames leaves out, so a
                // list holding only the tile yields an empty string.
                String contractImg = getPictureNames(mBaseAdapterContract);
                String budgetImg = getPictureNames(mBaseAdapterBudget);
                String drawingImg = getPictureNames(mBaseAdapterDrawing);
                String alterationFormImg = getPictureNames(mBaseAdapterAlterationForm);
                String signMoney = rob_order_fill_detail_txt_sign_money.getText().toString();
                String commissionMoney = rob_order_fill_detail_txt_commission_money.getText().toString();
                // Contract, budget, drawing, signed amount and commission are required, but the
                // change-form list is not checked and may be sent empty. Example: one contract
                // picture and no budget picture give budgetImg "", so the toast shows instead of a
                // request.
                if (TextUtils.isEmpty(contractImg) || TextUtils.isEmpty(budgetImg) || TextUtils.isEmpty(drawingImg) ||
                TextUtils.isEmpty(signMoney) || TextUtils.isEmpty(commissionMoney)){
                    showToast("请完善信息");
                }else{
                    appointment.addDetail(id, contractImg, budgetImg, drawingImg, alterationFormImg, signMoney, commissionMoney);
                }
                break;
        }
    }

    /**
     * Adapter of the contract list, read by its delete handler, by upload success when the tag is
     * contract, and by submit through getPictureNames.
     */
    private BaseAdapter mBaseAdapterContract;

    /**
     * Sets up the contract list with a single add tile; the other three load methods repeat this
     * with their own adapter field and tag. Items are AlbumBean objects: the add tile has isAdd
     * true, and a real picture carries a local image path.
     */
    public void loadContractPhotoView() {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(RobOrderDetailFillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object bean) {
                                // The add tile shows the add drawable with its delete view hidden,
                                // while a picture loads its local file through Glide and shows its
                                // delete view.
                                AlbumBean albumBean = (AlbumBean) bean;
                                ImageView imgSelect = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                if (albumBean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    Glide.with(RobOrderDetailFillDataFragment.this.getContext()).load(new File(albumBean.getImgPath())).into(imgSelect);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                // Delete removes the item at the tapped position, and because the
                                // add tile's delete view is GONE, the tile can't be removed this
                                // way. Tapping a real picture's image does nothing; only the add
                                // tile opens the dialog, and the tag is set first so the upload
                                // lands in this list.
                                AlbumBean data = (AlbumBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    mBaseAdapterContract.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (data.isAdd()) {
                                        currentPositionTag = "contract";
                                        showContractTakePhotoMenu();
                                    }
                                }
                            }
                        });
                // Both the delete text and the image are registered so that onItemClick can tell
                // them apart by view id.
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        rob_order_fill_detail_recyclerview_contract.setAdapter(adapter);
        PhotoItemDecoration decoration;
        // getItemDecorationAt(0) throws when the list has no decoration yet, so on a first call
        // the catch branch sets the horizontal layout and the spacing, and a null return gets the
        // same setup. When a decoration already sits at index 0, nothing is added, which keeps the
        // spacing from stacking if this method runs again.
        try{
            decoration = (PhotoItemDecoration) rob_order_fill_detail_recyclerview_contract.getItemDecorationAt(0);
            if(decoration == null){
                rob_order_fill_detail_recyclerview_contract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                rob_order_fill_detail_recyclerview_contract.addItemDecoration(new PhotoItemDecoration());
            }
        }catch(Exception e){
            rob_order_fill_detail_recyclerview_contract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rob_order_fill_detail_recyclerview_contract.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterContract = adapter;
        // The starting data is only the add tile, which stays last: uploads insert before it and
        // getPictureNames skips it.
        List<Object> addAlbumBeans = new ArrayList<>();
        AlbumBean addBean = new AlbumBean();
        addBean.setAdd(true);
        addAlbumBeans.add(addBean);
        adapter.setData(addAlbumBeans);
    }

    //预算书
    private BaseAdapter mBaseAdapterBudget;

    /**
     * Same setup as the contract list, for the budget list; its add tile sets the tag to budget,
     * which respUploadToken matches to mBaseAdapterBudget.
     */
    public void loadBudgetPhotoView() {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(RobOrderDetailFillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object bean) {
                                AlbumBean albumBean = (AlbumBean) bean;
                                ImageView imgSelect = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                if (albumBean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    Glide.with(RobOrderDetailFillDataFragment.this.getContext()).load(new File(albumBean.getImgPath())).into(imgSelect);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                AlbumBean data = (AlbumBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    mBaseAdapterBudget.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (data.isAdd()) {
                                        // The photo dialog is shared by all four lists, and this
                                        // tag alone tells the upload which list receives the
                                        // pictures.
                                        currentPositionTag = "budget";
                                        showContractTakePhotoMenu();
                                    }
                                }
                            }
                        });
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        rob_order_fill_detail_recyclerview_budget.setAdapter(adapter);
        PhotoItemDecoration decoration;
        // Same decoration check as for the contract list: the catch covers the first call, when no
        // decoration exists.
        try{
            decoration = (PhotoItemDecoration) rob_order_fill_detail_recyclerview_budget.getItemDecorationAt(0);
            if(decoration == null){
                rob_order_fill_detail_recyclerview_budget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                rob_order_fill_detail_recyclerview_budget.addItemDecoration(new PhotoItemDecoration());
            }
        }catch(Exception e){
            rob_order_fill_detail_recyclerview_budget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rob_order_fill_detail_recyclerview_budget.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterBudget = adapter;
        List<Object> addAlbumBeans = new ArrayList<>();
        AlbumBean addBean = new AlbumBean();
        addBean.setAdd(true);
        addAlbumBeans.add(addBean);
        adapter.setData(addAlbumBeans);
    }

    //图纸
    private BaseAdapter mBaseAdapterDrawing;

    /**
     * Same setup for the drawing list, with the tag drawing; this list is required at submit.
     */
    public void loadDrawingPhotoView() {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(RobOrderDetailFillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object bean) {
                                AlbumBean albumBean = (AlbumBean) bean;
                                ImageView imgSelect = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                if (albumBean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    Glide.with(RobOrderDetailFillDataFragment.this.getContext()).load(new File(albumBean.getImgPath())).into(imgSelect);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                AlbumBean data = (AlbumBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    mBaseAdapterDrawing.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (data.isAdd()) {
                                        // Tag checked against "drawing" in respUploadToken's
                                        // success branch.
                                        currentPositionTag = "drawing";
                                        showContractTakePhotoMenu();
                                    }
                                }
                            }
                        });
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        rob_order_fill_detail_recyclerview_drawing.setAdapter(adapter);
        PhotoItemDecoration decoration;
        try{
            decoration = (PhotoItemDecoration) rob_order_fill_detail_recyclerview_drawing.getItemDecorationAt(0);
            if(decoration == null){
                rob_order_fill_detail_recyclerview_drawing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                rob_order_fill_detail_recyclerview_drawing.addItemDecoration(new PhotoItemDecoration());
            }
        }catch(Exception e){
            rob_order_fill_detail_recyclerview_drawing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rob_order_fill_detail_recyclerview_drawing.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterDrawing = adapter;
        List<Object> addAlbumBeans = new ArrayList<>();
        AlbumBean addBean = new AlbumBean();
        addBean.setAdd(true);
        addAlbumBeans.add(addBean);
        adapter.setData(addAlbumBeans);
    }

    //变更单
    private BaseAdapter mBaseAdapterAlterationForm;

    /**
     * Same setup for the change-form list, with the tag alteration; this list is optional at
     * submit.
     */
    public void loadAlterationFormPhotoView() {
        BaseAdapter<Object> adapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(RobOrderDetailFillDataFragment.this.getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false),
                        new BaseViewHolder.Callbacks2() {
                            @Override
                            public void bind(BaseViewHolder holder, Object bean) {
                                AlbumBean albumBean = (AlbumBean) bean;
                                ImageView imgSelect = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                if (albumBean.isAdd()) {
                                    holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                } else {
                                    Glide.with(RobOrderDetailFillDataFragment.this.getContext()).load(new File(albumBean.getImgPath())).into(imgSelect);
                                    holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onItemClick(BaseViewHolder holder, View v, int position) {
                                AlbumBean data = (AlbumBean) getData(position);
                                if (v.getId() == R.id.item_publish_dynamic_txt_delete) {
                                    mBaseAdapterAlterationForm.removeData(position);
                                } else if (v.getId() == R.id.item_publish_dynamic_img) {
                                    if (data.isAdd()) {
                                        // Tag checked against "alteration" in respUploadToken's
                                        // success branch.
                                        currentPositionTag = "alteration";
                                        showContractTakePhotoMenu();
                                    }
                                }
                            }
                        });
                holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete,
                        R.id.item_publish_dynamic_img);
                return holder;
            }
        };
        rob_order_fill_detail_recyclerview_alteration_form.setAdapter(adapter);
        PhotoItemDecoration decoration;
        try{
            decoration = (PhotoItemDecoration) rob_order_fill_detail_recyclerview_alteration_form.getItemDecorationAt(0);
            if(decoration == null){
                rob_order_fill_detail_recyclerview_alteration_form.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                rob_order_fill_detail_recyclerview_alteration_form.addItemDecoration(new PhotoItemDecoration());
            }
        }catch(Exception e){
            rob_order_fill_detail_recyclerview_alteration_form.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rob_order_fill_detail_recyclerview_alteration_form.addItemDecoration(new PhotoItemDecoration());
        }
        mBaseAdapterAlterationForm = adapter;
        List<Object> addAlbumBeans = new ArrayList<>();
        AlbumBean addBean = new AlbumBean();
        addBean.setAdd(true);
        addAlbumBeans.add(addBean);
        adapter.setData(addAlbumBeans);
    }

    /**
     * Set by whichever add tile was tapped last and read when an upload succeeds; it is null until
     * an add tile is tapped. If another list's tile is tapped before the upload finishes, the
     * pictures go to that other list.
     */
    private String currentPositionTag;

    /**
     * Does nothing when the token is empty. Otherwise it uploads the first path in albumBeans with
     * that token: on success the whole of albumBeans is inserted into the list named by
     * currentPositionTag, and on failure a toast shows and the lists stay as they were.
     */
    public void respUploadToken(UploadTokenBean bean){
        if(TextUtils.isEmpty(bean.getToken())){
            return;
        }
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), bean.getToken(), new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {

            }

            @Override
            public void success(String imgName) {
                // Inserting at size-1 puts the pictures just before the add tile. Example: [a, b,
                // add] has size 3, so the new picture goes to index 2, giving [a, b, new, add].
                // The name passed to success isn't stored, and submit later uses the local file
                // names.
                if(currentPositionTag.equals("contract")){
                    List<Object> contractList = mBaseAdapterContract.getData();
                    mBaseAdapterContract.addData(contractList.size()-1, albumBeans);
                }else if(currentPositionTag.equals("budget")){
                    List<Object> budget = mBaseAdapterBudget.getData();
                    mBaseAdapterBudget.addData(budget.size()-1, albumBeans);
                }else if(currentPositionTag.equals("drawing")){
                    List<Object> drawing = mBaseAdapterDrawing.getData();
                    mBaseAdapterDrawing.addData(drawing.size()-1, albumBeans);
                }else if(currentPositionTag.equals("alteration")){
                    List<Object> alteration = mBaseAdapterAlterationForm.getData();
                    mBaseAdapterAlterationForm.addData(alteration.size()-1, albumBeans);
                }
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }
        });
    }

    //获取佣金-返回
    public void respCommission(GetCommissionBean bean){
        // Shows the commission string from the response. Setting this TextView doesn't fire the
        // watcher on the amount field, so the value stays until the amount changes.
        rob_order_fill_detail_txt_commission_money.setText(bean.getCommission_price());
    }

    //落单成功-返回
    public void respAddDetail(){
        // Closes the host activity, which ends this screen after a submit.
        getActivity().finish();
    }

    /**
     * Joins the file names, without directories, of every item except the last, which is taken to
     * be the add tile. Example: paths /x/a.jpg and /x/b.jpg before the tile give "a.jpg,b.jpg";
     * the trailing comma is dropped, and a list holding only the tile gives "".
     */
    private String getPictureNames(BaseAdapter adapter){
        List<Object> list = adapter.getData();
        StringBuffer buffer=new StringBuffer();
        // The bound size()-1 skips the add tile; with an empty list the loop doesn't run and the
        // result is "".
        for (int i=0; i<list.size()-1; i++){
            AlbumBean bean = (AlbumBean) list.get(i);
            File file = new File(bean.getImgPath());
            buffer.append(file.getName());
            buffer.append(",");
        }
        if(buffer.length() > 0){
            buffer.deleteCharAt(buffer.length()-1);
        }
        return buffer.toString();
    }

    /**
     * Spaces the horizontal photo items; it draws nothing and only sets offsets.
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

            // Every item except the last gets a right gap equal to the 16dp dimension in pixels.
            // Example: with three items, positions 0 and 1 get the gap and position 2 gets 0, so
            // no space trails the add tile. getResources() here belongs to the outer fragment.
            int margin1 = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            int childPos = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            outRect.set(0,0, childPos == (count - 1) ? 0 : margin1,0);

        }
    }

    /**
     * Limit passed to multi-pick when the album option is chosen.
     */
    private int maxPhoto = 1;
    private TakePhotoHelper helper = new TakePhotoHelper();
    /**
     * Pictures from the latest pick, waiting for upload; addImage replaces them on each pick and
     * respUploadToken reads them.
     */
    private List<AlbumBean> albumBeans = new ArrayList<>();
    private List<String> contractAlbumNames = new ArrayList<>();

    /**
     * Used by all four lists, and the tag set beforehand decides where the results go. tv_photo
     * picks from the album up to maxPhoto, and tv_take goes through the helper's common capture
     * call.
     */
    private void showContractTakePhotoMenu() {
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View v, int position) {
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
        // The base handling runs first, and then the picked images go to showImg.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        // Collects the compressed path of each image. Nothing happens for a null or empty result,
        // so no token is requested.
        if (images == null || images.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (TImage image : images) {
            list.add(image.getCompressPath());
        }

        addImage(list);
    }

    private void addImage(List<String> list) {
        if (list == null || list.size() == 0) return;
        // albumBeans is cleared first, so only this pick's pictures are uploaded and inserted. A
        // token is then requested, which respUploadToken needs before it can upload.
        albumBeans.clear();
        for (String s : list) {
            AlbumBean bean = new AlbumBean();
            bean.setImgPath(s);
            albumBeans.add(bean);
        }
        appointment.uploadImgToken();
    }
}

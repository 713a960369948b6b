/*
 * Drives a form for creating a construction schedule. The form has a header row (community,
 * region, street detail, floor area, contract photos), one row per work stage (stage label,
 * duration in days, date span) and a footer. The footer shows the overall dates, the total days
 * and, unless payType is 1, the final-payment method. loadData asks the appointment for regions,
 * stage labels and payment types, and its resp* callbacks fill the lists the pickers draw from.
 * Edits, picker choices and uploads write into headBean, contentBeanList and footBean, while
 * globalPosition records which stage row a picker acts on. Submitting runs checkData, which fills
 * stageReqNew before the appointment sends it.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvivo.base.lib.base.BaseAdapter;
import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.base.lib.base.BaseTakePhotoFragment;
import com.telvivo.base.lib.base.BaseViewHolder;
import com.telvivo.base.lib.dialog.TakePhotoDialog;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.base.lib.utils.TakePhotoHelper;
import com.telvivo.base.lib.utils.Views;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.appointer.NewCreateConstructionListAppointment;
import com.telvivo.qunyanzhujia.entity.AddressAreaBean;
import com.telvivo.qunyanzhujia.entity.AddressCityBean;
import com.telvivo.qunyanzhujia.entity.AddressProvinceBean;
import com.telvivo.qunyanzhujia.entity.AlbumBean;
import com.telvivo.qunyanzhujia.entity.CreateConstructionListContentBean1;
import com.telvivo.qunyanzhujia.entity.CreateStageReqNew;
import com.telvivo.qunyanzhujia.entity.NewCreateConstructionListFootBean;
import com.telvivo.qunyanzhujia.entity.NewCreateConstructionListHeadBean;
import com.telvivo.qunyanzhujia.entity.PayTypeBean1;
import com.telvivo.qunyanzhujia.entity.TurnoverStapBean;
import com.telvivo.qunyanzhujia.entity.UploadTokenBean;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.util.MyLocationManager;
import com.telvivo.qunyanzhujia.widget.CommonPopupWindow;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 创建施工列表
 */
public class NewCreateConstructionListFragment extends BaseTakePhotoFragment implements View.OnClickListener {
    /**
     * Receives this fragment so it can issue the requests and call back into the public resp*
     * methods here.
     */
    NewCreateConstructionListAppointment appointment = new NewCreateConstructionListAppointment(this);
    private View new_create_construction_list_view;
    private RecyclerView mRecycleview;
    private Button new_create_construction_list_btn_delivery;
    private BaseAdapter mBaseAdapter;
    private TextView item_new_create_construction_list_head_txt_address; //地区
    private BaseAdapter picadapter; //合同图片集adapter
    private CommonPopupWindow projectStagePopup;
    private TextView item_new_create_construction_list_foot_txt_totaldate; // 施工周期
    private TextView item_new_create_construction_list_foot_txt_paytype; //尾款支付方式
    private TextView item_new_create_construction_list_foot_txt_totaltime; // 施工时长
    private LinearLayout ll_paytype_footview;
    private View line_d;
    /**
     * Read from the launching intent in onCreate and copied into the request by checkData; 0 when
     * the extra is absent.
     */
    private long jiaofuId = 0;
    /**
     * Also read from the intent; 1 hides the footer's final-payment row and its divider in
     * initView, and any other value shows them.
     */
    private int payType = 0;// 支付方式
    /**
     * One request object reused across submits; checkData overwrites its fields each time it
     * passes.
     */
    private CreateStageReqNew stageReqNew = new CreateStageReqNew();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    private TakePhotoHelper helper = new TakePhotoHelper();
    private BaseAdapter mBaseAdapterContract;  //合同的base
    /**
     * Passed to the gallery picker, so each gallery pick yields at most one contract photo.
     */
    private int maxPhoto = 1; //图片选择最大数量
    /**
     * Holds the photos from the latest capture or pick until their upload succeeds; addImage
     * rebuilds it on every result.
     */
    private List<AlbumBean> albumBeans = new ArrayList<>();
    /**
     * Stage label texts in the same order as turnoverStage, so a popup row index also finds the
     * matching key.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Index 0 is an empty placeholder matching the header row, so each stage bean sits at the same
     * index as its adapter row; loops over stages therefore start at 1.
     */
    private List<CreateConstructionListContentBean1> contentBeanList = new ArrayList<>();
    /**
     * Keeps at most one decimal digit and drops a trailing zero, e.g. 3.0 becomes "3" while 1.5
     * stays "1.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Adapter position of the stage row last clicked; the date picker, its select listener and the
     * label popup all act on this row.
     */
    private int globalPosition = 0; //当前position
    /**
     * Highest label index already used by an earlier stage; popup labels at or below it are greyed
     * and ignore clicks, and -1 leaves every label selectable.
     */
    private int stagePosition = -1; //流转阶段position
    /**
     * Label index picked most recently; it becomes stagePosition only when a new stage row is
     * added, so the current row can still change its label freely.
     */
    private int stagePositionbak = -1; //流转阶段positionbak
    /**
     * Start date of the first stage and end date of the stage picked last, both yyyy-MM-dd;
     * getDays turns the pair into the footer's total day count.
     */
    private String totalStartDate = "";
    private String totalEndDate = "";
    /**
     * Never set to true here, so onTimeSelect always runs its stage-date branch.
     */
    private boolean isFootTime = false;
    /**
     * Number of stage rows, starting at 1 for the first stage; the add button is hidden once it
     * reaches 6.
     */
    private int stageNum = 1;
    /**
     * Reads both extras from the host activity's intent before any view exists, so initView can
     * already rely on payType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jiaofuId = getActivity().getIntent().getLongExtra("jiaofuId",0L);
        payType = getActivity().getIntent().getIntExtra("payType",0);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_new_create_construction_list, container, false);
        // The inflated layout is handed to the base class as the parent group, and the view the
        // base class returns is the one this fragment uses.
        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    public static NewCreateConstructionListFragment newInstance() {
        return new NewCreateConstructionListFragment();
    }

    /**
     * Builds the main adapter before attaching it, because the item decoration comes from that
     * adapter. The footer reads footBean, which is declared further down but, like every field
     * initializer, is set at construction before this runs.
     */
    @Override
    protected void initView(View v) {
        new_create_construction_list_view = v.findViewById(R.id.new_create_construction_list_view);
        mRecycleview = (RecyclerView) v.findViewById(R.id.new_create_construction_list_recycleview);
        // Lets the list itself take focus before the EditTexts inside its rows.
        mRecycleview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mRecycleview.setClipToPadding(false);
        mRecycleview.setBackgroundResource(R.color.app_background_by);
        initAdapter();
        mRecycleview.setAdapter(mBaseAdapter);
        mRecycleview.addItemDecoration(mBaseAdapter.getItemDecoration());
        mRecycleview.setLayoutManager(linearLayoutManager);
        new_create_construction_list_btn_delivery = (Button) v.findViewById(R.id.new_create_construction_list_btn_delivery);
        initProjectStagePopup();
        //FootView
        item_new_create_construction_list_foot_txt_totaltime = (TextView) v.findViewById(R.id.item_new_create_construction_list_foot_txt_totaltime);
        item_new_create_construction_list_foot_txt_totaltime.setText(footBean.getDuration());
        item_new_create_construction_list_foot_txt_totaldate = (TextView) v.findViewById(R.id.item_new_create_construction_list_foot_txt_totaldate);
        // The date span is shown only once a start date exists; otherwise the field is blank.
        if (!TextUtils.isEmpty(footBean.getStartTime())) {
            StringBuffer sb = new StringBuffer(footBean.getStartTime()).append(" 到 ").append(footBean.getEndTime());
            item_new_create_construction_list_foot_txt_totaldate.setText(sb.toString());
        } else {
            item_new_create_construction_list_foot_txt_totaldate.setText("");
        }
        item_new_create_construction_list_foot_txt_paytype = (TextView) v.findViewById(R.id.item_new_create_construction_list_foot_txt_paytype);
        ll_paytype_footview = (LinearLayout) v.findViewById(R.id.ll_paytype_footview);
        line_d = (View) v.findViewById(R.id.line_d);
        if (payType==1) {
            ll_paytype_footview.setVisibility(View.GONE);
            line_d.setVisibility(View.GONE);
        } else {
            ll_paytype_footview.setVisibility(View.VISIBLE);
            line_d.setVisibility(View.VISIBLE);
        }
        QiNiuYunHelper.initData();
    }

    /**
     * Builds the main list adapter. Since getItemViewType returns the position, every row has its
     * own view type, and the holder created for it stays tied to that row. viewType 0 is the
     * header, every other value a stage row, and the closures below read viewType as that row's
     * position.
     */
    private void initAdapter() {
        mBaseAdapter = new BaseAdapter<Object>(getActivity()) {

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                BaseViewHolder viewHolder;
                if (viewType == 0) {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_new_create_construction_list_head, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            ((EditText) holder.getView(R.id.item_new_create_construction_list_head_txt_community)).addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Each header field writes its text into headBean after every
                                    // edit, so checkData reads headBean rather than the views.
                                    headBean.setXiaoquName(s.toString());
                                }
                            });
                            // Kept in a field so the region picker's select listener can write the
                            // chosen province, city and area into it.
                            item_new_create_construction_list_head_txt_address = (TextView) holder.getView(R.id.item_new_create_construction_list_head_txt_address); //地区
                            ((EditText) holder.getView(R.id.item_new_create_construction_list_head_txt_address_detail)).addTextChangedListener(new TextWatcher() { //地址
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setAddressDetail(s.toString());
                                }
                            });
                            ((EditText) holder.getView(R.id.item_new_create_construction_list_head_txt_area)).addTextChangedListener(new TextWatcher() {//面积
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    headBean.setArea(s.toString());
                                }
                            });
                            // The contract-photo strip is a nested horizontal list inside the
                            // header row.
                            RecyclerView recyclerViewContract = (RecyclerView) holder.getView(R.id.item_new_create_construction_list_head_contract);
                            // The photo adapter is created and seeded only on the first header
                            // bind, so rebinding the header keeps the photos already added.
                            boolean firstBind = picadapter == null;
                            if (firstBind) picadapter = new BaseAdapter<Object>(getContext()) {
                                @Override
                                public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
                                    BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_publish_dynamin_photos, parent, false), new BaseViewHolder.Callbacks2() {
                                        @Override
                                        public void bind(BaseViewHolder holder, Object item) {
                                            AlbumBean bean = (AlbumBean) item;
                                            ImageView img = (ImageView) holder.getView(R.id.item_publish_dynamic_img);
                                            // The add tile shows a fixed drawable and no delete
                                            // button; real photos load from their local file with
                                            // Glide.
                                            if (bean.isAdd()) { //图片为添加图片时
                                                holder.setImageResourceWithSize(R.id.item_publish_dynamic_img, R.drawable.tianjia_2x);
                                                holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.GONE);
                                            } else {
                                                holder.getView(R.id.item_publish_dynamic_txt_delete).setVisibility(View.VISIBLE);
                                                Glide.with(getContext()).load(new File(bean.getImgPath())).into(img);
                                            }
                                        }

                                        @Override
                                        public void onItemClick(BaseViewHolder holder, View view, int adapterPosition) {
                                            AlbumBean bean = (AlbumBean) getData(adapterPosition);
                                            if (view.getId() == R.id.item_publish_dynamic_txt_delete) { //删除
                                                // Removes through mBaseAdapterContract, which is set
                                                // to this same adapter further down.
                                                mBaseAdapterContract.removeData(adapterPosition);
                                            } else if (view.getId() == R.id.item_publish_dynamic_img) {
                                                // Tapping a real photo does nothing; only the add
                                                // tile opens the camera/gallery menu.
                                                if (bean.isAdd()) {
                                                    showContractTakePhotoMenu();
                                                }
                                            }
                                        }
                                    });
                                    holder.setItemChildViewClickListener(R.id.item_publish_dynamic_txt_delete, R.id.item_publish_dynamic_img);
                                    return holder;
                                }
                            };
                            recyclerViewContract.setAdapter(picadapter);
                            PhotoItemDecoration photoItemDecoration = null;
                            // getItemDecorationAt(0) throws when no decoration exists yet. Both
                            // the null path and the exception path then install the horizontal
                            // layout manager and photo spacing, so later binds find the decoration
                            // and do not add a second one.
                            try {
                                photoItemDecoration = (PhotoItemDecoration) recyclerViewContract.getItemDecorationAt(0);
                                if (photoItemDecoration == null) {
                                    recyclerViewContract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                    recyclerViewContract.addItemDecoration(new PhotoItemDecoration());
                                }
                            } catch (Exception e) {
                                recyclerViewContract.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                recyclerViewContract.addItemDecoration(new PhotoItemDecoration());
                            }
                            // Gives the delete handler and the upload callback one field through
                            // which to reach the contract adapter.
                            mBaseAdapterContract = picadapter;
                            List<AlbumBean> list = new ArrayList<>();
                            AlbumBean bean = new AlbumBean();
                            bean.setAdd(true);
                            list.add(bean);
                            // The seed list holds only the add tile, which must stay last:
                            // getPictureNames skips the final item, and uploads insert before it.
                            if (firstBind) picadapter.setData(list);
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int adapterPosition) {
                            if (view.getId() == R.id.item_new_create_construction_list_head_txt_address) {
                                //选择地区
                                showProvincePickerView();
                            }
                        }
                    });
                    viewHolder.setItemChildViewClickListener(R.id.item_new_create_construction_list_head_txt_address);
                } else {
                    viewHolder = new BaseViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_new_create_construction_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                        @Override
                        public void bind(BaseViewHolder holder, Object item) {
                            // Stage rows read and write contentBeanList by this adapter position;
                            // index 0 belongs to the header.
                            final int position = holder.getAdapterPosition();
                               // Only the last stage row shows the add button, and not at six
                               // stages. Example: after respLabel the list holds the placeholder
                               // plus one stage (size 2), so row 1 shows it; after five adds
                               // stageNum is 6 and the button hides.
                               if (viewType == contentBeanList.size()-1){
                                   if (stageNum == 6){
                                       holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.GONE);
                                   }else {
                                       holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.VISIBLE);
                                   }

                               }else{
                                   holder.getView(R.id.item_create_construction_list_layout_add).setVisibility(View.GONE);
                               }
                            //施工阶段名称
                            TextView textView = (TextView) holder.getView(R.id.item_create_construction_list_content_txt_stage);
                            // A blank stage name leaves the label text as it is.
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getStageName())) {
                                textView.setText(contentBeanList.get(position).getStageName());
                            }
                            EditText editText = (EditText) holder.getView(R.id.item_create_construction_list_content_txt_project_time); //工期
                            // Restores the saved duration, or clears the field when none has been
                            // entered.
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getDuration())) {
                                editText.setText(contentBeanList.get(position).getDuration());
                            } else {
                                editText.setText("");
                            }
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Each non-empty edit stores a normalized duration in this
                                    // row's bean. A trailing dot gets a 0 first so it parses: "3."
                                    // becomes "3.0" and is stored as "3", while "1.5" is stored as
                                    // "1.5". The stored string is what the date picker rounds up
                                    // and what the add and submit checks require.
                                    String d = s.toString();
                                    if (!TextUtils.isEmpty(d)) {
                                        // 末尾为小数点时补0再解析
                                        double duration = Double.parseDouble(d.substring(d.length() - 1).equals(".") ? d + "0" : d);
                                        contentBeanList.get(position).setDuration(decimalFormat.format(duration));
                                        double alldurationrecord = 0;
                                        for (int i = 1; i < contentBeanList.size(); i++) {
                                            if (contentBeanList.get(i).getDuration() != null) {
                                                alldurationrecord += Double.parseDouble(contentBeanList.get(i).getDuration());
                                            }
                                        }
                                    }
                                }
                            });
                            //施工周期
                            if (!TextUtils.isEmpty(contentBeanList.get(position).getStartTime())) {
                                // Shows "start 到 end" once a start date has been picked, otherwise
                                // a blank field.
                                StringBuffer sb = new StringBuffer(contentBeanList.get(position).getStartTime()).append(" 到 ").append(contentBeanList.get(position).getEndTime());
                                holder.setText(R.id.item_create_construction_list_content_txt_date, sb.toString());
                            } else {
                                holder.setText(R.id.item_create_construction_list_content_txt_date, "");
                            }
                        }

                        @Override
                        public void onItemClick(BaseViewHolder holder, View view, int i) {
                            // Recorded before any branch so the date picker, its listener and the
                            // label popup all act on this row.
                            globalPosition = i;
                            if (view.getId() == R.id.item_create_construction_list_content_txt_date) { //施工周期
                                // The end date is the start plus the duration, so a date span can
                                // be chosen only after the duration is filled in.
                                if (!TextUtils.isEmpty(contentBeanList.get(i).getDuration())) {
                                    showDatePickerView();
                                } else {
                                    showToast("请先输入工期");
                                }
                            } else if (view.getId() == R.id.item_create_construction_list_layout_add){
                                // Every existing stage bean must have every declared field
                                // non-null and non-empty (a field named "$change" is exempt)
                                // before a new row is added. A blank field or an
                                // IllegalAccessException shows a toast and adds nothing.
                                for ( int j = 1; j <contentBeanList.size() ; j++  ) {
                                   final CreateConstructionListContentBean1 bean = contentBeanList.get(j);
                                    try {
                                        for (Field field : bean.getClass().getDeclaredFields()) {
                                            field.setAccessible(true); //设置些属性是可以访问的
                                            String fieldName = field.getName();
                                            if ((field.get(bean) != null && !field.get(bean).equals("")) || "$change".equals(fieldName)) {
                                                continue;
                                            } else {
                                                showToast("内容输入不完整，无法添加");
                                                return;
                                            }
                                        }
                                    } catch (IllegalAccessException e) {
                                        showToast("内容输入不完整，无法添加");
                                        return;
                                    }
                                }
                                // Appends one empty stage bean through the main adapter, which
                                // received contentBeanList in respLabel.
                                List<CreateConstructionListContentBean1> content = new ArrayList<>();
                                content.add(new CreateConstructionListContentBean1());
                                mBaseAdapter.addItems(content);
                                // The label chosen for the row just completed becomes the floor
                                // for the new row, and the popup is rebuilt so it greys labels
                                // against the new value. Example: if the finished stage used label
                                // 2, labels 0 to 2 are greyed and only 3 onward can be picked.
                                stagePosition = stagePositionbak;
                                initProjectStagePopup();
                                // Counted after the row is added, matching the add-button rule in
                                // bind.
                                stageNum ++ ;
                            } else if (view.getId() == R.id.item_create_construction_list_content_txt_stage) {//施工阶段
                                // The popup is anchored below the top view and sized MATCH_PARENT
                                // in both directions.
                                projectStagePopup.showAsDropDown(new_create_construction_list_view, 0, 0);
                            }
                        }
                    });
                    // Only these three child views deliver clicks to onItemClick.
                    viewHolder.setItemChildViewClickListener(R.id.item_create_construction_list_content_txt_stage, R.id.item_create_construction_list_content_txt_date,R.id.item_create_construction_list_layout_add);
                }
                return viewHolder;
            }
        };
    }

    /**
     * 选择合同
     */
    private void showContractTakePhotoMenu() {
        // Camera and gallery both report back through takeSuccess; the gallery is capped at
        // maxPhoto images.
        TakePhotoDialog dialog = new TakePhotoDialog();
        dialog.show(getChildFragmentManager(), null);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view, int position) {
                switch (view.getId()) {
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
     * Sends the three requests without waiting on one another. Each result arrives through its own
     * resp* method, and the region picker needs respAddressListData to have run first.
     */
    @Override
    public void loadData() {
        appointment.app_address();
        appointment.turnoverStageName();
        appointment.finalPayType();
    }

    @Override
    protected void setListener() {
        item_new_create_construction_list_foot_txt_totaldate.setOnClickListener(this);
        item_new_create_construction_list_foot_txt_paytype.setOnClickListener(this);
        new_create_construction_list_btn_delivery.setOnClickListener(this);
    }

    /**
     * 施工阶段标签
     */
    public void respLabel(List<TurnoverStapBean> list) {
        // turnoverStage keeps the keys and labelList the display texts, both in response order;
        // labels are appended to the list, not replaced. The two beans added are the header
        // placeholder at index 0 and the first stage at index 1.
        turnoverStage = list;
        for (int i = 0; i < list.size(); i++) {
            labelList.add(list.get(i).getValue());
        }
        for (int i = 0; i < 2; i++) {
        contentBeanList.add(new CreateConstructionListContentBean1());
        }
        // Displays the header plus the first stage row.
        mBaseAdapter.setData(contentBeanList);
    }

    private List<PayTypeBean1> payTypeList = new ArrayList<>();
    private List<String> payTypeNameList = new ArrayList<>();

    /**
     * Keeps the beans and their names as parallel lists so a picker index finds the matching key;
     * a null list leaves the previous ones in place.
     */
    public void respPayTypeListData(List<PayTypeBean1> list) {
        if (list != null) {
            payTypeList = list;
            payTypeNameList.clear();
            for (int i = 0; i < list.size(); i++) {
                payTypeNameList.add(list.get(i).getValue());
            }
        }
    }

    /**
     * Reports success to the caller with RESULT_OK and closes the screen.
     */
    public void respCreateSuccess() {
        showToast("创建成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Builds a fresh popup on each call, so its label rows are bound against the current
     * stagePosition; called at startup and after every added stage.
     */
    private void initProjectStagePopup() {//施工阶段
        projectStagePopup = new CommonPopupWindow(getContext(), R.layout.popup_create_construction_list_project_stage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            RecyclerView recyclerview;

            @Override
            protected void initView() {
                recyclerview = (RecyclerView) getContentView().findViewById(R.id.popup_create_construction_list_recyclerview);
                loadLabelsRecyclerView(recyclerview, labelList);
            }

            @Override
            protected void initEvent() {
                // Tapping the backdrop view closes the popup without choosing a label.
                Views.find(getContentView(), R.id.popup_create_construction_list_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        };
    }

    /**
     * Fills a vertical label list. As in the main adapter, each row's view type is its position,
     * so viewType is compared with stagePosition as the label index.
     */
    public void loadLabelsRecyclerView(RecyclerView recyclerview, List<String> list) {
        //标签
        BaseAdapter labelsAdapter = new BaseAdapter<Object>(getContext()) {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseViewHolder getViewHolder(ViewGroup parent, final int viewType) {
                final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_popup_create_construction_list_content, parent, false), new BaseViewHolder.Callbacks2() {
                    @Override
                    public void bind(BaseViewHolder holder, Object item) {
                        String str = (String) item;
                        holder.setText(R.id.popup_create_construction_list_txt, str);
                        // Labels at or below stagePosition are greyed, and the click handler below
                        // ignores them as well.
                        if (viewType <= stagePosition){
                            ((TextView) holder.getView(R.id.popup_create_construction_list_txt)).setTextColor(getResources().getColor(R.color.app_text_color_third));
                        }
                    }

                    @Override
                    public void onItemClick(BaseViewHolder holder, View view, final int adapterPosition) {
                        // A label after stagePosition writes its text and its turnoverStage key
                        // into the stage row at globalPosition. It then redraws that row,
                        // remembers the index in stagePositionbak and closes the popup.
                        if (viewType > stagePosition) {
                            String tag = (String) getData().get(adapterPosition);
                            contentBeanList.get(globalPosition).setStageName(tag);
                            contentBeanList.get(globalPosition).setStageId(turnoverStage.get(adapterPosition).getKey());
                            // RecyclerView rejects adapter notifications while it is computing
                            // layout, so in that case the refresh is posted to run after the pass.
                            if (mRecycleview.isComputingLayout()) {
                                mRecycleview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBaseAdapter.notifyItemChanged(globalPosition);
                                    }
                                });
                            } else {
                                mBaseAdapter.notifyItemChanged(globalPosition);
                            }
                            stagePositionbak = adapterPosition;
                            projectStagePopup.getPopupWindow().dismiss();
                        }

                    }
                });
                holder.setItemChildViewClickListener(R.id.popup_create_construction_list_txt);
                return holder;
            }

            @Override
            protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The last label gets a negative bottom offset of 15dp, pulling up whatever
                // follows it by that amount.
                if (parent.getChildAdapterPosition(view) == getData().size() - 1) {
                    outRect.set(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.height_15dp));
                }
            }
        };


        recyclerview.setAdapter(labelsAdapter);
        recyclerview.addItemDecoration(labelsAdapter.getItemDecoration());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        labelsAdapter.setData(list);
    }

    /**
     * 上传合同图片
     */
    public void respUploadToken(UploadTokenBean bean) {
        // An empty token stops here, with nothing uploaded or added.
        if (TextUtils.isEmpty(bean.getToken())) {
            return;
        }
        final String token = bean.getToken();
        // Only the first pending photo's file is uploaded; on success every pending bean is
        // inserted just before the add tile. Example: a contract list of [add] has size 1, so the
        // photo goes in at index 0, giving [photo, add].
        QiNiuYunHelper.upLoadFile(albumBeans.get(0).getImgPath(), token, new QiNiuYunHelper.UploadCallBack() {
            @Override
            public void progress(double percent) {

            }

            @Override
            public void success(String s) {
                List<AlbumBean> mList = mBaseAdapterContract.getData();
                mBaseAdapterContract.addData(mList.size() - 1, albumBeans);
            }

            @Override
            public void fail(ResponseInfo info) {
                showToast("图片上传失败！");
            }
        });
    }

    /**
     * 获取所有图片名字
     */
    private String getPictureNames(BaseAdapter adapter) {
        // Joins the file names of every item except the last one, the add tile, with commas.
        // Example: [a.jpg, b.jpg, add] gives "a.jpg,b.jpg", while a list holding only the add tile
        // gives "", which checkData rejects as a missing contract.
        List<AlbumBean> data = adapter.getData();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.size() - 1; i++) {  //排除添加按钮
            sb.append(new File(data.get(i).getImgPath()).getName()).append(",");
        }
        // Drops the trailing comma left by the loop; skipped when nothing was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Spaces contract photos horizontally, with a 16dp gap to the right of every item except the
     * last; it draws nothing.
     */
    public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = getResources().getDimensionPixelSize(R.dimen.view_margin_16dp);
            outRect.set(0, 0, parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ? 0 : margin, 0);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * Filled by respLabel; the label popup reads the key at the same index as the chosen label
     * text.
     */
    private List<TurnoverStapBean> turnoverStage = new ArrayList<>();
    /**
     * Collects the header fields as they are edited; checkData validates it and copies it into the
     * request.
     */
    private NewCreateConstructionListHeadBean headBean = new NewCreateConstructionListHeadBean();
    /**
     * Holds the overall start, end, total days and final-payment key shown in the footer and sent
     * with the request.
     */
    private NewCreateConstructionListFootBean footBean = new NewCreateConstructionListFootBean();

    /**
     * Runs when the camera or gallery returns and passes the images on for upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> list) {
        // A null or empty result is ignored; otherwise the compressed file paths are used.
        if (list == null || list.size() == 0) {
            return;
        } else {
            List<String> imgPathList = new ArrayList<>();
            for (TImage image : list) {
                imgPathList.add(image.getCompressPath());
            }
            addImage(imgPathList);
        }
    }

    /**
     * 图片添加列表
     */
    private void addImage(List<String> imgPathList) {
        if (imgPathList == null || imgPathList.size() == 0) {
            return;
        }
        // Pending photos from an earlier pick are replaced before an upload token is requested;
        // the upload itself runs in respUploadToken.
        albumBeans.clear();
        for (String s : imgPathList) {
            AlbumBean bean = new AlbumBean();
            bean.setImgPath(s);
            albumBeans.add(bean);
        }
        appointment.uploadImgToken();
    }

    /**
     * 动态城市数据
     */
    private List<AddressProvinceBean> provinceList;
    /**
     * Three parallel lists for the cascading picker: provinceData[i] is a province name,
     * cityData[i][j] its city names, and areaData[i][j][k] that city's area names, all in
     * provinceList order.
     */
    List<String> provinceData = new ArrayList<>();
    List<List<String>> cityData = new ArrayList<>();
    List<List<List<String>>> areaData = new ArrayList<>();
    private OptionsPickerView provincePickerView;
    /**
     * Selected indices are used on the name lists and on provinceList alike, which works because
     * showProvincePickerView builds the lists in provinceList order. Example: options 2, 0, 3 mean
     * province 2, its city 0 and that city's area 3.
     */
    private OnOptionsSelectListener provincePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            StringBuffer sb = new StringBuffer();
            // The shown address joins the three names with no separator.
            sb.append(provinceData.get(options1)).append(cityData.get(options1).get(options2)).append(areaData.get(options1).get(options2).get(options3));
            pro_name = provinceData.get(options1);
            city_name = cityData.get(options1).get(options2);
            area_name = areaData.get(options1).get(options2).get(options3);
            StringBuffer mProvinceId =new StringBuffer();
            mProvinceId.append(provinceList.get(options1).getPid()).append(",")
                    .append(provinceList.get(options1).getCityList().get(options2).getCid()).append(",")
                    .append(provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId());
            // Fills the header text, headBean's address and the six region id and name fields that
            // checkData requires.
            item_new_create_construction_list_head_txt_address.setText(sb.toString());
            headBean.setAddress(sb.toString());
            pro_id = provinceList.get(options1).getPid();
            city_id = provinceList.get(options1).getCityList().get(options2).getCid();
            area_id = provinceList.get(options1).getCityList().get(options2).getAreaList().get(options3).getId();
        }
    };
    private CustomListener provincePickerViewCustomListener = new CustomListener() {

        @Override
        public void customLayout(View v) {
            // Cancel only closes; sure first passes the wheel selection to the select listener
            // through returnData, then closes.
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provincePickerView.returnData();
                    provincePickerView.dismiss();
                }
            });
        }
    };

    /**
     * Fills the three-level picker data from provinceList, so the address list must already have
     * loaded. The three lists are rebuilt on every call.
     */
    private void showProvincePickerView() {
        provinceData.clear();
        cityData.clear();
        areaData.clear();
        for (AddressProvinceBean i : provinceList) {
            provinceData.add(i.getPname());
        }
        for (AddressProvinceBean i : provinceList) {
            List<String> cityName = new ArrayList<String>();
            for (AddressCityBean j : i.getCityList()) {
                cityName.add(j.getCname());
            }
            cityData.add(cityName);
        }
        // Area lists are nested per city inside each province, in the same shape as cityData, so a
        // city index reaches its own area list.
        for (AddressProvinceBean i : provinceList) {
            List<List<String>> areaPerCity = new ArrayList<List<String>>();
            for (AddressCityBean j : i.getCityList()) {
                List<String> areaPerPro = new ArrayList<String>();
                for (AddressAreaBean k : j.getAreaList()) {
                    areaPerPro.add(k.getName());
                }
                areaPerCity.add(areaPerPro);
            }
            areaData.add(areaPerCity);
        }
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getActivity(), provincePickerViewSelectListener);
        pickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, provincePickerViewCustomListener).setContentTextSize(14).setLineSpacingMultiplier(2.5f).build();
        provincePickerView = pickerBuilder.build();
        // Passing all three levels makes the wheels cascade: the city wheel follows the chosen
        // province, and the area wheel the chosen city.
        provincePickerView.setPicker(provinceData, cityData, areaData);
        provincePickerView.show();
    }

    private TimePickerView timePickerView;
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (!isFootTime) {
                // The stage end date is the picked start plus the duration rounded up to whole
                // days. Example: "2.5" rounds up to 3. A start on day 30 of a 31-day month then
                // sets DAY_OF_MONTH to 33, which the lenient Calendar carries to day 2 of the next
                // month.
                int time = Integer.valueOf((int) Math.ceil(Double.parseDouble(contentBeanList.get(globalPosition).getDuration())));
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(date);
                int d = mCalendar.get(Calendar.DAY_OF_MONTH);
                mCalendar.set(Calendar.DAY_OF_MONTH, d + time);
                contentBeanList.get(globalPosition).setStartTime(format.format(date));
                contentBeanList.get(globalPosition).setEndTime(format.format(mCalendar.getTime()));
                // Only the first stage sets the overall start, while the overall end always takes
                // the stage picked most recently.
                if (globalPosition == 1){
                    totalStartDate = format.format(date);
                    footBean.setStartTime(format.format(date));
                }
                totalEndDate = format.format(mCalendar.getTime());
                footBean.setEndTime(totalEndDate);
                StringBuffer sbfoot = new StringBuffer();
                sbfoot.append(footBean.getStartTime()).append(" 到 ").append(footBean.getEndTime());
                item_new_create_construction_list_foot_txt_totaldate.setText(sbfoot.toString());
                // Total days come from getDays over the overall start and end and are formatted
                // with decimalFormat.
                footBean.setDuration(decimalFormat.format(getDays(totalStartDate, totalEndDate)));
                item_new_create_construction_list_foot_txt_totaltime.setText(footBean.getDuration());
            }
            // Redraws the picked row so its date span appears, posting the refresh when a layout
            // pass is running.
            if (mRecycleview.isComputingLayout()) {
                mRecycleview.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseAdapter.notifyItemChanged(globalPosition);
                    }
                });
            } else {
                mBaseAdapter.notifyItemChanged(globalPosition);
            }
        }
    };
    private CustomListener timeCustomListener = new CustomListener() {
        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_time_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_time_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timePickerView.returnData();
                    timePickerView.dismiss();
                }
            });
        }
    };

    /**
     * The earliest selectable day is today for the first stage, and otherwise the previous stage's
     * end date, so earlier stages need their dates first. The wheels show only year, month and day
     * and open on today.
     */
    private void showDatePickerView() {
        Calendar startDate = Calendar.getInstance();
        if (globalPosition == 1 || globalPosition ==0) {// 第一期从今天开始，之后从上一期结束日期开始
            startDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        } else {
            String oldLastTime = contentBeanList.get(globalPosition - 1).getEndTime();
            // The yyyy-MM-dd end date is split on "-"; the month is reduced by 1 because Calendar
            // months start at 0.
            startDate.set(Integer.parseInt(oldLastTime.split("-")[0]), Integer.parseInt(oldLastTime.split("-")[1]) - 1, Integer.parseInt(oldLastTime.split("-")[2]));
        }
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 12, 31);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), timeSelectListener);
        timePickerBuilder.setLayoutRes(R.layout.layout_picker_view_time, timeCustomListener).setDate(Calendar.getInstance()).setRangDate(startDate, endDate).setContentTextSize(14).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(2.5f).isCenterLabel(false);
        timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }

    private OptionsPickerView payTypePickerView;
    /**
     * options1 indexes both payTypeNameList and payTypeList, which respPayTypeListData fills in
     * the same order.
     */
    private OnOptionsSelectListener PayTypeNamePickerViewSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            item_new_create_construction_list_foot_txt_paytype.setText(payTypeNameList.get(options1));
            footBean.setYkPayType(payTypeList.get(options1).getKey());
        }
    };
    private CustomListener PayTypeNamePickerViewCustomListener = new CustomListener() {

        @Override
        public void customLayout(View v) {
            Views.find(v, R.id.picker_view_txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payTypePickerView.dismiss();
                }
            });
            Views.find(v, R.id.picker_view_txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payTypePickerView.returnData();
                    payTypePickerView.dismiss();
                }
            });
        }
    };

    /**
     * A single-level picker over the payment names; before respPayTypeListData has run, the list
     * passed in is empty.
     */
    private void showPayTypePickerView() {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getActivity(), PayTypeNamePickerViewSelectListener);
        pickerBuilder.setLayoutRes(R.layout.layout_picke_view_option, PayTypeNamePickerViewCustomListener).setContentTextSize(14).setLineSpacingMultiplier(2.5f).build();
        payTypePickerView = pickerBuilder.build();
        payTypePickerView.setPicker(payTypeNameList);
        payTypePickerView.show();
    }

    /**
     * Stores the region tree and presets pro_id, city_id and area_id from the located province,
     * city and area names when they match. The names are left empty, so checkData's address check
     * still fails until the user picks a region.
     */
    public void respAddressListData(List<AddressProvinceBean> data) {
        provinceList = data;

        String pro = MyLocationManager.getInstance().getPro();
        String city = MyLocationManager.getInstance().getCity();
        String area = MyLocationManager.getInstance().getArea();

        // Unmatched levels leave their ids unchanged, which is "" unless the picker has already
        // set them.
        for (int i = 0; i < provinceList.size(); i++) {
            if (pro.equals(provinceList.get(i).getPname())) {
                List<AddressCityBean> cityList = provinceList.get(i).getCityList();
                pro_id = provinceList.get(i).getPid();
                for (int j = 0; j < cityList.size(); j++) {
                    if (city.equals(cityList.get(j).getCname())) {
                        city_id = cityList.get(j).getCid();
                        List<AddressAreaBean> areaList = cityList.get(j).getAreaList();
                        for (int k = 0; k < areaList.size(); k++) {
                            if (area.equals(areaList.get(k).getName())) {
                                area_id = areaList.get(k).getId();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Region ids and names from location matching or the picker. The ids must be numeric strings,
     * since checkData parses them with Long.parseLong.
     */
    private String pro_id = "";
    private String pro_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";

    /**
     * Create sends stageReqNew only when checkData returns true, and checkData fills it just
     * before returning true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_new_create_construction_list_foot_txt_paytype://尾款支付方式
                showPayTypePickerView();
                break;
            case R.id.new_create_construction_list_btn_delivery:
                //创建
                if (checkData()) {
                    appointment.creataConstruction(stageReqNew);
                }
                break;
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast. It checks the header fields
     * (the contract names are gathered from the photo list first), then the six region fields,
     * then every field of every stage bean. stageReqNew is filled only after all of them pass, so
     * a false return leaves it as it was.
     */
    public boolean checkData() {
        headBean.setContract(getPictureNames(picadapter));
        if (TextUtils.isEmpty(headBean.getXiaoquName())
        || TextUtils.isEmpty(headBean.getAddress())
        || TextUtils.isEmpty(headBean.getAddressDetail())
        || TextUtils.isEmpty(headBean.getArea())
        || TextUtils.isEmpty(headBean.getContract())){
            showToast("内容填写不完整！");
            return false;
        }
        // All six fields must be non-empty; if any is blank, the else branch fails the check.
        if (!TextUtils.isEmpty(pro_id)
                && !TextUtils.isEmpty(pro_name)
                && !TextUtils.isEmpty(city_id)
                && !TextUtils.isEmpty(city_name)
                && !TextUtils.isEmpty(area_id)
                && !TextUtils.isEmpty(area_name)) {
        }else{
            showToast("地址选择不正确！");
            return false;
        }
        // Like the add-row check it walks every declared field of each stage bean, but here no
        // field name is exempt.
        for (int i = 1; i <contentBeanList.size() ; i++) {
            final CreateConstructionListContentBean1 bean = contentBeanList.get(i);
            try {
                for (Field field : bean.getClass().getDeclaredFields()) {
                    field.setAccessible(true); //设置些属性是可以访问的
                    if (field.get(bean) != null && !field.get(bean).equals("")) {
                        continue;
                    } else {
                        showToast("内容输入不完整");
                        return false;
                    }
                }
            } catch (IllegalAccessException e) {
                showToast("内容输入不完整");
                return false;
            }
        }
        double alldurationrecord = 0;
        for (int i = 1; i <contentBeanList.size() ; i++) {
             alldurationrecord += Double.parseDouble(contentBeanList.get(i).getDuration());
        }
            stageReqNew.setJiaofuId(jiaofuId);
            stageReqNew.setXiaoquName(headBean.getXiaoquName());
            stageReqNew.setAddress(headBean.getAddress());
            stageReqNew.setAddressDetail(headBean.getAddressDetail());
            // These parses succeed only for the numeric id strings kept in the region fields.
            stageReqNew.setProvinceId(Long.parseLong(pro_id));
            stageReqNew.setCityId(Long.parseLong(city_id));
            stageReqNew.setAreaId(Long.parseLong(area_id));
            stageReqNew.setProvince(pro_name);
            stageReqNew.setCity(city_name);
            stageReqNew.setAreaName(area_name);
            stageReqNew.setArea(headBean.getArea());
            stageReqNew.setContract(headBean.getContract());
            // Overall duration, start and end are taken from the footer rather than derived from
            // the stage rows.
            stageReqNew.setDuration(footBean.getDuration());
            stageReqNew.setStartTime(footBean.getStartTime());
            stageReqNew.setEndTime(footBean.getEndTime());
            // A final-payment type that was never chosen is sent as an empty string.
            stageReqNew.setYkPayType(footBean.getYkPayType() == null ? "" : footBean.getYkPayType());
            // The header placeholder is taken out so the JSON lists stages only, then put back at
            // index 0 so stage rows and bean indices line up again.
            contentBeanList.remove(0);
            stageReqNew.setJiaofuWorkStageList(Gsons.get().toJson(contentBeanList));
            contentBeanList.add(0,new CreateConstructionListContentBean1());
            return true;
    }

    /**
     * Counts days as the day-of-year difference plus 365 for each year crossed. Example: from
     * day-of-year 360 to day-of-year 5 of the next year gives 1 × 365 + (5 − 360) = 10.
     */
    public int getDays(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(date1);
            d2 = format.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        return (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 365 + days;
    }
}
